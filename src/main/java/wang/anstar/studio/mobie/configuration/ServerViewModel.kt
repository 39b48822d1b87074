/*
 * Tracks the state of one VPN tunnel for the UI and drives connecting, timing out and stopping. It
 * registers as a VpnStatus state and byte-count listener at construction and unregisters in
 * onCleared, and the CONNECTED and DISCONNECTED states feed onConnected and onDisconnected.
 * scheduleReconnect sets state 2 and posts delayed connect and timeout callbacks on a main-thread
 * Handler, so every transition first clears that Handler's queue to drop stale callbacks.
 * Byte-count updates enforce a random limit on connected time, and timing out or stopping emits on
 * events.
 */
package wang.anstar.studio.mobie.configuration

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.io.StringReader
import kotlin.random.Random
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import wang.anstar.studio.libs.BaseViewModel
import wang.anstar.studio.libs.ConfigFileReader
import wang.anstar.studio.libs.ConnectPolicy
import wang.anstar.studio.libs.ProxyServerManager
import wang.anstar.studio.libs.R
import wang.anstar.studio.libs.ValueLiveData
import wang.anstar.studio.libs.VpnLauncher
import wang.anstar.studio.libs.printLog
import wang.anstar.studio.mobie.db.model.ProxyServer
import wang.anstar.tools.config.Configs
import wang.anstar.vnsdk.VpnProfile
import wang.anstar.vnsdk.core.ConfigParser
import wang.anstar.vnsdk.core.ConnectionStatus
import wang.anstar.vnsdk.core.VpnStatus

class ServerViewModel(application: Application) :
    BaseViewModel(application), VpnStatus.StateListener, VpnStatus.ByteCountListener {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val configs: Configs = Configs.getInstance(application)
    /**
     * Read once on first use and used as a format template, whose first two placeholders
     * connectToServer fills with the server's ip and port through String.format.
     */
    private val serverConfig: String by lazy {
        ConfigFileReader.read(
            application,
            "anstar.conf",
            configs.configKey()
        )
    }

    private val _selectServer by lazy { ValueLiveData(ProxyServerManager.getSelectedServer()) }
    val serverData: LiveData<ProxyServer> by lazy { _selectServer }

    // 1 idle, 2 connecting, 3 timed out, 4 connected
    private val connectionState = ValueLiveData(1)
    val statusData: LiveData<Int> by lazy { connectionState }

    private val protocolState = ValueLiveData(ProxyServerManager.getProtocol())
    val protocolData: LiveData<Int> by lazy { protocolState }

    /**
     * Counts scheduleReconnect calls for the life of the view model, so each call pushes later
     * calls toward the later branches there.
     */
    private var attemptCount = 0
    /**
     * Epoch milliseconds when the current attempt started, with 0 meaning none; connectedSince
     * works the same way for an established tunnel, and each transition zeroes whichever one no
     * longer applies.
     */
    var pendingSince = 0L
        private set
    var connectedSince = 0L
        private set
    /**
     * Limit on connected time in minutes, drawn again from 5 to 20 on every connection and checked
     * in updateByteCount.
     */
    private var timeoutMinutes = 10

    /**
     * There is no replay and one buffer slot that drops the oldest value, so emit never suspends
     * and a slow collector sees only the latest signal.
     */
    val events = MutableSharedFlow<Boolean>(0, 1, BufferOverflow.DROP_OLDEST)

    init {
        VpnStatus.addStateListener(this)
        VpnStatus.addByteCountListener(this)
    }

    fun isConnecting(): Boolean =
        statusData.value?.let { it == 2 } == true

    /**
     * Connecting counts as active, so onDisconnected resets state 2 to 1 as well, while the idle
     * and timed-out states are left as they are.
     */
    fun isActive(): Boolean =
        statusData.value?.let { it == 4 || it == 2 } == true

    override fun setConnectedVPN(item: String?) {
    }

    fun onConnected() {
        // Cancels the pending onTimeOut posted by scheduleReconnect; without this, a successful
        // connection would be flipped to state 3 once that delay ran out.
        mainHandler.removeCallbacksAndMessages(null)
        pendingSince = 0L
        timeoutMinutes = (5..20).random(Random.Default)
        connectedSince = System.currentTimeMillis()
        connectionState.update(4)
    }

    fun onDisconnected() {
        if (isActive()) {
            connectionState.update(1)
        }
        mainHandler.removeCallbacksAndMessages(null)
        connectedSince = 0L
        pendingSince = 0L
    }

    fun onTimeOut() {
        connectionState.update(3)

        mainHandler.removeCallbacksAndMessages(null)
        connectedSince = 0L
        pendingSince = 0L

        // The signal goes out only while the tunnel still reports itself active.
        if (VpnStatus.isVPNActive()) {
            viewModelScope.launch { events.emit(true) }
        }
    }

    fun connectToServer() {
        ProxyServerManager.recordServer(ProxyServerManager.getSelectedServer())
        val server = ProxyServerManager.getSelectedServer()
        val ip = server.ip
        val port = server.port
        val country = server.country
        printLog("VPN开始连接 --> country:${country} , ip:${ip} , port:${port}")

        val rawConfig = String.format(serverConfig, ip, port)
        val parser = ConfigParser()
        try {
            parser.parseConfig(StringReader(rawConfig))
            val vpnProfile: VpnProfile = parser.convertProfile()
            vpnProfile.mName = country
            val wrapper: ContextWrapper = getAppContext()
            // checkProfile returns a string resource id, and anything other than no_error_found
            // becomes a RemoteException carrying that message. IO and parse failures are rethrown
            // the same way, so callers handle one exception type.
            if (vpnProfile.checkProfile(wrapper.baseContext) != R.string.no_error_found) {
                throw RemoteException(wrapper.baseContext.getString(vpnProfile.checkProfile(wrapper.baseContext)))
            }
            VpnLauncher.startVpn(vpnProfile, wrapper.baseContext, country)
        } catch (e: IOException) {
            throw RemoteException(e.message)
        } catch (ce: ConfigParser.ConfigParseError) {
            throw RemoteException(ce.message)
        }
    }

    fun scheduleReconnect() {
        mainHandler.removeCallbacksAndMessages(null)

        connectionState.update(2)
        pendingSince = System.currentTimeMillis()
        connectedSince = 0L

        // Example: with the limit on and attemptLimit 3, attempts 0 to 2 take this branch; with it
        // off, attempts 0 and 1 take the next one. Later attempts go to ConnectPolicy, which
        // either connects at once or leaves only a timeout posted.
        if (configs.useAttemptLimit() && attemptCount < configs.attemptLimit()) {
            // Starts the tunnel after a short delay; its CONNECTED state reports the connection
            val delay = (4_000L + (1..3_000).random(Random.Default))
            mainHandler.postDelayed({ connectToServer() }, delay)
            // The timeout fires 13 s after the connect, so a delay of 5,500 ms puts it at 18,500
            // ms unless onConnected clears it first.
            mainHandler.postDelayed({ onTimeOut() }, delay + 13_000L)
        } else if (!configs.useAttemptLimit() && attemptCount <= 1) {
            val delay = (4_000L + (1..3_000).random(Random.Default))
            mainHandler.postDelayed({ connectToServer() }, delay)
            mainHandler.postDelayed({ onTimeOut() }, delay + 13_000L)
        } else if (ConnectPolicy.shouldConnect(configs, attemptCount)) {
            connectToServer()
            mainHandler.postDelayed({ onTimeOut() }, 13_000L)
        } else {
            // No connect starts in this branch, so state 2 turns into 3 after 4 to 8 seconds.
            val sec = (4..8).random(Random.Default)
            mainHandler.postDelayed({ onTimeOut() }, sec * 1_000L)
        }

        attemptCount++
    }

    fun toStop() {
        mainHandler.removeCallbacksAndMessages(null)
        connectedSince = 0L
        pendingSince = 0L

        // Idle and timed-out states are kept, while connecting or connected drops to 1; the event
        // is emitted in every case.
        if (connectionState.value != 1 && connectionState.value != 3) {
            connectionState.update(1)
        }
        viewModelScope.launch {
            events.emit(true)
        }
    }

    override fun updateByteCount(totalReceived: Long, totalSent: Long, deltaReceived: Long, deltaSent: Long) {
        if (isActive() && connectedSince != 0L) {
            // Example: a timeoutMinutes of 7 gives 420,000 ms, and the first byte-count update
            // after that stops the session. Because toStop zeroes connectedSince, later updates
            // skip this check.
            if (System.currentTimeMillis() - connectedSince > timeoutMinutes * 60 * 1_000L) {
                toStop()
            }
        }
    }

    override fun updateState(
        state: String?,
        logmessage: String?,
        localizedResId: Int,
        level: ConnectionStatus?,
        intent: Intent?
    ) {
        printLog("\n\n ======= MyViewModel --> updateState: ${state} \n\n")
        // Only CONNECTED and DISCONNECTED change state; EXITING and NOPROCESS are matched and
        // ignored, and any other state, or null, falls through.
        when (state) {
            "CONNECTED" -> {
                onConnected()
            }

            "EXITING", "NOPROCESS" -> {
            }

            "DISCONNECTED" -> {
                onDisconnected()
            }
        }
    }

    /**
     * Removing both listeners here stops VpnStatus callbacks from reaching a view model that has
     * been cleared.
     */
    override fun onCleared() {
        VpnStatus.removeStateListener(this)
        VpnStatus.removeByteCountListener(this)
    }

    fun setProtocol(value: Int) {
        // An unchanged protocol returns early, so observers of protocolData get no repeated value.
        if (ProxyServerManager.getProtocol() == value) return
        ProxyServerManager.setProtocol(value)
        protocolState.update(value)
    }

    fun setServer(serverNode: ProxyServer) {
        // ProxyServerManager is updated first because connectToServer reads the selected server
        // from there, not from serverData.
        ProxyServerManager.setSelectedServer(serverNode)
        _selectServer.update(serverNode)
    }
}

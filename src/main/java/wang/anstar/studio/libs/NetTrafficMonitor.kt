/*
 * Forwards VPN byte counts to app listeners. start registers this monitor with VpnStatus and stop
 * removes it, and reports arrive only between the two calls.
 */
package wang.anstar.studio.libs

import java.util.concurrent.CopyOnWriteArrayList
import wang.anstar.vnsdk.core.VpnStatus

/**
 * Hands the VPN's byte counts to the registered listeners while started. The service reports
 * once a second, so each report's difference is the speed per second.
 */
class NetTrafficMonitor : VpnStatus.ByteCountListener {

    interface TrafficListener {
        fun updateTraffic(rxTotal: Long, txTotal: Long, rxSpeed: Long, txSpeed: Long)
    }

    fun start() {
        VpnStatus.addByteCountListener(this)
    }

    fun stop() {
        VpnStatus.removeByteCountListener(this)
    }

    override fun updateByteCount(received: Long, sent: Long, diffReceived: Long, diffSent: Long) {
        // Arguments pass in order: the received and sent totals, then the differences since the
        // last report.
        listeners.forEach { it.updateTraffic(received, sent, diffReceived, diffSent) }
    }

    companion object {
        /**
         * Shared by every instance. Copy-on-write lets listeners be added or removed while a
         * report iterates, and addIfAbsent keeps each one registered once.
         */
        private val listeners = CopyOnWriteArrayList<TrafficListener>()

        @JvmStatic
        fun addListener(listener: TrafficListener) {
            listeners.addIfAbsent(listener)
        }

        @JvmStatic
        fun removeListener(listener: TrafficListener) {
            listeners.remove(listener)
        }
    }
}

// Stands in for the maker's VPN SDK, which is not available. It does no tunnelling: it opens no
// interface and contacts no server, it only walks through the states a connect reports and counts
// a computed amount of traffic each second.
package wang.anstar.vnsdk.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import wang.anstar.studio.libs.R;
import wang.anstar.vnsdk.VpnProfile;

/** The VPN service: started with a profile, reports CONNECTING..CONNECTED and then byte counts every second. */
public class OpenVPNService extends Service {
    public static final String START_SERVICE = "wang.anstar.vnsdk.START_SERVICE";
    public static final String EXTRA_PROFILE = "wang.anstar.vnsdk.PROFILE";
    private static final long STEP_MS = 500L;
    private static final long COUNT_INTERVAL_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private long bytesIn;
    private long bytesOut;
    private int seconds;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return OpenVPNService.this.stopVPN(replaceConnection);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return intent != null && START_SERVICE.equals(intent.getAction()) ? binder : null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = intent == null ? null : (VpnProfile) intent.getSerializableExtra(EXTRA_PROFILE);
        if (profile == null) return START_NOT_STICKY;
        stopTunnel();
        running = true;
        bytesIn = 0;
        bytesOut = 0;
        seconds = 0;
        String server = profile.mServerName + ":" + profile.mServerPort + " (" + profile.mProto + ")";
        VpnStatus.updateStateString("CONNECTING", server, R.string.state_connecting, ConnectionStatus.LEVEL_CONNECTING);
        handler.postDelayed(() -> VpnStatus.updateStateString("WAIT", server, R.string.state_wait,
                ConnectionStatus.LEVEL_CONNECTING), STEP_MS);
        handler.postDelayed(() -> VpnStatus.updateStateString("AUTH", server, R.string.state_auth,
                ConnectionStatus.LEVEL_CONNECTING), 2 * STEP_MS);
        handler.postDelayed(() -> {
            ProfileManager.setConnectedVpnProfile(this, profile);
            VpnStatus.updateStateString("CONNECTED", server, R.string.state_connected, ConnectionStatus.LEVEL_CONNECTED);
            handler.postDelayed(this::countBytes, COUNT_INTERVAL_MS);
        }, 3 * STEP_MS);
        return START_NOT_STICKY;
    }

    /** One second of traffic: a plain amount that varies with the second, about a quarter of it sent. */
    private void countBytes() {
        seconds++;
        long diffIn = 4096L + (seconds % 8) * 1024L;
        long diffOut = diffIn / 4;
        bytesIn += diffIn;
        bytesOut += diffOut;
        VpnStatus.updateByteCount(bytesIn, bytesOut, diffIn, diffOut);
        handler.postDelayed(this::countBytes, COUNT_INTERVAL_MS);
    }

    /**
     * Ends the connection, reporting DISCONNECTED if one was up or coming up, and returns whether
     * one was. The service stays up when a new connection replaces it.
     */
    public boolean stopVPN(boolean replaceConnection) {
        boolean wasRunning = running;
        if (wasRunning) {
            stopTunnel();
            VpnStatus.updateStateString("DISCONNECTED", "", R.string.state_disconnected, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        if (!replaceConnection) stopSelf();
        return wasRunning;
    }

    private void stopTunnel() {
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    @Override
    public void onDestroy() {
        if (running) {
            stopTunnel();
            VpnStatus.updateStateString("DISCONNECTED", "", R.string.state_disconnected, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        super.onDestroy();
    }

    /** bytes as "1.5 MB" (1024 steps), or as a bit rate "12.3 kbit/s" (1000 steps) when speed. */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        double value = speed ? bytes * 8.0 : bytes;
        int unit = speed ? 1000 : 1024;
        int exp = 0;
        while (value >= unit && exp < 3) {
            value /= unit;
            exp++;
        }
        String prefix = (speed ? new String[]{"", "k", "M", "G"} : new String[]{"", "K", "M", "G"})[exp];
        return res.getString(speed ? R.string.speed_format : R.string.byte_count_format, value, prefix);
    }
}

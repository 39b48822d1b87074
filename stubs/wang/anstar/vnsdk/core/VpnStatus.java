// Stands in for the maker's VPN SDK, which is not available. It does no tunnelling.
package wang.anstar.vnsdk.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The VPN's state and byte counts, handed to registered listeners on the main thread. */
public class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    private static volatile ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    public static void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        if (!byteCountListeners.contains(listener)) byteCountListeners.add(listener);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    /** True from the first CONNECTING report until the next not-connected one. */
    public static boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static void logException(Exception e) {
        Log.e("VpnStatus", "VPN error", e);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        lastLevel = level;
        onMain(() -> {
            for (StateListener listener : stateListeners) listener.updateState(state, msg, resId, level, null);
        });
    }

    public static void setConnectedVPN(String uuid) {
        onMain(() -> {
            for (StateListener listener : stateListeners) listener.setConnectedVPN(uuid);
        });
    }

    public static void updateByteCount(long in, long out, long diffIn, long diffOut) {
        onMain(() -> {
            for (ByteCountListener listener : byteCountListeners) listener.updateByteCount(in, out, diffIn, diffOut);
        });
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else new Handler(Looper.getMainLooper()).post(action);
    }
}

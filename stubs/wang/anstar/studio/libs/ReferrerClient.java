package wang.anstar.studio.libs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Play install-referrer client (a store service that can't run here). It answers
 * from a setting in the app's preferences file "install_referrer": the response code (default OK)
 * and the referrer (default empty, an organic install). A test sets them with setResponse. The
 * answer comes at once, on the calling thread.
 */
public final class ReferrerClient {
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final int FEATURE_NOT_SUPPORTED = 2;

    private final SharedPreferences settings;
    private boolean connected;

    private ReferrerClient(Context context) {
        this.settings = context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE);
    }

    public static ReferrerClient create(Context context) {
        return new ReferrerClient(context.getApplicationContext());
    }

    /** Sets the answer the next connections give. */
    public static void setResponse(Context context, int responseCode, String referrer) {
        context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE).edit()
                .putInt("response_code", responseCode).putString("referrer", referrer).commit();
    }

    /** Reports the stored response code to listener; only OK leaves the client connected. */
    public void startConnection(ReferrerStateListener listener) {
        // Only onSetupFinished is ever called; the Play client also calls onServiceDisconnected
        // when its service link drops, which never happens here.
        int responseCode = settings.getInt("response_code", OK);
        connected = responseCode == OK;
        listener.onSetupFinished(responseCode);
    }

    public Details getDetails() {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        return new Details(settings.getString("referrer", ""));
    }

    public void disconnect() {
        connected = false;
    }

    /** What the store knows of the install. */
    public static final class Details {
        private final String referrer;

        Details(String referrer) {
            this.referrer = referrer;
        }

        public String getReferrer() {
            return referrer;
        }
    }
}

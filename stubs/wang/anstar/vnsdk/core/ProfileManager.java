// Stands in for the maker's VPN SDK, which is not available. It does no tunnelling.
package wang.anstar.vnsdk.core;

import android.content.Context;

import wang.anstar.vnsdk.VpnProfile;

/** Keeps the profile that is currently connected. */
public class ProfileManager {
    private static VpnProfile connectedProfile;

    public static synchronized void setConnectedVpnProfile(Context context, VpnProfile profile) {
        connectedProfile = profile;
        VpnStatus.setConnectedVPN(profile.mUuid);
    }

    public static synchronized void setConntectedVpnProfileDisconnected(Context context) {
        connectedProfile = null;
    }
}

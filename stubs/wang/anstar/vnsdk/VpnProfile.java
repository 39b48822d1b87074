// Stands in for the maker's VPN SDK, which is not available. It does no tunnelling.
package wang.anstar.vnsdk;

import android.content.Context;

import java.io.Serializable;
import java.util.UUID;

import wang.anstar.studio.libs.R;

/** One VPN connection as read from a config text by ConfigParser. */
public class VpnProfile implements Serializable {
    public String mName = "";
    public String mServerName = "";
    public int mServerPort = 1194;
    /** "udp" or "tcp". */
    public String mProto = "udp";
    public String mDev = "tun";
    /** The inline &lt;ca&gt; block, if any. */
    public String mCaContent;
    public final String mUuid = UUID.randomUUID().toString();

    /** R.string.no_error_found when the profile can be started, else the string id of what is wrong. */
    public int checkProfile(Context context) {
        if (mServerName == null || mServerName.isEmpty()) return R.string.no_remote_defined;
        if (mServerPort < 1 || mServerPort > 65535) return R.string.invalid_port;
        return R.string.no_error_found;
    }
}

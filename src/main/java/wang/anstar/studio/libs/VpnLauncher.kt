/*
 * Starts OpenVPNService with the profile as an intent extra, after logging the profile name and
 * the caller's reason.
 */
package wang.anstar.studio.libs

import android.content.Context
import android.content.Intent
import wang.anstar.vnsdk.VpnProfile
import wang.anstar.vnsdk.core.OpenVPNService

/** Starts the VPN service with a checked profile. */
object VpnLauncher {

    @JvmStatic
    fun startVpn(profile: VpnProfile, context: Context, reason: String) {
        printLog("start VPN ${profile.mName}: $reason")
        val intent = Intent(context, OpenVPNService::class.java)
            .putExtra(OpenVPNService.EXTRA_PROFILE, profile)
        // Each call sends a new start intent, and a service that is already running receives it in
        // onStartCommand.
        context.startService(intent)
    }
}

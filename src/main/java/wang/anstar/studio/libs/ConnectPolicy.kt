package wang.anstar.studio.libs

import wang.anstar.tools.config.Configs

/** Decides whether a connect attempt really starts the tunnel. */
object ConnectPolicy {

    /** Only once the user has allowed the VPN (the VPN tips or the policy). */
    @JvmStatic
    fun shouldConnect(configs: Configs, attemptCount: Int): Boolean =
        configs.isVpnTipsAllowed() || configs.isPolicyAccepted()
}

/*
 * Reward video ad unit that stores whether the user earned the reward and passes that flag to the
 * listener when the unit is destroyed.
 */
package wang.anstar.toolx.gp.unit

import wang.anstar.studio.libs.AdListener
import wang.anstar.toolx.config.info.AdOptions
import wang.anstar.toolx.config.info.AdParameter
import wang.anstar.toolx.config.info.AdUnit

class GoogleRewardVideoUnit(
    adOptions: AdOptions,
    parameter: AdParameter,
    adListener: AdListener,
) : AdUnit(adOptions, parameter, adListener) {
    var rewarded = false
        private set

    /**
     * Stores the last value reported, so a later false undoes an earlier true.
     */
    val onUserEarnedRewardListener: (Boolean) -> Unit = {
        rewarded = it
    }

    override fun destroy() {
        updateStatus(AdUnit.AdStatus.DESTROYED)
        adListenerRef.get()?.onDestroyed(adOptions, parameter, rewarded)
    }
}

/*
 * Forms the base of one ad platform's configuration within a group. Construction builds one
 * controller per ad type, keyed by the same type strings AdPloyConfig uses. It also gathers the
 * group's AdParameter entries. The per-type queries look up the controller by key and return its
 * limits, cooldowns or auto-load flags, giving 0 or false for a key with no controller.
 * addParameter, withPriority and sortAds return this so calls can be chained, while subclasses
 * supply platformName and may override isSwitchOn and setPriority.
 */
package wang.anstar.toolx.config.platform

import wang.anstar.studio.libs.BannerCtrl
import wang.anstar.studio.libs.BaseCtrl
import wang.anstar.studio.libs.BasePlatform
import wang.anstar.studio.libs.InterstitialCtrl
import wang.anstar.studio.libs.NativeBannerCtrl
import wang.anstar.studio.libs.NativeCtrl
import wang.anstar.studio.libs.RewardInterstitialCtrl
import wang.anstar.studio.libs.RewardVideoCtrl
import wang.anstar.studio.libs.SplashCtrl
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.AdParameter

abstract class PlatformConfig(
    private var group: String,
) : BasePlatform() {
    /**
     * enabled gates only isSwitchOn; priority, 1 by default, decides whether addParameter accepts
     * entries.
     */
    private var enabled = true
    private var priority = 1

    companion object {
        /**
         * This holds whatever AdvertConfig.enableConfig refers to when the companion is first
         * initialized.
         */
        val advertConfig = AdvertConfig.enableConfig
    }

    /**
     * This map holds seven entries, and it is never changed after init.
     */
    private val ctrls: Map<String, Any>
    val adParameters: MutableList<AdParameter> = mutableListOf()

    /**
     * Every controller receives the same group string that getGroup returns.
     */
    init {
        ctrls = mapOf(
            "BANNER" to BannerCtrl(group),
            "INTERSTITIAL" to InterstitialCtrl(group),
            "APP_OPEN_AD" to SplashCtrl(group),
            "NATIVE" to NativeCtrl(group),
            "NATIVE_BANNER" to NativeBannerCtrl(group),
            "REWARDED_INTERSTITIAL" to RewardInterstitialCtrl(group),
            "REWARDED" to RewardVideoCtrl(group)
        )
    }

    final override fun getGroup(): String {
        return this.group
    }

    abstract val platformName: String

    override fun getPriority(): Int {
        return this.priority
    }

    fun addParameter(parameter: AdParameter): PlatformConfig {
        // Priority is checked at add time. After withPriority(0), or for a parameter of weight 0
        // or less, nothing is added and no error is raised. Raising or lowering priority later
        // does not change entries already added.
        if (this.getPriority() > 0 && parameter.getWeight() > 0) {
            parameter.setGroup(this.group)
            this.adParameters.add(parameter)
        }
        return this
    }

    /**
     * The typed getters read keys that the map always holds, so these casts match the objects
     * built in init.
     */
    val bannerCtrl: BannerCtrl
        get() = (this.ctrls["BANNER"] as BannerCtrl)
    val interstitialCtrl: InterstitialCtrl
        get() = (this.ctrls["INTERSTITIAL"] as InterstitialCtrl)

    fun getMaxClickCounter(type: String): Int {
        // An unknown type string yields null, so this returns 0; the sibling getters below follow
        // the same rule.
        return (this.ctrls[type] as BaseCtrl?)?.getMaxClickCounter() ?: 0
    }

    fun getMaxFill(type: String): Int {
        return (this.ctrls[type] as BaseCtrl?)?.getMaxFill() ?: 0
    }

    fun getMaxLoadCounter(type: String): Int {
        return (this.ctrls[type] as BaseCtrl?)?.getMaxLoadCounter() ?: 0
    }

    val nativeBannerCtrl: NativeBannerCtrl
        get() = (this.ctrls["NATIVE_BANNER"] as NativeBannerCtrl)
    val nativeCtrl: NativeCtrl
        get() = (this.ctrls["NATIVE"] as NativeCtrl)

    fun getReloadCoolSeconds(type: String): Int {
        return (this.ctrls[type] as BaseCtrl?)?.getReloadCoolSeconds() ?: 0
    }

    fun getReshowCoolSeconds(type: String): Int {
        return (this.ctrls[type] as BaseCtrl?)?.getReshowCoolSeconds() ?: 0
    }

    val rewardInterstitialCtrl: RewardInterstitialCtrl
        get() = (this.ctrls["REWARDED_INTERSTITIAL"] as RewardInterstitialCtrl)
    val rewardVideoCtrl: RewardVideoCtrl
        get() = (this.ctrls["REWARDED"] as RewardVideoCtrl)
    val splashCtrl: SplashCtrl
        get() = (this.ctrls["APP_OPEN_AD"] as SplashCtrl)

    fun withPriority(value: Int): PlatformConfig {
        this.setPriority(value)
        return this
    }

    /**
     * An unknown type yields false, so auto-load is treated as off.
     */
    fun isAutoLoad4Close(type: String): Boolean {
        return (this.ctrls[type] as BaseCtrl?)?.getAutoLoad4Close() ?: false
    }

    fun isAutoLoad4Show(type: String): Boolean {
        return (this.ctrls[type] as BaseCtrl?)?.getAutoLoad4Show() ?: false
    }

    fun isEnabled(): Boolean {
        return this.enabled
    }

    open fun isSwitchOn(type: String): Boolean {
        // When the platform is disabled, the result is false without consulting any controller,
        // and an unknown type is also false.
        return this.enabled && ((ctrls[type] as BaseCtrl?)?.isSwitch() ?: false)
    }

    fun filterByType(vararg types: String?): List<AdParameter> {
        // With no types, the live list itself is returned, so changes the caller makes reach
        // adParameters; otherwise a new list is returned in the stored order.
        if (types.size == 0) {
            return this.adParameters
        }
        val filtered: MutableList<AdParameter> = mutableListOf()
        for (parameter in this.adParameters) {
            if (types.contains(parameter.getType())) {
                filtered.add(parameter)
            }
        }
        return filtered
    }

    /**
     * clearAds returns nothing, unlike the chaining methods, and any list filterByType handed out
     * with no types empties as well.
     */
    fun clearAds() {
        this.adParameters.clear()
    }

    // Sorts in place: lower level first, equal levels by higher weight.
    fun sortAds(): PlatformConfig {
        // For example, entries with (level 1, weight 5), (level 0, weight 2) and (level 1, weight
        // 9) end up as (0, 2), (1, 9), (1, 5). The sort is stable, so entries with equal level and
        // weight keep the order they were added in.
        this.adParameters
            .sortWith(Comparator { first: AdParameter, second: AdParameter
                -> if (first.getLevel() == second.getLevel()) (second.getWeight() - first.getWeight()) else (first.getLevel() - second.getLevel()) })
        return this
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    open fun setPriority(priority: Int) {
        this.priority = priority
    }
}

/*
 * Describes the remote ad config as nested immutable data classes. Because every constructor
 * parameter has a default, OLConfigInfo() is the empty config AdvertConfig starts with. copy lets
 * a caller change one part, as the tests do with placements, and leave the rest as it was.
 */
package wang.anstar.toolx.config.info.ol

/**
 * The online ad config, the JSON under the remote-config key "admit_config" (read with Gson).
 * Every field has a default, so a key missing from the JSON keeps it. Shape:
 * ```
 * { "platforms": { "adMob": { "priority": 1,
 *       "units": [ { "id": "…", "type": "INTERSTITIAL", "level": 1, "weight": 10 } ],
 *       "ctrls": { "INTERSTITIAL": { "maxFill": 1, "reshowCool": 0, … } } } },
 *   "switches": { "policy.home": false, "load.connect.select": true },
 *   "placements": { "WelcomeProxyActivity": { "splash": true, "NATIVE": false } },
 *   "rules": { "reshowDotAble": true, "isOnBecameForegroundToInterstitial": false,
 *              "isOnLaunchToInterstitial": false } }
 * ```
 * A placement's map holds per ad type whether it may show there, and the keys "splash",
 * "preload", "interOnce" and "interMerge" (AdvertConfig's lookups).
 */
data class OLConfigInfo(
    val platforms: Map<String, Platform> = emptyMap(),
    val switches: Map<String, Boolean> = emptyMap(),
    val placements: Map<String, Map<String, Boolean>> = emptyMap(),
    val rules: Rules = Rules(),
) {
    /** One platform group: its priority (0 or less takes none of its units), units and controls. */
    data class Platform(
        val priority: Int = 1,
        val units: List<UnitInfo> = emptyList(),
        val ctrls: Map<String, Ctrl> = emptyMap(),
    )

    /** One ad unit: lower level is tried first, equal levels by higher weight. */
    data class UnitInfo(
        val id: String = "",
        val type: String = "",
        val level: Int = 1,
        val weight: Int = 1,
    )

    /** Limits of one ad type on one platform (see BaseCtrl). */
    data class Ctrl(
        val maxClick: Int = 3,
        val maxFill: Int = 1,
        val maxLoad: Int = 50,
        val reloadCool: Int = 5,
        val reshowCool: Int = 0,
        val autoLoad4Close: Boolean = true,
        val autoLoad4Show: Boolean = false,
        val switch: Boolean = true,
    )

    /**
     * Flags read through AdvertConfig.rules. They all default to false, so an empty config turns
     * every rule off.
     */
    data class Rules(
        val reshowDotAble: Boolean = false,
        val isOnBecameForegroundToInterstitial: Boolean = false,
        val isOnLaunchToInterstitial: Boolean = false,
    )
}

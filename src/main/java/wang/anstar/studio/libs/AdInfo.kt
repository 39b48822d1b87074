package wang.anstar.studio.libs

/**
 * One ad event: the platform group ("adMob", "appLovin", "ironSource"), the ad type
 * ("INTERSTITIAL", "APP_OPEN_AD", "NATIVE", ...), the unit's level and the placement it served.
 */
data class AdInfo(
    val platform: String,
    val adType: String,
    val level: Int,
    val placement: String,
)

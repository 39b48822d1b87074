/*
 * Reads and writes the app's flags and counters. Each getter decodes from the store on every call,
 * with a default, and each setter encodes at once, so the object caches nothing but the theme
 * resolver. A single instance comes from getInstance, and channel and referrer change only through
 * the companion setters. Several answers combine values: ad permission depends on premium and the
 * policy flag, the upgrade offer on a stored flag over a remote switch, and the rating prompt on
 * the launch counter.
 */
package wang.anstar.tools.config

import android.content.Context
import java.util.Locale
import wang.anstar.toolx.config.AdvertConfig

/**
 * The app's settings, kept in the MMKV store that IMMKV opens, so every value survives a restart.
 * No key is bundled with the app: keys stay empty, so isValid() stays false, and isPremium() is
 * false until something sets it.
 */
class Configs private constructor() {

    /**
     * A getter rather than a field, so IMMKV.INSTANCE is read on every access.
     */
    private val store get() = IMMKV.INSTANCE

    /** Where the install came from; set from the install referrer, empty for organic installs. */
    var channel: String
        get() = store.decodeString("channel", "")
        private set(value) {
            store.encode("channel", value)
        }

    /**
     * Written only through the companion's setReferrer; it reads as empty until then.
     */
    var referrer: String
        get() = store.decodeString("referrer", "")
        private set(value) {
            store.encode("referrer", value)
        }

    /** Decryption keys of the bundled configs; none is bundled. */
    val keys: List<String> = emptyList()

    /** Extra ".DOT" ads are on for installs that came from an ad channel. */
    val isDotEnabled: Boolean get() = channel.isNotEmpty()

    /**
     * Held in memory only and never persisted; null until setThemeResolver is called.
     */
    private var themeResolver: (() -> Int)? = null

    /**
     * Adds one to the stored launch count on each call, so the first call stores 1;
     * shouldShowRating reads this count.
     */
    fun init() {
        store.encode("launches", launches() + 1)
    }

    fun launches(): Int = store.decodeInt("launches", 0)

    /**
     * The first key, or an empty string when the list is empty.
     */
    fun getKey(): String = keys.firstOrNull() ?: ""

    fun configKey(): String = getKey()

    /**
     * True only when at least one key is present.
     */
    fun isValid(): Boolean = keys.isNotEmpty()

    fun isPremium(): Boolean = store.decodeBool("premium", false)

    fun setPremium(premium: Boolean) {
        store.encode("premium", premium)
    }

    /**
     * Matches only these two exact channel values, whereas isDotEnabled accepts any non-empty
     * channel.
     */
    fun isGoogle(): Boolean = channel == "gclid" || channel == "youtubeads"

    /** The user properties handed to analytics. */
    fun getRemoteConfig(): Map<String, String> = mapOf("channel" to channel, "referrer" to referrer)

    fun setThemeResolver(resolver: () -> Int) {
        themeResolver = resolver
    }

    /**
     * Does nothing until a resolver is set; the resolver runs on each call, so the theme id is
     * computed anew every time.
     */
    fun applyTheme(setTheme: (Int) -> Unit) {
        themeResolver?.let { setTheme(it()) }
    }

    fun isPolicyAccepted(): Boolean = store.decodeBool("policy.accepted", false)

    fun setPolicyAccepted(accepted: Boolean) {
        store.encode("policy.accepted", accepted)
    }

    fun isNoticeShown(): Boolean = store.decodeBool("notice.shown", false)

    fun setNoticeShown(shown: Boolean) {
        store.encode("notice.shown", shown)
    }

    fun isVpnTipsAllowed(): Boolean = store.decodeBool("vpn.tips.allowed", false)

    fun setVpnTipsAllowed(allowed: Boolean) {
        store.encode("vpn.tips.allowed", allowed)
    }

    /** The service is refused in mainland China. */
    fun isRegionSupported(): Boolean = Locale.getDefault().country != "CN"

    /**
     * Reads 0 until a protocol has been stored.
     */
    fun getProtocol(): Int = store.decodeInt("protocol", 0)

    fun setProtocol(protocol: Int) {
        store.encode("protocol", protocol)
    }

    /** The selected server as JSON, empty before the first pick. */
    fun getSelectedServer(): String = store.decodeString("server.selected", "")

    fun setSelectedServer(json: String) {
        store.encode("server.selected", json)
    }

    fun useAttemptLimit(): Boolean = store.decodeBool("attempt.limit.use", false)

    /**
     * Reads 3 when no limit has been stored.
     */
    fun attemptLimit(): Int = store.decodeInt("attempt.limit", 3)

    fun isBoosted(): Boolean = store.decodeBool("boosted", false)

    fun isAdAllowed(): Boolean = !isPremium()

    /**
     * Needs both conditions: a non-premium user who has also accepted the policy.
     */
    fun isInterstitialAllowed(): Boolean = isAdAllowed() && isPolicyAccepted()

    /**
     * An upgrade is offered when asked for, or while the remote switch "upgrade.home" offers one,
     * until Later or Upgrade clears it.
     */
    fun shouldShowUpgrade(force: Boolean): Boolean =
        force || store.decodeBool("upgrade.pending", AdvertConfig.enableConfig.getSwitch("upgrade.home") { false })

    /**
     * Once this flag is written, the stored value wins in shouldShowUpgrade and the remote switch
     * is no longer read.
     */
    fun setUpgradePending(pending: Boolean) {
        store.encode("upgrade.pending", pending)
    }

    /** The rating is asked from the third launch on, until the user has rated. */
    fun shouldShowRating(): Boolean = getRating() == 0f && launches() >= 3

    /**
     * Kept as a string: setRating(4f) stores "4.0", and the default "0" reads as 0f, which means
     * not yet rated.
     */
    fun getRating(): Float = store.decodeString("rating", "0").toFloat()

    fun setRating(rating: Float) {
        store.encode("rating", rating.toString())
    }

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: Configs? = null

        @JvmStatic
        fun getInstance(context: Context): Configs =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // creating an instance.
                instance ?: Configs().also { instance = it }
            }

        /**
         * The companion may use the private setters, which makes these the only writers of
         * referrer and channel.
         */
        @JvmStatic
        fun setReferrer(configs: Configs, referrer: String) {
            configs.referrer = referrer
        }

        @JvmStatic
        fun setChannel(configs: Configs, channel: String) {
            configs.channel = channel
        }
    }
}

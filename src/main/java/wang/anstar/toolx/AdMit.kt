/*
 * Keeps the ad library's state in one object. The app sets its settings and active groups first; a
 * start clears the state, applies the bundled config and then whatever the loader delivers, and
 * creates one handler per active group that has a platform config. load builds a chain of units
 * across the switched-on groups, and a LoadJob tries them one by one through the handlers. Every
 * handler reports to events, which updates the pool and the stamps and then forwards to the
 * request's callback, usually the LoadJob. ready and take pick units from the pool, and every
 * per-unit map is keyed "group.type".
 */
package wang.anstar.toolx

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.gson.Gson
import wang.anstar.studio.libs.AdHost
import wang.anstar.studio.libs.AdInitCallback
import wang.anstar.studio.libs.AdListener
import wang.anstar.studio.libs.AdLog
import wang.anstar.studio.libs.AdSdkFactory
import wang.anstar.studio.libs.PlatformProvider
import wang.anstar.studio.libs.XmlDefaultsReader
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.AdOptions
import wang.anstar.toolx.config.info.AdParameter
import wang.anstar.toolx.config.info.AdUnit
import wang.anstar.toolx.config.info.ol.OLConfigInfo
import wang.anstar.toolx.handler.BaseAdHandler

/**
 * The ad library's entry point: its settings, the platform handlers of the active groups, the
 * config and the pool of filled units that every screen's AdmitInstance shares.
 */
object AdMit {
    private val log = AdLog.create(100)
    /**
     * A new Handler on each access, always on the main looper, so posts run on the main thread.
     */
    private val main get() = Handler(Looper.getMainLooper())

    var appName = ""
        private set
    var isGoogle = false
        private set

    /** Days a consent answer lasts before CmpManager asks again. */
    var days = 365
        private set
    var activeGroups: Array<out String> = emptyArray()
        private set

    /** Config path of the app's start: the bundled defaults only. */
    var localConfig = false

    /** Config path of the app's start: the custom config server (else Google's remote config). */
    var customRemoteConfig = false

    /**
     * AdSdkFactory's constructor until init replaces it; start calls it once per active group.
     */
    private var factory: () -> AdSdkFactory = ::AdSdkFactory
    private var provider: PlatformProvider? = null

    /**
     * Filled in activeGroups order; load builds its chain only from these groups.
     */
    internal val handlers = linkedMapOf<String, BaseAdHandler>()
    /**
     * Units stay here after take marks them SHOWN; onDestroyed removes them once they are
     * DESTROYED.
     */
    private val pool = mutableListOf<AdUnit>()
    /**
     * At most one running load per ad type, across all groups.
     */
    private val jobs = mutableMapOf<String, LoadJob>()
    /**
     * Counts every unit tried for a "group.type", whether it loads or fails; only a start resets
     * the counts.
     */
    private val loadCounts = mutableMapOf<String, Int>()
    private val failedAt = mutableMapOf<String, Long>()
    private val shownAt = mutableMapOf<String, Long>()

    fun setAppName(name: String) {
        appName = name
    }

    fun setGoogle(google: Boolean) {
        isGoogle = google
    }

    fun setDays(days: Int) {
        this.days = days
    }

    fun setActiveGroups(vararg groups: String) {
        activeGroups = groups
    }

    fun init(context: Context, factory: () -> AdSdkFactory) {
        this.factory = factory
        log.d("init ${context.packageName} app=$appName google=$isGoogle")
    }

    fun useLocalConfig(): Boolean = localConfig

    fun useCustomRemoteConfig(): Boolean = customRemoteConfig

    /** Starts with the bundled "admit_config" only. */
    fun start(app: Application, provider: PlatformProvider, splashClass: Class<out Activity>) {
        startWithConfigLoader(app, provider, splashClass) { onLoaded -> onLoaded(bundledConfig(app), false) }
    }

    /**
     * Applies the bundled config at once, so ads work before the loader answers, then lets the
     * loader deliver configs (flagged true when fetched) and starts each active group's SDK.
     * The splash class is registered by the app with ForegroundCallbacks.
     */
    fun startWithConfigLoader(
        app: Application,
        provider: PlatformProvider,
        splashClass: Class<out Activity>,
        loader: ((OLConfigInfo?, Boolean) -> Unit) -> Unit,
    ) {
        log.d("start v${provider.getVersion()} splash=${splashClass.simpleName}")
        this.provider = provider
        handlers.clear(); pool.clear(); jobs.clear(); loadCounts.clear(); failedAt.clear(); shownAt.clear()
        // With start(), the loader answers at once with the same bundled config flagged false, so
        // it is applied a second time without a provider reset.
        onOLConfigLoaded(bundledConfig(app), false)
        // The loader may call back now or later, any number of times; each call replaces the units
        // in every group's config.
        loader(::onOLConfigLoaded)
        BaseAdHandler.setAdInitListener(AdInitCallback())
        // A group is skipped when it has no platform config or the factory returns no handler, and
        // load then never picks it.
        for (group in activeGroups) {
            if (provider.getPlatformConfig(group) == null) continue
            val handler = factory().create(group) ?: continue
            handler.registerBaseAdvertHandlerListener(events)
            // This listener's run() sets the handler's initialize-called flag to true.
            handler.registerInitSuccessListener(object : BaseAdHandler.InitSuccessCallback, Runnable {
                override fun run() = handler.isMobileAdsInitializeCalled().set(true)
            })
            handlers[group] = handler
            BaseAdHandler.initialize(group, app)
        }
    }

    fun create(host: AdHost): AdmitInstance = AdmitInstance(host)

    /**
     * A missing "admit_config" entry gives Gson null input, which returns null, and
     * onOLConfigLoaded then ignores it.
     */
    private fun bundledConfig(context: Context): OLConfigInfo? =
        Gson().fromJson(XmlDefaultsReader.read(context, R.xml.remote_config_release)["admit_config"], OLConfigInfo::class.java)

    /** Applies a delivered config and refills each active group's units from it. */
    private fun onOLConfigLoaded(info: OLConfigInfo?, fromRemote: Boolean) {
        if (info == null) return
        log.d("config applied, fetched=$fromRemote")
        // Only fetched configs reset the provider before being applied.
        if (fromRemote) provider?.reset()
        AdvertConfig.enableConfig.apply(info)
        for (group in activeGroups) {
            val config = provider?.getPlatformConfig(group) ?: continue
            val platform = info.platforms[group]
            // Clearing first makes each config replace the previous units; a group missing from
            // info ends with priority 0 and no units.
            config.clearAds()
            config.setPriority(platform?.priority ?: 0)
            platform?.units?.forEach { config.addParameter(AdParameter(it.id, it.type, it.level, it.weight)) }
            config.sortAds()
        }
    }

    private fun now() = SystemClock.elapsedRealtime()

    private fun key(parameter: AdParameter) = "${parameter.group}.${parameter.adType}"

    /** True when the time stamped under key lies at least the given seconds back, or none is. */
    private fun cooled(stamps: Map<String, Long>, key: String, seconds: Int) =
        stamps[key]?.let { now() - it >= seconds * 1000L } ?: true

    /** Filled units of the type that may show now, best level first. */
    internal fun ready(type: String): List<AdUnit> = pool.filter { unit ->
        val p = unit.parameter
        val config = provider?.getPlatformConfig(p.group)
        p.adType == type && unit.status == AdUnit.AdStatus.LOADED && config != null &&
                handlers[p.group]?.onHasAd(p) == true && cooled(shownAt, key(p), config.getReshowCoolSeconds(type))
    }.sortedWith(compareBy({ it.parameter.level }, { -it.parameter.weight }))

    /** Takes the best ready unit of the type for a view (natives); null when none is ready. */
    internal fun take(type: String): AdUnit? =
        ready(type).firstOrNull()?.also { it.updateStatus(AdUnit.AdStatus.SHOWN) }

    /**
     * Loads one unit of the type into the pool, trying the units of the switched-on platforms by
     * level and weight until one fills; a load already running takes the listener as well.
     */
    internal fun load(activity: Activity, type: String, placement: String, listener: AdListener) {
        // A second request for a type that is already loading only joins as a waiter, even if it
        // has another placement or activity.
        jobs[type]?.let { it.waiters += listener; return }
        // A group qualifies when its type is switched on, its tries are under the max, its last
        // failure has cooled, and its LOADED units are under max fill; with a max fill of 2 and
        // two LOADED units, the group is left out.
        val chain = handlers.keys.mapNotNull { provider?.getPlatformConfig(it) }.filter { config ->
            val k = "${config.group}.$type"
            config.isSwitchOn(type) &&
                    (loadCounts[k] ?: 0) < config.getMaxLoadCounter(type) &&
                    cooled(failedAt, k, config.getReloadCoolSeconds(type)) &&
                    pool.count { it.parameter.group == config.group && it.parameter.adType == type &&
                            it.status == AdUnit.AdStatus.LOADED } < config.getMaxFill(type)
        }.flatMap { it.filterByType(type) }.sortedWith(compareBy({ it.getLevel() }, { -it.getWeight() }))
        // When a unit is already ready, the listener gets no callback at all.
        if (chain.isEmpty()) {
            // Nothing may load: only a failure when no unit is ready either.
            if (ready(type).isEmpty()) main.post {
                listener.onAdFailedToLoad(AdOptions(placement), AdParameter("", type, 0, 0), "no unit may load")
            }
            return
        }
        // The job is stored before next(), which may end at once and remove it.
        LoadJob(activity, type, placement, chain.toMutableList()).also {
            it.waiters += listener
            jobs[type] = it
        }.next()
    }

    /** One running load: tries its chain in order and tells every waiter the outcome. */
    private class LoadJob(
        val activity: Activity,
        val type: String,
        val placement: String,
        val chain: MutableList<AdParameter>,
    ) : AdListener {
        val waiters = mutableListOf<AdListener>()
        /**
         * The parameter of the last try, reported with the final failure; the placeholder stays
         * when no chained group had a handler.
         */
        private var last = AdParameter("", type, 0, 0)

        fun next() {
            while (chain.isNotEmpty()) {
                val parameter = chain.removeAt(0)
                val handler = handlers[parameter.group] ?: continue
                last = parameter
                // The try is counted before onLoadAd, so a try that fails at once still counts
                // toward the max.
                loadCounts.merge(key(parameter), 1, Int::plus)
                // true means a load started and its outcome will arrive by callback; false moves
                // straight on to the next unit.
                if (handler.onLoadAd(activity, AdOptions(placement, this), parameter)) return
            }
            jobs.remove(type)
            waiters.forEach { it.onAdFailedToLoad(AdOptions(placement), last, "no fill") }
        }

        /**
         * Arrives through events after the unit joins the pool; any units left in the chain are
         * not tried.
         */
        override fun onAdLoaded(unit: AdUnit) {
            jobs.remove(type)
            waiters.forEach { it.onAdLoaded(unit) }
        }

        override fun onAdFailedToLoad(adOptions: AdOptions, parameter: AdParameter, message: String) {
            log.warn("load ${key(parameter)} ${parameter.id} failed: $message")
            // events has already stamped the failure, which cools that group.type for later loads.
            next()
        }
    }

    /** What every handler reports to: keeps the pool and the counters, then tells the request. */
    private val events = object : AdListener {
        override fun onAdLoaded(unit: AdUnit) {
            // Added before forwarding, so waiters that call ready() already see the new unit.
            pool += unit
            unit.adOptions.callback?.onAdLoaded(unit)
        }

        override fun onAdFailedToLoad(adOptions: AdOptions, parameter: AdParameter, message: String) {
            failedAt[key(parameter)] = now()
            adOptions.callback?.onAdFailedToLoad(adOptions, parameter, message)
        }

        override fun onAdImpression(adOptions: AdOptions, parameter: AdParameter) {
            shownAt[key(parameter)] = now()
            adOptions.callback?.onAdImpression(adOptions, parameter)
        }

        override fun onAdClosed(adOptions: AdOptions, parameter: AdParameter) {
            adOptions.callback?.onAdClosed(adOptions, parameter)
        }

        override fun onDestroyed(adOptions: AdOptions, parameter: AdParameter, rewarded: Boolean) {
            // Clears every DESTROYED unit, not only the one this call reports.
            pool.removeAll { it.status == AdUnit.AdStatus.DESTROYED }
            adOptions.callback?.onDestroyed(adOptions, parameter, rewarded)
        }
    }
}

/*
 * Abstract base for per-platform ad handlers (adMob, appLovin, ironSource) that routes has, load
 * and show requests by ad-type string to the capability interfaces' methods. Every request is
 * refused until the platform's shared "initialize called" flag is true. A companion object holds
 * process-wide state keyed by group name: init and created flags, one pending success callback per
 * group, and a global init listener. Concrete handler classes are looked up by reflection from
 * AdvertConfig class names, both to construct them and to call their static init(Application).
 */
package wang.anstar.toolx.handler

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import java.lang.reflect.Method
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import wang.anstar.studio.libs.ActivityAware
import wang.anstar.studio.libs.AdInitListener
import wang.anstar.studio.libs.AdListener
import wang.anstar.studio.libs.AdLog
import wang.anstar.studio.libs.AdsStateful
import wang.anstar.studio.libs.LifecycleCallbacks
import wang.anstar.studio.libs.ListenerDispatcher
import wang.anstar.studio.libs.LoadAdCapable
import wang.anstar.studio.libs.RewardInterstitialAdapter
import wang.anstar.studio.libs.ShowAdCapable
import wang.anstar.toolx.config.AdvertConfig
import wang.anstar.toolx.config.info.AdOptions
import wang.anstar.toolx.config.info.AdParameter
import wang.anstar.toolx.config.platform.PlatformConfig
import wang.anstar.toolx.handler.adapter.IBannerAdapter

/**
 * 广告组件
 */
abstract class BaseAdHandler : IBannerAdapter, LifecycleCallbacks, ActivityAware, AdsStateful,
        ShowAdCapable, LoadAdCapable, RewardInterstitialAdapter {

    /**
     * 广告平台相关配置
     *
     * @return [PlatformConfig]
     */
    abstract val config: PlatformConfig

    /**
     * Lateinit with a private setter, so it can only be assigned through
     * registerBaseAdvertHandlerListener; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseAdvertHandlerListener: AdListener
        private set

    /**
     * 注册 BaseAdvertHandler 事件回调
     *
     * @param lis [AdListener]
     */
    open fun registerBaseAdvertHandlerListener(lis: AdListener) {
        baseAdvertHandlerListener = lis
    }

    /**
     * Companion state is shared by every handler instance in the process, so flags and callbacks
     * are keyed by group name rather than held per instance.
     */
    companion object {
        /**
         * BaseAdHandler 初始化监听器
         */
        private var adInitListener: AdInitListener? = null

        @JvmStatic
        fun getAdInitListener(): AdInitListener? {
            return adInitListener
        }

        /**
         * There is a single global listener: each call replaces the previous one, and passing null
         * stops init results from being reported.
         */
        @JvmStatic
        fun setAdInitListener(adInitListener: AdInitListener?) {
            BaseAdHandler.adInitListener = adInitListener
        }

        /**
         * 随机生成的唯一标识码
         */
        private val codeOnly: String = UUID.randomUUID().toString()

        private val adBaseLog: AdLog = AdLog.create(200)

        /**
         * 记录是否初始化，key = config name value = is init
         */
        private val isMobileAdsInitializeActivityMap: MutableMap<String, AtomicBoolean> = mutableMapOf(
            "adMob" to AtomicBoolean(),
            "appLovin" to AtomicBoolean(),
            "ironSource" to AtomicBoolean(),
        )

        /**
         * 记录是否初始化，key = config name value = is init
         */
        private val isMobileAdsInitializeCalledMap: MutableMap<String, AtomicBoolean> = mutableMapOf(
            "adMob" to AtomicBoolean(),
            "appLovin" to AtomicBoolean(),
            "ironSource" to AtomicBoolean(),
        )

        /**
         * 记录是否创建，key = config name, value = is created
         */
        private val isCreatedMap: MutableMap<String, AtomicBoolean> = mutableMapOf(
            "adMob" to AtomicBoolean(),
            "appLovin" to AtomicBoolean(),
            "ironSource" to AtomicBoolean(),
        )

        /**
         * 初始化成功监听器，key = config name value = 监听器
         */
        private var onInitSuccessListenerMap = mutableMapOf<String, InitSuccessCallback>()

        /**
         * Shared callback that receives SDK init results; it turns one group's result into that
         * group's pending success callback plus a notification to the global listener.
         */
        private val onInitListener: InitCallback = object : InitCallback {
            override fun onInitResult(
                group: String,
                success: Boolean,
                msg: String?,
            ) {
                if (success) {
                    // remove hands over the group's pending success callback and drops it from the
                    // map, so it fires at most once per registration; if none is registered, null
                    // is what gets passed to dispatch.
                    ListenerDispatcher.dispatch(onInitSuccessListenerMap.remove(group))
                    adInitListener?.onInitFinished(group, true, msg)
                } else {
                    // A failed init leaves the group's success callback registered, so a later
                    // successful result for that group can still deliver it.
                    adInitListener?.onInitFinished(group, false, msg)
                }
            }
        }

        /**
         * 构造 BaseAdHandler 实例
         *
         * @param group [String] 广告平台：adMob、appLovin、ironSource
         * @return [BaseAdHandler]
         */
        @JvmStatic
        fun createHandler(group: String): BaseAdHandler? {
            // Each enabled config names a concrete handler class, which needs a public no-argument
            // constructor and must extend BaseAdHandler, or forName, getConstructor, newInstance
            // or the cast throws; an unknown group such as "pangle" returns null.
            return when (group) {
                "adMob" -> {
                    Class.forName(AdvertConfig.enableConfig.adMobConfig.platformName).getConstructor()
                        .newInstance() as BaseAdHandler
                }

                "appLovin" -> {
                    Class.forName(AdvertConfig.enableConfig.appLovinConfig.platformName).getConstructor()
                        .newInstance() as BaseAdHandler
                }

                "ironSource" -> {
                    Class.forName(AdvertConfig.enableConfig.ironSourceConfig.platformName).getConstructor()
                        .newInstance() as BaseAdHandler
                }

                else -> {
                    null
                }
            }
        }

        /**
         * 对 BaseAdHandler 静态数据相关的数据进行清理
         */
        @JvmStatic
        fun destroy() {
            // Only the success callbacks and the global listener are cleared; the init and created
            // flag maps and codeOnly keep their values.
            onInitSuccessListenerMap.clear()
            adInitListener = null
        }

        @JvmStatic
        val adConfig: AdvertConfig
            get() = AdvertConfig.enableConfig

        /**
         * 获取标识码
         *
         * @return [String]
         */
        @JvmStatic
        fun getCodeOnly(): String {
            // The value is the same for the whole process, because the UUID is generated once when
            // the companion object is first initialized.
            return codeOnly
        }

        /**
         * 获取初始化监听器
         *
         * @return [InitCallback]
         */
        @JvmStatic
        fun getOnInitListener(): InitCallback {
            return onInitListener
        }

        /**
         * 通过反射调用对应广告平台类的 init(Application) 方法进行初始化
         *
         * @param group [String]
         * @param application [Application]
         */
        @JvmStatic
        fun initialize(group: String, application: Context) {
            val clsName = when (group) {
                "adMob" -> {
                    AdvertConfig.enableConfig.adMobConfig.platformName
                }

                "ironSource" -> {
                    AdvertConfig.enableConfig.ironSourceConfig.platformName
                }

                "appLovin" -> {
                    AdvertConfig.enableConfig.appLovinConfig.platformName
                }

                else -> {
                    null
                }
            }
            if (clsName != null) {
                // getMethod needs a public method named init whose single parameter is exactly
                // Application, and invoking with a null receiver needs that method to be static;
                // the passed Context must be an Application instance or invoke throws
                // IllegalArgumentException.
                val method: Method = Class.forName(clsName).getMethod("init", Application::class.java)
                method.invoke(null, application)
            }
        }

        /**
         * 判断是否调用过插件的创建
         *
         * @param group [String]
         * @return [AtomicBoolean]
         */
        @JvmStatic
        fun isCreated(group: String): AtomicBoolean {
            // getOrPut returns the shared flag object itself, so callers change it with set or
            // compareAndSet; a group outside the three preset keys gets a fresh false flag, stored
            // on the first request.
            return isCreatedMap.getOrPut(group) { AtomicBoolean() }
        }
    }

    /**
     * Keyed by this handler's config.group, so all instances for the same platform share one flag
     * object.
     */
    fun isMobileAdsInitializeActivity(): AtomicBoolean {
        return isMobileAdsInitializeActivityMap.getOrPut(config.group) { AtomicBoolean() }
    }

    /**
     * This flag gates onHasAd, onLoadAd and onShowAd: until it is set to true for this group, all
     * three return false and log a warning.
     */
    fun isMobileAdsInitializeCalled(): AtomicBoolean {
        return isMobileAdsInitializeCalledMap.getOrPut(config.group) { AtomicBoolean() }
    }

    /**
     * 广告 SDK 初始化结果监听器
     */
    interface InitCallback {
        /**
         * 初始化完成
         *
         * @param group [String] 当前初始化的组件名称
         * @param success [Boolean] 是否完成初始化
         * @param msg [String] 消息
         */
        fun onInitResult(
            group: String,
            success: Boolean,
            msg: String?,
        )
    }

    /**
     * 插件执行初始化事件
     */
    interface InitSuccessCallback

    /**
     * 注册 BaseAdHandler 初始化成功监听器
     *
     * @param listener [InitSuccessCallback] 初始化成功监听器
     */
    fun registerInitSuccessListener(listener: InitSuccessCallback) {
        // Only one pending callback is kept per group: registering again replaces the earlier one,
        // which is then never dispatched.
        onInitSuccessListenerMap[config.group] = listener
    }

    fun unRegisterInitSuccessListener() {
        onInitSuccessListenerMap.remove(config.group)
    }

    /**
     * 获取渲染的参数 @Keep 表示将此方法或类标记为在Android开发中特殊处理，即使它从未在代码中引用，也不应被自动删除或重命名。
     *
     * @return [ViewGroup.LayoutParams]
     */
    @Keep
    override fun getBannerViewParameter(): ViewGroup.LayoutParams {
        // Delegates to the IBannerAdapter default; @Keep stops code shrinking from stripping or
        // renaming this override.
        return super.getBannerViewParameter()
    }

    /**
     * BaseAdHandler 的生命周期
     */
    @Keep
    open fun onCreate(activity: Activity) {
    }

    /**
     * This is the only abstract lifecycle hook, so every concrete platform handler must provide
     * its per-Activity setup; the other hooks do nothing by default.
     */
    abstract fun onInitActivity(activity: Activity)

    @Keep
    open fun onResume(activity: Activity) {
    }

    @Keep
    open fun onPause(activity: Activity) {
    }

    @Keep
    open fun onRestart(activity: Activity) {
    }

    @Keep
    open fun onDestroy(activity: Activity) {
    }

    fun onHasAd(parameter: AdParameter): Boolean {
        if (isMobileAdsInitializeCalled().get()) {
            // adType is matched as an exact, case-sensitive string; for example, "rewarded" falls
            // to the else branch and yields false.
            return when (parameter.adType) {
                "BANNER" -> onHasBanner(parameter)

                "INTERSTITIAL" -> onHasInterstitial(parameter)

                "REWARDED" -> onHasRewardVideo(parameter)

                "NATIVE" -> onHasNative(parameter)

                "REWARDED_INTERSTITIAL" -> onHasRewardInterstitial(parameter)

                "APP_OPEN_AD" -> onHasSplash(parameter)

                "NATIVE_BANNER" -> onHasNativeBanner(parameter)

                else -> false
            }
        } else {
            // Not being initialized is reported by returning false, the same value as an unknown
            // type or no ad, so the Boolean alone does not say which case occurred.
            adBaseLog.warn(
                """BaseAdHandler[onHasAd]警告，${parameter.group} 广告SDK尚未初始化"""
            )
            return false
        }
    }

    fun onLoadAd(
        activity: Activity,
        adOptions: AdOptions,
        parameter: AdParameter,
    ): Boolean {
        if (isMobileAdsInitializeCalled().get()) {
            return when (parameter.adType) {
                "BANNER" -> onLoadBanner(activity, adOptions, parameter)

                "INTERSTITIAL" -> onLoadInterstitial(activity, adOptions, parameter)

                "REWARDED" -> onLoadRewardVideo(activity, adOptions, parameter)

                "NATIVE" -> onLoadNative(activity, adOptions, parameter)

                "REWARDED_INTERSTITIAL" -> onLoadRewardInterstitial(
                    activity,
                    adOptions,
                    parameter
                )

                "APP_OPEN_AD" -> onLoadSplash(activity, adOptions, parameter)

                "NATIVE_BANNER" -> onLoadNativeBanner(activity, adOptions, parameter)

                else -> false
            }
        } else {
            adBaseLog.warn(
                """BaseAdHandler[onLoadAd]警告，${parameter.group} 广告SDK尚未初始化"""
            )
            return false
        }
    }

    fun onShowAd(
        activity: Activity,
        adOptions: AdOptions,
        parameter: AdParameter,
    ): Boolean {
        if (isMobileAdsInitializeCalled().get()) {
            // Only four types can be shown through here: BANNER, APP_OPEN_AD and NATIVE_BANNER all
            // return false, and NATIVE goes to onShowNativeInter.
            return when (parameter.adType) {
                "NATIVE" -> onShowNativeInter(activity, adOptions, parameter)

                "REWARDED" -> onShowRewardVideo(activity, adOptions, parameter)

                "INTERSTITIAL" -> onShowInterstitial(activity, adOptions, parameter)

                "REWARDED_INTERSTITIAL" -> onShowRewardInterstitial(
                    activity,
                    adOptions,
                    parameter
                )

                else -> false
            }
        } else {
            adBaseLog.warn(
                """BaseAdHandler[onShowAd]警告，${parameter.group} 广告SDK尚未初始化"""
            )
            return false
        }
    }
}

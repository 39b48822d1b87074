/*
 * Carries one filled ad's request options, its parameter and a status that starts at LOADING and
 * changes only through updateStatus.
 */
package wang.anstar.toolx.config.info

import java.lang.ref.WeakReference
import wang.anstar.studio.libs.AdListener

/** One filled ad, held by its platform handler from load until destroy. */
open class AdUnit(
    val adOptions: AdOptions,
    val parameter: AdParameter,
    adListener: AdListener,
) {
    enum class AdStatus { LOADING, LOADED, SHOWN, DESTROYED }

    var status: AdStatus = AdStatus.LOADING
        private set

    /**
     * Held weakly, so the unit does not keep its listener alive; once the listener is collected,
     * destroy reports to no one.
     */
    val adListenerRef: WeakReference<AdListener> = WeakReference(adListener)

    fun updateStatus(status: AdStatus) {
        this.status = status
    }

    /** Releases the unit and reports it, without a reward. */
    open fun destroy() {
        updateStatus(AdStatus.DESTROYED)
        adListenerRef.get()?.onDestroyed(adOptions, parameter, false)
    }
}

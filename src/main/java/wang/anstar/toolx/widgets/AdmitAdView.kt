/*
 * A frame that owns at most one AdUnit at a time: showNative replaces it and destroy releases it,
 * and each release also clears the child views.
 */
package wang.anstar.toolx.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import wang.anstar.toolx.config.info.AdUnit

/** Holds a screen's native or native-banner ad; empty until AdmitInstance puts one in. */
class AdmitAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var unit: AdUnit? = null

    /** Shows the native unit as a plain headline, replacing (and releasing) the one shown before. */
    fun showNative(unit: AdUnit, headline: String) {
        // Releases the previous unit before taking the new one, so a refill always destroys the
        // old unit.
        destroy()
        this.unit = unit
        addView(TextView(context).apply {
            text = headline
            gravity = Gravity.CENTER
            // The values are pixels, as setPadding takes them.
            setPadding(24, 24, 24, 24)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Removes the ad and releases its unit. */
    fun destroy() {
        removeAllViews()
        unit?.destroy()
        unit = null
    }
}

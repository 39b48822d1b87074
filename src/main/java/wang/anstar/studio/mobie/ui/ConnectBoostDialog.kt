/*
 * Shows a dialog whose boost button pulses horizontally while it is on screen and which outside
 * touches do not close. onCreate sets the layout and wires the listeners; showing starts the
 * endless scale animation, and both buttons stop it before closing. The close button dismisses
 * while the boost button cancels, so only the boost path reaches a cancel listener, though a
 * dismiss listener fires for both.
 */
package wang.anstar.studio.mobie.ui

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import wang.anstar.studio.libs.LayoutIds
import wang.anstar.studio.libs.ViewIds
import wang.anstar.studio.libs.clickWithDebounce

class ConnectBoostDialog(context: Context) : Dialog(context) {
    private val boostBtn by lazy { findViewById<Button>(ViewIds.boostBtn) }

    /**
     * Shrinks the button to 92% width over 800 ms and back, repeating until cancel is called.
     */
    private val btnScaleAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(boostBtn, "scaleX", 1f, 0.92f).apply {
            duration = 800
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
    }

    private fun initView() {
        setContentView(LayoutIds.dialog_connect_boost)
        setCanceledOnTouchOutside(false)
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            val closeBtn = findViewById<View>(ViewIds.closeBtn)
            setOnShowListener {
                btnScaleAnimator.start()
            }
            closeBtn.clickWithDebounce {
                btnScaleAnimator.cancel()
                dismiss()
            }
            boostBtn.clickWithDebounce {
                btnScaleAnimator.cancel()
                cancel()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
}

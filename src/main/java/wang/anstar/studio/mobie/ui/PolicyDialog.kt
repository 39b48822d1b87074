/*
 * Shows a modal policy prompt from a view binding and records in shown whether it is displayed.
 * onCreateDialog wires both buttons, turns off back and outside-touch cancelling, and starts a
 * pulsing animation on the sure button once the dialog appears. Both buttons stop the animation,
 * clear shown and dismiss; only the sure button then runs onSureListener. canShowPolicyDialog
 * reads the policy.home switch from AdvertConfig once, passing a lambda that returns false.
 */
package wang.anstar.studio.mobie.ui

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import wang.anstar.studio.libs.PolicyDialogBinding
import wang.anstar.toolx.config.AdvertConfig

class PolicyDialog : DialogFragment() {

    /**
     * Read at click time, so it can be replaced any time before the sure button is pressed; by
     * default it does nothing.
     */
    var onSureListener :()->Unit = {}

    val canShowPolicyDialog: Boolean by lazy {
        AdvertConfig.enableConfig.getSwitch("policy.home" ){ false }
    }

    private val dialogBinding by lazy { PolicyDialogBinding.inflate(layoutInflater)}


    var shown = false

    private val btnScaleAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(dialogBinding.sureBtn, "scaleX", 1f, 0.92f).apply {
            duration = 800
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogBinding.sureBtn.setOnClickListener {
            shown = false
            btnScaleAnimator.cancel()
            dismiss()
            // Runs after dismiss, so the listener already sees shown as false.
            onSureListener()
        }
        dialogBinding.cancelBtn.setOnClickListener {
            btnScaleAnimator.cancel()
            shown = false
            dismiss()
        }
        // The fragment applies its own cancelable flag to the dialog, so back is refused here.
        isCancelable = false
        return MaterialAlertDialogBuilder(requireContext()).setView(dialogBinding.root)
            .setCancelable(false).create().apply {
                setCanceledOnTouchOutside(false)
                setOnShowListener {
                    shown = true
                    btnScaleAnimator.start()
                }
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT ,  WindowManager.LayoutParams.WRAP_CONTENT)
            }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        // Set before the super call, so shown is true even before the show listener runs.
        shown = true
        super.showNow(manager, tag)
    }
}

/*
 * Shows a dialog holding the rating layout. A star tap stores the rating through Configs and
 * dismisses; the close icon dismisses without storing.
 */
package wang.anstar.tools.widgets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import wang.anstar.studio.libs.RatingDialogBinding
import wang.anstar.tools.config.Configs

/** Asks for a rating; a tap on a star stores it (so the dialog is not asked again) and closes. */
class RattingDialog : DialogFragment() {

    /** True from [showNow] until the dialog is dismissed. */
    var isShowing = false
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = RatingDialogBinding.inflate(LayoutInflater.from(requireContext()))
        // Closing without a star stores nothing, so shouldShowRating can be true again on a later
        // launch.
        binding.closeIcon.setOnClickListener { dismiss() }
        // Storing before dismiss means any rating above 0 turns shouldShowRating off from then on.
        binding.ratingBar.onRatingChange = { rating ->
            Configs.getInstance(requireContext()).setRating(rating)
            dismiss()
        }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create()
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        isShowing = true
        super.showNow(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        super.onDismiss(dialog)
    }
}

/*
 * Builds a two-button alert dialog; both buttons write the upgrade-pending flag as false, and the
 * positive button also opens the app's store page. isShowing follows showNow and onDismiss.
 */
package wang.anstar.tools.widgets

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import wang.anstar.studio.libs.R
import wang.anstar.tools.config.Configs

/** Offers a new version: Upgrade opens the app's store page, Later closes; both clear the pending flag. */
class UpgradeDialog : DialogFragment() {

    /** True from [showNow] until the dialog is dismissed. */
    var isShowing = false
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Captured once, so the button lambdas use this context without calling requireContext
        // again.
        val context = requireContext()
        return AlertDialog.Builder(context)
            .setTitle(R.string.upgrade_title)
            .setMessage(R.string.upgrade_message)
            .setPositiveButton(R.string.upgrade_ok) { _, _ ->
                Configs.getInstance(context).setUpgradePending(false)
                // The pending flag is written before the page opens; the market: URI names this
                // app's package. Dismissing with back or an outside tap writes nothing, so the
                // offer can return.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
            }
            .setNegativeButton(R.string.upgrade_later) { _, _ ->
                Configs.getInstance(context).setUpgradePending(false)
            }
            .create()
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

/*
 * Consent screen: either button stores the answer in ConsentInformation and closes the screen,
 * first starting the activity whose class name start put into the intent.
 */
package wang.anstar.toolx.cmp.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import wang.anstar.toolx.R
import wang.anstar.toolx.cmp.ConsentInformation

/** Asks the user for ad consent, stores the answer, then opens the screen it was started for. */
class CmpRequestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cmp_request)
        // Both buttons take the same path, so the return screen opens whether consent is granted
        // or declined.
        findViewById<View>(R.id.cmp_agree).setOnClickListener { answer(true) }
        findViewById<View>(R.id.cmp_disagree).setOnClickListener { answer(false) }
    }

    private fun answer(granted: Boolean) {
        ConsentInformation.answer(granted)
        // The extra carries a fully qualified class name, resolved with Class.forName; without the
        // extra the screen only finishes.
        intent.getStringExtra(KEY_RETURN)?.let { startActivity(Intent(this, Class.forName(it))) }
        finish()
    }

    companion object {
        private const val KEY_RETURN = "RETURN_CLASS"

        fun start(activity: Activity, returnClass: Class<out Activity>) {
            activity.startActivity(Intent(activity, CmpRequestActivity::class.java).putExtra(KEY_RETURN, returnClass.name))
        }
    }
}

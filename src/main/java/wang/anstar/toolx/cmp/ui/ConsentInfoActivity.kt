/*
 * Privacy settings screen: it shows the stored consent and lets the user overwrite it. Unlike the
 * request screen, it stays open after an answer and redraws its status.
 */
package wang.anstar.toolx.cmp.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import wang.anstar.toolx.R
import wang.anstar.toolx.cmp.ConsentInformation

/** The privacy options: shows the stored consent answer and lets the user change it. */
class ConsentInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cmp_consent_info)
        findViewById<TextView>(R.id.cmp_agree).setOnClickListener { answer(true) }
        findViewById<TextView>(R.id.cmp_disagree).setOnClickListener { answer(false) }
        showStatus()
    }

    private fun answer(granted: Boolean) {
        ConsentInformation.answer(granted)
        // Redraws at once, since the status text is set only here and in onCreate.
        showStatus()
    }

    private fun showStatus() {
        // Only OBTAINED counts as answered, so every other status gets the same unanswered text.
        // The date shown is the time ConsentInformation holds in answeredAt.
        findViewById<TextView>(R.id.cmp_status).text =
            if (ConsentInformation.consentStatus != ConsentInformation.OBTAINED) {
                "You have not answered yet."
            } else {
                val choice = if (ConsentInformation.isGranted) "agreed to" else "declined"
                "You $choice personalised ads on ${DateFormat.format("yyyy-MM-dd", ConsentInformation.answeredAt)}."
            }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ConsentInfoActivity::class.java))
        }
    }
}

package wang.anstar.studio.libs

import java.util.concurrent.TimeUnit
import wang.anstar.toolx.AdMit
import wang.anstar.toolx.cmp.ConsentInformation

/** The consent (CMP) state the screens ask about. */
object CmpManager {
    /** True until the user has answered, and again once the answer is older than AdMit.days. */
    fun needsConsent(): Boolean =
        ConsentInformation.consentStatus != ConsentInformation.OBTAINED ||
                System.currentTimeMillis() - ConsentInformation.answeredAt > TimeUnit.DAYS.toMillis(AdMit.days.toLong())
}

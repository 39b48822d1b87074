/*
 * Shows a progress bar that climbs from 4 to 100 and then opens the activity named by the
 * LoadingModel it received as an intent extra, passing on the remaining extras. onInitValue has to
 * run before onInitView, because onInitView reads the lateinit model. The animator's end callback
 * is the only path to the target, so onDestroy strips the listeners before it cancels.
 */
package wang.anstar.studio.mobie.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.ActivityLoadingBinding
import wang.anstar.studio.libs.AdBindingActivity
import wang.anstar.studio.libs.WindowUtils
import wang.anstar.studio.libs.intentFor
import wang.anstar.tools.model.LoadingModel

class LoadingActivity : AdBindingActivity() {

    private val myBinding by lazy { ActivityLoadingBinding.inflate(layoutInflater) }

    private lateinit var loadingModel: LoadingModel<*>

    private lateinit var animator: ValueAnimator

    override fun onInitToolBar() {
        val toolBar = ImmersionBar.with(this, false)
        WindowUtils.applyStyle(this)
        toolBar.init()
        // Back presses are ignored while loading
        registerBackPressed { }
    }

    override fun onInitValue(bundle: Bundle?) {
        super.onInitValue(bundle)
        applyConfig {
            setAppOpenMask1(false)
        }
        // A missing extra makes this cast throw, since null cannot be cast to the non-null
        // LoadingModel type.
        loadingModel = intent.getSerializableExtra(LoadingModel.KEY_LOADING) as LoadingModel<*>
    }

    override val binding: ActivityLoadingBinding get() {
        return myBinding
    }

    override fun onInitView() {
        myBinding.loadingText.text = loadingModel.text
        // The bar begins at 4, so it never shows as empty.
        animator = ValueAnimator.ofInt(4, 100)
        // Adds between 0 and 1000 ms inclusive: a timeMillis of 2000 gives a run of 2000 to 3000
        // ms.
        animator.duration = (loadingModel.timeMillis
                + (0..1000).random())
        // With a factor above 1, the bar advances quickly at first and slows as it nears 100.
        animator.interpolator = DecelerateInterpolator(1.3f)
        animator.addUpdateListener {
            binding.loadingProgress.progress = (it.animatedValue as Int)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                val intent = intentFor(loadingModel.targetActivity.kotlin)
                val bundle = getIntent().extras
                if (bundle != null) {
                    // Only the loading model is dropped; all other extras reach the target
                    // unchanged.
                    bundle.remove(LoadingModel.KEY_LOADING)
                    intent.putExtras(bundle)
                }
                // The finish call sits in toActivity's callback, so this screen closes once the
                // target has been opened.
                toActivity(intent) {
                    finish()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * The isInitialized check covers a destroy that comes before onInitView has assigned the
     * animator.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Without its listener, so the cancel's end callback opens no target.
        if (::animator.isInitialized) {
            animator.removeAllListeners()
            animator.cancel()
        }
    }

}

/*
 * Runs a timed scanning screen and then moves on to HistoryActivity. A 6-second linear
 * ValueAnimator counts from 0 to 100 and drives both the Lottie progress and the status text. Its
 * start callback begins feeding entries from the proxy_items string array into the RecyclerView,
 * one every 800 ms. Its end callback shows SUCCESS and navigates 800 ms later. onInitView must
 * build myAnimator before onInitData starts it, and every delayed step goes through one
 * main-thread handler that onDestroy clears.
 */
package wang.anstar.studio.mobie.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import wang.anstar.studio.libs.AnstarActivity
import wang.anstar.studio.libs.ArrayResources
import wang.anstar.studio.libs.ProxyBinding
import wang.anstar.studio.libs.ProxyOptionAdapter
import wang.anstar.studio.libs.StringResources
import wang.anstar.studio.libs.intentFor
import wang.anstar.studio.libs.isNightMode

class ProxyActivity : AnstarActivity() {

    private val myBinding by lazy { ProxyBinding.inflate(layoutInflater) }
    /**
     * Mutable copy of the string array that loadNextItem consumes from the front, so each entry is
     * shown once and the list empties as the screen fills.
     */
    private val proxyMeta by lazy {
        resources.getStringArray(ArrayResources.proxy_items).toMutableList()
    }

    private lateinit var optAdapter : ProxyOptionAdapter
    private lateinit var appsRecyclerView : RecyclerView
    private lateinit var lottieAnimationView: LottieAnimationView
    /**
     * A single handler owns every delayed post here, so removeCallbacksAndMessages(null) in
     * onDestroy can drop them all at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Guards startLoading so the 800 ms item chain is begun at most once.
     */
    private var started = false
    /**
     * Flipped to false on the first goNextActivity call, so later calls do not start
     * HistoryActivity a second time.
     */
    private var canGoNext = true

    /**
     * Backing list handed to the adapter. It starts empty and only grows, one entry per
     * loadNextItem call.
     */
    private val list = mutableListOf<String>()

    private lateinit var myAnimator : ValueAnimator

    override fun onInitData() {
        super.onInitData()
        myAnimator.start()
    }

    override fun onInitToolBar() {
        val anstarToolbar = myBinding.anstarToolbar
        setSupportActionBar(anstarToolbar)
        val toolBar = ImmersionBar.with(this, false)
        toolBar.statusBarDarkFont(!isNightMode(this))
        toolBar.titleBar(anstarToolbar)
        toolBar.fitsSystemWindows(true)
        toolBar.init()
        // The handler body is empty, so a back press does nothing while this screen runs.
        registerBackPressed {
            // do nothing
        }
    }

    override fun onInitValue(savedInstanceState: Bundle?) {
        super.onInitValue(savedInstanceState)
    }

    override fun onInitView() {

        this.lottieAnimationView = myBinding.lottieAnimationView
        this.appsRecyclerView = myBinding.wifiOptRecycler

        appsRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        optAdapter = ProxyOptionAdapter(this, list)
        appsRecyclerView.adapter = optAdapter

        //add for space
        appsRecyclerView.addItemDecoration(SpaceItemDecoration())


        myAnimator = ValueAnimator.ofFloat(0f, 100f)

        myAnimator.duration = 6000
        myAnimator.interpolator = LinearInterpolator()
        myAnimator.addUpdateListener {
            // animatedFraction runs 0..1, which suits Lottie progress, while animatedValue runs
            // 0..100. At 3000 ms the fraction is 0.5 and the value is 50f.
            lottieAnimationView.progress = it.animatedFraction
            // For the first 20% of the run (1200 ms of the 6000) the status text is left
            // unchanged.
            if(it.animatedFraction > 0.2f){
                myBinding.statusText.text = resources.getString(StringResources.boots_progress_scanning, it.animatedValue as Float)
            }
        }

        myAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The first list entry appears 800 ms after the animation starts.
                handler.postDelayed({
                    startLoading()
                }, 800)
            }
            override fun onAnimationEnd(animation: Animator) {
                myBinding.statusText.text = "SUCCESS"
                handler.postDelayed({
                    goNextActivity()
                }, 800)
            }

            override fun onAnimationCancel(animation: Animator) {

            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    override val binding: ProxyBinding get() {
        return myBinding
    }

    private fun goNextActivity(){
        if(canGoNext){
            canGoNext = false
            val intent = intentFor(HistoryActivity::class)
            intent.putExtra("CONNECT", true)
            intent.putExtra("BOOTS", true)
            toActivity(intent){
                finish()
            }
        }
    }

    private fun loadNextItem(){
        // removeFirstOrNull returns null once the array is exhausted, and in that case nothing is
        // added.
        val item = proxyMeta.removeFirstOrNull()
        if(item != null){
            this.list.add(item)
            // The inserted position is the new last index. After the third item is added, size is
            // 3 and position 2 is notified.
            optAdapter.notifyItemInserted(this.list.size - 1)
        }
        // Reschedules itself only while entries remain, so the chain stops by itself after the
        // last item.
        if(proxyMeta.isNotEmpty()){
            handler.postDelayed({
                loadNextItem()
            }, 800)
        }
    }

    private fun startLoading(){
        if(!started){
            started = true
            loadNextItem()
        }
    }

    internal class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adds 14 raw pixels, not dp, below every item and nothing on the other sides.
            outRect.bottom = 14
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isInitialized checks are needed because onDestroy can run before onInitView has assigned
        // these lateinit fields.
        if(::lottieAnimationView.isInitialized){
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.clearAnimation()
        }
        if(::myAnimator.isInitialized){
            myAnimator.cancel()
        }
        // After the cancel, whose end callback posts the next screen: no loads or navigation run.
        handler.removeCallbacksAndMessages(null)
    }
}

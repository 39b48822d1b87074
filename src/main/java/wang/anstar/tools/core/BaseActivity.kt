/*
 * Base activity that runs a fixed chain of init hooks in onCreate and tracks foreground state and
 * timing across onResume and onPause. It also offers helpers for navigation, back handling,
 * double-back exit and hiding the keyboard. The resumed flag set by the lifecycle methods gates
 * every launch made with limitResume. toLoadingActivity lets the caller's lambda decide whether to
 * go through a loading screen or straight to the model's target.
 */
package wang.anstar.tools.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import kotlin.reflect.KClass
import wang.anstar.studio.libs.dispatchBack
import wang.anstar.studio.libs.finishApp
import wang.anstar.studio.libs.inputMethodManager
import wang.anstar.studio.libs.intentFor
import wang.anstar.studio.libs.printLog
import wang.anstar.studio.libs.themeProvider
import wang.anstar.studio.libs.toast
import wang.anstar.tools.model.LoadingModel

abstract class BaseActivity : AppCompatActivity(), ForegroundCallbacks.ForegroundListener {
    // 上次返回时间
    private var lastBackTime = 0L

    /**
     * 双击返回最终退出应用
     * @param time      第二次点击的有效时间间隔（毫秒）
     * @param message   做了一次点击时，给出的提示内容
     * @param callback  执行关闭程序时的回调方法
     */
    fun doubleBackToFinish(
        time: Long = 5000,
        message: String = "Press again to exit",
        callback: () -> Unit = {}
    ) {
        // Exit needs a previous press within time ms. With time 5000, presses at 1000 and 4000
        // exit, while presses at 1000 and 7000 only show the toast again. lastBackTime is
        // refreshed on every press, so the second case starts a new window.
        if (lastBackTime != 0L && System.currentTimeMillis() - lastBackTime < time) {
            finishApp()
            callback()
        } else {
            toast(message)
        }
        lastBackTime = System.currentTimeMillis()
    }

    open fun onInitValue(savedInstanceState: Bundle?) {
        // onCreate already applies the theme before calling this, so an override that skips super
        // still gets a theme.
        themeProvider().applyTheme(this::setTheme)
    }

    open fun onPostInit() {}

    open fun onInitToolBar() {}

    open fun onInitView() {}

    open fun onInitData() {}

    open fun onInitEvent() {}

    open fun onLoadFinished() {}

    //时间参数
    var createTime = 0L

    //时间参数
    var resumeTime = 0L

    //时间参数
    var pauseTime = 0L

    //是否是前台
    var resumed = false

    //前台活动的时间
    var foregroundDuration = 0L

    //是否来自加载页面
    private val _isFromLoading by lazy {
        // The extra is read once, on first access, so a later setIntent doesn't change the value.
        intent.getBooleanExtra(
            LoadingModel.KEY_FROM_LOAD, false
        )
    }

    val isFromLoading: Boolean
        get() = _isFromLoading

    fun registerBackPressed(callback: () -> Unit) {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@BaseActivity.dispatchBack { callback() }
            }
        })
    }

    /**
     * 弹出另一个Activity
     * @param intent         用于启动Activity的intent
     * @param limitResume    是否需要限制只能在当前前台activity中弹出
     * @param callback       启动Activity后回调
     */
    fun toActivity(
        intent: Intent, limitResume: Boolean = false, callback: () -> Unit = {}
    ) {
        // With limitResume false the launch happens even while paused; a blocked launch only logs,
        // and callback is not run.
        if (limitResume && !resumed) {
            printLog("Activity is not a front activity")
            return
        }
        this.startActivity(intent)
        callback()
    }

    /**
     * 根据class弹出另一个Activity
     * @param target         被弹出的Activity对应的class
     * @param limitResume    是否需要限制只能在当前前台activity中弹出
     * @param callback       启动Activity后回调
     */
    fun toActivity(
        target: KClass<*>, limitResume: Boolean = false, callback: () -> Unit = {}
    ) {
        if (limitResume && !resumed) {
            printLog("Activity is not a front activity")
            return
        }
        this.startActivity(intentFor(target))
        callback()
    }

    /**
     * 弹出另一个有加载页面的Activity
     * @param limitResume      是否需要限制只能在当前前台activity中弹出
     * @param loadingModel     前往加载有页面的Activity所需携带的参数
     * @param kLoadClass       加载页面Activity对应的class
     * @param createIntent     创建intent时对intent的操作，返回是否需要经过加载页面
     * @param block            启动Activity后回调，参数为是否经过加载页面
     */
    fun toLoadingActivity(
        limitResume: Boolean,
        loadingModel: LoadingModel<*>,
        kLoadClass: KClass<*>,
        createIntent: Intent.() -> Boolean,
        block: (Boolean) -> Unit
    ) {
        if (limitResume && !resumed) {
            printLog("Activity is not a front activity")
            return
        }
        val intent = Intent()
        // The lambda both fills the intent and decides routing; the setClass that follows
        // overrides any component it set.
        val needLoad = createIntent(intent)
        if (needLoad) {
            intent.setClass(this, kLoadClass.java)
            // The loading screen receives the model, which holds the final target, and a
            // BaseActivity started this way reports isFromLoading as true.
            intent.putExtra(LoadingModel.KEY_LOADING, loadingModel)
            intent.putExtra(LoadingModel.KEY_FROM_LOAD, true)
        } else {
            intent.setClass(this, loadingModel.targetActivity)
        }
        this.startActivity(intent)
        block(needLoad)
    }

    /**
     * 关闭软键盘
     */
    fun closeVirtualKeyBoard(view: View) {
        val imm = inputMethodManager()
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createTime = System.currentTimeMillis()
        themeProvider().applyTheme(this::setTheme)
        // Subclasses can rely on this order: values, toolbar, views, data, events, then
        // onLoadFinished and onPostInit, all run synchronously.
        onInitValue(savedInstanceState)
        onInitToolBar()
        onInitView()
        onInitData()
        onInitEvent()
        onLoadFinished()
        onPostInit()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        pauseTime = System.currentTimeMillis()
        // This holds only the last resumed stretch, not a running total: resumed at 10000 and
        // paused at 13000 gives 3000.
        foregroundDuration = (pauseTime - resumeTime)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        resumeTime = System.currentTimeMillis()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the back dispatcher, so callbacks added by
        // registerBackPressed handle it as well.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}

/*
 * Base activity that runs a fixed startup sequence in onCreate. Theme and status bar setup come
 * before super.onCreate, then the intent check, then reflective inflation of the ViewBinding named
 * by the subclass's type argument. After that it sets the content view and calls initView,
 * initListener, initObserver and initData in that order. Screen size and style go into shared
 * static fields on create and on configuration change. It also reports a first-start event once,
 * and reports how long the page was visible when a page name is set.
 */
package com.obtezo.appstore.lite.corelib.base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.util2.AppLog
import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.viewmodel.DialogEventViewModel
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean
import app.dialog.event.DialogEvent
import app.download.AgdDownloadManager
import app.eventlog.EventDispatch
import coroutine.CoroutineScopeUtil.isWindowWidthMoreThanHeight
import coroutine.CoroutineScopeUtil.screenInches
import coroutine.CoroutineScopeUtil.screenStyle
import ipc.migrate.StringUtils2
import app.ui.nav.StatusBarStyle
import app.report.ReportUtils
import app.storage.StoragePaths
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.system.measureTimeMillis

/**
 * activity 的基类,使用 ViewBinding
 */
abstract class BaseVBActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * The getter is renamed so it does not clash with the explicit getTAG() below. The value is
     * the runtime class's simple name, so each subclass logs under its own name.
     */
    @get:JvmName("tagName")
    var TAG: String = this::class.java.simpleName

    /** TAG, for the callers that ask for it by its getter. */
    fun getTAG(): String = TAG
    /**
     * Assigned in onCreate only after initIntent succeeds; reading it earlier, such as in
     * initTheme or initIntent, throws.
     */
    lateinit var mInflater: LayoutInflater
        private set

    /**
     * Stamped at construction in the init block, before onCreate runs.
     */
    var creatingTime: Long

    /**
     * Holds binding.root once inflation succeeds; it stays null if onCreate finishes early.
     */
    var rootView: View? = null
        protected set

    /**
     * Null until the first onResume; onStop reports nothing while it is null.
     */
    private var resumeTime: Long? = null

    /**
     * Scoped to this activity and created on first access, which is normally initObserver.
     */
    val dialogEventViewModel: DialogEventViewModel by lazy {
        ViewModelProvider(this).get(DialogEventViewModel::class.java)
    }
    /**
     * The getter is renamed so it does not clash with the explicit getBinding() below. Reading it
     * before onCreate inflates it throws.
     */
    @get:JvmName("bindingOf")
    lateinit var binding: VB

    /** binding, for the callers that ask for it by its getter. */
    fun getBinding(): VB = binding

    /**
     * pageName and reportPageSource feed the visible-time report in onStop.
     */
    private var pageName: String? = null
    private var reportPageSource: String? = null

    open fun getStatusBarStyle(): StatusBarStyle = StatusBarStyle.STATUS_BAR_ABOVE
    open fun isDarkMode(): Boolean = true

    init {
        creatingTime = System.currentTimeMillis()
    }

    /**
     * Without a non-empty pageName, no visible-time report is sent.
     */
    open fun setReportPageName(pageName: String, source: String? = null) {
        this.pageName = pageName
        reportPageSource = source
    }

    final override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase!!)
    }

    /**
     * 处理意图
     */
    open fun initIntent(savedInstanceState: Bundle?): Boolean {
        // Returning false makes onCreate finish before any view is inflated or any init hook runs.
        return true
    }

    /**
     * 主要是初始化视图之前的环境
     */
    @SuppressLint("SourceLockedOrientationActivity")
    open fun initTheme() {
        //初始化默认的基础主题
        setTheme(R.style.zy_style_activity_base)
        //初始化默认的适配样式
        CommonUtils.adaptScreenOrientation(this)
    }

    /**
     * 初始化视图,findViewById
     */
    open fun initView() {
    }

    /**
     * 初始化监听
     */
    open fun initListener() {
    }

    /**
     * 初始化数据
     */
    open fun initData() {
    }

    /**
     * 初始化状态栏与导航栏
     */
    open fun initStatusNavigationBar() {
        when (getStatusBarStyle()) {
            StatusBarStyle.STATUS_BAR_ABOVE -> {
                //顶部占用 ,状态栏,标题放一起,占用布局xml那个位置,默认
                GlideUtils.updateStatusBarStyleDefault(this)
            }
            StatusBarStyle.STATUS_BAR_FLOAT -> {
                GlideUtils.updateStatusBarStyleDefault(this, true)
                // A failure while changing the window is only logged, and the page keeps its
                // default bar.
                try {
                    // 防止虚拟键溢出,紧贴着
                    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    // 去掉这个flag,状态栏颜色会纯透明,且后续不需要在沉浸式上添加一个空的纯透明高度的布局
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                    // This reads the application's configuration, not this activity's. Each
                    // assignment replaces the flags set earlier, so exactly one of these two flag
                    // sets remains.
                    if ((MarketApplication.getInstance()!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0) {
                        //夜间模式用浅色状态栏
                        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    } else {
                        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    }

                    // A transparent status bar lets the content or floating toolbar show through
                    // under it.
                    window.statusBarColor = Color.TRANSPARENT
                } catch (t: Throwable) {
                    StringUtils2.logJoined("setFullscreenWindow exception>>>>>", t.message, TAG)
                }
            }
            StatusBarStyle.STATUS_BAR_ABOVE_BLANK -> {
                //顶部占用一条空白保留高度布局
                GlideUtils.updateStatusBarStyleDefault(this)
            }
            else -> {}
        }
    }

    /**
     * 用于初始化事件
     *
     */
    open fun initObserver() {
        // Collection is suspended while the activity is below STARTED. Any event that is not a
        // DialogEvent fails the cast.
        lifecycleScope.launchWhenStarted {
            dialogEventViewModel.sharedEvents.collect { processDialogCallbackEvent(it as DialogEvent) }
        }
    }

    /**
     * 处理dialog 回调事件(由初始化事件的dialogEventViewModel回调进来的)
     */
    open fun processDialogCallbackEvent(dialogEvent: DialogEvent) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val timeConsume = measureTimeMillis {
            AppLog.logErrorWithTag(TAG, "BaseVBActivity.onCreate......start")

            //记录宽高
            StoragePaths.state = CommonUtils.getScreenWidth()
            // state receives the width and mode the height, as the log line below shows;
            // onConfigurationChanged refreshes both.
            StoragePaths.mode = CommonUtils.getScreenHeight()
            AppLog.logErrorWithTag(TAG, "onCreate>>>>>width=" + StoragePaths.state + ", height=" + StoragePaths.mode)

            screenStyle = CommonUtils.getScreenStyle(this)

            // The theme and window setup run before super.onCreate, so the theme is in place
            // before AppCompat builds any views.
            initTheme()

            initStatusNavigationBar()

            super.onCreate(savedInstanceState)

            // This return leaves onCreate itself, because measureTimeMillis is inline, so the end
            // log and download manager init are skipped as well.
            if (!initIntent(savedInstanceState)) {
                finish()
                return
            }
            mInflater = LayoutInflater.from(this)

            // 通过泛型参数反射调用 VB.inflate(LayoutInflater)
            val entityClass = javaClass
            // Only the direct superclass is read. A subclass declared as X :
            // BaseTitleVBActivity<XBinding>() yields XBinding. A class whose direct superclass has
            // no type argument fails this cast outside the runCatching.
            val type: Type = entityClass.genericSuperclass
            val bindingClass = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
            var initViewBindingOk = false
            var localRootView: View? = null

            runCatching {
                // The generated binding's static inflate(LayoutInflater) is looked up, so it is
                // invoked with a null receiver.
                val inflateMethod: Method = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
                binding = inflateMethod.invoke(null, layoutInflater) as VB
                localRootView = binding.root
                initViewBindingOk = true
            }.onFailure {
                AppLog.logErrorWithTag(
                    TAG,
                    "initViewBinding failed: ${it.run { val s = StringWriter();printStackTrace(PrintWriter(s));s }}"
                )
            }
            // Any inflation failure ends the page, and no init hook runs.
            if (!initViewBindingOk) {
                finish()
                return
            }
            rootView = localRootView

            // The content view is set before initView, so BaseTitleVBActivity can find the binding
            // root as the first child of the content frame.
            setContentView(rootView)
            initView()
            initListener()
            initObserver()
            initData()

            // A missing key counts as a first start. The flag is written false before the event is
            // dispatched, so it is sent at most once while the stored flag persists.
            val spHelper = PrefsHelper.getInstance("sp_name_app_config")
            // 启动统计 首次启动app
            if (spHelper.prefs.getBoolean("SP_FIRST_START", true)) {
                //改成false。避免再次上报
                spHelper.putBoolean2("SP_FIRST_START", false, false)
                val promptBean = PromotionEventBean(0)
                promptBean.setEvent("firstUseZYT")
                promptBean.setTime(System.currentTimeMillis())
                CommonHelper.logValue("reportFirstUseZYT promptBean = ", Gson().toJson(promptBean), "g")

                EventDispatch.dispatchEvent(promptBean)
            }
        }
        AppLog.logErrorWithTag(
            TAG,
            "BaseVBActivity.onCreate......end, duration=$timeConsume"
        )

        // Checked on every creation after the timing block; once connectRequested is true, later
        // activities skip init.
        if (!AgdDownloadManager.connectRequested) {
            AppLog.logInfoWithTag(TAG, "init AGD in base activity!")
            AgdDownloadManager.init()
        }

    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)

        // Recomputed here because a multi-window change can alter the window's proportions without
        // changing the orientation.
        isWindowWidthMoreThanHeight = CommonUtils.isWindowWidthMoreThanHeight(this)
        StringUtils2.logConcatFlag("onMultiWindowModeChanged>>>>>isWindowWidthMoreThanHeight=", TAG, isWindowWidthMoreThanHeight)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //记录宽高
        StoragePaths.state = CommonUtils.dipToPx(this, newConfig.screenWidthDp)
        // Unlike onCreate, the width here comes from the new configuration's screenWidthDp
        // converted to pixels.
        StoragePaths.mode = CommonUtils.getScreenHeight()
        AppLog.logErrorWithTag(TAG, "onConfigurationChanged>>>>>width=" + StoragePaths.state + ", height=" + StoragePaths.mode)

        // Only a defined landscape or portrait orientation refreshes the screen style and
        // adaptation; an undefined orientation keeps the old values.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isWindowWidthMoreThanHeight = CommonUtils.isWindowWidthMoreThanHeight(this)
            StringUtils2.logConcatFlag("onConfigurationChanged>>>>>isWindowWidthMoreThanHeight=", TAG, isWindowWidthMoreThanHeight)
            AppLog.logErrorWithTag(TAG, "setScreenStyle>>>>>onConfigurationChanged")
            screenStyle = CommonUtils.getScreenStyle(this)
            //重新适配屏幕
            CommonUtils.adaptScreenOrientation(this)
            AppLog.logInfoWithTag(TAG, "onConfigurationChanged screenInches = $screenInches")
        }
    }

    override fun onResume() {
        val timeConsume = measureTimeMillis {
            // Restamped on every resume, so each report covers only the latest visible stretch.
            resumeTime = System.currentTimeMillis()
            Log.i(TAG, "BaseVBActivity.onResume......start")
            super.onResume()
        }
        Log.i(TAG, "BaseVBActivity.onResume......end, duration=$timeConsume")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()

        val pauseTime = System.currentTimeMillis()
        // The report needs a non-empty page name, a recorded resume and a positive span. A resume
        // at 10000 ms and a stop at 13500 ms report 3500 ms.
        if (!TextUtils.isEmpty(pageName) && resumeTime != null && pauseTime - resumeTime!! > 0L) {
            ReportUtils.reportPageShowSession(
                pauseTime - resumeTime!!,
                pageName!!,
                reportPageSource
            )
        }
    }

}

/*
 * Hosts the store's three main tabs and keeps them behind the user's consent. Until
 * AuthorizationChecker reports authorization, only the splash and the welcome dialog show, and
 * agreeing there builds the page. initPageData fills the tab bars and, through selectTabItem, lets
 * initFragments create the fragment list; its positions 0, 1 and 2 match the tab indexes held in
 * lastFragmentPosition. Download, install and restore callbacks, configuration changes and resumes
 * all lead to notifyDataSetChanged, which reaches only the fragment now shown. Config and user
 * agreement requests go through MainViewModel, and a connectivity receiver re-runs each of them
 * once when its need flag is set.
 */
package com.obtezo.appstore.lite.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import config.AuthorizationChecker
import app.livebus.LiveBus
import app.category.callbacks.ApiErrorHandler
import app.category.callbacks.CallbackDispatcher2
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.category.ClassificationFragment
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ActivityMainBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.main.components.page.DiscoverFragment
import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog
import com.obtezo.appstore.lite.main.dialog.PrivacyProtocolUpdateDialog
import com.obtezo.appstore.lite.network.request.UserAgreementUpdateReq
import com.obtezo.appstore.lite.usercenter.MarketManageFragment
import coroutine.CoroutineScopeUtil
import app.util2.PackageUtil
import app.dialog.event.DialogEvent
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.install.flow.FlowInstallFlag
import app.main.observer.ActionLambda
import app.main.observer.MainActivityBottomTabClickListener
import app.main.observer.MainActivityConfigCallback
import app.main.observer.MainActivityErrorCallback
import app.main.observer.MainActivityObserver
import app.main.observer.MainActivityTabClickListener
import app.startup.AppInitializer
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import callback.AppDownloadListener
import ipc.migrate.StringUtils2
import app.appinfo.AppInfo
import org.json.JSONObject
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.privacy.PrivacyDialogEvent
import app.report.ReportUtils
import app.home.FetchConfig
import app.home.UserAgreementFetcher
import app.activitystack.ActivityStackTracker
import app.config.json.Page1Bean
import app.ui.nav.StatusBarStyle
import app.ui.nav.TitleStyle
import tasks.ActivityTask
import app.utils.CoreSystemUtils
import app.util2.AppLog
import common.TaskExecutor
import app.selfupdate.ActionDelegate
import app.selfupdate.SelfUpdateManager
import app.log.UiUtils
import com.gyf.immersionbar.ImmersionBar
import welcome.WelcomeDialogEvent

/**
 * As an AppDownloadListener, each download, install and restore callback below passes the event's
 * package name to notifyDataSetChanged, so only the visible fragment redraws that app's state.
 */
class MainActivity : BaseDownloadVBActivity<ActivityMainBinding>(), AppDownloadListener {

    var recordedTime: Long = 0
    /**
     * Same object as fragmentList[0] once initFragments has run; null until the fragments are
     * built.
     */
    var discoverFragment: DiscoverFragment? = null
    /**
     * Tab pages in tab order: index 0 Discover, 1 Classification, 2 the manage page. It is empty
     * until initFragments runs, and the methods that read it either check for size 0 first or
     * build it.
     */
    val fragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * Count shown on the third tab's badge by updateBadge; 0 or below hides the badge.
     */
    var unreadCount = 0
    /**
     * Index of the shown tab and of its fragment in fragmentList, set by selectTabItem.
     * onSaveInstanceState saves it and onCreate reads it back, so a recreated activity reopens the
     * same tab.
     */
    var lastFragmentPosition: Int = 0
    /**
     * Time of the last back press that showed the exit toast; another press within 2000 ms of it
     * closes all activities.
     */
    var lastBackPressTime: Long = 0
    var isFirstResume = true // 是否第一次进入 true:第一次进入 false:不是第一次进入
    /**
     * When false, onDestroy clears the whole LiveBus.observers collection.
     */
    var keepDownloadListeners = false
    /**
     * Set only when the activity starts without consent; onResume dismisses it if authorization
     * has been granted since.
     */
    var welcomeDialog: MarketWelcomeDialog? = null
    /**
     * While true, each onResume sends the splash.resume event to SelfUpdateManager.
     */
    var displaySplash: Boolean = false
    /**
     * True between onResume and onPause.
     */
    private var isResumed = false
    /**
     * Read from the allParameters JSON in initIntent and -1 when absent. initPageData compares it
     * with START_TYPE_AG to choose the launch source.
     */
    var startType = -1
    /**
     * Created in initView. queryConfiguration and queryUserAgreementUpdate need it, and the
     * network receiver that calls them is registered later in the same method, after it is set.
     */
    lateinit var mMainViewModel: MainViewModel

    //是否需要检测协议更新
    var needCheckUserAgreement = false
    /**
     * Like needCheckUserAgreement, this is a one-shot request: the next connected broadcast runs
     * queryConfiguration and clears it.
     */
    var needCheckConfig = false
    /**
     * Reacts only to connectivity changes and only after consent. A broadcast while disconnected
     * leaves both need flags set, so a later broadcast can still run the queries.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val fun1Name = "onReceive"
            if (!AuthorizationChecker.isAuthorized()) {
                AppLog.warn(
                    LOG_TAG,
                    "$fun1Name return>>>>>app has not authorized"
                )
                return
            }
            // AppLog.isEmpty on the action also drops broadcasts that carry no action.
            if (context == null || intent == null || AppLog.isEmpty(intent.action)) {
                AppLog.warn(
                    LOG_TAG,
                    "$fun1Name return>>>>>context is null or intent is null or intent.action is null"
                )
                return
            }
            val action = intent.action
            AppLog.info(
                LOG_TAG,
                "$fun1Name>>>>>action=$action"
            )
            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                try {
                    // If queryUserAgreementUpdate throws, its flag is not cleared and the config
                    // query is skipped until the next broadcast; the exception is only logged.
                    if (CommonUtils.isNetworkConnected()) {
                        if (needCheckUserAgreement) {
                            queryUserAgreementUpdate()
                            // Cleared after the request is launched, so repeated broadcasts do not
                            // send it again.
                            needCheckUserAgreement = false
                        }
                        if (needCheckConfig) {
                            queryConfiguration()
                            needCheckConfig = false
                            AppLog.info(
                                TAG,
                                "$fun1Name queryConfiguration..."
                            )
                        }
                    }
                } catch (e: Exception) {
                    StringUtils2.logMessage(
                        "$fun1Name exception>>>>>",
                        e.message,
                        LOG_TAG
                    )
                }
            }
        }
    }
    /**
     * Each observer is built with this activity and its own index, 0 to 7, and held in a field;
     * initObserver passes these same instances to LiveBus.observe.
     */
    val configChangeListener = MainActivityObserver(this, 0)
    val appUpdateListener = MainActivityObserver(this, 1)
    val getDataListener = MainActivityObserver(this, 2)
    val refreshInstallListener = MainActivityObserver(this, 3)
    val refreshUninstallListener = MainActivityObserver(this, 4)
    val selfUpdateOptionListener = MainActivityObserver(this, 5)
    val restoreChangeListener = MainActivityObserver(this, 6)
    val loginListener = MainActivityObserver(this, 7)
    var isFirstResumeFlagUnused: Boolean
        get() = isFirstResume
        private set(value) {
            isFirstResume = value
        }

    /**
     * This screen uses a floating status bar, no title bar, no forced dark mode and no
     * load-and-retry view.
     */
    override fun getStatusBarStyle(): StatusBarStyle {
        return StatusBarStyle.STATUS_BAR_FLOAT
    }

    override fun getTopBarStyle(): TitleStyle {
        return TitleStyle.TITLE_STYLE_NONE
    }

    override fun isDarkMode(): Boolean {
        return false
    }

    override fun supportLoadAndRetry(): Boolean {
        return false
    }

    /**
     * Copies launch extras into the sp_name_app_config preferences and into CoroutineScopeUtil,
     * then returns the base class's result. Each write is guarded, so an extra missing from the
     * intent leaves the value saved earlier untouched.
     */
    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        val launchTime = System.currentTimeMillis()
        val fun1Name = "initIntent"
        AppLog.info(LOG_TAG, "$LOG_TAG.$fun1Name......start")
        val droiTongVerName = this.intent.getStringExtra("droiTongVerName")
        if (droiTongVerName != null) {
            PrefsHelper.get("sp_name_app_config")
                .putString("droiTongVerName", droiTongVerName, false)
        }
        AppLog.debug(
            LOG_TAG,
            "$fun1Name droiTongVerName = $droiTongVerName"
        )
        val droiTongVerCode = this.intent.getStringExtra("droiTongVerCode")
        if (droiTongVerCode != null) {
            PrefsHelper.get("sp_name_app_config")
                .putString("droiTongVerCode", droiTongVerCode, false)
        }
        val bundleName = this.intent.getStringExtra("bundleName")
        if (bundleName != null) {
            PrefsHelper.get("sp_name_app_config")
                .putString("bundleName", bundleName, false)
        }
        val fileTransferSwitch =
            this.intent.getIntExtra("MediaFileTransferEnable", 1)
        // getIntExtra defaults to 1, so an absent extra still saves 1; only an explicit -1 skips
        // the write.
        if (fileTransferSwitch != -1) {
            PrefsHelper.get("sp_name_app_config")
                .putInt(fileTransferSwitch, "MediaFileTransferEnable", false)
        }
        // 获取这台手机是不是支持后台自动更新
        val startupAutoUpdate = this.intent.getIntExtra("AutoUpdateState", -1)
        // Only 1 and 2 change the update mode; -1 (absent) and any other value keep the stored
        // one.
        if (startupAutoUpdate == 1) {
            CoroutineScopeUtil.setUpdateMode(this, 1)
        } else if (startupAutoUpdate == 2) {
            CoroutineScopeUtil.setUpdateMode(this, 2)
        }
        val extraParam = this.intent.getStringExtra("extraParam")
        // extraParam is a JSON object. optString returns an empty string for a missing key, and
        // empty values never overwrite the ids already held in CoroutineScopeUtil. Bad JSON is
        // printed and ignored.
        if (extraParam != null && extraParam.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(extraParam)
                val devOaid = jsonObject.optString("oaid")
                if (devOaid != null && devOaid.isNotEmpty()) {
                    CoroutineScopeUtil.oaid = devOaid
                }
                val devOdid = jsonObject.optString("odid")
                if (devOdid != null && devOdid.isNotEmpty()) {
                    CoroutineScopeUtil.odid = devOdid
                }
                val deviceId = jsonObject.optString("deviceId")
                if (deviceId != null && deviceId.isNotEmpty()) {
                    CoroutineScopeUtil.deviceId = deviceId
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        val allParam = this.intent.getStringExtra("allParameters")
        AppLog.debug(
            LOG_TAG,
            "allParameters => $allParam"
        )
        // Both keys are optional. supportManualSearchPkg is read first, so a non-boolean value
        // there throws into the catch, startType is not read and stays -1.
        if (!TextUtils.isEmpty(allParam)) {
            try {
                val tmp = JSONObject(allParam)
                if (tmp.has(HAP_JSON_KEY_SUPPORT_MANUAL_SEARCH_PKG)) {
                    val result =
                        tmp.getBoolean(HAP_JSON_KEY_SUPPORT_MANUAL_SEARCH_PKG)
                    // Saved under the preference key supportUpdateCheck, not under the JSON key's
                    // name.
                    PrefsHelper.get("sp_name_app_config")
                        .putBoolean("supportUpdateCheck", result, false)
                    AppLog.debug(
                        LOG_TAG,
                        "save supportManualSearchPkg = $result"
                    )
                }
                if (tmp.has(INTENT_KEY_START_TYPE)) {
                    startType = tmp.getInt(INTENT_KEY_START_TYPE)
                    AppLog.debug(
                        LOG_TAG,
                        "startType = $startType"
                    )
                }
            } catch (e: Exception) {
                AppLog.debug(
                    LOG_TAG,
                    "initIntent allParameters error = $e"
                )
            }
        }
        AppLog.debug(
            LOG_TAG,
            "initIntent bundleName = $bundleName"
        )
        AppLog.debug(
            LOG_TAG,
            "initIntent droiTongVerCode = $droiTongVerCode"
        )
        AppLog.debug(
            LOG_TAG,
            "initIntent fileTransferSwitch = $fileTransferSwitch"
        )
        AppLog.info(
            LOG_TAG, "$LOG_TAG.$fun1Name......end, duration= " + (System.currentTimeMillis() - launchTime)
        )
        return super.initIntent(savedInstanceState)
    }

    /**
     * Creates the view model, then builds either the page (with consent) or the splash and welcome
     * dialog. It then styles the system bars for the current night mode, saves language and font
     * scale, and registers the network receiver. The receiver is registered on both paths, and
     * onDestroy unregisters it.
     */
    override fun initView() {

        val launchTime = System.currentTimeMillis()
        var fun1Name = "initView"
        AppLog.info(LOG_TAG, "$LOG_TAG.$fun1Name......start")

        super.initView()

        mMainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        fun1Name = "dealWelcomeView"
        val dealWelcomeTime = System.currentTimeMillis()
        AppLog.info(LOG_TAG, "$fun1Name......start")
        // Without consent nothing from the page is built; the welcome dialog's agree event in
        // processDialogCallbackEvent calls initPageData later.
        if (AuthorizationChecker.isAuthorized()) {
            AppLog.info(LOG_TAG, "$fun1Name dealMenuView")
            initPageData()
        } else {
            showView(SPLASH_VIEW)
            welcomeDialog = MarketWelcomeDialog()
            welcomeDialog!!.showByTag(this@MainActivity, "WelcomeDialog")
            AppLog.info(LOG_TAG, "$fun1Name show MarketWelcomeDialog")
        }
        AppLog.info(
            LOG_TAG, "$fun1Name......end, duration=" + (System.currentTimeMillis() - dealWelcomeTime)
        )

        ImmersionBar.with(this@MainActivity).also {
            // A clear night bit means light mode, which selects the light background color.
            it.statusBarDarkFont((MarketApplication.getInstance()!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) == 0)
            // The navigation bar background is black in night mode and color_bg otherwise.
            val color = ContextCompat.getColor(
                this@MainActivity,
                if ((MarketApplication.getInstance()!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0)
                    R.color.black else R.color.color_bg
            )
            it.navigationBarColorInt(color)
            // 0x20 is the value of Configuration.UI_MODE_NIGHT_YES, so this is the same light-mode
            // test that sets the status bar font.
            it.navigationBarDarkIcon((MarketApplication.getInstance()!!.resources.configuration.uiMode and 0x20) == 0x00)
            it.init()
        }
        // The language and font scale at startup are kept in sp_name_system_config_change. The
        // font scale is written through the raw SharedPreferences editor with apply().
        val locale = application.resources.configuration.locale
        val language = locale.language
        val fontScale = application.resources.configuration.fontScale
        PrefsHelper.get("sp_name_system_config_change")
            .putString("sp_config_language", language, false)
        PrefsHelper.get("sp_name_system_config_change")
            .sp.edit().putFloat("sp_config_font_scale", fontScale).apply()
        val networkActionFilter = IntentFilter()
        networkActionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver is registered as not exported, and with a broadcast permission that the
        // sender must hold.
        registerReceiver(
            receiver,
            networkActionFilter,
            "com.obtezo.appstore.lite.permissions.MAIN_NETWORK_CHANGE_RECEIVER",
            null,
            Context.RECEIVER_NOT_EXPORTED
        )

        AppLog.info(
            LOG_TAG,
            "$LOG_TAG.initView......end," + "duration=" + (System.currentTimeMillis() - launchTime)
        )
    }

    /**
     * Builds the main page after consent, in this order: the tab bars, the tab layout for the
     * device and orientation, and the selected fragment. On the first call, selectTabItem also
     * creates all fragments. Then it runs either the installed-apps permission flow or a delayed
     * ActionLambda, and finally reports the launch source.
     */
    fun initPageData() {
        val launchTime = System.currentTimeMillis()
        AppLog.info(LOG_TAG, "$LOG_TAG.initPageData......start")
        setTabItem(0, R.drawable.nav_menu_icon_discover, R.string.home_title_discover)
        setTabItem(1, R.drawable.nav_menu_icon_classification, R.string.home_title_classification)
        setTabItem(2, R.drawable.nav_menu_icon_me, R.string.me)
        // Pads switch between bottom and side tabs by orientation; other devices always use the
        // bottom tabs.
        if (isPad()) {
            showTab(CommonUtils.isPortrait())
        } else {
            showTab(true)
        }
        // 点击tab
        selectTabItem(lastFragmentPosition, true)
        updateTopBar(0, getString(R.string.home_title_discover))
        binding.tvHomeTitle.updateSearchWords(null)
        AppLog.info(
            LOG_TAG, "$LOG_TAG.initPageData......end," + " duration=" + (System.currentTimeMillis() - launchTime)
        )
        // initAfterPermission sets hasLaunched and onDestroy resets it, so only the first
        // MainActivity of a process runs the permission request. Later ones post
        // ActionLambda(this, 0) after 600 ms instead.
        if (!CoroutineScopeUtil.hasLaunched) {
            requestInstalledAppsPermission()
        } else {
            CommonUtils.postDelayed(this, 600L, ActionLambda(this, 0))
        }
        // Launch source, first match wins: startType 2 from allParameters gives ag, an int extra
        // startType of 1 gives folderAddIcon, a non-empty extraParam gives icon, and anything else
        // gives other. Each branch clears startSourceExtra and reports its source. Example: no
        // allParameters and no startType extra, but extraParam present, gives icon.
        if (startType == START_TYPE_AG) {
            AuthorizationChecker.startSource = "ag"
            AuthorizationChecker.startSourceExtra = ""
            ReportUtils.reportLaunchZyt("ag", null)
        } else {
            // This is the plain int extra on the intent, not the startType key inside
            // allParameters that initIntent reads.
            val extraIntent = this.intent.getIntExtra("startType", -1)
            if (extraIntent == 1) {
                AuthorizationChecker.startSource = "folderAddIcon"
                AuthorizationChecker.startSourceExtra = ""
                ReportUtils.reportLaunchZyt("folderAddIcon", null)
            } else {
                val extraParam = this.intent?.getStringExtra("extraParam")
                if (extraParam != null && extraParam.isNotEmpty()) { //不是个性化生成图标、Ag生成图标，但是有extraParam参数，则为图标启动
                    AuthorizationChecker.startSource = "icon"
                    AuthorizationChecker.startSourceExtra = ""
                    ReportUtils.reportLaunchZyt("icon", null)
                } else {//其他方式启动
                    AuthorizationChecker.startSource = "other"
                    AuthorizationChecker.startSourceExtra = ""
                    ReportUtils.reportLaunchZyt("other", null)
                }
            }
        }
    }

    /**
     * Removes every non-dialog fragment that the FragmentManager holds, such as fragments restored
     * after recreation, then rebuilds fragmentList in tab order and shows the data view. Fragments
     * of type BaseDialogFragment are kept, so open dialogs stay on screen.
     */
    fun initFragments() {
        val launchTime = System.currentTimeMillis()
        AppLog.info(LOG_TAG, "$LOG_TAG.initFragments......start")
        run initFragments@{
            try {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val fragments = fragmentManager.fragments
                for (f in fragments) {
                    if (f !is BaseDialogFragment) { //排除dialog类型，其他类型一律remove
                        transaction.remove(f)
                    }
                }
                // Committed at once, before new fragments are made, so the removals are done when
                // the list is rebuilt. Because state loss is allowed, this also runs after the
                // state has been saved.
                transaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                StringUtils2.logMessage(
                    "initFragments exception>>>>>",
                    e.message,
                    LOG_TAG
                )
                // A failed cleanup skips building the list but still reaches showView(DATA_VIEW)
                // below.
                return@initFragments
            }
            try {
                // Clearing first means a repeat call does not append a second set; new fragment
                // objects are created on every call.
                if (!CommonUtils.isEmpty(fragmentList)) {
                    CommonUtils.clear(fragmentList)
                }
                val fragment = DiscoverFragment()
                discoverFragment = fragment
                // Discover gets this activity as its exposureHelper and a weak reference to it in
                // hostRef.
                fragment.exposureHelper = this@MainActivity
                fragment.hostRef = WeakReference(fragment.exposureHelper)
                fragmentList.add(discoverFragment!!)
                val classificationFragment = ClassificationFragment()
                val bundle = Bundle()
                // The Classification page is built with reqType 1 in its arguments and this
                // activity as its pageStatus.
                bundle.putInt("reqType", 1)
                classificationFragment.setArguments(bundle)
                classificationFragment.pageStatus = this@MainActivity
                fragmentList.add(classificationFragment)
                val fragmentMe: Fragment
                val bundleMe = Bundle()
                fragmentMe = MarketManageFragment()
                fragmentMe.setArguments(bundleMe)
                fragmentList.add(fragmentMe)
                // When reached from selectTabItem with an empty list, this nested call adds the
                // tab's fragment. The outer call then continues with the filled list and hides and
                // shows that same fragment.
                selectTabItem(lastFragmentPosition, true)
            } catch (e: Exception) {
                StringUtils2.logMessage(
                    "initFragments exception>>>>>",
                    e.message,
                    LOG_TAG
                )
            }
        }
        showView(DATA_VIEW)
        AppLog.info(
            LOG_TAG,
            "$LOG_TAG.initFragments......end," + " duration=" + (System.currentTimeMillis() - launchTime)
        )
    }

    /**
     * Compares the server's protocol and privacy version codes with those saved in
     * sp_name_app_config. A saved code of -1 (never saved) or 0 never brings up the dialog.
     * Example: saved 3 and 5, server 3 and 6 shows PrivacyProtocolUpdateDialog with both new
     * codes; saved -1 and -1, server 3 and 6 silently saves 3 and 6.
     */
    fun dealUserAgreementUpdateData(protocolUpdateVerCode: Long, privacyUpdateVerCode: Long) {
        val lastProtocolUpdateVerCode =
            PrefsHelper.get("sp_name_app_config").sp.getLong(
                "last_protocol_update_vercode", -1L
            )
        val lastPrivacyUpdateVerCode =
            PrefsHelper.get("sp_name_app_config").sp.getLong("last_privacy_update_vercode", -1L)
        val fun1Name = "dealUserAgreementUpdateData"
        AppLog.info(
            LOG_TAG,
            "$fun1Name protocolUpdateVerCode = $protocolUpdateVerCode lastProtocolUpdateVerCode = $lastProtocolUpdateVerCode privacyUpdateVerCode = $privacyUpdateVerCode lastPrivacyUpdateVerCode = $lastPrivacyUpdateVerCode"
        )
        // && binds tighter than ||, so each half needs both a positive saved code and a different
        // new code.
        if (lastProtocolUpdateVerCode > 0 && protocolUpdateVerCode != lastProtocolUpdateVerCode || lastPrivacyUpdateVerCode > 0 && privacyUpdateVerCode != lastPrivacyUpdateVerCode) {
            AppLog.info(LOG_TAG, "$fun1Name showUserAgreementUpdateData")
            AppLog.info(LOG_TAG, "showUserAgreementUpdateDialog>>>>>")
            val dialog = PrivacyProtocolUpdateDialog()
            val bundle = Bundle()
            bundle.putLong("protocolUpdateVerCode", protocolUpdateVerCode)
            bundle.putLong("privacyUpdateVerCode", privacyUpdateVerCode)
            dialog.setArguments(bundle)
            // On the dialog path nothing is saved here; the new codes go into the dialog's
            // arguments.
            dialog.showByTag(this, "userAgreementUpdateDialog")
        } else {
            AppLog.info(LOG_TAG, "$fun1Name dealMenuView")
            PrefsHelper.get("sp_name_app_config")
                .putLong("last_protocol_update_vercode", protocolUpdateVerCode, false)
            PrefsHelper.get("sp_name_app_config")
                .putLong("last_privacy_update_vercode", privacyUpdateVerCode, false)
        }
    }

    override fun onDownloadStart(eventInfo: DownloadTask) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    /**
     * 下载完成
     */
    override fun onDownloadComplete(eventInfo: DownloadTask) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errorCode: Int) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    override fun onDownloadError(eventInfo: DownloadTask, errorCode: Int) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    /**
     * 安装中
     */
    override fun onInstalling(eventInfo: DownloadTask) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errorCode: Int) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    override fun onInstallError(eventInfo: DownloadTask, errorCode: Int) {
        notifyDataSetChanged(eventInfo.packageName)
    }

    /**
     * Restore events carry a RestoreEventInfo but are handled the same way as download events, by
     * package name.
     */
    override fun onResetNotDownload(info: RestoreEventInfo) {
        notifyDataSetChanged(info.packageName)
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        notifyDataSetChanged(info.packageName)
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        notifyDataSetChanged(info.packageName)
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        notifyDataSetChanged(info.packageName)
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        notifyDataSetChanged(info.packageName)
    }

    override fun onRestoring(info: RestoreEventInfo) {
        notifyDataSetChanged(info.packageName)
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        notifyDataSetChanged(info.packageName)
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        notifyDataSetChanged(info.packageName)
    }

    override fun initDownload() {
    }

    /**
     * Subscribes the observer fields to their LiveBus keys after the base class's observers. The
     * selfupdate_check observer, index 8, is built inline and not kept in a field.
     */
    override fun initObserver() {
        val fun1Name = "initObserver"
        AppLog.info(LOG_TAG, "$fun1Name......start")
        super.initObserver()
        LiveBus.observe("SYSTEM_CONFIG_CHANGE", configChangeListener)
        LiveBus.observe("APP_UPDATE_CHANGE", appUpdateListener)
        LiveBus.observe("selfupdate_check", MainActivityObserver(this, 8))
        LiveBus.observe("get_data", getDataListener)
        LiveBus.observe("refresh_home_install", refreshInstallListener)
        LiveBus.observe("refresh_home_uninstall", refreshUninstallListener)
        LiveBus.observe("selfUpdate_option", selfUpdateOptionListener)
        LiveBus.observe("APP_RESTORE_CHANGE", restoreChangeListener)
        LiveBus.observe("LOGIN", loginListener)
        AppLog.info(LOG_TAG, "$fun1Name......end")
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    /**
     * Queues the download through addDownloadApk, then redraws that app. On a RemoteException the
     * error is logged and the redraw is skipped.
     */
    override fun addAppDownload(
        downloadInfoBean: DownloadInfoBean,
        topShow: Boolean
    ) {
        try {
            addDownloadApk(downloadInfoBean, topShow)
            notifyDataSetChanged(downloadInfoBean.packageName)
        } catch (e: RemoteException) {
            val fun1Name = "addAppDownload"
            StringUtils2.logMessage(
                "$fun1Name exception>>>>>",
                e.message,
                LOG_TAG
            )
        }
    }

    /**
     * Returns what pauseDownloadApk reports, or false when the call throws a RemoteException.
     */
    override fun pauseAppDownload(taskId: String): Boolean {
        var operationResult: Boolean
        try {
            operationResult = pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            operationResult = false
            val fun1Name = "pauseAppDownload"
            StringUtils2.logMessage(
                "$fun1Name exception>>>>>",
                e.message,
                LOG_TAG
            )
        }
        return operationResult
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, needZip: Boolean) {
    }

    /**
     * Starts FetchConfig through the view model. Results go to MainActivityConfigCallback and
     * errors to MainActivityErrorCallback, both built with this activity and 1.
     */
    fun queryConfiguration() {
        AppLog.info(
            LOG_TAG,
            "Get Config Start>>>>>"
        )
        mMainViewModel.launchRequest(
            { FetchConfig() },
            CallbackDispatcher2(1, MainActivityConfigCallback(this, 1)),
            ApiErrorHandler(MainActivityErrorCallback(this, 1), 3)
        )
    }

    /**
     * The installed-package list is in: later MainActivity starts in this process skip the
     * permission request, and the cards show their installed state.
     */
    fun initAfterPermission() {
        CoroutineScopeUtil.hasLaunched = true
        refreshData()
    }

    /**
     * Runs on both grant and denial of the installed-apps permission; it hands ActivityTask(this,
     * 1) to TaskExecutor.
     */
    fun toNext() {
        AppLog.info(LOG_TAG, "toNext>>>>>")
        AppLog.info(LOG_TAG, "setInstalledPackages>>>>>")
        TaskExecutor.execute(ActivityTask(this, 1))
    }

    /**
     * For the welcome dialog, agree (0) records consent and its time, runs AppInitializer, builds
     * the page and reports privacy operation 1; disagree (1) finishes every tracked activity. For
     * the privacy update dialog, agree only reports operation 3 and disagree also finishes all
     * activities. Other actions and event types get only the base class handling.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is WelcomeDialogEvent) {
            val fun1Name = "processWelcomeDialogEvent"
            when (dialogEvent.action) {
                0 -> {
                    AppLog.info(
                        LOG_TAG,
                        "$fun1Name>>>>>agree"
                    )
                    // Consent is set before initPageData. AuthorizationChecker.isAuthorized also
                    // decides whether the receiver, onConfigurationChanged and
                    // onMultiWindowModeChanged do their work.
                    AuthorizationChecker.setAuthorizeState(1)
                    PrefsHelper.get("sp_name_app_config")
                        .putLong("last_agree_time", System.currentTimeMillis(), false)
                    AppInitializer.initialize(this.applicationContext)
                    initPageData()
                    ReportUtils.reportPrivacyOperation(1, null)
                }
                1 -> {
                    AppLog.info(
                        LOG_TAG,
                        "$fun1Name>>>>>disagree"
                    )
                    AppLog.info(LOG_TAG, "exitApp>>>>>")
                    setResult(0)
                    ActivityStackTracker.getInstance().finishAll()
                }
            }
        } else if (dialogEvent is PrivacyDialogEvent) {
            val fun1Name = "processPrivacyProtocolUpdateDialogEvent"
            when (dialogEvent.action) {
                0 -> {
                    AppLog.info(
                        LOG_TAG,
                        "$fun1Name>>>>>agree"
                    )
                    ReportUtils.reportPrivacyOperation(3, null)//同意
                }
                1 -> {
                    AppLog.info(
                        LOG_TAG,
                        "$fun1Name>>>>>disagree"
                    )
                    AppLog.info(LOG_TAG, "exitApp>>>>>")
                    setResult(0)
                    ActivityStackTracker.getInstance().finishAll()
                }
            }
        }
    }

    /**
     * Double press to exit. A press more than 2000 ms after the last toast shows the toast again
     * and restarts the window; a press within 2000 ms finishes all tracked activities. Example:
     * presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show two toasts. The first
     * press always shows the toast, because lastBackPressTime starts at 0.
     */
    override fun onBackPressed() {
        val fun1Name = "onBackPressed"
        AppLog.info(LOG_TAG, "$fun1Name>>>>>")
        try {
            if (!isFinishing) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    AppLog.info(LOG_TAG, "$fun1Name>>>>>toast")
                    CommonUtils.showToast(R.string.zy_exit_press_again)
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    AppLog.info(LOG_TAG, "$fun1Name>>>>>finish")
                    ActivityStackTracker.getInstance().finishAll()
                }
            }
        } catch (e: Exception) {
            StringUtils2.logMessage(
                "$fun1Name exception>>>>>",
                e.message,
                LOG_TAG
            )
        }
    }

    /**
     * Handles only portrait and landscape changes, and only after consent. The search layout
     * follows the orientation except on tab 2, and the tab layout, badge and visible fragment are
     * redrawn. On non-pad devices the selectTabItem call returns early, because the index is
     * unchanged and force is false.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val launchTime = System.currentTimeMillis()
        val fun1Name = "onConfigurationChanged"
        AppLog.info(LOG_TAG, "$LOG_TAG.$fun1Name......start")
        super.onConfigurationChanged(newConfig)
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.warn(
                LOG_TAG,
                "$fun1Name return>>>>>app has not authorized"
            )
            return
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            if (lastFragmentPosition != 2) {
                binding.tvHomeTitle.selectSearchLayout(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            }
            selectTabItem(lastFragmentPosition, false)
            showTab(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            updateBadge()
            notifyDataSetChanged(null)
            AppLog.info(LOG_TAG, "refreshData>>>>>")
            try {
                // Discover re-lays itself out for the new orientation; the Classification check
                // below updates that page's left list instead.
                if (fragmentList.size == 0) {
                    AppLog.warn(
                        LOG_TAG,
                        "refreshData return>>>>>fragmentList is null"
                    )
                } else {
                    val currentFragment = fragmentList[lastFragmentPosition]
                    if (currentFragment is DiscoverFragment) {
                        currentFragment.onOrientationChanged()
                    }
                }
            } catch (e: Exception) {
                StringUtils2.logMessage(
                    "refreshData exception>>>>>",
                    e.message,
                    LOG_TAG
                )
            }
            if (!CommonUtils.isEmpty(fragmentList)) {
                val currentFragment = fragmentList[lastFragmentPosition]
                if (currentFragment is ClassificationFragment) {
                    currentFragment.updateLeftListVisibility()
                }
            }
        }
        AppLog.info(
            LOG_TAG, "$LOG_TAG.$fun1Name......end," + " duration=" + (System.currentTimeMillis() - launchTime)
        )
    }

    /**
     * The position is saved before the base class saves its state; onCreate reads it back under
     * the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("lastFragmentPosition", lastFragmentPosition)
        val fun1Name = "onSaveInstanceState"
        AppLog.warn(
            LOG_TAG,
            "$fun1Name>>>>>lastFragmentPosition=$lastFragmentPosition"
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Marks the activity resumed and redraws the visible fragment with a null package name. With
     * displaySplash set, it also informs SelfUpdateManager.
     */
    override fun onResume() {
        val launchTime = System.currentTimeMillis()
        val fun1Name = "onResume"
        AppLog.info(LOG_TAG, "$LOG_TAG.$fun1Name......start")
        super.onResume()
        isResumed = true
        if (isFirstResume) {
            isFirstResume = false
        }
        notifyDataSetChanged(null)
        if (displaySplash) {
            SelfUpdateManager.onEvent("splash.resume")
        }
        AppLog.info(
            LOG_TAG,
            "$LOG_TAG.$fun1Name......end," + " duration=" + (System.currentTimeMillis() - launchTime)
        )
        // If consent was granted elsewhere while the welcome dialog is still showing, the dialog
        // is closed and the page is built here.
        if (AuthorizationChecker.isAuthorized()) {
            welcomeDialog?.let {
                if (it.isDialogShowing()) {
                    it.dismiss()
                    initPageData()
                }
            }
        }
    }

    override fun onStart() {
        val launchTime = System.currentTimeMillis()
        val fun1Name = "onStart"
        AppLog.info(LOG_TAG, "$LOG_TAG.$fun1Name......start")
        super.onStart()
        AppLog.info(
            LOG_TAG,
            "$LOG_TAG.onStar......end," + " duration=" + (System.currentTimeMillis() - launchTime)
        )
    }

    /**
     * Records the first launch time in CoreSystemUtils.sApplicationCreate, only if that is unset.
     * Restored state brings back the tab, while a fresh start resets the session time on
     * GlobalScope. Both happen before super.onCreate, so lastFragmentPosition is already set when
     * the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val launchTime = System.currentTimeMillis()
        if (CoreSystemUtils.sApplicationCreate == null) {
            CoreSystemUtils.sApplicationCreate = launchTime
        }
        val fun1Name = "onCreate"
        AppLog.info(LOG_TAG, "$LOG_TAG.$fun1Name......start")
        if (savedInstanceState != null) { //非新启动
            lastFragmentPosition =
                savedInstanceState.getInt("lastFragmentPosition", 0)
            AppLog.warn(
                LOG_TAG, "$LOG_TAG.$fun1Name.lastFragmentPosition=$lastFragmentPosition"
            )
        } else { // 新启动
            AppLog.warn(
                LOG_TAG, "$LOG_TAG.$fun1Name.resetSessionTime=0"
            )
            GlobalScope.launch {
                resetSessionTime()
            }
        }
        super.onCreate(savedInstanceState)
        AppLog.info(
            LOG_TAG,
            "$LOG_TAG.$fun1Name......end, duration=" + (System.currentTimeMillis() - launchTime)
        )
        // The switch states are reported once, guarded by AuthorizationChecker.hasReportedLaunch,
        // each with the same one-item Page1Bean list as JSON. flowInstall defaults to 2 when
        // unsaved and maps through FlowInstallFlag.fromCode. Update mode 2 or 3 is reported and
        // other modes report nothing. Auto clean always reports one of two values.
        if (!AuthorizationChecker.hasReportedLaunch) {
            val list = ArrayList<Page1Bean>()
            list.add(Page1Bean(null, "mainApps", "coldBoot"))
            val flowInstall = PrefsHelper.get("sp_name_app_config").sp.getInt("flowInstall", 2)
            if (FlowInstallFlag.fromCode(flowInstall) == FlowInstallFlag.FLOW_INSTALL_HINT) {
                ReportUtils.reportSwitchButton(1, 2, Gson().toJson(list))
            } else if (FlowInstallFlag.fromCode(flowInstall) == FlowInstallFlag.FLOW_INSTALL_ON) {
                ReportUtils.reportSwitchButton(1, 0, Gson().toJson(list))
            } else if (FlowInstallFlag.fromCode(flowInstall) == FlowInstallFlag.FLOW_INSTALL_OFF) {
                ReportUtils.reportSwitchButton(1, 1, Gson().toJson(list))
            }
            if (CoroutineScopeUtil.getUpdateMode(this) == 2) {
                ReportUtils.reportSwitchButton(0, 0, Gson().toJson(list))
            } else if (CoroutineScopeUtil.getUpdateMode(this) == 3) {
                ReportUtils.reportSwitchButton(0, 1, Gson().toJson(list))
            }
            if (AppInitializer.autoCleanEnabled) {
                ReportUtils.reportSwitchButton(2, 0, Gson().toJson(list))
            } else {
                ReportUtils.reportSwitchButton(2, 1, Gson().toJson(list))
            }
            AuthorizationChecker.hasReportedLaunch = true
        }
    }

    /**
     * A fresh start begins a new report session: the time of the session's last record goes back
     * to 0, so the next session id is a new one.
     */
    private fun resetSessionTime() {
        PrefsHelper.getInstance("sp_name_session").putLong("key_session_last_record_time", 0L, false)
    }

    /**
     * Hides the current fragment and shows or first adds the new one into zy_fl_container in one
     * committed transaction. It then marks the matching bottom tab, and on pads the side tab, as
     * selected, and updates the top bar. Example: going from 0 to 2 hides Discover, adds the
     * manage page on its first visit, selects the third tab's icon and text and gives the bar the
     * me title.
     */
    fun selectTabItem(index: Int, force: Boolean) {
        val fun1Name = "selectTabItem"
        AppLog.info(
            LOG_TAG,
            "$fun1Name>>>>>index=$index>>>lastFragmentPosition=$lastFragmentPosition"
        )
        // Phones skip a repeat selection of the current tab unless it is forced; pads always redo
        // the switch.
        if (!isPad() && !force && lastFragmentPosition == index) {
            return
        }
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Builds the list on first use; see initFragments for the nested call it makes back into
        // this method.
        if (fragmentList.size == 0) {
            initFragments()
        }
        val curFragment = fragmentList[lastFragmentPosition]
        if (curFragment.isAdded) {
            transaction.hide(curFragment)
        }
        val newFragment = fragmentList[index]
        if (newFragment.isAdded) {
            transaction.show(newFragment)
        } else {
            // Fragments are added lazily, on their first selection.
            transaction.add(R.id.zy_fl_container, newFragment)
        }
        // Committed synchronously, so the fragment changes are applied before the tab highlights
        // change.
        transaction.commitNowAllowingStateLoss()

        this.lastFragmentPosition = index
        when (this.lastFragmentPosition) {
            0 -> {
                binding.layoutBottomTab1.iv.isSelected = true
                binding.layoutBottomTab1.tv.isSelected = true
                binding.layoutBottomTab2.iv.isSelected = false
                binding.layoutBottomTab2.tv.isSelected = false
                binding.layoutBottomTab3.iv.isSelected = false
                binding.layoutBottomTab3.tv.isSelected = false

                if (isPad()) {
                    binding.layoutLeftTab1.iv.isSelected = true
                    binding.layoutLeftTab1.tv.isSelected = true
                    binding.layoutLeftTab2.iv.isSelected = false
                    binding.layoutLeftTab2.tv.isSelected = false
                    binding.layoutLeftTab3.iv.isSelected = false
                    binding.layoutLeftTab3.tv.isSelected = false
                }

                lastFragmentPosition = 0
                updateTopBar(0, getString(R.string.home_title_discover))
            }

            1 -> {
                binding.layoutBottomTab1.iv.isSelected = false
                binding.layoutBottomTab1.tv.isSelected = false
                binding.layoutBottomTab2.iv.isSelected = true
                binding.layoutBottomTab2.tv.isSelected = true
                binding.layoutBottomTab3.iv.isSelected = false
                binding.layoutBottomTab3.tv.isSelected = false

                if (isPad()) {
                    binding.layoutLeftTab1.iv.isSelected = false
                    binding.layoutLeftTab1.tv.isSelected = false
                    binding.layoutLeftTab2.iv.isSelected = true
                    binding.layoutLeftTab2.tv.isSelected = true
                    binding.layoutLeftTab3.iv.isSelected = false
                    binding.layoutLeftTab3.tv.isSelected = false
                }

                lastFragmentPosition = 1
                updateTopBar(
                    1,
                    getString(R.string.home_title_classification)
                )
            }

            2 -> {
                binding.layoutBottomTab1.iv.isSelected = false
                binding.layoutBottomTab1.tv.isSelected = false
                binding.layoutBottomTab2.iv.isSelected = false
                binding.layoutBottomTab2.tv.isSelected = false
                binding.layoutBottomTab3.iv.isSelected = true
                binding.layoutBottomTab3.tv.isSelected = true

                if (isPad()) {
                    binding.layoutLeftTab1.iv.isSelected = false
                    binding.layoutLeftTab1.tv.isSelected = false
                    binding.layoutLeftTab2.iv.isSelected = false
                    binding.layoutLeftTab2.tv.isSelected = false
                    binding.layoutLeftTab3.iv.isSelected = true
                    binding.layoutLeftTab3.tv.isSelected = true
                }

                lastFragmentPosition = 2
                updateTopBar(2, getString(R.string.me))
            }
        }
    }

    /**
     * Sets the title when one is given, and chooses the search layout for tabs 0 and 1 by
     * orientation. Tab 2 hides both search bars. It then stores the index in the title view's
     * position and reapplies the status bar padding. Any other index changes only the title and
     * padding. Errors are logged, not thrown.
     */
    fun updateTopBar(index: Int, title: String?) {
        try {
            val titleView = binding.tvHomeTitle
            if (title != null) {
                titleView.titleText?.text = title
            }
            if (index == 0) {
                binding.tvHomeTitle.selectSearchLayout(CommonUtils.isPortrait())
                binding.tvHomeTitle.position = 0
            } else if (index == 1) {
                binding.tvHomeTitle.selectSearchLayout(CommonUtils.isPortrait())
                binding.tvHomeTitle.position = 1
            } else if (index == 2) {
                UiUtils.setGone(binding.tvHomeTitle.searchBarBottom)
                UiUtils.setGone(binding.tvHomeTitle.searchBarRight)
                binding.tvHomeTitle.position = 2
            }

            updateStatusBarPadding()
        } catch (throwable: Throwable) {
            val fun1Name = "showOrHideSearchBar"
            StringUtils2.logMessage(
                "$fun1Name exception>>>>>",
                throwable.message,
                LOG_TAG
            )
        }
    }

    /**
     * 更新顶部标题栏的padding
     */
    fun updateStatusBarPadding() {
        // In multi-window mode the title gets no status bar inset; otherwise its top padding
        // equals the status bar height, and the other paddings are kept.
        val statusBarHeight = if (CommonUtils.isInMultiWindow(this)) {
            0
        } else {
            CommonUtils.getStatusBarHeight(this)
        }
        binding.tvHomeTitle.setPaddingRelative(
            binding.tvHomeTitle.getPaddingStart(), statusBarHeight,
            binding.tvHomeTitle.getPaddingEnd(), binding.tvHomeTitle.getPaddingBottom()
        )
    }

    /**
     * Rebinds the whole Discover adapter, and only when Discover is the current tab; other tabs
     * are left untouched.
     */
    fun refreshData() {
        val fun1Name = "refreshData"
        AppLog.info(
            LOG_TAG,
            "$fun1Name>>>>>"
        )
        try {
            if (fragmentList.size == 0) {
                AppLog.warn(
                    LOG_TAG,
                    "$fun1Name return>>>>>fragmentList is null"
                )
                return
            }
            val currentFragment =
                fragmentList[lastFragmentPosition]
            if (currentFragment is DiscoverFragment) {
                val rAdapter: RecyclerView.Adapter<*>? = currentFragment.adapter
                rAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            StringUtils2.logMessage(
                "$fun1Name exception>>>>>",
                e.message,
                LOG_TAG
            )
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * Resets hasLaunched, so the next MainActivity in the process runs the permission flow again,
     * and unregisters the network receiver that initView registered.
     */
    override fun onDestroy() {
        val fun1Name = "onDestroy"
        AppLog.info(LOG_TAG, "$fun1Name>>>>>start")
        CoroutineScopeUtil.hasLaunched = false
        unregisterReceiver(receiver)
        super.onDestroy()
        val titleView = binding.tvHomeTitle
        val messageHandler = titleView.searchHandler
        // Pending message 1000 is dropped, and the word list and word views are released, so the
        // title view holds no work after destroy.
        if (messageHandler.hasMessages(1000)) {
            messageHandler.removeMessages(1000)
        }
        titleView.searchWords = null
        val animTextView = titleView.bottomWordView
        if (animTextView != null) {
            animTextView.clearAnimation()
            titleView.bottomWordView = null
        }
        if (titleView.isPad) {
            val secondAnimTextView = titleView.rightWordView
            if (secondAnimTextView != null) {
                secondAnimTextView.clearAnimation()
                titleView.rightWordView = null
            }
        }

        // The whole LiveBus.observers collection is cleared unless keepDownloadListeners is set.
        if (!keepDownloadListeners) {
            LiveBus.observers.clear()
        }
        // requestInstalledAppsPermission sets is_update_market to true. When it is set and
        // INSTALL_PACKAGES is granted to this process, ActionDelegate runs on the way out. A
        // failing permission check counts as not granted.
        if (PrefsHelper.get("sp_name_local_setting").sp.getBoolean("is_update_market", false)) {
            val myContext = MarketApplication.getRootContext()
            val isHasAuthorized = try {
                PermissionChecker.checkPermission(
                    myContext,
                    "android.permission.INSTALL_PACKAGES",
                    Process.myPid(),
                    Process.myUid(),
                    myContext.packageName
                ) == PermissionChecker.PERMISSION_GRANTED
            } catch (e: Exception) {
                false
            }
            if (isHasAuthorized) {
                ActionDelegate.getInstance().execute()
            }
        }
        // Calls GlideUtils.getInstance(), then sets the static instance to null.
        GlideUtils.getInstance()
        if (GlideUtils.instance != null) {
            GlideUtils.instance = null
        }
        AppLog.info(
            LOG_TAG,
            "$fun1Name>>>>>end"
        )
    }

    /**
     * After consent, switching multi-window mode reapplies the title padding, which is 0 in
     * multi-window, and redraws the visible fragment.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        val fun1Name = "onMultiWindowModeChanged"
        AppLog.info(
            LOG_TAG,
            "$fun1Name>>>>>"
        )
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.warn(
                LOG_TAG,
                "$fun1Name return>>>>>app has not authorized"
            )
            return
        }
        updateStatusBarPadding()
        notifyDataSetChanged(null)
    }

    /**
     * SPLASH_VIEW shows only the two splash images. LOADING_VIEW shows the content together with
     * the loading view, and DATA_VIEW shows the content alone. Other values change nothing.
     */
    fun showView(what: Int) {
        com.obs.services.internal.CommonHelper.logNumber(what, "show>>>>>what=", LOG_TAG)
        when (what) {
            SPLASH_VIEW -> {
                UiUtils.setVisible(binding.ivSplashBg)
                UiUtils.setVisible(binding.ivSplashCenterBg)
                UiUtils.setGone(binding.clContent)
                UiUtils.setGone(binding.loadingView)
            }
            LOADING_VIEW -> {
                UiUtils.setGone(binding.ivSplashBg)
                UiUtils.setGone(binding.ivSplashCenterBg)
                UiUtils.setVisible(binding.clContent)
                UiUtils.setVisible(binding.loadingView)
            }
            DATA_VIEW -> {
                UiUtils.setGone(binding.ivSplashBg)
                UiUtils.setGone(binding.ivSplashCenterBg)
                UiUtils.setVisible(binding.clContent)
                UiUtils.setGone(binding.loadingView)
            }
        }
    }

    /**
     * Sends a package change to the visible fragment only: Discover gets updateAppStatus,
     * Classification gets notifyRightFragment, and the manage page gets nothing. Hidden tabs are
     * not told.
     */
    fun notifyDataSetChanged(packageName: String?) {
        val fun1Name = "notifyDataSetChanged"
        com.obs.services.internal.CommonHelper.logValue("$fun1Name>>>>>packageName=", packageName, LOG_TAG)
        try {
            if (fragmentList.size == 0) {
                AppLog.warn(
                    LOG_TAG,
                    "$fun1Name return>>>>>fragmentList is null"
                )
                return
            }
            val currentFragment =
                fragmentList[lastFragmentPosition]
            if (currentFragment is DiscoverFragment) {
                currentFragment.updateAppStatus(packageName)
            } else if (currentFragment is ClassificationFragment) {
                currentFragment.notifyRightFragment(packageName)
            }
        } catch (e: Exception) {
            StringUtils2.logMessage(
                "$fun1Name exception>>>>>",
                e.message,
                LOG_TAG
            )
        }
    }

    /**
     * Chooses the text view by count: above 99 shows 99+ in tvUpdateCount2, 10 to 99 shows the
     * number in tvUpdateCount2, and 1 to 9 shows it in tvUpdateCount1. Example: 150 on a pad in
     * landscape puts 99+ into layoutLeftTab3. A count of 0 or less hides all four views.
     */
    fun updateBadge() {
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                if (isPad()) {
                    if (CommonUtils.isPortrait()) {
                        binding.layoutBottomTab3.tvUpdateCount2.text = "99+"
                    } else {
                        binding.layoutLeftTab3.tvUpdateCount2.text = "99+"
                    }
                } else {
                    binding.layoutBottomTab3.tvUpdateCount2.text = "99+"
                }
            } else if (unreadCount > 9) {
                if (isPad()) {
                    if (CommonUtils.isPortrait()) {
                        binding.layoutBottomTab3.tvUpdateCount2.text = unreadCount.toString()
                    } else {
                        binding.layoutLeftTab3.tvUpdateCount2.text = unreadCount.toString()
                    }
                } else {
                    binding.layoutBottomTab3.tvUpdateCount2.text = unreadCount.toString()
                }
            } else {
                if (isPad()) {
                    if (CommonUtils.isPortrait()) {
                        binding.layoutBottomTab3.tvUpdateCount1.text = unreadCount.toString()
                    } else {
                        binding.layoutLeftTab3.tvUpdateCount1.text = unreadCount.toString()
                    }
                } else {
                    binding.layoutBottomTab3.tvUpdateCount1.text = unreadCount.toString()
                }
            }
            // Visibility uses the same split at 9 as the text. In portrait only the bottom tab's
            // view shows; in landscape only a pad's side tab shows it, and the bottom views are
            // hidden.
            if (unreadCount > 9) {
                if (CommonUtils.isPortrait()) {
                    UiUtils.setGone(binding.layoutBottomTab3.tvUpdateCount1)
                    UiUtils.setVisible(binding.layoutBottomTab3.tvUpdateCount2)
                    if (isPad()) {
                        UiUtils.setGone(binding.layoutLeftTab3.tvUpdateCount1)
                        UiUtils.setGone(binding.layoutLeftTab3.tvUpdateCount2)
                    }
                } else {
                    UiUtils.setGone(binding.layoutBottomTab3.tvUpdateCount1)
                    UiUtils.setGone(binding.layoutBottomTab3.tvUpdateCount2)
                    if (isPad()) {
                        UiUtils.setGone(binding.layoutLeftTab3.tvUpdateCount1)
                        UiUtils.setVisible(binding.layoutLeftTab3.tvUpdateCount2)
                    }
                }
            } else {
                if (CommonUtils.isPortrait()) {
                    UiUtils.setVisible(binding.layoutBottomTab3.tvUpdateCount1)
                    UiUtils.setGone(binding.layoutBottomTab3.tvUpdateCount2)
                    if (isPad()) {
                        UiUtils.setGone(binding.layoutLeftTab3.tvUpdateCount1)
                        UiUtils.setGone(binding.layoutLeftTab3.tvUpdateCount2)
                    }
                } else {
                    UiUtils.setGone(binding.layoutBottomTab3.tvUpdateCount1)
                    UiUtils.setGone(binding.layoutBottomTab3.tvUpdateCount2)
                    if (isPad()) {
                        UiUtils.setVisible(binding.layoutLeftTab3.tvUpdateCount1)
                        UiUtils.setGone(binding.layoutLeftTab3.tvUpdateCount2)
                    }
                }
            }
        } else {
            UiUtils.setGone(binding.layoutBottomTab3.tvUpdateCount1)
            UiUtils.setGone(binding.layoutBottomTab3.tvUpdateCount2)
            if (isPad()) {
                UiUtils.setGone(binding.layoutLeftTab3.tvUpdateCount1)
                UiUtils.setGone(binding.layoutLeftTab3.tvUpdateCount2)
            }
        }
    }

    /**
     * On pads, portrait uses the bottom tabs and line and landscape uses the side tabs. Other
     * devices always show the bottom tabs, whatever isPortrait says.
     */
    fun showTab(isPortrait: Boolean) {
        AppLog.info(
            LOG_TAG,
            "showTab>>>>>isPad=" + isPad() + ", isPortrait=" + isPortrait
        )
        if (isPad()) {
            if (isPortrait) {
                UiUtils.setVisible(binding.llBottomTab)
                UiUtils.setVisible(binding.vBottomLine)
                UiUtils.setGone(binding.llLeftTab)
            } else {
                UiUtils.setGone(binding.llBottomTab)
                UiUtils.setGone(binding.vBottomLine)
                UiUtils.setVisible(binding.llLeftTab)
            }
        } else {
            UiUtils.setVisible(binding.llBottomTab)
            UiUtils.setVisible(binding.vBottomLine)
            UiUtils.setGone(binding.llLeftTab)
        }
    }

    /**
     * deviceType 2 always counts, and deviceType 3 counts only while CoroutineScopeUtil.isUnfolded
     * is true. Both are read on every call, so the answer follows the current fold state.
     */
    fun isPad(): Boolean {
        val deviceType = CoroutineScopeUtil.deviceType
        val isPad = deviceType == 2 || (deviceType == 3 && CoroutineScopeUtil.isUnfolded)
        StringUtils2.logConcatFlag("isPad>>>>>", LOG_TAG, isPad)
        return isPad
    }

    /**
     * Sets the icon, title and click listener on both the bottom and the side copy of one tab, so
     * either bar works after a layout switch. Bottom listeners also get a third number, 2, 0 or 1
     * by tab. Indexes outside 0 to 2 do nothing.
     */
    fun setTabItem(index: Int, iconRes: Int, titleRes: Int) {
        com.obs.services.internal.CommonHelper.logNumber(index, "setTabItem>>>>>index=", LOG_TAG)
        when (index) {
            0 -> {
                binding.layoutBottomTab1.iv.setImageResource(iconRes)
                binding.layoutBottomTab1.tv.text = getString(titleRes)
                binding.layoutBottomTab1.root.setOnClickListener(MainActivityBottomTabClickListener(this, index, 2))
                binding.layoutLeftTab1.iv.setImageResource(iconRes)
                binding.layoutLeftTab1.tv.text = getString(titleRes)
                binding.layoutLeftTab1.root.setOnClickListener(MainActivityTabClickListener(this, 0))
            }

            1 -> {
                binding.layoutBottomTab2.iv.setImageResource(iconRes)
                binding.layoutBottomTab2.tv.text = getString(titleRes)
                binding.layoutBottomTab2.root.setOnClickListener(MainActivityBottomTabClickListener(this, index, 0))
                binding.layoutLeftTab2.iv.setImageResource(iconRes)
                binding.layoutLeftTab2.tv.text = getString(titleRes)
                binding.layoutLeftTab2.root.setOnClickListener(MainActivityTabClickListener(this, 1))
            }

            2 -> {
                binding.layoutBottomTab3.iv.setImageResource(iconRes)
                binding.layoutBottomTab3.tv.text = getString(titleRes)
                binding.layoutBottomTab3.root.setOnClickListener(MainActivityBottomTabClickListener(this, index, 1))
                binding.layoutLeftTab3.iv.setImageResource(iconRes)
                binding.layoutLeftTab3.tv.text = getString(titleRes)
                binding.layoutLeftTab3.root.setOnClickListener(MainActivityTabClickListener(this, 2))
            }
        }
    }

    // request installed apps permission
    fun requestInstalledAppsPermission() {
        val fun1Name = "requestGetInstallAppPermission"
        AppLog.info(LOG_TAG, "$fun1Name>>>>>")
        if (CommonUtils.hasPermission("com.android.permission.GET_INSTALLED_APPS") || CommonUtils.hasPermission(
                "android.permission.QUERY_ALL_PACKAGES"
            )
        ) {
            AppLog.info(LOG_TAG, "$fun1Name toNext")
            toNext()
        } else {
            XXPermissions.with(this)
                .permission("com.android.permission.GET_INSTALLED_APPS")
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        toNext()
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        toNext()
                    }
                })
        }
        // These three steps run as soon as the request has been started, without waiting for the
        // prompt's answer.
        PackageUtil.refreshInstalledPackages(null)
        queryUserAgreementUpdate()
        PrefsHelper.get("sp_name_local_setting").putBoolean("is_update_market", true, false)
    }

    /**
     * Channel types 1 to 4 skip the check entirely. Otherwise it sends UserAgreementUpdateReq with
     * package type 2 and version 450 through the view model. Results go to
     * MainActivityConfigCallback(this, 0) and errors to MainActivityErrorCallback(this, 0).
     */
    fun queryUserAgreementUpdate() {
        val launchTime = System.currentTimeMillis()
        val fun1Name = "getUserAgreementUpdateData"
        AppLog.info(LOG_TAG, "$fun1Name......start")
        val appStoreChannel = CommonUtils.getChannelType()
        if (appStoreChannel == "1" || appStoreChannel == "2" || appStoreChannel == "3" || appStoreChannel == "4") {
            return
        }
        val network = UserAgreementUpdateReq().apply {
            setPkgType(2)
            setPkgVersion(450L)
        }
        mMainViewModel.launchRequest(
            { UserAgreementFetcher(network) }, CallbackDispatcher2(2, MainActivityConfigCallback(this, 0)),
            ApiErrorHandler(MainActivityErrorCallback(this, 0), 4)
        )
        AppLog.info(
            LOG_TAG, "$fun1Name......end, duration=" + (System.currentTimeMillis() - launchTime)
        )
    }

    /**
     * Holds the view states for showView, the JSON keys that initIntent reads from allParameters,
     * and START_TYPE_AG, the startType value that marks an ag launch.
     */
    companion object {
        const val DATA_VIEW = 2
        const val HAP_JSON_KEY_SUPPORT_MANUAL_SEARCH_PKG = "supportManualSearchPkg"
        const val INTENT_KEY_START_TYPE = "startType"
        const val LOADING_VIEW = 1
        const val SPLASH_VIEW = 0
        const val START_TYPE_AG = 2
        val LOG_TAG = "MainActivity"
    }
}

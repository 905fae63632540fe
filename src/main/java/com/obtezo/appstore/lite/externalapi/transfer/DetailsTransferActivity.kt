package com.obtezo.appstore.lite.externalapi.transfer

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import app.activitystack.ActivityStackTracker

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseStatesVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.databinding.ZyActivityMarketTransferBinding
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog
import com.obtezo.appstore.lite.network.request.DeeplinkCheckAppReq
import com.obtezo.appstore.lite.report.data.CallInfoData

import app.util2.AppLog
import deeplink.TransferCheckCallback

import app.dialog.event.DialogEvent

import app.download.manager.FeedbackActivityRef
import app.util2.PackageUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ipc.migrate.StringUtils2

import app.report.ReportUtils

import app.startup.AppInitializer

import config.AuthorizationChecker

import app.log.UiUtils

import welcome.WelcomeDialogEvent

class DetailsTransferActivity : BaseStatesVBActivity<ZyActivityMarketTransferBinding>() {

    /**
     * Lazy, so the ViewModelProvider is built on first use, after the activity exists.
     */
    private val transferViewModel: TransferViewModel by lazy {
        ViewModelProvider(this)[TransferViewModel::class.java]
    }

    /**
     * Set in onCreate from the referrer host. It stays null when there is no referrer or when the
     * referrer is this app. It is then written into the call info of every processed link.
     */
    private var callerPackage: String? = null

    /**
     * Every finish call is delayed by 300 ms on ThreadUtils. The delayed runnable then does the
     * real finish in finishWithoutAnimation.
     */
    override fun finish() {
        AppLog.logInfoWithTag(TAG, "DetailsTransferActivity.finish...")
        ThreadUtils.postDelayed(Runnable {
            finishWithoutAnimation()
        }, 300)
    }

    /**
     * overridePendingTransition(0, 0) right after the real finish removes the exit animation.
     */
    fun finishWithoutAnimation() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * 从 Intent 的 "uri" 参数或 data 中取出 deeplink 并处理
     */
    fun processIntent(): Boolean {
        AppLog.logInfoWithTag(TAG, "DetailsTransferActivity.processIntent...")
        try {
            val currentIntent = intent
            if (currentIntent != null) {
                // A non-empty "uri" extra takes priority. A missing or empty extra falls back to
                // the intent's data URI.
                val uriString = currentIntent.getStringExtra("uri")
                val sourcePkgName = intent?.getStringExtra("sourcePkgName")
                AppLog.logInfo("DetailsTransferActivity.processIntent: uri=$uriString")
                if (!TextUtils.isEmpty(uriString)) {
                    AppLog.logInfo("processIntent--------getUri-- not null-")
                    return processDeeplink(Uri.parse(uriString), sourcePkgName)
                }
                val data = currentIntent.data
                if (data != null) {
                    return processDeeplink(data, sourcePkgName)
                }
            }
        } catch (e: Throwable) {
            StringUtils2.logJoined("processIntent exception>>>>>", e.message, TAG)
        }
        // False when there is no intent, no link at all, or an exception.
        return false
    }

    fun toNext() {
        AppLog.logInfoWithTag(TAG, "DetailsTransferActivity.setInstalledPackages...")
        // The deep link is handled once the installed-package list is loaded.
        PackageUtil.refreshInstalledPackages(FeedbackActivityRef(this, 0))
    }

    fun processDeeplink(uri: Uri, referrer: String?): Boolean {
        AppLog.logInfo("processDeeplink uri$uri")
        // Call info is overwritten before the scheme check, so even rejected links replace
        // AuthorizationChecker.callInfoJson.
        AuthorizationChecker.callInfoJson = Gson().toJson(CallInfoData(uri.toString(), referrer, callerPackage, null, 0))
        if (uri.scheme == "market" && uri.host == "details") {
            val id = uri.getQueryParameter("id")
            val type = uri.getQueryParameter("type")
            val fromAppName = uri.getQueryParameter("fromName")
            val fromAppPackage = uri.getQueryParameter("fromPackage")

            // 非空判断
            if (!id.isNullOrEmpty() && id.isBlank().not()) {
                val deeplinkBean = DeeplinkBean(id ?: "", fromAppName, fromAppPackage, type, "")
                // The five-argument DeeplinkBean constructor always sets action 0, so this branch
                // is always taken here.
                if (deeplinkBean.deeplinkAction == DeeplinkBean.ACTION_DETAIL) { // 打开应用详情
                    AuthorizationChecker.callSource = "deeplinkdetail"
                    ReportUtils.reportLaunchZyt("deeplinkdetail", deeplinkBean.toPackageName)
                    // 成功与失败回调共用的状态
                    val checkState = Ref.BooleanRef()
                    // The loading view appears before the asynchronous check. The success and
                    // failure callbacks get the activity and the bean to continue from there.
                    showLoadingView()
                    transferViewModel.checkApp(
                        DeeplinkCheckAppReq(deeplinkBean.toPackageName),
                        kotlinx.coroutines.internal.KindAction(checkState, this, 3, deeplinkBean),
                        TransferCheckCallback(checkState, this, 0, deeplinkBean)
                    )

                }

                // Returns before the check completes; the result arrives only through the
                // callbacks.
                return true
            }

            return false
        }

        return false
    }

    /**
     * 请求安装应用权限
     */
    fun requestInstallAppPermission() {
        AppLog.logInfoWithTag(TAG, "DetailsTransferActivity.requestGetInstallAppPermission...")
        // Asks for the installed-apps permission; granted or not, the link is handled next.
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

    /**
     * 初始化Activity风格
     */
    override fun initTheme() {
        AppLog.logInfoWithTag(TAG, "DetailsTransferActivity.initTheme...")
        // Only unauthorized users get the base style. Authorized users keep the theme that was
        // already applied.
        if (!AuthorizationChecker.isAuthorized()) {
            setTheme(R.style.zy_style_activity_base)
        }
        CommonUtils.adaptScreenOrientation(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logInfoWithTag(TAG, "DetailsTransferActivity.onCreate...")

        // 调起方应用包名
        val host = referrer?.host
        com.obs.services.internal.CommonHelper.logValue("DetailsTransferActivity.getCallerPackage... host=", host, TAG)
        if (host != null && host != packageName) {
            callerPackage = host
        }

        // 处理欢迎界面
        AppLog.logInfoWithTag(TAG, "DetailsTransferActivity.dealWelcomeView...")
        if (AuthorizationChecker.isAuthorized()) {
            AppLog.logInfoWithTag(TAG, "dealWelcomeView dealMenuView")
            // GlobalScope is not tied to this activity, so module startup runs on without waiting
            // and outlives the activity. The permission request starts at the same time.
            GlobalScope.launch {
                AppModulesManager.instance.atLaunch()
            }
            // 请求安装应用权限
            requestInstallAppPermission()
        } else {
            // Unauthorized users see the welcome dialog over the splash views. The flow continues
            // only in processDialogCallbackEvent.
            MarketWelcomeDialog().showByTag(this, "WelcomeDialog")
            UiUtils.setVisible(binding.splashCenterBg)
            UiUtils.setVisible(binding.splashBg)
            AppLog.logInfoWithTag(TAG, "dealWelcomeView show MarketWelcomeDialog")
        }
    }

    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is WelcomeDialogEvent) {
            val eventType = dialogEvent.eventType
            AppLog.logInfo("DetailsTransferActivity.dialogEvent, eventType=$eventType")
            // 0 means agree and 1 means exit; any other value is ignored.
            when (eventType) {
                0 -> {
                    // 记录同意协议
                    AuthorizationChecker.setAuthorizeState(1)
                    // Stores the agreement time in milliseconds under the app config preferences.
                    PrefsHelper.getInstance("sp_name_app_config").putLong2("last_agree_time", System.currentTimeMillis(), false)
                    // After initialization, the same steps as the authorized branch of onCreate
                    // follow: module startup and then the permission request.
                    AppInitializer.initialize(applicationContext)
                    GlobalScope.launch {
                        AppModulesManager.instance.atLaunch()
                    }
                    // 请求安装应用权限
                    requestInstallAppPermission()
                }
                1 -> {
                    // 退出程序
                    ActivityStackTracker.getInstance().finishAll()
                }
            }
        }
    }

    companion object {
        private const val TAG = "DetailsTransferActivity"
    }
}

/*
 * Entry screen for outside links. On creation it shows the welcome dialog to a user who is not yet
 * authorized, or goes straight to the permission request. Both routes meet in toNext once the
 * permission callback fires. toNext asks buildTargetIntent for a target, which takes a
 * DeeplinkBean from the intent's data URI through parseDeeplink or from the extras, then maps the
 * bean's action to a screen. The dialog's answer comes back through processDialogCallbackEvent,
 * and toNext always finishes this activity.
 */
package com.obtezo.appstore.lite.externalapi.transfer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.activitystack.ActivityStackTracker
import app.dialog.event.DialogEvent
import app.log.UiUtils
import app.startup.AppInitializer
import app.util2.AppLog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.apprestore.AppRestoreDetailActivity
import com.obtezo.appstore.lite.corelib.base.activity.BaseStatesVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyActivityMarketTransferBinding
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog
import com.obtezo.appstore.lite.search.SearchActivity
import com.obtezo.appstore.lite.soldelin.SoldeLinActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.updateManage.UpdateManageActivity
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import config.AuthorizationChecker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import welcome.WelcomeDialogEvent

/**
 * Hands a deep link on to the screen it names. The link is an obtezo_appstore_lite:// URI (as
 * AppUtils.openDetailsByScheme sends it), whose host names the DeeplinkBean action: details?id=
 * (with type, fromName, fromPackage), update, uninstall, restore_detail?id=, clear_data,
 * risk_scan, risk_scan_manage, search?keyword=; or a DeeplinkBean in the bundle AppDetailActivity
 * reads (INTENT_BUNDLE_KEY / BUNDLE_DATA_KEY). As on the details link, the user agrees first, and
 * the installed-apps permission is asked before the link is handled.
 */
class MarketTransferActivity : BaseStatesVBActivity<ZyActivityMarketTransferBinding>() {

    /**
     * Runs before the layout is shown. Only the unauthorized case swaps the theme; that is the
     * case that keeps this screen on view, with its splash images, behind the welcome dialog.
     */
    override fun initTheme() {
        if (!AuthorizationChecker.isAuthorized()) {
            setTheme(R.style.zy_style_activity_base)
        }
        CommonUtils.adaptScreenOrientation(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logInfoWithTag(TAG, "MarketTransferActivity.onCreate...")
        if (AuthorizationChecker.isAuthorized()) {
            // GlobalScope.launch without a dispatcher runs the preference write on
            // Dispatchers.Default, off the main thread. It is not tied to this activity, which
            // toNext soon finishes.
            GlobalScope.launch {
                AppModulesManager.instance.atLaunch()
            }
            requestInstallAppPermission()
        } else {
            // Nothing moves on from here. The flow resumes only when the dialog's
            // WelcomeDialogEvent reaches processDialogCallbackEvent.
            MarketWelcomeDialog().showByTag(this, "WelcomeDialog")
            UiUtils.setVisible(binding.splashCenterBg)
            UiUtils.setVisible(binding.splashBg)
        }
    }

    /** Asks for the installed-apps permission; granted or not, the link is handled next. */
    fun requestInstallAppPermission() {
        XXPermissions.with(this)
            .permission("com.android.permission.GET_INSTALLED_APPS")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    toNext(this@MarketTransferActivity)
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    toNext(this@MarketTransferActivity)
                }
            })
    }

    /** The screen for the link's action, or null when the intent carries no link. */
    fun buildTargetIntent(): Intent? {
        // A data URI takes precedence over the extras. With neither a usable link nor a bean
        // bundle, the result is null and toNext falls back to MainActivity.
        val uri = intent?.data
        val bundle: Bundle
        val bean: DeeplinkBean
        if (uri != null) {
            // A wrong scheme, an unknown host or a details link without an id returns null at
            // once; the extras are not tried as a second source.
            bean = parseDeeplink(uri) ?: return null
            bundle = Bundle()
            // The parsed bean is wrapped under BUNDLE_DATA_KEY, so the details branch forwards a
            // bundle of the same shape as on the extras path.
            bundle.putParcelable(AppDetailActivity.BUNDLE_DATA_KEY, bean)
        } else {
            bundle = intent?.getBundleExtra(AppDetailActivity.INTENT_BUNDLE_KEY) ?: return null
            // The class loader is set before getParcelable so DeeplinkBean can be unmarshalled;
            // the bundle's default loader may not know app classes.
            bundle.classLoader = DeeplinkBean::class.java.classLoader
            bean = bundle.getParcelable<DeeplinkBean>(AppDetailActivity.BUNDLE_DATA_KEY) ?: return null
        }
        AppLog.logInfoWithTag(TAG, "buildTargetIntent>>>>>action=" + bean.deeplinkAction)
        // Both risk scan actions open the same VirusScanActivity. Only the details, uninstall,
        // restore and search targets receive extras. An action with no branch yields null, which
        // toNext turns into MainActivity.
        return when (bean.deeplinkAction) {
            DeeplinkBean.ACTION_DETAIL -> Intent(this, AppDetailActivity::class.java)
                .putExtra(AppDetailActivity.INTENT_BUNDLE_KEY, bundle)
            DeeplinkBean.ACTION_UPDATE -> Intent(this, UpdateManageActivity::class.java)
            DeeplinkBean.ACTION_UNINSTALL -> Intent(this, AppUninstallActivity::class.java)
                .putExtra(AppUninstallActivity.EXTRA_KEY_IS_DEEPLINK, true)
            DeeplinkBean.ACTION_RESTORE_DETAIL -> Intent(this, AppRestoreDetailActivity::class.java)
                .putExtra(AppRestoreDetailActivity.PKG_NAME, bean.restorePackageName)
            DeeplinkBean.ACTION_CLEAR_DATA -> Intent(this, SoldeLinActivity::class.java)
            DeeplinkBean.ACTION_RISK_SCAN, DeeplinkBean.ACTION_RISK_SCAN_MANAGE -> Intent(this, VirusScanActivity::class.java)
            DeeplinkBean.ACTION_SEARCH -> Intent(this, SearchActivity::class.java)
                .putExtra("external_keyword", bean.searchWord)
            else -> null
        }
    }

    /** The DeeplinkBean of an obtezo_appstore_lite:// link, or null for a host it doesn't name. */
    fun parseDeeplink(uri: Uri): DeeplinkBean? {
        // A link of any other scheme is ignored. The id parameter is read once and used only by
        // the details and restore_detail hosts.
        if (uri.scheme != SCHEME) return null
        val id = uri.getQueryParameter("id")
        // A blank or missing id makes details and restore_detail links null. A search link without
        // a keyword still gives a bean, carrying an empty string. Example: a details link with
        // id=42 and no type passes null for each missing fromName, fromPackage and type.
        return when (uri.host) {
            "details" -> if (id.isNullOrBlank()) null else DeeplinkBean(id, uri.getQueryParameter("fromName"),
                uri.getQueryParameter("fromPackage"), uri.getQueryParameter("type"), "")
            "update" -> DeeplinkBean(DeeplinkBean.ACTION_UPDATE)
            "uninstall" -> DeeplinkBean(DeeplinkBean.ACTION_UNINSTALL)
            "restore_detail" -> if (id.isNullOrBlank()) null else DeeplinkBean(id, 0)
            "clear_data" -> DeeplinkBean(DeeplinkBean.ACTION_CLEAR_DATA)
            "risk_scan" -> DeeplinkBean(DeeplinkBean.ACTION_RISK_SCAN)
            "risk_scan_manage" -> DeeplinkBean(DeeplinkBean.ACTION_RISK_SCAN_MANAGE)
            "search" -> DeeplinkBean(uri.getQueryParameter("keyword") ?: "")
            else -> null
        }
    }

    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        // Only welcome dialog events are handled here; other events stop at the base class.
        if (dialogEvent is WelcomeDialogEvent) {
            when (dialogEvent.eventType) {
                // Event 0 first stores the authorization state, the agree time in epoch
                // milliseconds and the app initialization. It then follows the same steps as an
                // authorized start in onCreate.
                0 -> {
                    AuthorizationChecker.setAuthorizeState(1)
                    PrefsHelper.getInstance("sp_name_app_config").putLong2("last_agree_time", System.currentTimeMillis(), false)
                    AppInitializer.initialize(applicationContext)
                    GlobalScope.launch {
                        AppModulesManager.instance.atLaunch()
                    }
                    requestInstallAppPermission()
                }
                // Event 1 closes every activity ActivityStackTracker holds, this one included, so
                // the link is never handled.
                1 -> ActivityStackTracker.getInstance().finishAll()
            }
        }
    }

    companion object {
        private const val TAG = "MarketTransferActivity"
        const val SCHEME = "obtezo_appstore_lite"

        /** Opens the screen of the link, or the main screen when the link names none, and closes. */
        @JvmStatic
        fun toNext(activity: MarketTransferActivity) {
            // A null target means no usable link, so the main screen opens instead.
            val target = activity.buildTargetIntent() ?: Intent(activity, MainActivity::class.java)
            // A failed start, such as no activity matching the intent, is only logged.
            try {
                activity.startActivity(target)
            } catch (e: Exception) {
                AppLog.logWarnWithTag(TAG, "toNext exception>>>>>" + e.message)
            }
            // Finishing whatever the start's outcome keeps this transfer screen out of the back
            // stack.
            activity.finish()
        }
    }
}

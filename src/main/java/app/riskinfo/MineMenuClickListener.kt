/*
 * Handles clicks on the entries of MarketManageFragment, with mode choosing the entry. Each branch
 * reports the click under its own entrance key, with list serialized to JSON by Gson. Most
 * branches then open the matching screen only while the fragment still has an activity. The class
 * is itself a (View) -> Unit, so an instance can be passed directly wherever a click lambda is
 * expected. The secondary constructor builds the login entry.
 */
package app.riskinfo

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.activitystack.ActivityStackTracker
import app.report.ReportUtils
import app.util2.AppLog
import account.LoginManager
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.AppRestoreListActivity
import com.obtezo.appstore.lite.soldelin.SoldeLinActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.calraNia.CalraNiaActivity
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import com.obtezo.appstore.lite.setting.AboutDroiTongActivity
import com.obtezo.appstore.lite.setting.AppManageActivity
import com.obtezo.appstore.lite.setting.SettingVBActivity
import com.obtezo.appstore.lite.setting.WebViewCommonActivity
import app.about.WebViewLauncher
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.updateManage.UpdateManageActivity
import com.obtezo.appstore.lite.usercenter.MarketManageFragment
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import com.obtezo.appstore.transfer.ui.FileListActivity

/**
 * 我的页面各入口的点击处理，mode 决定对应哪个入口，list 作为上报数据
 */
class MineMenuClickListener(
    list: ArrayList<*>,
    private val fragment: MarketManageFragment,
    private val mode: Int
) : (View) -> Unit {

    /**
     * Keeps a read-only List view of the constructor argument; it is only serialized for reporting
     * and never changed here.
     */
    private val list: List<*> = list

    /**
     * Fixes mode to 5, the login branch; the fragment and list come in the opposite order from the
     * primary constructor.
     */
    constructor(fragment: MarketManageFragment, list: ArrayList<*>) : this(list, fragment, 5)

    /**
     * Modes 0 to 12 each have their own branch; any other value, including a negative one, falls
     * to the else branch.
     */
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                // A new Gson instance serializes list on every click, so the JSON reflects the
                // list's contents at click time.
                ReportUtils.reportEntranceClick("mainMineAppManage", Gson().toJson(list))
                val activity = fragment.getActivity()
                // getActivity is null once the fragment is detached; the click is then still
                // reported, but no screen opens.
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "rlAppManage debounceClick")
                    val intent = Intent(activity, AppManageActivity::class.java)
                    // NEW_TASK is added only in modes 0, 4, 7 and 8, which start from the
                    // activity; modes 2, 6, 9, 10, 11, 12 and the else branch start through the
                    // fragment without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                ReportUtils.reportEntranceClick("mainMinePermissionManage", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "rlPermissionManage debounceClick")
                    // Opens the app-info settings for this app's own package name through
                    // CommonUtils.
                    CommonUtils.openAppInfoSettings(activity, activity.packageName, true)
                }
            }

            2 -> {
                ReportUtils.reportEntranceClick("mainMineSetting", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "rlSetting debounceClick")
                    fragment.startActivity(Intent(activity, SettingVBActivity::class.java))
                }
            }

            3 -> {
                ReportUtils.reportEntranceClick("mainMineFeedback", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "rlFeelback debounceClick")
                    // This entry opens a web view instead of an activity class; its title comes
                    // from a string resource and its URL from BaseUrlManage.
                    val title = fragment.getResources().getString(R.string.zy_hele_and_customer_service)
                    val url = BaseUrlManage.getFeedbackMainUrl()
                    WebViewLauncher.openWebView(activity, title, url, false, "me")
                }
            }

            4 -> {
                ReportUtils.reportEntranceClick("mainMineAbout", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "rlAbout debounceClick")
                    val intent = Intent(activity, AboutDroiTongActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }

            5 -> {
                AppLog.logInfoWithTag(fragment.simpleName, "viewLogin debounceClick")
                ReportUtils.reportEntranceClick("mainMineLogin", Gson().toJson(list))
                // SP_LOGIN_SWITCH defaults to 1 when unset, so login starts only if the config
                // preferences hold another value, for example 0.
                var loginSwitch = PrefsHelper.getInstance(
                    "sp_name_app_config"
                ).preferences.getInt("SP_LOGIN_SWITCH", 1)
                // 登录开关为 1 时只记录日志，不发起登录
                if (loginSwitch == 1) {
                    AppLog.logInfoWithTag(fragment.simpleName, "viewLogin debounceClick loginSwitch = $loginSwitch")
                } else {
                    AppLog.logInfoWithTag(fragment.simpleName, "startLogin>>>>>")
                    val activity = fragment.getActivity()
                    if (activity != null) {
                        // startLogin runs only when checkLogin reports no logged-in user; an
                        // ActivityStackTracker built from this fragment with mode 4 is passed
                        // along to it.
                        if (!LoginManager.checkLogin()) {
                            LoginManager.startLogin(activity, ActivityStackTracker(fragment, 4))
                        } else {
                            AppLog.logInfoWithTag(fragment.simpleName, "Already logged in>>>>>")
                        }
                    }
                }
            }

            6 -> {
                ReportUtils.reportEntranceClick("mainMineRestore", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "RESTORE>>> viewAppRestore debounceClick>>>")
                    fragment.startActivity(Intent(activity, AppRestoreListActivity::class.java))
                }
            }

            7 -> {
                ReportUtils.reportEntranceClick("mainMineUpdate", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "zyMineM1Relative debounceClick")
                    val intent = Intent(activity, UpdateManageActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }

            8 -> {
                ReportUtils.reportEntranceClick("mainMineInstall", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "zyTvInstallTitle debounceClick")
                    val intent = Intent(activity, CalraNiaActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }

            9 -> {
                ReportUtils.reportEntranceClick("mainMineUninstall", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "zyTvUnInstallTitle debounceClick")
                    fragment.startActivity(Intent(activity, AppUninstallActivity::class.java))
                }
            }

            10 -> {
                ReportUtils.reportEntranceClick("mainMineSoldeLin", Gson().toJson(list))
                // Modes 10 and 11 report the click and start their screen straight from the
                // fragment, with no activity null check and no debounce log.
                fragment.startActivity(Intent(fragment.getActivity(), SoldeLinActivity::class.java))
            }

            11 -> {
                ReportUtils.reportEntranceClick("mainMineVirusScan", Gson().toJson(list))
                fragment.startActivity(Intent(fragment.getActivity(), VirusScanActivity::class.java))
            }

            12 -> {
                ReportUtils.reportEntranceClick("mainMineFileTransfer", Gson().toJson(list))
                val activity = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(
                        fragment.simpleName,
                        "zyTvFileTransferTitle debounceClick"
                    )
                    // bundleName is read from the config preferences at click time. It is
                    // forwarded to FileListActivity as an extra, together with the fixed source
                    // value "MarketManage".
                    val bundleName = PrefsHelper.getInstance(
                        "sp_name_app_config"
                    ).getString("bundleName")
                    val intent = Intent(activity, FileListActivity::class.java)
                    intent.putExtra("bundleName", bundleName)
                    intent.putExtra("source", "MarketManage")
                    fragment.startActivity(intent)
                }
            }

            else -> {
                // Every mode not matched above lands here and is reported as the virus-manage
                // entrance.
                ReportUtils.reportEntranceClick("mainMineVirusManage", Gson().toJson(list))
                val activity: FragmentActivity? = fragment.getActivity()
                if (activity != null) {
                    AppLog.logInfoWithTag(fragment.simpleName, "zyTvVirusManage debounceClick")
                    // The intent names an explicit component in another package that may be absent
                    // on the device. startActivity then throws, for example
                    // ActivityNotFoundException, which is caught here and only logged.
                    try {
                        val intent = Intent()
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.setComponent(
                            ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.security.restriction.AppRestrictionActivity"
                            )
                        )
                        fragment.startActivity(intent)
                    } catch (e: Exception) {
                        AppLog.logInfoWithTag(
                            "AboutCenterPageActivity",
                            "startAboutEnvironmentToolsPage Exception = ${e.message}"
                        )
                    }
                }
            }
        }
    }
}

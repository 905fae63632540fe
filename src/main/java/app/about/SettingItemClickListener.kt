/*
 * Handles taps on the settings screen rows, with the row chosen by the index fixed at
 * construction; the tapped View is never read. Every branch reports an entrance-click event
 * carrying eventParams serialized to JSON by a fresh Gson instance, and writes a log line before
 * acting. Most branches open a protocol page through WebViewLauncher.openWebView, some start a
 * screen by Intent, and the last two check connectivity before showing a logout prompt or the
 * unregister dialog. Protocol URLs come from three BaseUrlManage families, one per section, each
 * tagged with its own report source string.
 */
package app.about

import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.dialog.action.PromptDialogArgs
import app.report.ReportUtils
import ipc.migrate.StringUtils2
import app.util2.AppLog
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.account.UnregisterDialog
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import com.obtezo.appstore.lite.setting.MobileInstallSettingActivity
import com.obtezo.appstore.lite.setting.QualificationActivity
import com.obtezo.appstore.lite.setting.SettingVBActivity

class SettingItemClickListener(private val activity: SettingVBActivity, eventParams: ArrayList<*>, private val index: Int) : (View) -> Unit {
    /**
     * Holds the same ArrayList the caller passed, only typed as a read-only List, with no copy
     * made. Because it is serialized again on every tap, later changes to that list show up in the
     * reports.
     */
    private val eventParams: List<Any?> = eventParams

    /**
     * Takes the first two parameters in the opposite order and delegates to the primary
     * constructor, so callers can pass either order.
     */
    constructor(eventParams: ArrayList<*>, activity: SettingVBActivity, index: Int) : this(activity, eventParams, index)

    override fun invoke(view: View) {
        when (index) {
            0-> {
                ReportUtils.reportEntranceClick("settingHapPrivacyPolicy", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click rlHapPrivacyPolicy")
                // Branches 0 to 2 form the HAP group: getDroiTongProtocolUrl takes a document
                // type, which these branches pair with the titles as 1 privacy policy, 2 user
                // agreement and 4 personal info list, plus activity.droiTongVerCode, which must be
                // set here because !! throws otherwise.
                WebViewLauncher.openWebView(activity, activity.getString(R.string.setting_zyt_privacy_policy), BaseUrlManage.getDroiTongProtocolUrl(1, activity.droiTongVerCode!!), false, "setting_hap")
            }
            1-> {
                ReportUtils.reportEntranceClick("settingHapUserProtocol", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click rlHapUserProtocol")
                WebViewLauncher.openWebView(activity, activity.getString(R.string.zy_user_agreement), BaseUrlManage.getDroiTongProtocolUrl(2, activity.droiTongVerCode!!), false, "setting_hap")
            }
            2-> {
                ReportUtils.reportEntranceClick("settingHapPersonalInfoList", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click rlHapPersonalInfoList")
                WebViewLauncher.openWebView(activity, activity.getString(R.string.personal_info_list), BaseUrlManage.getDroiTongProtocolUrl(4, activity.droiTongVerCode!!), false, "setting_hap")
            }
            3-> {
                ReportUtils.reportEntranceClick("settingHapQualification", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click rlHapQualification")
                // Differs from branch 16 only in the type extra: TYPE_HAP here, TYPE_APK there.
                val hap_type = QualificationActivity.TYPE_HAP
                val intent = Intent(activity, QualificationActivity::class.java)
                intent.putExtra("type", hap_type)
                activity.startActivity(intent)
            }
            4-> {
                ReportUtils.reportEntranceClick("settingToolSetting", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click rlToolSetting")
                // Unlike the other rows, this branch leaves navigation to the activity's own
                // method.
                activity.startAboutEnvironmentToolsPage()
            }
            5-> {
                ReportUtils.reportEntranceClick("settingToolPrivacyPolicy", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click rlToolPrivacyPolicy")
                // Branches 5 to 7 form the tool group. They use the same document types 1, 2 and 4
                // as the HAP group, but get them from getDroiToolProtocolUrl, which takes no
                // version code, and tag them "setting_tool".
                WebViewLauncher.openWebView(activity, activity.getString(R.string.setting_zyt_privacy_policy), BaseUrlManage.getDroiToolProtocolUrl(1), false, "setting_tool")
            }
            6-> {
                ReportUtils.reportEntranceClick("settingToolUserProtocol", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click rlToolUserProtocol")
                WebViewLauncher.openWebView(activity, activity.getString(R.string.zy_user_agreement), BaseUrlManage.getDroiToolProtocolUrl(2), false, "setting_tool")
            }
            7-> {
                ReportUtils.reportEntranceClick("settingToolPersonalInfoList", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click rlToolPersonalInfoList")
                WebViewLauncher.openWebView(activity, activity.getString(R.string.personal_info_list), BaseUrlManage.getDroiToolProtocolUrl(4), false, "setting_tool")
            }
            8-> {
                AppLog.logInfoWithTag(activity.TAG, "click rlOpenCodeLicense")
                ReportUtils.reportEntranceClick("settingToolOpenCodeLicense", Gson().toJson(eventParams))
                // Targets a specific system settings component by package and class name. On a
                // system without it, startActivity throws. The exception is caught and logged, so
                // the tap does nothing instead of crashing.
                try {
                    val intent = Intent("android.settings.LICENSE")
                    intent.setComponent(ComponentName("com.android.settings", "com.android.settings.SettingsLicenseActivity"))
                    activity.startActivity(intent)
                } catch (e: java.lang.Exception) {
                    StringUtils2.logWithPrefix("startSettingsLicenseActivity Exception = ", e.message, "SettingsLicenseActivity")
                }
            }
            9-> {
                AppLog.logInfoWithTag(activity.TAG, "click rlWebViewLicense")
                ReportUtils.reportEntranceClick("settingToolWebViewLicense", Gson().toJson(eventParams))
                try {
                    // An implicit intent with no explicit component; if no activity handles the
                    // action, the exception is logged and swallowed.
                    activity.startActivity(Intent("android.settings.WEBVIEW_LICENSE"))
                } catch (e: java.lang.Exception) {
                    StringUtils2.logWithPrefix("WebViewLicense Exception = ", e.message, "WebViewLicense")
                }
            }
            10-> {
                AppLog.logInfoWithTag(activity.TAG, "click zySettingInstallUpdateItem")
                ReportUtils.reportEntranceClick("settingFlowInstallContainer", Gson().toJson(eventParams))
                activity.startActivity(Intent(activity, MobileInstallSettingActivity::class.java))
            }
            11-> {
                ReportUtils.reportEntranceClick("settingApkPrivacyPolicy", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click apk rlApkPrivacyPolicy")
                // Branches 11 to 16 form the APK group. It uses getProtocolUrl with types 1, 2, 4,
                // 5 and 3 in turn and the tag "setting_apk". Like the other groups, it passes
                // forceClear as false.
                WebViewLauncher.openWebView(activity, activity.getString(R.string.setting_zyt_privacy_policy), BaseUrlManage.getProtocolUrl(1), false, "setting_apk")
            }
            12-> {
                ReportUtils.reportEntranceClick("settingApkUserProtocol", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click apk rlApkUserProtocol")
                WebViewLauncher.openWebView(activity, activity.getString(R.string.zy_user_agreement), BaseUrlManage.getProtocolUrl(2), false, "setting_apk")
            }
            13-> {
                ReportUtils.reportEntranceClick("settingApkPersonalInfoList", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click apk rlPersonalInfoList")
                WebViewLauncher.openWebView(activity, activity.getString(R.string.personal_info_list), BaseUrlManage.getProtocolUrl(4), false, "setting_apk")
            }
            14-> {
                ReportUtils.reportEntranceClick("settingApkThirdShareInfoList", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click apk rlThirdShareInfoList")
                WebViewLauncher.openWebView(activity, activity.getString(R.string.third_share_info_list), BaseUrlManage.getProtocolUrl(5), false, "setting_apk")
            }
            15-> {
                ReportUtils.reportEntranceClick("settingApkThirdSdkList", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click apk rlThirdSdkList")
                WebViewLauncher.openWebView(activity, activity.getString(R.string.third_party_sdk_list), BaseUrlManage.getProtocolUrl(3), false, "setting_apk")
            }
            16-> {
                ReportUtils.reportEntranceClick("settingApkQualification", Gson().toJson(eventParams))
                AppLog.logInfoWithTag(activity.TAG, "click apk rlApkQualification")
                val apk_type = QualificationActivity.TYPE_APK
                val intent = Intent(activity, QualificationActivity::class.java)
                intent.putExtra("type", apk_type)
                activity.startActivity(intent)
            }
            17-> {
                AppLog.logInfoWithTag(activity.TAG, "tvLogout debounceClick>>>>>")
                ReportUtils.reportEntranceClick("settingLoginout", Gson().toJson(eventParams))
                // The logout prompt appears only while connected; offline, the tap just shows a
                // toast.
                if (!CommonUtils.isNetworkConnected()) {
                    AppLog.logWarnWithTag(activity.TAG ,"tvLogout debounceClick>>>>>no net")
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                } else {
                    // The prompt only collects confirmation, with the logout tip as its text,
                    // cancel on the left button and confirm on the right. createDialog builds the
                    // fragment and showInActivity attaches it to this activity.
                    var dialogArgs = PromptDialogArgs(3).apply {
                        contentRes = R.string.logout_tip
                        leftBtnRes = R.string.zy_cancel
                        rightBtnRes = R.string.zy_sure
                    }
                    val dialogFragment = dialogArgs.createDialog()
                    BaseDialogFragment.showInActivity(dialogFragment, activity)
                }
            }
            else -> {
                // Any index not matched above, not only 18, lands here and starts the unregister
                // flow.
                AppLog.logInfoWithTag(activity.TAG, "tvUnregister debounceClick>>>>>")
                ReportUtils.reportEntranceClick("settingUnregister", Gson().toJson(eventParams))
                if (!CommonUtils.isNetworkConnected()) {
                    AppLog.logWarnWithTag(activity.TAG ,"tvUnregister debounceClick>>>>>no net")
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                } else {
                    // Uses the same connectivity check as logout. Here the dialog is shown
                    // directly on supportFragmentManager under the tag "UnregisterDialog", not
                    // through BaseDialogFragment.showInActivity.
                    val dialog: BaseDialogFragment = UnregisterDialog()
                    dialog.show(activity.supportFragmentManager, "UnregisterDialog")
                }
            }
        }
    }
}

/*
 * Handles the success results of MainActivity's user agreement check and configuration query. With
 * id 0 the response is read as a UserAgreementUpdateResp and its two codes go to the activity.
 * Otherwise it is read as a ConfigurationInfoResp, which is stored and applied through
 * AuthorizationChecker, starts the app update and self-update requests, and supplies the hot
 * search words. Its extendedConfig JSON is also parsed into persisted limits.
 */
package app.main.observer

import config.AuthorizationChecker
import app.download.util.DownloadHelper
import app.selfupdate.SelfUpdateManager
import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.network.response.ConfigurationInfoResp
import com.obtezo.appstore.lite.network.response.UserAgreementUpdateResp
import org.json.JSONObject

// Success callback of MainActivity's requests; [id] 0 handles the user agreement check, any other the configuration query.
class MainActivityConfigCallback(
    private val activity: MainActivity,
    private val id: Int
): Function1<Any?, Any?> {

    override fun invoke(response: Any?): Any? {
        when (id) {
            0 -> {
                val resp: UserAgreementUpdateResp? = response as UserAgreementUpdateResp?
                if (resp == null) {
                    AppLog.logErrorWithTag(MainActivity.LOG_TAG, "checkUserAgreementUpdateData resp is null")
                } else {
                    activity.dealUserAgreementUpdateData(
                        resp.userAgreementCode,
                        resp.privacyPolicyCode
                    )
                }
                // Returning here keeps the id 0 response from reaching the configuration handling
                // below.
                return Unit
            }
        }
        // resp may be null; the calls below receive it as is, and updateSearchWords then gets
        // null.
        val resp: ConfigurationInfoResp? = response as ConfigurationInfoResp?
        AppLog.logInfoWithTag(MainActivity.LOG_TAG, "Get Config Success>>>>>")
        AuthorizationChecker.saveMarketConfig(resp)
        DownloadHelper.requestUpdateAppList(activity, "app_update_req_from_main_oncreate")
        AuthorizationChecker.applyHomeConfig(resp)
        SelfUpdateManager.requestSelfUpdate("splash.oncreate")

        activity.binding.tvHomeTitle.updateSearchWords(resp?.hotSearchList)

        // The error callback sets this flag too, so it is set whether or not the query succeeds.
        activity.displaySplash = true

        val configStr = resp?.extendedConfig
        val HTTP_CONFIG = "extendedConfig"

        if (configStr != null) {
            AppLog.logInfoWithTag(MainActivity.LOG_TAG, "$HTTP_CONFIG=$configStr ")
            try {
                val config = JSONObject(configStr)
                // Every key is read with getInt, which throws if the key is missing or not
                // numeric; values already written stay written and later ones are skipped.
                // virusManageShowInterval is read first but stored last, so without it nothing is
                // stored.
                val virusManageShowInterval = config.getInt("virusManageShowInterval")
                AuthorizationChecker.installPackageForHotSearch = config.getInt("isGetInstallPackageForHotSearch")
                PrefsHelper.getInstance("sp_name_app_config").putInt2(AuthorizationChecker.installPackageForHotSearch, "sp_is_get_install_package_for_hot_search", false)

                AuthorizationChecker.installPackageForHotDownload = config.getInt("isGetInstallPackageForHotDownload")
                PrefsHelper.getInstance("sp_name_app_config").putInt2(AuthorizationChecker.installPackageForHotDownload, "sp_is_get_install_package_for_hot_download", false)

                AuthorizationChecker.installPackageForCateApp = config.getInt("isGetInstallPackageForCateApp")
                PrefsHelper.getInstance("sp_name_app_config").putInt2(AuthorizationChecker.installPackageForCateApp, "sp_is_get_install_package_for_cate_app", false)

                AuthorizationChecker.maxInstallPackageNum = config.getInt("maxInstallPackageNum")
                PrefsHelper.getInstance("sp_name_app_config").putInt2(AuthorizationChecker.maxInstallPackageNum, "sp_max_install_package_num", false)
                // Minutes to milliseconds
                AuthorizationChecker.virusManageInterval = virusManageShowInterval * 60 * 1000L

                // For example, an interval of 30 gives 30 * 60 * 1000 = 1,800,000 ms.
                PrefsHelper.getInstance("sp_name_app_config").putLong2("sp_virus_manage_interval", AuthorizationChecker.virusManageInterval, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Runs even when extendedConfig is absent or failed to parse.
        AuthorizationChecker.applyExtendedConfig(resp)

        return Unit
    }
}

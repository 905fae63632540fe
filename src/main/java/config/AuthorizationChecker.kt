/*
 * Holds app-wide configuration in a singleton: the privacy authorization state, launch and call
 * context, and install-list limits, loaded from the sp_name_app_config preferences once when the
 * object is first used. hasAppAuthorized turns the privacy protocol status into that authorization
 * state, and setAuthorizeState writes the state to both memory and preferences. The three config
 * methods each take one server ConfigurationInfoResp and spread it out: saveMarketConfig stores it
 * whole as JSON, applyHomeConfig copies timing values into StoragePaths, and applyExtendedConfig
 * stores toast, display-count and extended switches in preferences. fetchConfigCoroutine calls
 * them in that order.
 */
package config

import android.content.SharedPreferences
import com.google.gson.Gson
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.response.ConfigurationInfoResp
import com.obtezo.appstore.lite.network.response.ExtendedConfig

import app.livebus.LiveBus
import app.util2.AppLog
import app.storage.StoragePaths
import app.util.AppUtils2

/**
 * 检查用户是否已经授权通过。
 */
object AuthorizationChecker {

    /**
     * Preferences handle that init reads from and setAuthorizeState writes to; the config methods
     * reach the same named file again through PrefsHelper.getInstance.
     */
    val appConfigPrefs = PrefsHelper.getInstance("sp_name_app_config")
    /** The user has agreed to the privacy protocol (the state that setAuthorizeState keeps). */
    fun isAuthorized(): Boolean = authorizeState == 1


    /**
     * The setter is renamed for the JVM because the property's default setter,
     * setAuthorizeState(int), would clash with the setAuthorizeState method below. Assigning the
     * property directly changes memory only, while setAuthorizeState also persists the value.
     */
    @set:JvmName("authorizeStateValue")
    var authorizeState = 0

    /** How the app was started this time (ag, folderAddIcon, icon or other) and its extra. */
    var startSource: String? = null
    var startSourceExtra: String? = null

    /** The launch settings are reported once per process. */
    var hasReportedLaunch = false

    /** The discover tab is on screen. */
    var discoverVisible = false

    /**
     * How the app was called from outside (for example "deeplinkdetail") and the call's details as
     * JSON; every event reported afterwards carries both.
     */
    var callSource: String? = null
    var callInfoJson: String? = null



    //病毒管理间隔
    var virusManageInterval = 1000L

    var homeZeroUpdateFlag = false

    var comeAppUpdate: String?= null
    var batteryChangedAppUpdate: String?= null
    //获取安装列表参数
    var installPackageForHotSearch = 1
    /**
     * These defaults match the fallbacks that init passes to getInt, so a missing key leaves them
     * unchanged.
     */
    var installPackageForHotDownload = 1
    var installPackageForCateApp = 1
    var maxInstallPackageNum = 1500

    /**
     * Runs once, on first access to the object, so every field read afterwards already holds the
     * stored values; after that, authorizeState changes only through setAuthorizeState or direct
     * assignment.
     */
    init {
        authorizeState = appConfigPrefs.preferences.getInt("app_authorize_state", 0)
        appConfigPrefs.preferences.getInt("key_splash_ad_index", 0)
        appConfigPrefs.preferences.getLong("key_splash_ad_time", 0L)
        appConfigPrefs.preferences.getInt("key_splash_ad_show_count", 0)
        appConfigPrefs.preferences.getLong("key_splash_ad_show_success", 0L)
        appConfigPrefs.preferences.getLong("key_splash_ad_interval", 0L)
        appConfigPrefs.preferences.getInt("key_splash_ad_show_max_count", -1)
        // A missing key yields -1 here, which replaces the 1000 default above.
        virusManageInterval = appConfigPrefs.preferences.getLong("sp_virus_manage_interval", -1L)

        //获取安装列表参数
        maxInstallPackageNum = appConfigPrefs.preferences.getInt("sp_max_install_package_num", 1500)
        installPackageForHotSearch = appConfigPrefs.preferences.getInt("sp_is_get_install_package_for_hot_search", 1)
        installPackageForHotDownload = appConfigPrefs.preferences.getInt("sp_is_get_install_package_for_hot_download", 1)
        installPackageForCateApp = appConfigPrefs.preferences.getInt("sp_is_get_install_package_for_cate_app", 1)
    }

    /**
     * 判断用户是否授权通过。
     * @return
     */
    @JvmStatic
    fun hasAppAuthorized(): Boolean {
        //1、3 视为已授权；2、4 清除授权并退出应用
        val privacyProtocolStatus = CommonUtils.getPrivacyProtocolStatus()
        // The status is compared as text; any value other than the four listed leaves the state
        // untouched and returns what is already held in memory.
        AppLog.logInfoWithTag("c", "hasAppAuthorized  privacyProtocolStatus = $privacyProtocolStatus")
        when (privacyProtocolStatus) {
            "1" -> {
                setAuthorizeState(1)
                return true
            }

            "2" -> {
                setAuthorizeState(0)
                // Statuses 2 and 4 persist the revoked state before the process is terminated, so
                // the next launch starts unauthorized.
                System.exit(0)
                return false
            }

            "3" -> {
                setAuthorizeState(1)
                return true
            }

            "4" -> {
                setAuthorizeState(0)
                System.exit(0)
                return false
            }

            else -> {
                // Falls back to the state loaded from preferences in init, or the one last set in
                // this process.
                return authorizeState == 1
            }
        }
    }


    /**
     * 保存市场配置
     */
    fun saveMarketConfig(configurationInfoResp: ConfigurationInfoResp?) {
        try {
            configurationInfoResp?.let {
                val prefs = PrefsHelper.getInstance("sp_name_app_config")
                // The whole response is stored as one JSON string and replaces the previous one;
                // if serialization throws, nothing is stored and the catch below swallows the
                // error silently.
                prefs.putString("market_config_info", Gson().toJson(it), false)
                StoragePaths.cacheName = it.getOsAppUpdate()
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Copies the home timing values of the response into StoragePaths fields whose names differ
     * from the getters, then logs the raw values. A null response changes nothing, and
     * fetchConfigCoroutine relies on counter being set here before it computes the next request
     * time.
     */
    fun applyHomeConfig(configurationInfoResp: ConfigurationInfoResp?) {
        try {
            configurationInfoResp?.let {
                // counter falls back to 0 only when getHomeConf is null; if the conversion throws,
                // the catch skips every later assignment and those StoragePaths fields keep their
                // old values.
                StoragePaths.counter = it.getHomeConf()?.toInt() ?: 0
                StoragePaths.lastCheckTime = it.getComeMarketSelfUpdate()
                StoragePaths.refreshIntervalSec = it.getBackMarketSelfUpdate()
                StoragePaths.maxAgeMinutes = it.getTipSelfUpdate()
                StoragePaths.lastUpdateTime = it.getComeMarketAppUpdate()
                StoragePaths.pollIntervalSec = it.getWifiChanagedAppUpdate()
                StoragePaths.retryIntervalSec = it.getHomeZeroAppUpdate()
                StoragePaths.minRetryCount = it.getComeAppUpdate()
                StoragePaths.maxIdleSec = it.getBatteryChanagedAppUpdate()
                // entries never becomes null, because a missing list is replaced by a new empty
                // list.
                StoragePaths.entries = if (it.getHiddenPkgList() == null) ArrayList() else it.getHiddenPkgList()!!
                AppLog.logInfoWithTag("c", "comeMarketSelfUpdate: " + it.getComeMarketSelfUpdate())
                AppLog.logInfoWithTag("c", "backMarketSelfUpdate: " + it.getBackMarketSelfUpdate())
                AppLog.logInfoWithTag("c", "tipSelfUpdate: " + it.getTipSelfUpdate())
                AppLog.logInfoWithTag("c", "comeMarketAppUpdate: " + it.getComeMarketAppUpdate())
                AppLog.logInfoWithTag("c", "wifiChanagedAppUpdate: " + it.getWifiChanagedAppUpdate())
                AppLog.logInfoWithTag("c", "homeZeroAppUpdate: " + it.getHomeZeroAppUpdate())
                AppLog.logInfoWithTag("c", "comeAppUpdate: " + it.getComeAppUpdate())
                AppLog.logInfoWithTag("c", "batteryChanagedAppUpdate: " + it.getBatteryChanagedAppUpdate())
                AppLog.logInfoWithTag("c", "hiddenPkgList: " + it.getHiddenPkgList()?.toString())
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 应用扩展配置
     */
    fun applyExtendedConfig(configurationInfoResp: ConfigurationInfoResp?) {
        // Each toast and count value is written only when present, so a missing one keeps what
        // preferences already hold. These conversions sit outside any try, so a throwing
        // conversion propagates to the caller and skips the rest of the method.
        configurationInfoResp?.let {
            it.getToastSwitch()?.toInt()?.let { switch ->
                PrefsHelper.getInstance("sp_name_app_config").putInt(switch, "SP_TOAST_SWITCH", false)
            }
        }

        configurationInfoResp?.let {
            it.getToastMaxCount()?.toInt()?.let { maxCount ->
                PrefsHelper.getInstance("sp_name_app_config").putInt(maxCount, "SP_TOAST_MAX_COUNT", false)
            }
        }

        configurationInfoResp?.let {
            it.getToastInterval()?.toInt()?.let { interval ->
                PrefsHelper.getInstance("sp_name_app_config").putInt(interval, "SP_TOAST_INTERVAL", false)
            }
        }

        // Unlike the writes around it, this one runs unconditionally: a null response or null map
        // is serialized by Gson as the text null and overwrites the stored map.
        PrefsHelper.getInstance("sp_name_app_config").putString("SP_TOAST_MESSAGE_MAP", Gson().toJson(configurationInfoResp?.getToastMessageMap()), false)

        configurationInfoResp?.let {
            it.getHomeShowNums()?.toInt()?.let { nums ->
                PrefsHelper.getInstance("sp_name_app_config").putInt(nums, "SP_MAIN_SHOW_TOTAL", false)
            }
        }

        configurationInfoResp?.let {
            it.getSearchPageShowNums()?.toInt()?.let { nums ->
                PrefsHelper.getInstance("sp_name_app_config").putInt(nums, "SP_SHEAR_SHOW_TOTAL", false)
            }
        }

        configurationInfoResp?.let { configurationInfoResp1 ->
            configurationInfoResp1.getExtendedConfig()?.let { extendedConfigString ->
                try {
                    // The extended config arrives as a JSON string inside the response and is
                    // parsed separately; if parsing fails, the error is logged and only these
                    // extended settings are skipped, while the values written above stay in place.
                    val extendedConfig = Gson().fromJson<ExtendedConfig>(extendedConfigString, ExtendedConfig::class.java)
                    //login 开关
                    if (extendedConfig.loginSwitch != -1) {
                        // -1 marks a switch that the server left out, so the stored value is kept;
                        // any other value is stored, and listeners of APP_LOGIN_CHANGE are
                        // notified.
                        PrefsHelper.getInstance("sp_name_app_config").putInt(extendedConfig.loginSwitch, "SP_LOGIN_SWITCH", false)
                        // Value 1 also deletes the sp_account entry from the account manager's
                        // preferences.
                        if (extendedConfig.loginSwitch == 1) {
                            (AppUtils2.getAccountManager().target as SharedPreferences).edit().remove("sp_account").apply()
                        }
                        LiveBus.postEvent(true, "APP_LOGIN_CHANGE")
                    }
                    //应用上传时限
                    if (extendedConfig.agAppUploadTimeLimit != -1) {
                        // Follows the same -1 rule as the login switch.
                        PrefsHelper.getInstance("sp_name_app_config").putInt(extendedConfig.agAppUploadTimeLimit, "SP_AG_APP_UPLOAD_TIME_LIMIT", false)
                    }
                } catch (e: Exception) {
                    AppLog.logErrorWithTag("c", "initToastBean  extendedConfig error = $e")
                }
            }
        }
    }


    /**
     * 设置用户授权状态。
     * @param state
     */
    fun setAuthorizeState(state: Int) {
        // Memory is updated first, so isAuthorized sees the change at once; the preferences write
        // lets init restore the state on the next process start.
        authorizeState = state
        appConfigPrefs.putInt(state, "app_authorize_state", false)
    }
}

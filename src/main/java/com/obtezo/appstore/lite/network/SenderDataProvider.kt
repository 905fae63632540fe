/*
 * Supplies the device data that goes with API calls. buildHeadData serializes a Header carrying
 * the message code and an area code. It resolves that code once from a system property, the
 * network country, the SIM country or the locale, and caches it in CommonUtils.deviceCache.
 * generateTerminalInfo builds a TerminalInfo on first use and keeps it in mTerminalInfo; later
 * calls only refresh fields that can change while the app runs. cleanTerminalInfo drops the cached
 * object so the next call rebuilds it in full.
 */
package com.obtezo.appstore.lite.network

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.util.AppUtils
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.LocaleUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.data.TerminalInfo
import coroutine.CoroutineScopeUtil
import app.update2.DebugLogUtil
import account.LoginManager
import app.util2.AppLog

open class SenderDataProvider {

    companion object{
        private val TAG = SenderDataProvider::class.java.simpleName

        /**
         * Shared by all callers; set by generateTerminalInfo and cleared by cleanTerminalInfo.
         */
        private var mTerminalInfo: TerminalInfo? = null

        fun buildHeadData(messageCode: Int): String {
            val header = Header()
            header.messageCode = messageCode
            // The lookup runs only while the cache is null, so one resolved code is reused by
            // every later header.
            if (CommonUtils.deviceCache == null) {
                val context = MarketApplication.getRootContext()
                var localeCode: String? = null

                // Reflection on android.os.SystemProperties reads "msc.sys.country". Each source
                // is accepted only when it gives exactly two characters, and any error just moves
                // on to the next source.
                try {
                    val c = Class.forName("android.os.SystemProperties")
                    val getCountry = c.getMethod("get", String::class.java)
                    val country = getCountry.invoke(c, "msc.sys.country") as String
                    if (!TextUtils.isEmpty(country) && country.length == 2) {
                        AppLog.logInfoWithTag("r", "localeCode1=" + CommonUtils.toUpperCase2(country))
                        localeCode = CommonUtils.toUpperCase2(country)
                    }
                } catch (thr: Throwable) {
                    AppLog.logErrorWithTag("r", "getAreaCodeFromSystemProperty: " + thr.message)
                }

                if (localeCode == null) {
                    // From here on MarketApplication.getRootContext() must be non-null; this line
                    // sits outside any try.
                    val phoneContext = context!!
                    try {
                        // The country of the registered network is tried before the SIM country.
                        val networkCountryIso =
                            (phoneContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
                        if (!TextUtils.isEmpty(networkCountryIso) && networkCountryIso.length == 2) {
                            AppLog.logInfoWithTag(
                                "r", "localeCode2=" +
                                        CommonUtils.toUpperCase2(networkCountryIso)
                            )
                            localeCode = CommonUtils.toUpperCase2(networkCountryIso)
                        }
                    } catch (thr: Throwable) {
                        AppLog.logErrorWithTag("r", "getAreaCodeFromNetworkCountry: " + thr.message)
                    }

                    if (localeCode == null) {
                        try {
                            val simCountryIso = (phoneContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso

                            if (!TextUtils.isEmpty(simCountryIso) && simCountryIso.length == 2) {
                                AppLog.logInfoWithTag("r", "localeCode3=" + CommonUtils.toUpperCase2(simCountryIso))
                                localeCode = CommonUtils.toUpperCase2(simCountryIso)
                            }
                        } catch (thr: Throwable) {
                            AppLog.logErrorWithTag("r", "getAreaCodeFromSimCountry: " + thr.message)
                        }

                        if (localeCode == null) {
                            try {
                                // The locale country gets no length check, unlike the sources
                                // before it.
                                val country = LocaleUtils.getCurrentLocale().country!!
                                AppLog.logInfoWithTag("r", "localeCode4=" + CommonUtils.toUpperCase2(country))
                                localeCode = CommonUtils.toUpperCase2(country)
                            } catch (e: Exception) {
                                AppLog.logErrorWithTag("r", "getAreaCodeFromLocale: " + e.message)
                            }
                            // This step runs even when the locale step succeeded, and a still-null
                            // code is replaced by an empty string, so toUpperCase2 always receives
                            // a string here.
                            localeCode = CommonUtils.toUpperCase2(localeCode ?: "")
                        }
                    }
                }

                CommonUtils.deviceCache = localeCode
            }
            // The cached code is written with setAreaId, and the header goes out as its toString
            // form.
            header.setAreaId(CommonUtils.deviceCache)

            return header.toString()
        }

        fun cleanTerminalInfo() {
            AppLog.logErrorWithTag(TAG, "cleanTerminalInfo...")
            // After this, the next generateTerminalInfo call rebuilds every field, not only the
            // ones it normally refreshes.
            mTerminalInfo = null
        }

        /**
         * 获取客户端终端信息
         *
         * @return 终端信息对象
         */
        @JvmStatic
        fun generateTerminalInfo(context: Context?): TerminalInfo? {
            // Later calls update network type, language, dark mode, session id and device type,
            // and the token only when logged in. Model, UDID, OAID and the other fields stay as
            // first read.
            if (mTerminalInfo == null) {
                mTerminalInfo = getTerminalInfo(context)
            } else {
                mTerminalInfo!!.setNetType(CommonUtils.getNetworkType())

                // 当前语言
                val tag = LocaleUtils.getLanguageTag()
                mTerminalInfo!!.setLanguage(tag)

                // Dark mode is read from the night bits of uiMode: a configuration with
                // UI_MODE_NIGHT_YES set gives true, any other gives false.
                mTerminalInfo!!.setDark((MarketApplication.getInstance()!!.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_YES) != 0)

                mTerminalInfo!!.setSessionId(DebugLogUtil.getSessionId())

                // The token is set only for a logged-in user, and a missing token becomes an empty
                // string.
                if (LoginManager.checkLogin()) {
                    mTerminalInfo!!.setAcToken(LoginManager.loginInfo?.token ?: "")
                }

                mTerminalInfo!!.setDeviceType(AppUtils.getDeviceType())
            }

            return mTerminalInfo
        }

        /**
         * 获取客户端终端信息
         *
         * @return 终端信息对象
         */
        private fun getTerminalInfo(context: Context?): TerminalInfo {
            // Fills the object in three guarded groups: hardware and OS, app identity, and session
            // data. An error in one group leaves the others set. The fields after them are not
            // guarded, so an error there reaches the caller.
            val terminalInfo = TerminalInfo()

            try {
                // 厂商
                terminalInfo.setManuFacture(Build.MANUFACTURER)

                // 型号
                terminalInfo.setModel(CommonUtils.getHwDeviceModel())

                // 品牌
                terminalInfo.setBrand(Build.BRAND)

                // API版本
                terminalInfo.setApiLevel(Build.VERSION.SDK_INT)

                // 手机类型
                terminalInfo.setPhoneType(CommonUtils.getHwPhoneType())

                // 支持的abis
                val abis = Build.SUPPORTED_ABIS
                // Null or empty ABI entries are dropped and the rest joined with commas. For
                // example ["arm64-v8a", "", "armeabi-v7a"] gives "arm64-v8a,armeabi-v7a", and an
                // empty result gives null.
                val abisStr = abis?.filter {
                    !it.isNullOrEmpty()
                }?.let {
                    if (it.isNotEmpty()) it.joinToString(",") else null
                }
                terminalInfo.setAbis(abisStr)

                //系统版本号
                terminalInfo.setFirmware(Build.VERSION.RELEASE?.trim())
            } catch (t: Throwable) {
                AppLog.logErrorWithTag(TAG, "getTerminalInfo 1 exception>>>>>" + t.message)
            }

            // verCode 450 matches the "ver" header that EncryptInterceptor sets on rebuilt
            // requests.
            try {
                // 应用包名
                terminalInfo.setPackageName(MarketApplication.getRootContext().packageName)

                // 当前用户安装的应用版本号
                terminalInfo.setVerCode(450)

                // 当前用户安装的应用版本名称
                terminalInfo.setVerName("1.0.5.450")

                // 版本类型
                terminalInfo.setVerType(2)
            } catch (t: Throwable) {
                AppLog.logErrorWithTag(TAG, "getTerminalInfo 2 exception>>>>>" + t.message)
            }

            try {
                // 网络类型
                terminalInfo.setNetType(CommonUtils.getNetworkType())

                // 当前语言
                val tag = LocaleUtils.getLanguageTag()
                terminalInfo.setLanguage(tag)

                //终端设备的UDID
                terminalInfo.setUDID(CommonUtils.getHarmonyUdid())
                //sessionId
                terminalInfo.setSessionId(DebugLogUtil.getSessionId())

                // Follows the same login rule as generateTerminalInfo: the token is sent only for
                // a logged-in user.
                if (LoginManager.checkLogin()) {
                    terminalInfo.setAcToken(LoginManager.loginInfo?.token ?: "")
                }

            } catch (e: Exception) {
                AppLog.logErrorWithTag(TAG, "getTerminalInfo exception>>>>>" + e.message)
            }

            //是否深色模式
            terminalInfo.setDark((MarketApplication.getInstance()!!.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_YES) != 0)

            //设备类型
            terminalInfo.setDeviceType(AppUtils.getDeviceType())

            //鸿蒙系统版本
            terminalInfo.setHarmonyVer(CommonUtils.getHarmonyVersion())

            //统一图标版本号
            terminalInfo.setDroiTongVer(PrefsHelper.getInstance("sp_name_app_config").getString("droiTongVerName"))

            //droi工具版本号
            terminalInfo.setDroiToolVer(CommonUtils.getSystemProperty("ro.comp.hl.product_base_version.real",""))

            //OAID
            terminalInfo.setOaid(CoroutineScopeUtil.oaid)

            //ODID
            terminalInfo.setOdid(CoroutineScopeUtil.odid)

            //设备ID
            terminalInfo.setDeviceId(CoroutineScopeUtil.deviceId)

            // OAID, ODID and device ID are copied from CoroutineScopeUtil as they stand at this
            // first build; refresh calls do not update them.
            return terminalInfo
        }
    }

}

/*
 * Starts a captcha challenge for an activity and hands the outcome to the caller's
 * ValidateListener through a NeteaseCaptchaListener wrapper. Each checkAuthCode call builds a
 * fresh configuration, passes it to the Captcha singleton's init, keeps the returned object in
 * captcha and then calls validate on it. The companion holds the log tag, an instance slot and a
 * shared lock object.
 */
package account

import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import app.download.manager.DownloadManager
import app.util2.AppLog
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.LocaleUtils

class CaptchaManager {
    var captcha: Captcha? = null

    fun checkAuthCode(activity: FragmentActivity?, listener: ValidateListener) {
        AppLog.logInfoWithTag(TAG, "YI_DUN>>> checkAuthCode>>>>>")
        // Language is LANG_DEFAULT when the current locale's language is in SUPPORTED_LANGUAGES,
        // otherwise LANG_ZH_CN. Theme is DARK when the UI_MODE_NIGHT_YES bit is set in the
        // application's uiMode. The !! throws if MarketApplication has no instance yet.
        captcha = Captcha.getInstance().init(CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .languageType(if (LocaleUtils.SUPPORTED_LANGUAGES.contains(LocaleUtils.getCurrentLocale().language)) CaptchaConfiguration.LangType.LANG_DEFAULT else CaptchaConfiguration.LangType.LANG_ZH_CN)
                .theme(if (MarketApplication.getInstance()!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES != 0) CaptchaConfiguration.Theme.DARK else CaptchaConfiguration.Theme.LIGHT)
                .listener(NeteaseCaptchaListener(listener)).build(activity))
        captcha?.validate()
    }

    companion object {
        @JvmField
        val TAG = CaptchaManager::class.java.simpleName
        var instance: CaptchaManager? = null
        val lock = DownloadManager(22)
    }
}

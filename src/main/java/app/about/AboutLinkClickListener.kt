/*
 * Click handlers for the about screen's legal links, each turning a tap into a WebView page opened
 * through WebViewLauncher with a localized title and the source tag "AboutDroiTongDownloadTool".
 * The first three ask BaseUrlManage for a protocol URL by type code (2, 1 and 6) together with the
 * activity's droiTongVerCode. The last one uses the URL from getIpcUrl instead.
 */
package app.about

import android.view.View

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import com.obtezo.appstore.lite.setting.AboutDroiTongDownloadToolActivity

import app.util2.AppLog

import kotlin.jvm.internal.Lambda

/**
 * 用户协议
 */
class AboutLinkClickListener1(private val activity: AboutDroiTongDownloadToolActivity) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        AppLog.logErrorWithTag(activity.TAG, "initListener zyAppAboutUserProtocol click")
        val title = activity.getString(R.string.zy_user_agreement)
        // droiTongVerCode must be set before this link is tapped; if it is still null, the !!
        // throws NullPointerException.
        val url = BaseUrlManage.getDroiTongProtocolUrl(2, activity.droiTongVerCode!!)
        WebViewLauncher.openWebView(activity, title, url, false, "AboutDroiTongDownloadTool")
    }
}

/**
 * 隐私政策
 */
class AboutLinkClickListener2(private val activity: AboutDroiTongDownloadToolActivity) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        AppLog.logErrorWithTag(activity.TAG, "initListener zyAppAboutPrivacyPolicy click mVerCode")
        val title = activity.getString(R.string.zy_privacy_policy)
        val url = BaseUrlManage.getDroiTongProtocolUrl(1, activity.droiTongVerCode!!)
        WebViewLauncher.openWebView(activity, title, url, false, "AboutDroiTongDownloadTool")
    }
}

/**
 * 资质信息
 */
class AboutLinkClickListener3(private val activity: AboutDroiTongDownloadToolActivity) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        AppLog.logErrorWithTag(activity.TAG, "initListener zyQualification click mVerCode")
        val title = activity.getString(R.string.qualification)
        val url = BaseUrlManage.getDroiTongProtocolUrl(6, activity.droiTongVerCode!!)
        WebViewLauncher.openWebView(activity, title, url, false, "AboutDroiTongDownloadTool")
    }
}

/**
 * 备案信息
 */
class AboutLinkClickListener4(private val activity: AboutDroiTongDownloadToolActivity) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val title = activity.getString(R.string.icp_query_manage_url_title)
        val url = BaseUrlManage.getIpcUrl()
        // Unlike the three protocol links, this one passes true as the fourth argument and needs
        // no version code.
        WebViewLauncher.openWebView(activity, title, url, true, "AboutDroiTongDownloadTool")
    }
}

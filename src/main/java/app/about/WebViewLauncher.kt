/*
 * Starts WebViewCommonActivity to show a titled page through two entry points, which differ in the
 * extras they set and in how they handle errors.
 */
package app.about

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.obtezo.appstore.lite.setting.WebViewCommonActivity

object WebViewLauncher {
    @JvmStatic
    fun openWebView(context: Context, title: String?, url: String?, forceClear: Boolean, reportSource: String?) {
        // A null title or URL leaves that extra out, but REPORT_SOURCE is put even when null.
        // IS_NEED_DARK is always true, the flag goes under force_clear, and startActivity errors
        // reach the caller.
        val intent = Intent(context, WebViewCommonActivity::class.java).apply {
            title?.let { putExtra("TITLE_NAME", it) }
            url?.let { putExtra("URL", it) }
            putExtra("REPORT_SOURCE", reportSource)
            putExtra("IS_NEED_DARK", true)
            putExtra("force_clear", forceClear)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openWebViewWithFlags(context: FragmentActivity, title: String?, url: String?, needDark: Boolean, forceFinish: Boolean, reportSource: String?) {
        // runCatching catches any exception, including a failed startActivity, and discards it, so
        // the caller cannot tell the page did not open. The flag is stored under FORCE_FINISH
        // here.
        runCatching {
            val intent = Intent(context, WebViewCommonActivity::class.java)
            title?.let {
                intent.putExtra("TITLE_NAME", it)
            }
            url?.let {
                intent.putExtra("URL", it)
            }
            reportSource?.let {
                intent.putExtra("REPORT_SOURCE", it)
            }
            intent.putExtra("IS_NEED_DARK", needDark)
            intent.putExtra("FORCE_FINISH", forceFinish)
            context.startActivity(intent)
        }

    }
}

/*
 * Makes a clickable span that opens a web page in the link color without an underline. Type 0
 * opens the privacy policy from protocol URL 1; every other type opens the user agreement from
 * protocol URL 2, both tagged "loginDialog".
 */
package account

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import app.about.WebViewLauncher

class AgreementSpan(@JvmField val type: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                val context = widget.context
                // With no context the click does nothing.
                if (context != null) {
                    WebViewLauncher.openWebView(
                        context,
                        context.getString(R.string.zy_privacy_policy),
                        BaseUrlManage.getProtocolUrl(1),
                        false,
                        "loginDialog"
                    )
                }
            }

            else -> {
                val context = widget.context
                if (context != null) {
                    WebViewLauncher.openWebView(
                        context,
                        context.getString(R.string.zy_user_agreement),
                        BaseUrlManage.getProtocolUrl(2),
                        false,
                        "loginDialog"
                    )
                }
            }
        }
    }

    /**
     * Uses the paint's link color and removes the underline, so the span looks like a link without
     * the default underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}

/*
 * Acts as both the click action and the text styling for the agreement links, depending on the
 * mode. Modes 0 and 2 ignore their argument and open a web view; its title is the user agreement
 * or privacy policy string, and it loads the protocol URL for index 2 or 1. Mode 1, and any mode
 * other than 0 and 2, treats the argument as a TextPaint and draws the link blue with no underline
 * or shadow.
 */
package app.quadatix

import android.content.Context
import android.text.TextPaint
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import app.about.WebViewLauncher

class PrivacyLinkStyler(private val context: Context, private val mode: Int) : (Any?) -> Unit {
    override operator fun invoke(textPaint: Any?) {
        when (mode) {
            MODE_USER_AGREEMENT_LINK -> {
                val title = context.resources.getString(R.string.zy_user_agreement)
                WebViewLauncher.openWebView(
                    context,
                    title,
                    BaseUrlManage.getProtocolUrl(2),
                    false,
                    "PrivacyPolicy"
                )
            }

            MODE_USER_AGREEMENT_STYLE -> {
                // The cast throws if a styling mode gets anything other than a TextPaint.
                val paint = textPaint as TextPaint
                paint.color = context.resources.getColor(R.color.color_blue)
                paint.isUnderlineText = false
                paint.clearShadowLayer()
            }

            MODE_PRIVACY_POLICY_LINK -> {
                val title = context.resources.getString(R.string.zy_privacy_policy)
                WebViewLauncher.openWebView(
                    context,
                    title,
                    BaseUrlManage.getProtocolUrl(1),
                    false,
                    "PrivacyPolicy"
                )
            }

            else -> {
                val paint = textPaint as TextPaint
                paint.color = context.resources.getColor(R.color.color_blue)
                paint.isUnderlineText = false
                paint.clearShadowLayer()
            }
        }
    }

    companion object {
        private const val MODE_USER_AGREEMENT_LINK = 0
        private const val MODE_USER_AGREEMENT_STYLE = 1
        private const val MODE_PRIVACY_POLICY_LINK = 2
    }
}

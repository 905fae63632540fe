/*
 * Serves the welcome dialog's text spans and its remaining action the same way the privacy-update
 * handler does. Kinds 0 and 2 open the user agreement and privacy policy pages in a web view,
 * kinds 1 and 3 restyle a TextPaint, and any other kind emits welcome event 1 and closes the
 * dialog.
 */
package app.dialog

import android.text.TextPaint
import welcome.WelcomeDialogEvent
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import app.about.WebViewLauncher

class WelcomeDialogClickHandler(
    private val dialog: MarketWelcomeDialog,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(span: Any?) {
        when (kind) {
            0 -> {
                // With no attached activity, the click does nothing.
                dialog.activity?.let { ctx ->
                    val title = dialog.resources.getString(R.string.zy_user_agreement)
                    val url = BaseUrlManage.getProtocolUrl(2)
                    WebViewLauncher.openWebView(ctx, title, url, false, "MarketWelcomeDialog")
                }
            }
            // Only kinds 1 and 3 read the argument; they cast it to TextPaint, so passing anything
            // else throws.
            1 -> (span as TextPaint).apply {
                color = dialog.resources.getColor(R.color.color_blue)
                isUnderlineText = false
                clearShadowLayer()
            }
            2 -> {
                dialog.activity?.let { ctx ->
                    val title = dialog.resources.getString(R.string.zy_privacy_policy)
                    val url = BaseUrlManage.getProtocolUrl(1)
                    WebViewLauncher.openWebView(ctx, title, url, false, "MarketWelcomeDialog")
                }
            }
            3 -> (span as TextPaint).apply {
                color = dialog.resources.getColor(R.color.color_blue)
                isUnderlineText = false
                clearShadowLayer()
            }
            else -> {
                // Unlike the privacy-update handler, this one emits the event before it dismisses
                // the dialog.
                dialog.eventViewModel.emitEvent(WelcomeDialogEvent(1))
                dialog.dismiss()
            }
        }
        return Unit
    }
}

/*
 * Handles the clickable and styled parts of the privacy-update dialog's text, plus its two
 * buttons, with each instance serving one part chosen by kind. Kinds 0 and 2 open a web view with
 * a localized title and a protocol URL. Kinds 1 and 3 restyle the span's TextPaint. Kind 4, and
 * every other kind, closes the dialog and reports the outcome through the dialog's event view
 * model.
 */
package app.dialog

import android.text.TextPaint
import app.privacy.PrivacyDialogEvent
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.main.dialog.PrivacyProtocolUpdateDialog
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import app.about.WebViewLauncher

class PrivacyUpdateClickHandler(
    private val dialog: PrivacyProtocolUpdateDialog,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(span: Any?) {
        // Only kinds 1 and 3 use the argument, and they cast it to TextPaint, so anything else
        // there throws ClassCastException.
        when (kind) {
            0 -> {
                // Nothing opens when the dialog is no longer attached to an activity.
                dialog.activity?.let { ctx ->
                    val title = dialog.resources.getString(R.string.zy_user_agreement)
                    val url = BaseUrlManage.getProtocolUrl(2)
                    WebViewLauncher.openWebView(ctx, title, url, false, "PrivacyProtocolUpdateDialog")
                }
            }
            1 -> (span as TextPaint).apply {
                color = dialog.resources.getColor(R.color.color_blue)
                isUnderlineText = false
                clearShadowLayer()
            }
            2 -> {
                dialog.activity?.let { ctx ->
                    val title = dialog.resources.getString(R.string.zy_privacy_policy)
                    val url = BaseUrlManage.getProtocolUrl(1)
                    WebViewLauncher.openWebView(ctx, title, url, false, "PrivacyProtocolUpdateDialog")
                }
            }
            3 -> (span as TextPaint).apply {
                color = dialog.resources.getColor(R.color.color_blue)
                isUnderlineText = false
                clearShadowLayer()
            }
            4 -> {
                dialog.dismiss()
                dialog.eventViewModel.emitEvent(PrivacyDialogEvent(1))
            }
            else -> {
                dialog.dismiss()
                // Both version codes are read from the dialog after dismiss, so the dialog object
                // must still hold them at that point.
                val protocolUpdateVerCode = dialog.protocolUpdateVerCode
                val privacyUpdateVerCode = dialog.privacyUpdateVerCode
                // All three keys go to the same preferences file before event 0 is emitted, while
                // kind 4 emits event 1 and writes nothing.
                PrefsHelper.getInstance("sp_name_app_config").putLong2(
                    "last_protocol_update_vercode",
                    protocolUpdateVerCode,
                    false
                )
                PrefsHelper.getInstance("sp_name_app_config").putLong2(
                    "last_privacy_update_vercode",
                    privacyUpdateVerCode,
                    false
                )
                PrefsHelper.getInstance("sp_name_app_config").putLong2(
                    "last_agree_time",
                    System.currentTimeMillis(),
                    false
                )
                dialog.eventViewModel.emitEvent(PrivacyDialogEvent(0))
            }
        }
        return Unit
    }
}

/*
 * Handles clicks on a CallPhoneDialog, with kind choosing the action: 0 copies the dialog's phone
 * number to the clipboard and shows a success or failure toast, and any other value logs the click
 * and dismisses the dialog.
 */
package dialogaction

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.setting.dialog.CallPhoneDialog
import kotlin.jvm.internal.Lambda
import app.util2.AppLog

class CallPhoneDialogClickHandler(@JvmField val dialog: CallPhoneDialog, @JvmField val kind: Int) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val dialog = dialog
                AppLog.logInfoWithTag("CallPhoneDialog", "click copy")
                try {
                    // A null context or a missing service makes this cast throw; the catch turns
                    // that into the failure toast instead of a crash.
                    val clipboard = dialog.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("label", dialog.phoneNumber)
                    clipboard.setPrimaryClip(clip)
                    // The copy path never dismisses, so the dialog stays open after either toast.
                    CommonUtils.showShortBottomToast(dialog.getString(R.string.zy_copy_success))
                } catch (e: Exception) {
                    AppLog.logInfoWithTag("CallPhoneDialog", "click copy fail error = $e")
                    CommonUtils.showShortBottomToast(dialog.getString(R.string.zy_copy_failed))
                }
            }
            else -> {
                AppLog.logInfoWithTag("CallPhoneDialog", "click dismiss")
                dialog.dismiss()
            }
        }
    }
}

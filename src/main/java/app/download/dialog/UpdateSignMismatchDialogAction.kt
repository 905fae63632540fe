/*
 * Click handler for the signature-mismatch dialog: id 0 dismisses, and any other id opens the
 * system uninstall screen for the dialog's package and then dismisses.
 */
package app.download.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import ipc.migrate.StringUtils2
import app.util2.AppLog
import com.obtezo.appstore.lite.download.dialog.UpdateSignMismatchDialog

class UpdateSignMismatchDialogAction(private val dialog: UpdateSignMismatchDialog, private val id: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        when(id) {
            0 -> dialog.dismiss()
            else -> {
                try {
                    AppLog.logErrorWithTag(dialog.tag, "UpdateSignMismatchDialog tvRightButton debounceClick>>>>>package:${dialog.packageName}")
                    // ACTION_DELETE with a package: URI asks the platform to uninstall that
                    // package. Any throw, such as no activity to handle the intent, is logged and
                    // the dialog still closes.
                    dialog.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:${dialog.packageName}")))
                } catch (e: Throwable) {
                    StringUtils2.logException("UpdateSignMismatchDialog exception>>>>>", e.message, dialog.tag)
                }
                dialog.dismiss()
            }
        }
    }
}

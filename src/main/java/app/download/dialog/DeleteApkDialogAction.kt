/*
 * Click handler for the delete-APK dialog: id 0 only dismisses, and any other id first emits a
 * PendingDownloadEvent to the dialog's event view model, then dismisses.
 */
package app.download.dialog

import android.view.View
import app.download.event.PendingDownloadEvent
import com.obtezo.appstore.lite.download.dialog.DeleteApkDialog

class DeleteApkDialogAction(private val dialog: DeleteApkDialog, private val id: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        when(id) {
            0 -> dialog.dismiss()
            else -> {
                dialog.eventViewModel.emitEvent(PendingDownloadEvent(0))
                dialog.dismiss()
            }
        }
    }
}

/*
 * Click handler for the download delete dialog: id 0 cancels, and any other id confirms by
 * emitting a delete event before dismissing.
 */
package app.download.dialog

import android.view.View
import app.download.event.DeleteAllEvent
import app.download.event.DeleteSingleEvent
import app.download.manage.DownloadEventManager
import ipc.migrate.StringUtils2
import app.util2.AppLog
import com.obtezo.appstore.lite.download.dialog.DownloadAppDeleteDialog

class DownloadAppDeleteDialogAction(private val dialog: DownloadAppDeleteDialog, private val id: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        when(id) {
            0 -> dialog.dismiss()
            else -> {
                // With a blank task id the confirmation becomes a DeleteAllEvent; otherwise it
                // targets the single task.
                if (AppLog.isBlank(dialog.taskId)) {
                    dialog.eventViewModel.emitEvent(DeleteAllEvent(0))
                } else {
                    val task = DownloadEventManager.getInstance().getEventInfo(dialog.taskId)
                    // If no task is found for the id, the state check is skipped and the
                    // DeleteSingleEvent is still sent.
                    if (task != null) {
                        val currState = task.status
                        AppLog.logErrorWithTag(dialog.tag, StringUtils2.buildMessage(currState, "approveToDeleteApp currState = "))
                        // the task is still busy in states 6..8, so nothing gets deleted
                        if (currState >= 6 && currState < 9) {
                            // Returning here skips both the event and the dismiss below, so the
                            // dialog is dismissed only once.
                            dialog.dismiss()
                            return
                        }
                    }
                    dialog.eventViewModel.emitEvent(DeleteSingleEvent(dialog.taskId!!))
                }
                dialog.dismiss()
            }
        }
    }
}

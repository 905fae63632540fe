/*
 * Handles clicks on a ChangePhotoOrVideoDialog: every kind marks the dialog confirmed, emits an
 * AppDialogEvent picked by kind and mediaType, then dismisses.
 */
package dialogaction

import android.view.View
import com.obtezo.appstore.lite.setting.dialog.ChangePhotoOrVideoDialog
import app.dialog.event.AppDialogEvent

class ChangePhotoOrVideoClickListener(@JvmField val dialog: ChangePhotoOrVideoDialog, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = dialog
                // If mediaType is neither 1 nor 2, no event is emitted, but the dialog is still
                // confirmed and closed.
                dialog.confirmed = true
                when (dialog.mediaType) {
                    // For example, kind 0 with mediaType 2 emits AppDialogEvent(0, 19).
                    1 -> dialog.eventViewModel.emitEvent(AppDialogEvent(0, 17))
                    2 -> dialog.eventViewModel.emitEvent(AppDialogEvent(0, 19))
                }
                dialog.dismiss()
                return
            }
            else -> {
                val dialog = dialog
                dialog.confirmed = true
                when (dialog.mediaType) {
                    1 -> dialog.eventViewModel.emitEvent(AppDialogEvent(1, 18))
                    2 -> dialog.eventViewModel.emitEvent(AppDialogEvent(1, 20))
                }
                dialog.dismiss()
                return
            }
        }
    }
}

/*
 * Handles a click on the dialog's view. Action 0 emits an AppDialogEvent whose first argument is
 * 0. Any other action value emits one with 1. The dialog is dismissed in either case.
 */
package app.soldelin

import android.view.View
import app.dialog.event.AppDialogEvent
import com.obtezo.appstore.lite.soldelin.ExternalStoragePermissionDialog
import kotlin.jvm.internal.Lambda

class ExternalStorageDialogAction(private val dialog: ExternalStoragePermissionDialog,private val action:Int):(View) -> Unit , Lambda<Unit>(1){
    override fun invoke(p1: View) {
        when (action){
            0 -> {
                dialog.eventViewModel.emitEvent(AppDialogEvent(0, 8))
                dialog.dismiss()
            }
            else -> {
                dialog.eventViewModel.emitEvent(AppDialogEvent(1, 8))
                dialog.dismiss()
            }
        }
    }
}

/*
 * Serves as a click lambda that takes the View. Each button gets its own instance with a fixed
 * action, and the view itself is never read.
 */
package app.uninstall

import android.view.View
import app.dialog.event.AppDialogEvent
import com.obtezo.appstore.lite.uninstall.UninstallDialog

/**
 * The uninstall dialog's buttons: action 0 (cancel) sends event code 0 and any other value
 * (uninstall) sends 1 to the host screen. The dialog is dismissed after the event is sent.
 */
class UninstallDialogClickAction(private val dialog: UninstallDialog, private val action: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.eventViewModel.emitEvent(AppDialogEvent(if (action == 0) 0 else 1))
        dialog.dismiss()
    }
}

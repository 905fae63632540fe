package app.dialog.event

import android.view.View
import dialogevent.ExitReportingLogConfirmDialogEvent
import com.obtezo.appstore.lite.corelib.common.dialog.events.ExitReportingLogConfirmDialog

/**
 * Type 0 (leave) posts the confirmation event before dismissing; any other type only dismisses.
 */
class ExitDialogClickHandler(private val dialog: ExitReportingLogConfirmDialog, private val type: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when(type){
            0->{dialog.eventViewModel.emitEvent(ExitReportingLogConfirmDialogEvent())
                dialog.dismiss()}
            else->dialog.dismiss()
        }
    }
}

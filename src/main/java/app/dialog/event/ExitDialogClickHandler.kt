package app.dialog.event

import android.view.View
import com.obtezo.appstore.lite.corelib.common.dialog.events.ExitReportingLogConfirmDialog

/**
 * Type 0 posts event 0 before dismissing; any other type only dismisses.
 */
class ExitDialogClickHandler(private val dialog: ExitReportingLogConfirmDialog, private val type: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when(type){
            0->{dialog.eventViewModel.emitEvent(AppDialogEvent(0))
                dialog.dismiss()}
            else->dialog.dismiss()
        }
    }
}

/*
 * Handles the two buttons of the mobile-data log report dialog. which 0 only dismisses the dialog.
 * Any other value stores the ignore choice if the box is ticked, emits ReportLogEvent(0) and then
 * dismisses.
 */
package app.dialog.action

import android.view.View
import app.dialog.event.ReportLogEvent
import app.startup.AppInitializer
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiReportLogDialog
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper

class NonWifiReportLogClickHandler(
    private val dialog: NonWifiReportLogDialog,
    private val which: Int
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        when (which) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                // When the box is unticked, neither the stored hint flag nor updateCheckEnabled is
                // touched; the event is still emitted.
                if (dialog.binding.checkBoxTipIgnore.isChecked) {
                    AppInitializer.updateCheckEnabled = false
                    PrefsHelper.getInstance("sp_name_app_config").putBoolean2("mobileReportLogHint", false, false)
                }
                dialog.eventViewModel.emitEvent(ReportLogEvent(0))
                dialog.dismiss()
            }
        }
    }
}

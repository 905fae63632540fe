/*
 * Handles the two buttons of VirusAppUpdateTipsDialog. Each button saves the setting, emits an
 * AppDialogEvent through the dialog's event view model and then dismisses the dialog. btnId 0
 * saves false and emits (0, -1); any other btnId saves true and emits (1, 16).
 */
package app.virusscan

import android.view.View
import com.obtezo.appstore.lite.virusscan.VirusAppUpdateTipsDialog
import app.dialog.event.AppDialogEvent

class VirusTipsDialogClickListener(
    private val dialog: VirusAppUpdateTipsDialog,
    private val btnId: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (btnId) {
            0 -> {
                dialog.saveSettings(false)
                val event = AppDialogEvent(0, -1)
                dialog.eventViewModel.emitEvent(event)
                dialog.dismiss()
            }
            else -> {
                dialog.saveSettings(true)
                val event = AppDialogEvent(1, 16)
                dialog.eventViewModel.emitEvent(event)
                dialog.dismiss()
            }
        }
    }

}

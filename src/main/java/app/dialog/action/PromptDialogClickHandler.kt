/*
 * Dismisses a prompt dialog first and then emits an AppDialogEvent whose first argument mirrors
 * which. Codes 0 and 1 carry all of the dialog's scene and search fields. Any other value becomes
 * code 2 and carries only the scene and extra data.
 */
package app.dialog.action

import android.view.View
import app.dialog.event.AppDialogEvent
import com.obtezo.appstore.lite.corelib.common.dialog.CommonPromptDialog

class PromptDialogClickHandler(
    private val dialog: CommonPromptDialog,
    private val which: Int
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        when (which) {
            0 -> {
                dialog.dismiss()
                dialog.eventViewModel.emitEvent(AppDialogEvent(0, dialog.scene, dialog.extraData, dialog.searchWord, dialog.logicalSource, dialog.searchFrom, dialog.sceneInfo))
            }
            1 -> {
                dialog.dismiss()
                dialog.eventViewModel.emitEvent(AppDialogEvent(1, dialog.scene, dialog.extraData, dialog.searchWord, dialog.logicalSource, dialog.searchFrom, dialog.sceneInfo))
            }
            else -> {
                // Every which outside 0 and 1, negative values included, maps to event code 2.
                dialog.dismiss()
                dialog.eventViewModel.emitEvent(AppDialogEvent(2, dialog.scene, dialog.extraData))
            }
        }
    }
}

/*
 * Click handler for JumpLinkAppLoadDialog: it emits one event through the dialog's event view
 * model and then dismisses the dialog. When appInfo is set it sends an install event; otherwise it
 * sends a browser jump event with the browser package and web URL. Both events carry the ignore
 * checkbox state.
 */
package search.jumplink

import android.view.View
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppLoadDialog

internal class JumpLinkDialogClickListener(private val dialog: JumpLinkAppLoadDialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (kind) {
            // Kind 0 puts 1 into the event's flag, and any other kind puts 0.
            0 -> {
                if (dialog.appInfo != null) {
                    dialog.eventViewModel.emitEvent(InstallDialogEvent(1, dialog.appInfo!!, dialog.binding.cbIgnore.isChecked))
                } else {
                    dialog.eventViewModel.emitEvent(BrowserJumpEvent(dialog.browserPkgName, dialog.appWebUrl, dialog.binding.cbIgnore.isChecked, 1))
                }
                dialog.dismiss()
            }
            else -> {
                if (dialog.appInfo != null) {
                    dialog.eventViewModel.emitEvent(InstallDialogEvent(0, dialog.appInfo!!, dialog.binding.cbIgnore.isChecked))
                } else {
                    dialog.eventViewModel.emitEvent(BrowserJumpEvent(dialog.browserPkgName, dialog.appWebUrl, dialog.binding.cbIgnore.isChecked, 0))
                }
                dialog.dismiss()
            }
        }
    }
}

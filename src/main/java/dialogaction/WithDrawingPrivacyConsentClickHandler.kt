/*
 * Handles clicks on a WithDrawingPrivacyConsentDialog: kind 0 dismisses the dialog and then emits
 * AppDialogEvent(1, 13), and any other kind only dismisses it without sending an event.
 */
package dialogaction

import android.view.View
import com.obtezo.appstore.lite.setting.dialog.WithDrawingPrivacyConsentDialog
import app.dialog.event.AppDialogEvent
import kotlin.jvm.internal.Lambda

class WithDrawingPrivacyConsentClickHandler(@JvmField val dialog: WithDrawingPrivacyConsentDialog, @JvmField val kind: Int) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                dialog.eventViewModel.emitEvent(AppDialogEvent(1, 13))
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}

/*
 * When agreeChecked is true, it stores update mode 1 if the auto-install box is ticked and 2 if
 * not; in every case it then emits welcome event 0 and dismisses the dialog.
 */
package app.dialog

import welcome.WelcomeDialogEvent
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogWelcomeBinding
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog
import coroutine.CoroutineScopeUtil

class WelcomeAgreeClickHandler(
    private val agreeChecked: Boolean,
    private val dialog: MarketWelcomeDialog
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        if (agreeChecked) {
            // The cast throws if the dialog's binding is not the welcome layout binding.
            if ((dialog.binding as ZyLayoutDialogWelcomeBinding).checkBoxAutoInstall.isChecked) {
                CoroutineScopeUtil.setUpdateMode(dialog.requireContext(), 1)
            } else {
                CoroutineScopeUtil.setUpdateMode(dialog.requireContext(), 2)
            }
        }
        dialog.eventViewModel.emitEvent(WelcomeDialogEvent(0))
        dialog.dismiss()
        return Unit
    }
}

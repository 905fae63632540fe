package app.dialog

import welcome.WelcomeDialogEvent
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogWelcomeBinding
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog
import m9.b0

class WelcomeAgreeClickHandler(
    private val agreeChecked: Boolean,
    private val dialog: MarketWelcomeDialog
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        // The preference is written only when the agreement is checked, and the auto-install
        // checkbox picks between the two values. Event 0 and dismissal always follow.
        if (agreeChecked) {
            if ((dialog.binding as ZyLayoutDialogWelcomeBinding).checkBoxAutoInstall.isChecked) {
                b0.l(dialog.context, 1)
            } else {
                b0.l(dialog.context, 2)
            }
        }
        dialog.eventViewModel.postEvent(WelcomeDialogEvent(0))
        dialog.dismiss()
        return Unit
    }
}

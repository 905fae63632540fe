/*
 * Reacts to UnregisterDialog events, with kind choosing the reaction. Kind 0 starts the captcha
 * countdown timer after a send succeeds. Kind 1 opens the captcha check. Kind 2 dismisses the
 * dialog. Kind 3 logs out locally and closes the activity after unregistering. Any other kind
 * submits the unregister request. The submit path creates a kind-3 handler as the success callback
 * and a kind-1 ResultErrorHandler for failures, so one handler instance chains to the next stage.
 */
package account

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import app.category.callbacks.ApiErrorHandler
import app.category.callbacks.CallbackDispatcher2
import app.log.UiUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.account.LoginViewModel
import com.obtezo.appstore.lite.account.UnregisterDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.DialogUnregisterBinding
import com.obtezo.appstore.lite.network.request.UnregisterReq

// kind: 0 captcha sent, 1 start captcha check, 2 close, 3 unregistered, otherwise submit the unregister request
class UnregisterDialogHandler(private val dialog: UnregisterDialog, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                AppLog.logInfoWithTag((dialog as UnregisterDialog).canonicalName, "Send Captcha Success>>>>>")
                // The timer is started only when the activity is still alive, so a late callback
                // after the screen closes only logs a warning.
                if (UiUtils.isActivityDestroyed((dialog as UnregisterDialog).activity)) {
                    AppLog.logWarnWithTag((dialog as UnregisterDialog).canonicalName, "Send Captcha Success return>>>>>activity is null")
                } else {
                    (dialog as UnregisterDialog).captchaTimer?.start()
                }
            }
            1 -> {
                AppLog.logInfoWithTag((dialog as UnregisterDialog).canonicalName, "Yi Dun Captcha Start>>>>>")
                // An AccountManager built around the dialog is passed as the listener for the
                // captcha result.
                CaptchaManager.lock.getCacheStore().checkAuthCode((dialog as UnregisterDialog).activity, AccountManager((dialog as UnregisterDialog)))
            }
            2 -> {
                (dialog as UnregisterDialog).dismiss()
            }
            3 -> {
                AppLog.logInfoWithTag((dialog as UnregisterDialog).canonicalName, "Unregister Success>>>>>")
                if (UiUtils.isActivityDestroyed((dialog as UnregisterDialog).activity)) {
                    AppLog.logWarnWithTag((dialog as UnregisterDialog).canonicalName, "Unregister Success return>>>>>activity is null")
                } else {
                    // Logout runs before finish so the session is cleared before the screen goes
                    // away.
                    LoginManager.localLogout()
                    (dialog as UnregisterDialog).activity!!.finish()
                }
            }
            else -> {
                // TextUtils.isEmpty only rejects zero-length text, so a code made of spaces is
                // still sent.
                if (TextUtils.isEmpty((((dialog as UnregisterDialog).binding as DialogUnregisterBinding).etCaptcha.text.toString())))
                    CommonUtils.showShortCenterToastById(R.string.login_input_captcha)
                else {
                    AppLog.logInfoWithTag((dialog as UnregisterDialog).canonicalName, "Unregister Start>>>>>")
                    // The dialog is the ViewModelStoreOwner here, so the LoginViewModel is scoped
                    // to the dialog and not to its activity.
                    val model = ViewModelProvider((dialog as UnregisterDialog)).get(LoginViewModel::class.java)
                    val request = UnregisterReq().apply {
                        code = ((dialog as UnregisterDialog).binding as DialogUnregisterBinding).etCaptcha.text.toString()
                    }
                    // The request runs inside launchWithLoading. Results go through
                    // CallbackDispatcher2 to the kind-3 handler, and errors go through
                    // ApiErrorHandler to the unregister-failure handler.
                    model.launchWithLoading({
                        unregisterAction(request)
                    }, CallbackDispatcher2(8, UnregisterDialogHandler(dialog, 3)), ApiErrorHandler(ResultErrorHandler(dialog, 1), 8))
                }
            }
        }
    }
}

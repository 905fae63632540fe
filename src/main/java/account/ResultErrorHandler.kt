/*
 * Handles error callbacks for UnregisterDialog requests. Kind 0 handles a failed captcha send, and
 * any other kind handles a failed unregister. Both paths log the code and message, and they do
 * nothing further if the dialog's activity is destroyed. Error code 1101 shows the login-failure
 * toast, logs out locally and finishes the activity. Any other code shows the server's message.
 * The unregister path also checks connectivity first and shows a no-network toast in place of the
 * server message.
 */
package account

import app.log.UiUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.account.UnregisterDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

// kind: 0 send-captcha failure, otherwise unregister failure
class ResultErrorHandler(private val dialog: UnregisterDialog, private val kind: Int) : (Any?, Any?) -> Unit {
    /**
     * errorCode must be a Number and errorMessage a String or null, otherwise the casts throw
     * ClassCastException.
     */
    override fun invoke(errorCode: Any?, errorMessage: Any?) {
        when (kind) {
            0 -> {
                com.obs.services.internal.CommonHelper.logFailure((errorCode as Number).toInt(), "Send Captcha Fail>>>>>errorCode=", ", errorMessage=", (errorMessage as String?), (dialog as UnregisterDialog).canonicalName)
                if (UiUtils.isActivityDestroyed((dialog as UnregisterDialog).activity)) {
                    AppLog.logWarnWithTag((dialog as UnregisterDialog).canonicalName, "Send Captcha Fail return>>>>>activity is null")
                } else when ((errorCode as Number).toInt()) {
                    // Example: code 1101 shows R.string.login_fail, runs localLogout and then
                    // finishes the activity, so the user leaves the screen already signed out.
                    1101 -> {
                        CommonUtils.showBottomToast((dialog as UnregisterDialog).getString(R.string.login_fail))
                        LoginManager.localLogout()
                        (dialog as UnregisterDialog).activity!!.finish()
                    }
                    else -> CommonUtils.showBottomToast((errorMessage as String?))
                }
            }
            else -> {
                com.obs.services.internal.CommonHelper.logFailure((errorCode as Number).toInt(), "Unregister Fail>>>>>errorCode=", ", errorMessage=", (errorMessage as String?), (dialog as UnregisterDialog).canonicalName)
                if (UiUtils.isActivityDestroyed((dialog as UnregisterDialog).activity)) {
                    AppLog.logWarnWithTag((dialog as UnregisterDialog).canonicalName, "Unregister Fail return>>>>>activity is null")
                } else if (!CommonUtils.isNetworkConnected()) {
                    // With no network, the server code is never inspected, so even 1101 only gets
                    // the no-network toast and logout is skipped.
                    AppLog.logWarnWithTag((dialog as UnregisterDialog).canonicalName, "Unregister Fail return>>>>>zy_no_network_error")
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                } else when ((errorCode as Number).toInt()) {
                    1101 -> {
                        CommonUtils.showBottomToast((dialog as UnregisterDialog).getString(R.string.login_fail))
                        LoginManager.localLogout()
                        (dialog as UnregisterDialog).activity!!.finish()
                    }
                    else -> CommonUtils.showBottomToast((errorMessage as String?))
                }
            }
        }
    }
}

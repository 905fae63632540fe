/*
 * Handles login dialog request failures, with `type` 0 for a failed captcha send and any other
 * type for a failed login. Both branches log the code and message, then do nothing more when the
 * activity is destroyed. Otherwise they show the server message as a bottom toast. The login
 * branch shows a no-network toast instead when the device is offline.
 */
package account

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.account.LoginDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.util2.AppLog
import app.log.UiUtils

class LoginDialogErrorHandler(
    loginDialog: LoginDialog, type: Int
) : (Any?, Any?) -> Unit {
    val dialog: LoginDialog = loginDialog

    val type: Int = type

    override fun invoke(code: Any?, message: Any?): Unit {
        val loginDialog = dialog
        return when (type) {
            0 -> {
                // `code` must be a `Number` and `message` a `String` or null, otherwise the casts
                // throw.
                val errorCode = (code as Number).toInt()
                val errorMessage = message as String?
                com.obs.services.internal.CommonHelper.logFailure(
                    errorCode,
                    "Send Captcha Fail>>>>>errorCode=", ", errorMessage=", errorMessage, loginDialog.canonicalName
                )
                if (UiUtils.isActivityDestroyed(loginDialog.activity)) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "Send Captcha Fail return>>>>>activity is null"
                    )
                    return Unit
                }
                CommonUtils.showBottomToast(errorMessage)
                Unit
            }

            else -> {
                val errorCode = (code as Number).toInt()
                val errorMessage = message as String?
                com.obs.services.internal.CommonHelper.logFailure(
                    errorCode,
                    "Login Captcha Fail>>>>>errorCode=", ", errorMessage=", errorMessage, loginDialog.canonicalName
                )
                //activity已销毁则返回
                if (UiUtils.isActivityDestroyed(loginDialog.activity)) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "Login Captcha Fail return>>>>>activity is null"
                    )
                    return Unit
                }
                //检验网络情况
                if (!CommonUtils.isNetworkConnected()) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "Login Captcha return>>>>>zy_no_network_error"
                    )
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                    return Unit
                }
                CommonUtils.showBottomToast(errorMessage)
                Unit
            }
        }
    }
}

/*
 * Handles every click and result on the login dialog through one function object whose `type`
 * picks the action. Type 0 closes the dialog, and 3 toggles the agreement checkbox. Type 2 checks
 * the input before starting captcha verification, and type 1 starts the resend countdown after a
 * captcha is sent. The fallback branch checks the input and launches the login request, routing
 * success to a new type-4 handler on the same dialog. Type 4 stores the login and closes the
 * dialog. Every branch returns `Unit`.
 */
package account

import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import app.util.AppUtils2
import app.download.manager.FeedbackActivityRef
import app.category.callbacks.ApiErrorHandler
import app.category.callbacks.CallbackDispatcher2
import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.account.LoginDialog
import com.obtezo.appstore.lite.account.LoginViewModel
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.request.LoginCaptchaReq
import com.obtezo.appstore.lite.network.response.LoginResp
import app.dialog.event.AppDialogEvent
import app.util2.AppLog
import ipc.migrate.StringUtils2
import app.log.UiUtils

/**
 * Each instance is bound to one dialog and one type; `value` is read only by type 4.
 */
class LoginDialogClickHandler(
    loginDialog: LoginDialog, type: Int
) : (Any?) -> Any {
    val dialog: LoginDialog = loginDialog

    val type: Int = type

    override fun invoke(value: Any?): Any {
        val loginDialog = dialog
        when (type) {
            0 -> {
                AppLog.logInfoWithTag(loginDialog.canonicalName, "ivClose debounceClick>>>>>")
                loginDialog.dismiss()
                return Unit
            }

            1 -> {
                AppLog.logInfoWithTag(loginDialog.canonicalName, "Send Captcha Success>>>>>")
                //发送成功 开启倒计时重新获取验证码
                if (UiUtils.isActivityDestroyed(loginDialog.activity)) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "Send Captcha Success return>>>>>activity is null"
                    )
                    return Unit
                }
                // `?.` skips the start when the dialog has no timer.
                loginDialog.captchaTimer?.start()
                return Unit
            }

            2 -> {
                AppLog.logInfoWithTag(loginDialog.canonicalName, "tvSendCaptcha debounceClick>>>>>")
                //检验手机
                if (AppLog.isBlank(LoginDialog.getInputText(loginDialog))) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "tvSendCaptcha debounceClick return>>>>>phone is null"
                    )
                    CommonUtils.showShortCenterToastById(R.string.login_input_phone)
                    return Unit
                }
                // `matches()` needs the whole input to fit the pattern, not just a part of it.
                if (!loginDialog.phonePattern.value.matcher(
                        LoginDialog.getInputText(loginDialog)
                    ).matches()
                ) { //校验失败
                    CommonUtils.showShortCenterToastById(R.string.login_phone_format_error)
                    return Unit
                }
                //检验用户协议
                if (!loginDialog.binding.cbUserAgreement.isChecked) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "tvSendCaptcha debounceClick return>>>>>!isAgree"
                    )
                    CommonUtils.showShortCenterToastById(R.string.login_check_user_agreement_error)
                    return Unit
                }
                AppLog.logInfoWithTag(loginDialog.canonicalName, "Yi Dun Captcha Start>>>>>")
                // The verification result goes back through a `FeedbackActivityRef` built with
                // this dialog and 5.
                CaptchaManager.lock.getCacheStore().checkAuthCode(
                    loginDialog.activity,
                    FeedbackActivityRef(loginDialog, 5)
                )
                return Unit
            }

            3 -> {
                AppLog.logInfoWithTag(loginDialog.canonicalName, "vUserAgreement debounceClick>>>>>")
                // Flips the checkbox, so a click anywhere on the agreement view toggles it.
                loginDialog.binding.cbUserAgreement.isChecked =
                    !loginDialog.binding.cbUserAgreement.isChecked
                return Unit
            }

            4 -> {
                // `value` must be a `LoginResp` or null; any other type makes the cast throw.
                val loginResp = value as LoginResp?
                AppLog.logInfoWithTag(loginDialog.canonicalName, "Login Captcha Success>>>>>")
                //判断activity和loginResp非空
                if (UiUtils.isActivityDestroyed(loginDialog.activity)) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "Login Captcha Success return>>>>>activity is null"
                    )
                    return Unit
                }
                if (loginResp == null) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "Login Captcha Success return>>>>>resp is null"
                    )
                    return Unit
                }

                //手机号格式正确时写入登录结果
                if (loginDialog.phonePattern.value.matcher(
                        LoginDialog.getInputText(loginDialog)
                    ).matches()
                ) {
                    loginResp.phone = LoginDialog.getInputText(loginDialog)
                }
                //保存登录信息
                try {
                    // All three fields must be non-blank to save. If any is blank, `loginInfo` is
                    // left as it was, but the success steps below still run.
                    if (!AppLog.isBlank(loginResp.token) &&
                        !AppLog.isBlank(loginResp.userId) &&
                        !AppLog.isBlank(loginResp.phone)
                    ) {
                        LoginManager.loginInfo = UserInfo(loginResp.token!!, loginResp.userId!!, loginResp.phone!!)
                        // Stored as JSON, then UTF-8 bytes, then Base64 `DEFAULT` under
                        // "sp_account". `LoginManager` reads it back at startup by reversing these
                        // steps.
                        val toJsonString = Gson().toJson(LoginManager.loginInfo)
                        val toJsonBytes: ByteArray = toJsonString.toByteArray(Charsets.UTF_8)
                        val base64Encode =
                            Base64.encodeToString(toJsonBytes, Base64.DEFAULT)
                        // The account manager's `target` must be the `SharedPreferences` that
                        // holds "sp_account".
                        val loginSp = AppUtils2.getAccountManager().target as SharedPreferences
                        loginSp.edit { putString("sp_account", base64Encode) }
                        AppLog.logInfoWithTag("b", "saveLoginInfo success>>>>>")
                    }
                } catch (th: Throwable) {
                    // A failure while saving is only logged; the dialog still emits the event,
                    // shows the toast and closes.
                    StringUtils2.logConcat(
                        "saveLoginInfo exception>>>>>",
                        th.message,
                        "b"
                    )
                }
                //清空搜索历史
                val pf = PrefsHelper.getInstance(
                    "sp_name_search_data"
                )
                // Resets search history to an empty JSON array. Then the login event (15) is
                // emitted, a success toast shown and the dialog dismissed.
                pf.putString2(
                    "historyData",
                    "[]",
                    false
                )
                //发送登录事件
                loginDialog.eventViewModel
                    .emitEvent(AppDialogEvent(15, -1, ""))
                //提示登录成功
                CommonUtils.showShortCenterToastById(R.string.login_success)
                //关闭登录
                loginDialog.dismiss()
                // Runs the caller's presenter after dismissing, and only when one was set.
                val loginPresentar = loginDialog.loginPresenter
                loginPresentar?.execute()
                return Unit
            }

            else -> {
                // Checks in order: blank phone, blank captcha, unchecked agreement. The phone
                // format is not checked on this path.
                AppLog.logInfoWithTag(loginDialog.canonicalName, "btnLogin debounceClick>>>>>")
                //检验手机
                if (AppLog.isBlank(LoginDialog.getInputText(loginDialog))) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "btnLogin debounceClick return>>>>>phone is null"
                    )
                    CommonUtils.showShortCenterToastById(R.string.login_input_phone)
                    return Unit
                }
                //检验验证码
                if (AppLog.isBlank(
                        loginDialog.binding.etCaptcha.text.toString()
                    )
                ) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "btnLogin debounceClick return>>>>>captcha is null"
                    )
                    CommonUtils.showShortCenterToastById(R.string.login_input_captcha)
                    return Unit
                }
                //检验用户协议
                if (!loginDialog.binding.cbUserAgreement.isChecked) {
                    AppLog.logWarnWithTag(
                        loginDialog.canonicalName,
                        "btnLogin debounceClick return>>>>>!isAgree"
                    )
                    CommonUtils.showShortCenterToastById(R.string.login_check_user_agreement_error)
                    return Unit
                }
                AppLog.logInfoWithTag(loginDialog.canonicalName, "Login Captcha Start>>>>>")
                val model = ViewModelProvider(loginDialog).get(
                    LoginViewModel::class.java
                )
                val phone = LoginDialog.getInputText(loginDialog)
                val code = loginDialog.binding.etCaptcha.text.toString()
                // Success goes to a type-4 handler, failure to the type-1 error handler, both
                // wrapped with 5.
                val onSuccess = LoginDialogClickHandler(loginDialog, 4)
                val onError = LoginDialogErrorHandler(loginDialog, 1)
                val req = LoginCaptchaReq()
                req.phone = phone
                req.code = code
                // Runs the suspending login call under the view model's loading state.
                model.launchWithLoading(
                    { loginCaptchaCoroutine(req) },
                    CallbackDispatcher2(5, onSuccess),
                    ApiErrorHandler(onError, 5)
                )
                return Unit
            }
        }
    }
}

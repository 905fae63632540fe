/*
 * Adapts captcha widget events to a ValidateListener. Show, close and error events are only logged
 * under CaptchaManager.TAG. A validation result is logged and, when it carries a non-empty
 * validate token, passed to the listener fixed at construction, which may be null.
 */
package account;

import android.text.TextUtils;

import app.util2.AppLog;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

public final class NeteaseCaptchaListener implements CaptchaListener {

    public final ValidateListener listener;

    public NeteaseCaptchaListener(ValidateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCaptchaShow() {
        AppLog.logInfoWithTag(CaptchaManager.TAG, "YI_DUN>>> onCaptchaShow>>>>>");
    }

    @Override
    public final void onClose(Captcha.CloseType closeType) {
        AppLog.logInfoWithTag(CaptchaManager.TAG, "YI_DUN>>> onClose>>>>>");
    }

    @Override
    public final void onError(int code, String msg) {
        com.obs.services.internal.CommonHelper.logFailure(code, "YI_DUN>>> onError>>>>>code=", ", msg=", msg, CaptchaManager.TAG);
    }

    @Override
    public final void onValidate(String result, String validate, String msg) {
        ValidateListener listener;

        AppLog.logInfoWithTag(CaptchaManager.TAG, "YI_DUN>>> onValidate>>>>>result=" + result + ", msg=" + msg);

        // A null or empty validate token, or a null listener, ends the call after logging, so the
        // listener only ever receives non-empty tokens.
        if (!TextUtils.isEmpty(validate) && (listener = this.listener) != null) {
            listener.onValidated(validate);
        }
    }

}

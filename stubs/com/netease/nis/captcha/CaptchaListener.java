/*
 * Stands in for the NetEase captcha SDK's CaptchaListener (com.netease.nis.captcha), a sign-in
 * service that can't be had here: what the captcha reports, written from its callers.
 */
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onCaptchaShow();

    /** result is "true" when passed; validate is the token the app's server checks. */
    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);
}

/*
 * Stands in for the NetEase captcha SDK's Captcha (com.netease.nis.captcha), a sign-in service that
 * can't be had here: a plain stand-in written from its callers. It shows no puzzle: each
 * validate() reports a passed validation with a token to the configured listener (on the main
 * thread), so that the sign-in goes on to the server's own SMS-code check.
 */
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private static final Captcha INSTANCE = new Captcha();

    private final Handler main = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        String token = "standin-" + UUID.randomUUID();
        main.post(() -> config.listener.onValidate("true", token, ""));
    }

    /** Drops the configuration (and with it the listener) when the screen that asked goes away. */
    public void destroy() {
        configuration = null;
    }

    /** Lays the puzzle dialog out again after a configuration change; there is none to lay out. */
    public void changeDialogLayout() {
    }
}

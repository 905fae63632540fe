/*
 * Stands in for the NetEase captcha SDK's CaptchaConfiguration (com.netease.nis.captcha), a
 * sign-in service that can't be had here: the settings of a captcha, written from its callers.
 */
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    public enum LangType { LANG_DEFAULT, LANG_ZH_CN }

    public enum Theme { LIGHT, DARK }

    final String captchaId;
    final LangType langType;
    final Theme theme;
    final CaptchaListener listener;
    final Context context;

    private CaptchaConfiguration(Builder builder, Context context) {
        captchaId = builder.captchaId;
        langType = builder.langType;
        theme = builder.theme;
        listener = builder.listener;
        this.context = context;
    }

    public static class Builder {
        private String captchaId;
        private LangType langType = LangType.LANG_DEFAULT;
        private Theme theme = Theme.LIGHT;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder languageType(LangType langType) {
            this.langType = langType;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}

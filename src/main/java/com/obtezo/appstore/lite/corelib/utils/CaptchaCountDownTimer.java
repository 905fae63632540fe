/*
 * Drives a sixty-second countdown on a TextView used as a resend button. Each tick disables the
 * view and shows the whole seconds left in one color. When the count ends, the view is enabled
 * again with the resend text in blue.
 */
package com.obtezo.appstore.lite.corelib.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obtezo.appstore.lite.R;

public final class CaptchaCountDownTimer extends CountDownTimer {
    public final Context context;
    public final TextView textView;

    public CaptchaCountDownTimer(Context context, TextView textView) {
        // The timer runs for 60000 ms and ticks every 1000 ms. Tick text truncates, so 59999 ms
        // left shows as "59s".
        super(60 * 1000, 1000);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        Context context = this.context;
        // A null context skips every view update.
        if (context != null) {
            TextView textView = this.textView;
            textView.setEnabled(true);
            textView.setText(context.getString(R.string.send_captcha_again));
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_blue));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Context context = this.context;
        if (context != null) {
            TextView textView = this.textView;
            textView.setEnabled(false);
            textView.setText((millisUntilFinished / 1000) + "s");
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_title_3));
        }
    }
}

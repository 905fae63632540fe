/*
 * Glide request listener that logs failed loads under the "GlideUtil" tag, with listenerType
 * choosing the prefix: 0 gives "onLoadFailed=" and any other value gives "onLoadFailed2=". Both
 * callbacks return false, so Glide still handles the target itself.
 */
package com.obtezo.appstore.lite.corelib.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.util2.AppLog;

public final class GlideLogListener implements RequestListener {

    public final int listenerType;

    public GlideLogListener(int i) {
        this.listenerType = i;
    }

    @Override
    public final boolean onLoadFailed(GlideException log, Object o, Target target, boolean z) {
        StringBuilder sb;
        switch (this.listenerType) {
            case 0:
                sb = new StringBuilder("onLoadFailed=");
                // A null exception is logged as the text "null exception" instead of a message.
                sb.append(log == null ? "null exception" : log.getMessage());
                AppLog.logInfoWithTag("GlideUtil", sb.toString());
                return false;
            default:
                sb = new StringBuilder("onLoadFailed2=");
                sb.append(log == null ? "null exception" : log.getMessage());
                AppLog.logInfoWithTag("GlideUtil", sb.toString());
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(Object drawable, Object obj, Target target, DataSource dataSource, boolean z) {
        // Type 0 expects a Drawable and every other type a GifDrawable. A resource of another
        // class makes the cast throw ClassCastException.
        switch (this.listenerType) {
            case 0:
                Drawable drawable2 = (Drawable) drawable;
                return false;
            default:
                GifDrawable gifDrawable = (GifDrawable) drawable;
                return false;
        }
    }
}

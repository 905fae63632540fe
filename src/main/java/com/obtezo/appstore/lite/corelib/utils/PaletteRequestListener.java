/*
 * Glide request listener that tints a view from the loaded image. When the resource arrives, it
 * builds a Palette from the bitmap asynchronously. A PaletteColorListener holding this listener
 * and the view then applies the dominant color (0 if none) through
 * GlideUtils.applyGradientBackground. If the drawable is not a BitmapDrawable or the palette setup
 * throws, the view gets the color_bg color at once. Both callbacks return false.
 */
package com.obtezo.appstore.lite.corelib.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.obtezo.appstore.lite.R;

import app.util2.AppLog;

public final class PaletteRequestListener implements RequestListener {
    public final GlideUtils colorHelper;
    public final View view;

    public PaletteRequestListener(GlideUtils colorHelper, AppBarLayout appBarLayout) {
        this.colorHelper = colorHelper;
        this.view = appBarLayout;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object obj, Target target, boolean z) {
        // A null exception logs an empty message.
        AppLog.logWarnWithTag("GlideUtil", "loadPaletteImage onLoadFailed = " + (e == null ? "" : e.getMessage()));
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object obj, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) resource;
        View barView = this.view;
        try {
            Palette.from(((BitmapDrawable) drawable).getBitmap()).generate(new PaletteColorListener(this, barView));
        } catch (Exception e) {
            // This passes the resolved color value, as the palette path does.
            GlideUtils.applyGradientBackground(this.colorHelper, barView, ContextCompat.getColor(barView.getContext(), R.color.color_bg));
            e.printStackTrace();
        }
        return false;
    }
}

package com.obtezo.appstore.lite.corelib.utils;

import android.os.Handler;
import android.view.View;

import androidx.palette.graphics.Palette;

import kotlinx.coroutines.DisposableHandle;

/**
 * Applies a palette's dominant color to a view as a gradient background, and doubles as a
 * disposable handle that cancels a runnable posted to a handler.
 */
public final class PaletteColorListener implements Palette.PaletteAsyncListener, DisposableHandle {
    public final Object holder;
    public final Object view;

    @Override
    public void dispose() {
        // In this role holder is the handler the runnable was posted to.
        ((Handler) this.holder).removeCallbacks((Runnable) this.view);
    }

    public PaletteColorListener(Object $outer, Object view) {
        this.holder = $outer;
        this.view = view;
    }

    @Override
    public void onGenerated(Palette palette) {
        if (palette != null) {
            // A palette with no dominant swatch yields 0, which is passed on as the color.
            GlideUtils.applyGradientBackground(((PaletteRequestListener) this.holder).colorHelper, (View) this.view, palette.getDominantColor(0));
        } else {
            ((PaletteRequestListener) this.holder).getClass();
        }
    }
}

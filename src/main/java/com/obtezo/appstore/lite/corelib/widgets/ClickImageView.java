/*
 * Image view that darkens while pressed. Both constructors attach a ClickImageTouchListener built
 * with this view. handleTouch applies a colour filter on press, clears it on release or cancel,
 * and then passes the event on to the view's own touch handling.
 */
package com.obtezo.appstore.lite.corelib.widgets;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.widget.click.ClickImageTouchListener;

public class ClickImageView extends AppCompatImageView {
    public ClickImageView(Context context, AttributeSet attrs, int overallMode) {
        super(context, attrs, overallMode);
        setOnTouchListener(new ClickImageTouchListener(this));
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new ClickImageTouchListener(this));
    }

    public static boolean handleTouch(ClickImageView clickImageView, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Move events leave the
        // current filter as it is.
        switch (motionEvent.getAction()) {
            case 0:
                ColorMatrix colorMatrix = new ColorMatrix();
                // Keeps each channel and alpha but subtracts 12.8 from red, green and blue, so a
                // channel value of 200 becomes 187.2.
                colorMatrix.set(new float[]{
                        1f, 0f, 0f, 0f, -12.8f,
                        0f, 1f, 0f, 0f, -12.8f,
                        0f, 0f, 1f, 0f, -12.8f,
                        0f, 0f, 0f, 1f, 0f
                });
                clickImageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                break;
            case 1:
            case 3:
                clickImageView.setColorFilter(null);
                break;
        }
        // Returns the view's own onTouchEvent result, so click handling still runs.
        return clickImageView.onTouchEvent(motionEvent);
    }
}

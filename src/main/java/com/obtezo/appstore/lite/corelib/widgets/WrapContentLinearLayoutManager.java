/*
 * Linear layout manager for RecyclerView that catches index errors during child layout and turns
 * off predictive item animations.
 */
package com.obtezo.appstore.lite.corelib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppLog;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException from the base layout pass is logged and does not reach
            // the caller. The pass ends where it failed.
            AppLog.logErrorWithTag("WrapContentLinearLayoutManager", "IndexOutOfBoundsException in RecyclerView happens");
        }
    }
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass that predictive animations
        // use.
        return false;
    }
}

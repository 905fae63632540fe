/*
 * Part of the SmartRefreshLayout 1.x stand-in (com.scwang.smartrefresh.layout), which no registry
 * serves: what the layout tells its header or footer view.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library's interface also has getSpinnerStyle, setPrimaryColors and onInitialized, which are
 * absent here.
 */
public interface RefreshInternal {
    View getView();

    /**
     * The header (or footer) shows offset pixels of its height; percent is offset / height (above
     * 1 when pulled past it); dragging while the finger moves it, else while it slides.
     */
    void onMoving(boolean dragging, float percent, int offset, int height);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** The refresh or load ended; returns how many milliseconds to show that before sliding back. */
    int onFinish(RefreshLayout layout, boolean success);
}

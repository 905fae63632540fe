/*
 * Shows a short message in a view added straight to an activity's window manager, and takes it
 * away after three seconds or when the activity stops, whichever comes first. show reads activity
 * and message, which must be set beforehand, and records the view and window manager it used. hide
 * undoes show at most once, guarded by showing, and clears activity, so the object must be given
 * an activity again before the next show.
 */
package com.obtezo.appstore.lite.corelib.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obtezo.appstore.lite.R;

/**
 * A toast drawn as its own window on the activity, removed on stop so the view does not outlive
 * the activity's window.
 */
class ToastWindow implements LifecycleObserver {
    /**
     * Must be set before show; hide sets it back to null.
     */
    public ComponentActivity activity;
    /**
     * True only between a successful addView and the next hide.
     */
    public boolean showing;
    public String message;
    /**
     * Inflated anew on every show, so an earlier view is replaced rather than reused.
     */
    public View view;
    public WindowManager windowManager;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void hide() {
        // Guarded so the timed hide and the ON_STOP hide can both run without removing the view
        // twice.
        if (this.showing && this.view != null && this.windowManager != null) {
            try {
                WindowManager wm = this.windowManager;
                wm.removeViewImmediate(this.view);
            } catch (Exception e) {
                com.obs.services.internal.CommonHelper.logError(e, new StringBuilder("ToastWindow hide error: "), "r");
            }
            this.showing = false;
            // Removes CommonUtils.toastWindow, not this, so the observer is detached only when
            // this window is that shared instance.
            this.activity.getLifecycle().removeObserver(CommonUtils.toastWindow);
            // Cleared last; a later hide stops at the showing check before it could reach this
            // null activity.
            this.activity = null;
        }
    }

    public final void show() {
        Activity topActivity = this.activity;
        if (topActivity != null && !topActivity.isFinishing()) {
            // A finishing activity gets no toast, since adding a window to it could fail.
            View contentView = LayoutInflater.from(topActivity).inflate(R.layout.zy_view_custom_toast, null);
            this.view = contentView;
            TextView messageView = (TextView) contentView.findViewById(R.id.tv_message);
            // Lifts any line limit from the layout, so a long message wraps in full instead of
            // being cut.
            messageView.setMaxLines(Integer.MAX_VALUE);
            messageView.setText(this.message);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = -2;
            params.width = -2;
            params.format = -3;
            params.gravity = 80;
            params.flags = 392;
            // The distance from the anchored edge is 64dp converted to pixels for the current
            // screen density.
            params.y = CommonUtils.dpToPx(64.0f);
            params.type = 1000;
            // Kept so hide removes the view from the same window manager it was added to.
            this.windowManager = topActivity.getWindowManager();
            try {
                WindowManager wm = this.windowManager;
                wm.addView(this.view, params);
                this.showing = true;
            } catch (Exception e) {
                com.obs.services.internal.CommonHelper.logError(e, new StringBuilder("ToastWindow show error: "), "r");
            }
            // Scheduled even when addView failed; hide then does nothing because showing stayed
            // false.
            this.view.postDelayed(this::hide, 3000L);
        }
    }

    public ToastWindow() {
    }
}

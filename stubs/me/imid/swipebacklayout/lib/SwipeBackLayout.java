/*
 * Stands in for SwipeBackLayout (me.imid.swipebacklayout.lib), which no registry serves: a small
 * working replacement written from its callers. Holds an activity's content view; a drag that
 * starts at the left edge moves the content with the finger, and once it is let go past a third
 * of the width (or flung to the right) the content slides out and the activity finishes;
 * otherwise it slides back.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * No shadow or scrim is drawn beside the moving content here, unlike the library's layout.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Fixed at a third of the width with no setter here, unlike the library, whose threshold can
     * be changed and is 0.3 by default.
     */
    private static final float FINISH_THRESHOLD = 1f / 3;

    /** Told when a drag from the edge starts (the activity behind may then be shown). */
    public interface SwipeListener {
        /**
         * The library's listener also has onScrollStateChange and onScrollOverThreshold, which are
         * not part of this one.
         */
        void onEdgeTouch(int edgeFlag);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only the left edge is tracked here; the library lets setEdgeTrackingEnabled choose the
        // left, right or bottom edge, or all of them.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** The activity that a completed swipe finishes. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The view that follows the finger; it must be a child of this layout. */
    public void setContentView(View view) {
        contentView = view;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // a pointer index that went stale between events
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
            }
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return child == contentView ? getWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.min(Math.max(left, 0), getWidth());
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (left >= getWidth() && !finishing && activity != null) {
                finishing = true;
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean out = xvel > 0 || releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD;
            dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }
    }
}

/*
 * Nested scroll view that lets its first child be dragged past the top or bottom edge and springs
 * it back on release. onFinishInflate captures the child. While the scroll position is at either
 * end, onTouchEvent shifts the child by two thirds of each move and records its starting bounds in
 * originalRect. On up or cancel it returns the child to those bounds and resets the gesture state.
 * Every event still goes to the normal scroll handling afterwards.
 */
package com.obtezo.appstore.lite.corelib.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

public class BounceNestedScrollView extends NestedScrollView {
    public final boolean canBounceTop;
    /**
     * Bounds of the content view before the current drag moved it. An empty rect means no bounce
     * is in progress.
     */
    public final Rect originalRect = new Rect();
    public final boolean canBounceBottom;
    public View contentView;
    /**
     * Y of the previous touch event, used to compute the delta of each move.
     */
    public int lastY;
    /**
     * True while the next move is the first of a gesture. That move adds no offset.
     */
    public boolean firstMove = true;

    public BounceNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        canBounceTop = true;
        canBounceBottom = true;
    }

    @Override
    public final void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child is tracked. With no children, contentView stays null and
            // onTouchEvent adds nothing.
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            int action = ev.getAction();
            int currentY = (int) ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastY = currentY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int deltaY = currentY - lastY;
                    // The first move after a reset shifts nothing and only records its Y for the
                    // next move.
                    if (firstMove) {
                        deltaY = 0;
                        firstMove = false;
                    }
                    lastY = currentY;

                    int contentHeight = contentView.getMeasuredHeight();
                    int scrollViewHeight = getHeight();
                    int scrollY = getScrollY();

                    boolean atTop = scrollY == 0;
                    // The view counts as at the bottom when the scroll offset equals content
                    // height minus view height, for example 1500 - 600 = 900.
                    boolean atBottom = scrollY == (contentHeight - scrollViewHeight);

                    if ((canBounceTop && atTop) || (canBounceBottom && atBottom)) {
                        // Bounds are recorded once per bounce, so repeated moves are undone back
                        // to the starting position rather than to a shifted one.
                        if (originalRect.isEmpty()) {
                            originalRect.set(contentView.getLeft(), contentView.getTop(),
                                    contentView.getRight(), contentView.getBottom());
                        }

                        // Shift is two thirds of the finger movement with integer division: a 30
                        // px move shifts 20 px, and a -4 px move shifts -2 px.
                        contentView.layout(
                                contentView.getLeft(),
                                contentView.getTop() + deltaY * 2 / 3,
                                contentView.getRight(),
                                contentView.getBottom() + deltaY * 2 / 3
                        );

                        if (deltaY > 0) {
                            contentView.getTop();
                            getHeight();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a drag that actually moved the child is undone.
                    if (!originalRect.isEmpty()) {
                        // Vertical translation from the child's current top value to the recorded
                        // top value, over 200 ms and held at its end. The layout call below
                        // restores the real bounds at once.
                        Animation animation = new TranslateAnimation(
                                0, 0,
                                contentView.getTop(),
                                originalRect.top
                        );
                        animation.setDuration(200);
                        animation.setFillAfter(true);

                        contentView.startAnimation(animation);
                        contentView.layout(
                                originalRect.left,
                                originalRect.top,
                                originalRect.right,
                                originalRect.bottom
                        );
                        // Clearing the bounds and re-arming firstMove prepare the state for the
                        // next gesture.
                        originalRect.setEmpty();
                        firstMove = true;
                    }
                    break;
            }
        }
        // The parent handler runs for every event, so ordinary scrolling keeps working alongside
        // the bounce.
        return super.onTouchEvent(ev);
    }
}

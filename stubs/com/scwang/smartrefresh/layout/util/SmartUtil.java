/*
 * Small replacement for SmartRefreshLayout 1.x's SmartUtil (com.scwang.smartrefresh.layout.util),
 * which no registry serves: whether the content under a touch point lets the layout refresh (its
 * top reached) or load more (its bottom reached). Called members only, written from the callers.
 */
package com.scwang.smartrefresh.layout.util;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

public final class SmartUtil {

    private SmartUtil() {
    }

    /** True when the view under the touch point is scrolled to its top. */
    public static boolean canRefresh(View targetView, PointF touch) {
        if (targetView.canScrollVertically(-1) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (targetView instanceof ViewGroup && touch != null) {
            ViewGroup group = (ViewGroup) targetView;
            PointF offset = new PointF();
            for (int i = group.getChildCount(); i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isTouchPointInView(group, child, touch.x, touch.y, offset)) {
                    touch.offset(offset.x, offset.y);
                    boolean can = canRefresh(child, touch);
                    touch.offset(-offset.x, -offset.y);
                    return can;
                }
            }
        }
        return true;
    }

    /**
     * True when the view under the touch point is scrolled to its bottom; with contentFull false
     * a view that cannot scroll at all does not load more.
     */
    public static boolean canLoadMore(View targetView, PointF touch, boolean contentFull) {
        if (targetView.canScrollVertically(1) && targetView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (targetView instanceof ViewGroup && touch != null && !isScrollableView(targetView)) {
            ViewGroup group = (ViewGroup) targetView;
            PointF offset = new PointF();
            for (int i = group.getChildCount(); i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isTouchPointInView(group, child, touch.x, touch.y, offset)) {
                    touch.offset(offset.x, offset.y);
                    boolean can = canLoadMore(child, touch, contentFull);
                    touch.offset(-offset.x, -offset.y);
                    return can;
                }
            }
        }
        return contentFull || targetView.canScrollVertically(-1);
    }

    private static boolean isScrollableView(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView || view instanceof NestedScrollingChild;
    }

    /** Whether (x, y) in the group's coordinates falls on the visible child; outOffset gets the shift into the child's. */
    private static boolean isTouchPointInView(ViewGroup group, View child, float x, float y, PointF outOffset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float localX = x + group.getScrollX() - child.getLeft();
        float localY = y + group.getScrollY() - child.getTop();
        boolean inView = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (inView && outOffset != null) {
            outOffset.set(localX - x, localY - y);
        }
        return inView;
    }
}

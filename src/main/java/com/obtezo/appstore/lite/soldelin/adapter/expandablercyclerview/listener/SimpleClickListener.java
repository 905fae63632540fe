/*
 * Item-touch listener for a RecyclerView whose adapter is a BaseQuickAdapter.
 * onInterceptTouchEvent binds to whichever RecyclerView delivers the event, caching its adapter
 * and a GestureDetectorCompat driven by a RecyclerGestureListener that is given this listener. It
 * feeds every event to that detector and never intercepts. On an ACTION_UP the detector does not
 * consume while pendingTouch is set, it releases pressedView's pressed state unless the view type
 * is one of four special values, then clears both touch flags. Subclasses implement the four click
 * callbacks.
 */
package com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter;
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseViewHolder;

import app.gesture.RecyclerGestureListener;

/**
 * Description: 使用RecyclerGestureListener实现的RecyclerView点击、长按监听
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Bound RecyclerView; when a different one delivers an event, adapter and gestureDetector are
     * rebuilt for it.
     */
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public GestureDetectorCompat gestureDetector;
    /**
     * touchInProgress and pendingTouch are public and cleared together on the release handled in
     * onInterceptTouchEvent; pressedView is the child that release un-presses.
     */
    public boolean touchInProgress = false;
    public boolean pendingTouch = false;
    public View pressedView = null;

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The adapter cast throws ClassCastException if the RecyclerView's adapter is not a
        // BaseQuickAdapter.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
            adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new RecyclerGestureListener(this, this.recyclerView));
        } else {
            if (this.recyclerView != recyclerView) {
                this.recyclerView = recyclerView;
                adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new RecyclerGestureListener(this, this.recyclerView));
            }
        }
        RecyclerView.ViewHolder holder;
        int type;
        // The detector sees every event first; cleanup runs only when it did not consume the
        // event, the action is ACTION_UP and pendingTouch is set.
        if (!gestureDetector.onTouchEvent(e) && (e.getActionMasked() == MotionEvent.ACTION_UP) && pendingTouch) {
            if (pressedView != null) {
                holder = (BaseViewHolder) recyclerView.getChildViewHolder(pressedView);
                if (holder != null) {
                    type = holder.getItemViewType();
                    // Types 1365, 273, 819 and 546, the same set isSpecialViewType tests, keep
                    // their pressed state; every other type, and a null holder, is released.
                    if (
                            type != 1365 &&
                                    type != 273 &&
                                    type != 819 &&
                                    type != 546
                    ) {
                        pressedView.setPressed(false);
                    }
                } else {
                    pressedView.setPressed(false);
                }
            }
            // Both flags reset even when pressedView is null, ready for the next gesture.
            pendingTouch = false;
            touchInProgress = false;
        }
        // Returning false leaves every event to the RecyclerView and its children, so this
        // listener only observes.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // gestureDetector is null until onInterceptTouchEvent has run once.
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Hotspot x is the raw screen x, and y is the event y minus the child's top in its parent;
     * e.g. e.getY() 250 with childView.getY() 200 gives y 50. Views without a background are
     * skipped.
     */
    public static void updateHotspot(SimpleClickListener listener, MotionEvent e, View childView) {
        if (childView != null && childView.getBackground() != null) {
            childView.getBackground().setHotspot(e.getRawX(), e.getY() - childView.getY());
        }
    }

    /**
     * Hit test in screen coordinates with inclusive edges: a 200x80 view at screen (100, 300)
     * contains raw (300, 380) but not (301, 380). Null or hidden views never match.
     */
    public static boolean isTouchInsideView(View view, MotionEvent e) {
        int[] location = new int[2];
        if (view != null && view.isShown()) {
            view.getLocationOnScreen(location);
            int left = location[0], top = location[1], right = left + view.getWidth(), bottom = top + view.getHeight();
            return !(e.getRawX() < left || e.getRawX() > right || e.getRawY() < top || e.getRawY() > bottom);
        } else {
            return false;
        }
    }

    // View types whose pressed state is left unchanged on release
    public static boolean isSpecialViewType(SimpleClickListener listener, int position) {
        // Falls back to the bound RecyclerView's adapter and caches it on the listener; returns
        // false when neither is set.
        if (listener.adapter == null) {
            if (listener.recyclerView == null) {
                return false;
            }
            listener.adapter = (BaseQuickAdapter) listener.recyclerView.getAdapter();
        }
        // position goes to the adapter unchecked, so it must be valid for that adapter.
        int viewType = listener.adapter.getItemViewType(position);
        return viewType == 1365
                || viewType == 273
                || viewType == 819
                || viewType == 546;
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

}

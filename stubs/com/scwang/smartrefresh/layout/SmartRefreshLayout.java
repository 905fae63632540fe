/*
 * Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * a small working replacement written from its callers. Holds a content view and, among its
 * children, optionally a RefreshHeader and a RefreshFooter. When the content can't scroll further
 * up, a drag down pulls the header into view; let go past the header's trigger point it refreshes
 * (the refresh listener is called) until finishRefresh(), else it slides back. A drag up at the
 * end of the content does the same with the footer and the load-more listener, when loading more
 * is enabled.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only touch dragging moves the spinner here; the library's layout also acts as a nested scrolling
 * parent, which this one does not implement.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** Finger travel to spinner travel. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private float headerTriggerRate = 1f;
    private float footerTriggerRate = 1f;
    private int reboundDuration = 300;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    /** How far the content is moved: down (header shown) when positive, up (footer) when negative. */
    private int spinner;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private ValueAnimator animator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * This and the other setters here return nothing, while the library's return the RefreshLayout
     * so that calls can be chained.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Also turns loading more on, unless setEnableLoadMore() has decided it. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Turns loading more on even when the listener is null, unlike the library, which does so
        // only for a listener that is not null.
        enableLoadMore = enableLoadMore || !manualLoadMore;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    /** The share of the header's height that a pull must reach to refresh when let go. */
    public void setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
    }

    /** The share of the footer's height that a pull must reach to load more when let go. */
    public void setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
    }

    /** How long the header or footer takes to slide into place or back, in milliseconds. */
    public void setReboundDuration(int duration) {
        reboundDuration = duration;
    }

    public RefreshState getState() {
        return state;
    }

    private void findParts() {
        content = null;
        header = null;
        footer = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findParts();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (child == content) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            } else {
                LayoutParams lp = child.getLayoutParams();
                int h = lp != null && lp.height > 0 ? lp.height : 0;
                child.measure(childWidth, h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int right = left + child.getMeasuredWidth();
            if (child == header) {
                child.layout(left, top - child.getMeasuredHeight(), right, top);
            } else if (child == footer) {
                child.layout(left, bottom, right, bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, right, top + child.getMeasuredHeight());
            }
        }
        applySpinner();
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    /** Whether the view under (x, y), or one inside it, can still scroll that way. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a pull when the finger has moved far enough toward a part that can be shown. */
    private boolean startDrag(MotionEvent ev) {
        if (dragging || state != RefreshState.None || content == null) {
            return dragging;
        }
        float dy = ev.getY() - downY;
        float x = downX - content.getLeft();
        float y = downY - content.getTop();
        if (dy > touchSlop && enableRefresh && header != null && !canScroll(content, x, y, -1)) {
            downY += touchSlop;
            dragging = true;
            pullingDown = true;
        } else if (dy < -touchSlop && enableLoadMore && footer != null && !canScroll(content, x, y, 1)) {
            downY -= touchSlop;
            dragging = true;
            pullingDown = false;
        }
        if (dragging) {
            cancelAnimator();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int dy = (int) ((ev.getY() - downY) * DRAG_RATE);
                    moveSpinner(pullingDown ? Math.max(0, dy) : Math.min(0, dy), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            animateSpinner(headerHeight(), null);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            animateSpinner(-footerHeight(), null);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            animateSpinner(0, () -> setState(RefreshState.None));
        }
    }

    @Override
    public void finishRefresh() {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish, header);
    }

    @Override
    public void finishLoadMore() {
        finish(RefreshState.Loading, RefreshState.LoadFinish, footer);
    }

    private void finish(RefreshState running, RefreshState finished, RefreshInternal part) {
        if (state != running) {
            return;
        }
        setState(finished);
        int delay = part == null ? 0 : part.onFinish(this, true);
        handler.postDelayed(() -> {
            if (state == finished) {
                animateSpinner(0, () -> setState(RefreshState.None));
            }
        }, Math.max(delay, 0));
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private void moveSpinner(int value, boolean byFinger) {
        spinner = value;
        applySpinner();
        int hh = headerHeight();
        int fh = footerHeight();
        if (byFinger) {
            if (value > 0) {
                setState(value >= hh * headerTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (value < 0) {
                setState(-value >= fh * footerTriggerRate ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        if (header != null) {
            header.onMoving(byFinger, hh == 0 ? 0 : Math.max(value, 0) / (float) hh, Math.max(value, 0), hh);
        }
        if (footer != null) {
            footer.onMoving(byFinger, fh == 0 ? 0 : Math.max(-value, 0) / (float) fh, Math.max(-value, 0), fh);
        }
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateSpinner(int target, Runnable end) {
        cancelAnimator();
        if (spinner == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        ValueAnimator a = ValueAnimator.ofInt(spinner, target);
        a.setDuration(reboundDuration);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(va -> moveSpinner((Integer) va.getAnimatedValue(), false));
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator = a;
        a.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}

/*
 * Two-stage runnable that ends a load-more on a SmartRefreshLayout, with stage choosing the step.
 * Stage 0 inspects F0 and G0: it clears a pending G0 LOADING, cancels a footer drag animation held
 * in R0, or, when F0 is LOADING and A0 and B0 are set, moves to stage 1, reposts itself after
 * delay and sets LOAD_FINISH. Stage 1 asks A0.onFinish for a duration, works out offsetTarget,
 * replays synthetic touch events when q or f0 is set, and posts a DelayedRunnable carrying
 * offsetTarget.
 */
package app.refresh.motion;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import refreshstate.Bounds;

/**
 * 结束加载更多：先切换到加载完成状态，再等待 Footer 完成后回弹
 */
public final class SpringBackRunnable implements Runnable {
    public final SmartRefreshLayout refreshLayout;
    /**
     * The constructor always sets this to true; it is passed to onFinish in stage 1.
     */
    public final boolean reboundEnabled;
    public final boolean autoFinish;
    public final int delay;
    public int stage = 0;

    public SpringBackRunnable(SmartRefreshLayout refreshLayout, int delay, boolean autoFinish) {
        this.refreshLayout = refreshLayout;
        this.delay = delay;
        this.autoFinish = autoFinish;
        this.reboundEnabled = true;
    }

    @Override
    public void run() {
        final SmartRefreshLayout refreshLayout = this.refreshLayout;
        final boolean autoFinish = this.autoFinish;
        if (stage == 0) {
            if (refreshLayout.F0 == Bounds.NONE && refreshLayout.G0 == Bounds.LOADING) {
                refreshLayout.G0 = Bounds.NONE;
            } else {
                final ValueAnimator anim = refreshLayout.R0;
                if (anim != null && (refreshLayout.F0.isDragging || refreshLayout.F0 == Bounds.LOAD_RELEASED) && refreshLayout.F0.isFooter) {
                    anim.setDuration(0);
                    anim.cancel();
                    refreshLayout.R0 = null;
                    // When createSpinnerAnimator(0) returns null the state goes straight to NONE;
                    // otherwise it becomes PULL_UP_CANCELED.
                    if (refreshLayout.E0.createSpinnerAnimator(0) == null) {
                        refreshLayout.o(Bounds.NONE);
                    } else {
                        refreshLayout.o(Bounds.PULL_UP_CANCELED);
                    }
                } else if (refreshLayout.F0 == Bounds.LOADING && refreshLayout.A0 != null && refreshLayout.B0 != null) {
                    stage++;
                    refreshLayout.D0.postDelayed(this, delay);
                    refreshLayout.o(Bounds.LOAD_FINISH);
                    // Returning skips the autoFinish call below; in the other stage 0 branches
                    // q(true) runs at once when autoFinish is set.
                    return;
                }
            }
            if (autoFinish) {
                refreshLayout.q(true);
            }
        } else {
            final int duration = refreshLayout.A0.onFinish(refreshLayout, reboundEnabled);
            // Integer.MAX_VALUE from onFinish skips the rest, leaving stage at 1.
            if (duration < Integer.MAX_VALUE) {

                int offset = 0;
                final boolean animator = autoFinish && refreshLayout.K && refreshLayout.c_2 < 0 && refreshLayout.B0.canLoadMore();
                if (animator) {
                    // Keeps at most l0 of a negative c_2: with c_2 = −150 and l0 = 100, offset is
                    // −100 and offsetTarget −50; without the condition, offsetTarget equals c_2.
                    offset = Math.max(refreshLayout.c_2, -refreshLayout.l0);
                }
                final int offsetTarget = refreshLayout.c_2 - offset;
                if (refreshLayout.q || refreshLayout.f0) {
                    final long time = System.currentTimeMillis();
                    if (refreshLayout.q) {
                        refreshLayout.e = refreshLayout.c_2 - offsetTarget;
                        refreshLayout.j = refreshLayout.l;
                        refreshLayout.q = false;
                        // A DOWN then a MOVE are dispatched through d and e; with J set, the DOWN
                        // y is l + offsetTarget + 2·b_2 and the MOVE y is l + offsetTarget,
                        // otherwise offsetTarget is left out of both.
                        SmartRefreshLayout.d(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refreshLayout.k, refreshLayout.J ? refreshLayout.l + offsetTarget + 2 * refreshLayout.b_2 : refreshLayout.l + 2 * refreshLayout.b_2, 0));
                        SmartRefreshLayout.e(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refreshLayout.k, refreshLayout.J ? refreshLayout.l + offsetTarget : refreshLayout.l, 0));
                    }
                    if (refreshLayout.f0) {
                        refreshLayout.e0 = 0;
                        // The UP is dispatched through f after e0 is zeroed, and only then are f0
                        // and e reset.
                        SmartRefreshLayout.f(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, refreshLayout.k, refreshLayout.l, 0));
                        refreshLayout.f0 = false;
                        refreshLayout.e = 0;
                    }
                }

                // The delay is duration only while c_2 is negative; otherwise the DelayedRunnable
                // is posted with no delay.
                refreshLayout.D0.postDelayed(new DelayedRunnable(offsetTarget, 0, this), refreshLayout.c_2 < 0 ? duration : 0);
            }
        }
    }
}

/*
 * Runnable that continues a fling on a SmartRefreshLayout. Each run, while Q0 still refers to it
 * and F0 is not finishing, decays velocity, turns the time since the previous frame into a step
 * and moves E0's spinner to the new scrollOffset, reposting through D0 every 10 ms. When the step
 * leaves scrollOffset without the sign of c_2, the spinner is reset to 0 and the negated velocity
 * is handed to the content's scrollable view as a fling. A step of one pixel or less clears Q0 and
 * stops. The constructor does not post the first frame.
 */
package app.refresh.motion;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 划滚惯性动画
 */
public final class FlingRunnable implements Runnable {
    public final SmartRefreshLayout refreshLayout;
    public float velocity;
    public long lastFrameTime;
    public long startTime = 0;
    /**
     * Starts at c_2 and is an int, so each += of a float step truncates toward zero: 100 plus −3.7
     * becomes 96.
     */
    public int scrollOffset;

    public FlingRunnable(SmartRefreshLayout refreshLayout, float velocity) {
        this.refreshLayout = refreshLayout;
        this.lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
        this.velocity = velocity;
        this.scrollOffset = refreshLayout.c_2;
    }

    @Override
    public void run() {
        final SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout.Q0 == this && !refreshLayout.F0.isFinishing) {
            final long now = AnimationUtils.currentAnimationTimeMillis();
            final float t = 1f * (now - lastFrameTime) / 1000;

            // The exponent counts tenths of a second since startTime, so 500 ms scales velocity by
            // 0.98^5, about 0.904.
            velocity = (float) (velocity * Math.pow(0.98f, (now - startTime) / (1000f / 10)));
            final float offset = velocity * t;
            if (Math.abs(offset) > 1) {
                lastFrameTime = now;
                scrollOffset += offset;
                // A positive product requires both values non-zero and of the same sign.
                if (refreshLayout.c_2 * scrollOffset > 0) {
                    refreshLayout.E0.moveSpinner(scrollOffset, true);
                    refreshLayout.D0.postDelayed(FlingRunnable.this, 10);
                } else {
                    refreshLayout.Q0 = null;
                    refreshLayout.E0.moveSpinner(0, true);
                    // 把剩余速度交给可滚动的内容视图
                    View scrollableView = refreshLayout.B0.scrollableView;
                    int flingVelocity = (int) -velocity;
                    if (scrollableView instanceof ScrollView) {
                        ((ScrollView) scrollableView).fling(flingVelocity);
                    } else if (scrollableView instanceof AbsListView) {
                        ((AbsListView) scrollableView).fling(flingVelocity);
                    } else if (scrollableView instanceof WebView) {
                        ((WebView) scrollableView).flingScroll(0, flingVelocity);
                    } else if (scrollableView instanceof NestedScrollView) {
                        ((NestedScrollView) scrollableView).fling(flingVelocity);
                    } else if (scrollableView instanceof RecyclerView) {
                        ((RecyclerView) scrollableView).fling(0, flingVelocity);
                    }
                    if (refreshLayout.N0 && offset > 0) {
                        refreshLayout.N0 = false;
                    }
                }
            } else {
                refreshLayout.Q0 = null;
            }
        }
    }
}

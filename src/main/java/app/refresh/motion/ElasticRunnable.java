/*
 * Runnable that plays a decaying bounce on a SmartRefreshLayout. The constructor records the start
 * time, posts the first frame through D0 after 10 ms and sets a pull state on E0 from the sign of
 * velocity. Each run shrinks velocity, turns the elapsed time into a pixel step, adds it up and
 * passes the total to n, reposting every 10 ms. Frames act only while Q0 still refers to this
 * instance and F0 is not finishing, so replacing Q0 stops the bounce.
 */
package app.refresh.motion;

import android.view.animation.AnimationUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import refreshstate.Bounds;
import scrollutil.ViewScrollUtils;

/**
 * 惯性回弹动画
 */
public final class ElasticRunnable implements Runnable {
    public final SmartRefreshLayout refreshLayout;
    public final int targetOffset;
    public long lastTimeMillis;
    /**
     * Total passed to n, counted from zero rather than from c_2.
     */
    public float currentOffset = 0;
    public float velocity;
    public int pulseCount = 0;

    public ElasticRunnable(SmartRefreshLayout refreshLayout, float velocity, int targetOffset) {
        this.refreshLayout = refreshLayout;
        this.velocity = velocity;
        this.targetOffset = targetOffset;
        this.lastTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        refreshLayout.D0.postDelayed(this, 10);
        if (velocity > 0) {
            refreshLayout.E0.setViewState(Bounds.PULL_DOWN_TO_REFRESH);
        } else {
            refreshLayout.E0.setViewState(Bounds.PULL_UP_TO_LOAD);
        }
    }

    @Override
    public void run() {
        final SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout.Q0 == this && !refreshLayout.F0.isFinishing) {
            // 计算回弹速度 - 与指定的偏移量大小个关系
            if (Math.abs(refreshLayout.c_2) >= Math.abs(targetOffset)) {
                if (targetOffset != 0) {
                    pulseCount++;
                    // The factor is raised to 2·pulseCount and multiplies the already-reduced
                    // velocity, so with a non-zero target the first two frames scale it by 0.2025
                    // and then about 0.041.
                    velocity *= Math.pow((0.45f), (pulseCount * 2));
                } else {
                    pulseCount++;
                    velocity *= Math.pow((0.85f), (pulseCount * 2));
                }
            } else {
                pulseCount++;
                velocity *= Math.pow((0.95f), (pulseCount * 2));
            }


            final long now = AnimationUtils.currentAnimationTimeMillis();
            // 距上一帧经过的秒数
            final float t = 1f * (now - lastTimeMillis) / 1000;
            // 偏移量
            final float offset = velocity * t;

            if (Math.abs(offset) >= 1) {// 控制偏移量在一个像素内不再继续执行
                lastTimeMillis = now;
                currentOffset += offset;
                refreshLayout.n(currentOffset);
                refreshLayout.D0.postDelayed(ElasticRunnable.this, 10);// 重新递归
            } else {
                if (refreshLayout.G0.isDragging && refreshLayout.G0.isHeader) {
                    refreshLayout.E0.setViewState(Bounds.PULL_DOWN_CANCELED);
                } else if (refreshLayout.G0.isDragging && refreshLayout.G0.isFooter) {
                    refreshLayout.E0.setViewState(Bounds.PULL_UP_CANCELED);
                }
                // Clearing Q0 ends the bounce before any hand-off to g.
                refreshLayout.Q0 = null;
                if (Math.abs(refreshLayout.c_2) >= Math.abs(targetOffset)) {// 当前偏移不小于目标偏移
                    // 开启动画
                    int duration = Math.min(Math.max((int) (Math.abs(refreshLayout.c_2 - targetOffset) / ViewScrollUtils.density), 30), 100) * 10;
                    refreshLayout.g(targetOffset, 0, refreshLayout.C, duration);
                    return;
                }
            }
        }
    }
}

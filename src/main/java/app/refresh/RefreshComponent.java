/*
 * Contract for a view that takes part in pull-to-refresh. It exposes its view and spinner style
 * and accepts theme colors. It also receives callbacks for initialization, state changes, pulling
 * down, release, the start of the animator and the end of a refresh, and reports whether refresh
 * is enabled.
 */
package app.refresh;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.callback.SelectionListener;
import app.download.manager.FeedbackActivityRef;
import app.refresh.style.SpinnerStyle;

public interface RefreshComponent extends SelectionListener {

    /** 获取视图本体 */
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialize(SmartRefreshLayout layout, int height, int extendHeight);

    void onStateChanged(FeedbackActivityRef refreshLayout, int oldState, int newState);

    void onStartAnimator(ListItem layout, int headerHeight, int extendHeight);

    void onReleased(boolean dragging, int height, int headerHeight, int extendHeight, float headerBackoffPercent2);

    void onPullingDown(float percent, int offset, int headerHeight);

    int onFinishRefresh(ListItem layout, boolean success);

    boolean isEnabledRefresh();
}

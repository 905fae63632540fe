/*
 * Turns the app bar's vertical scroll offset into a collapse progress for the detail activity. The
 * status bar height plus the toolbar height is taken as the full scroll range.
 */
package app.appdetail.callbacks;

import com.google.android.material.appbar.AppBarLayout;
import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppDetailActivity activity;

    public AppBarOffsetListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int statusBarHeight = CommonUtils.getStatusBarHeight(this.activity);
        float height = (float) (statusBarHeight +
                this.activity.getToolBarHeight());
        // Only the part of the scroll past halfway is mapped onto 0..1
        float threshold = 0.5F;
        // The offset is zero when the bar is fully expanded and negative as it scrolls up, so it
        // is negated. Example: with a range of 200 and i = -150, the ratio 0.75 passes 0.5 and
        // gives a progress of (0.75 - 0.5) / 0.5 = 0.5. Offsets past the range give values above
        // 1.
        if ((float) (-i) / height > threshold) {
            float thresholdOver = (-i / height - threshold)
                    / threshold;
            this.activity.setCollapseProgress(thresholdOver);
        } else {
            this.activity.setCollapseProgress(0f);
        }
    }
}

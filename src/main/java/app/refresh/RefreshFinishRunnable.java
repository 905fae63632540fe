/*
 * The refresh layout's finish-refresh step (SmartRefreshLayout 1.x insides, with the category
 * page's refresh listener inlined), which the shrinker had merged into
 * app/restore/RestoreTaskRunnable.java as its kind 2. Nothing in the app creates it, and it reads
 * the layout's fields under shrunk names (d0, i, k3.a_2) that no file holds, so it stays out of the
 * build (build-excludes.txt), like the rest of app/refresh.
 */
package app.refresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtezo.appstore.lite.category.ClassificationFragment;

/**
 * Meant to be run with the refresh layout as target. run() casts target to SmartRefreshLayout, so
 * any other target throws ClassCastException.
 */
public final class RefreshFinishRunnable implements Runnable {
    /**
     * Public and mutable, and read only when run executes, so the last value assigned before then
     * is the one used.
     */
    public Object target;

    public RefreshFinishRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.target;
        k3.a_2 refreshListener = smartRefreshLayout.d0;
        if (refreshListener != null) {
            // The listener must be the category fragment; any other listener type fails this cast.
            ClassificationFragment classificationFragment = (ClassificationFragment) refreshListener;
            // With a listener the refresh finishes after 10 ms and the next page loads
            // with hasMore cleared; without one it finishes after 2000 ms.
            smartRefreshLayout.i(10, false);
            classificationFragment.pageHelper.setHasMore(false);
            // Reloads the page number the helper already holds, not the next one.
            classificationFragment.loadPage(classificationFragment.pageHelper.currentPage);
            return;
        }
        smartRefreshLayout.i(2000, false);
        return;
    }
}

/*
 * Click handler shared by the category fragment's retry and refresh buttons. actionType 0 hides
 * the no-data layout and any other value hides the no-network layout; both paths then call
 * requestLeftData(true), so the list reloads after the matching error view goes away.
 */
package app.category.callbacks;

import android.view.View;

import com.obtezo.appstore.lite.category.ClassificationFragment;

import app.util2.AppLog;

public final class RetryRefreshClickListener implements View.OnClickListener {
    /**
     * 0 selects the retry path; every other value selects the refresh path.
     */
    public final int actionType;
    public final ClassificationFragment fragment;

    public RetryRefreshClickListener(ClassificationFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int actionType = this.actionType;
        ClassificationFragment fragment = this.fragment;
        switch (actionType) {
            case 0: {
                AppLog.logInfoWithTag("ClassificationFragment", "tvRetry OnClick");
                fragment.noDataLayout.setVisibility(View.GONE);
                fragment.requestLeftData(true);
                break;
            }
            default: {
                AppLog.logInfoWithTag("ClassificationFragment", "tvRefresh OnClick");
                fragment.noNetLayout.setVisibility(View.GONE);
                fragment.requestLeftData(true);
                break;
            }
        }
    }
}

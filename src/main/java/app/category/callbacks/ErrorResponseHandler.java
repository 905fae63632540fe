/*
 * Failure callback that receives an error code and message, logs both, and picks an error display
 * by kind. Kind 0 drives the category left fragment, 1 the category right fragment, and any other
 * value the app detail activity. Both fragment paths stop early when their activity is null,
 * finishing or destroyed, so no views are touched after teardown. Every path returns null as the
 * Function2 result.
 */
package app.category.callbacks;

import android.view.View;

import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.category.ClassificationFragment;
import com.obtezo.appstore.lite.category.ClassificationRightFragment;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;

import app.util2.AppLog;
import kotlin.jvm.functions.Function2;

public final class ErrorResponseHandler implements Function2 {
    /**
     * Selects the branch in invoke and so what owner is cast to; an owner of another type throws
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public ErrorResponseHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object code, Object message) {
        Object owner = this.owner;
        int kind = this.kind;
        // The callback's arguments arrive untyped, so they are cast here before use in the log
        // lines and the 1021 check.
        Integer number = (Integer) code;
        String error = (String) message;
        switch (kind) {
            case 0: {
                ClassificationFragment fragment = (ClassificationFragment) owner;
                AppLog.logInfoWithTag("ClassificationFragment", "Get Classification Left Fail>>>>>errorCode=" + number + ", errorMessage=" + error);
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
                    AppLog.logWarnWithTag("ClassificationFragment", "Get Classification Left Fail return>>>>>activity is null");
                    break;
                }
                // Loading and divider views are hidden before the empty-state checks, so they stay
                // hidden even when the list already has items.
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.dividerLine.setVisibility(View.GONE);
                // Without a network, an absent or empty left list shows the no-network view; with
                // a network, the same case shows the no-data view. If items are present, neither
                // view is shown and the existing list stays on screen.
                if (!CommonUtils.isNetworkConnected()) {
                    if (fragment.leftAdapter == null || CommonUtils.isListEmpty(fragment.leftAdapter.items)) {
                        fragment.setNoNetVisibility(View.VISIBLE);
                        AppLog.logInfoWithTag("ClassificationFragment", "Get Classification Left Fail>>>>> leftAdapter.getData isEmpty");
                        break;
                    }
                } else if (fragment.leftAdapter == null || CommonUtils.isListEmpty(fragment.leftAdapter.items)) {
                    fragment.setNoDataVisibility(View.VISIBLE);
                    AppLog.logInfoWithTag("ClassificationFragment", "Get Classification Left Fail>>>>>isNetworkConnected leftAdapter.getData isEmpty");
                    break;
                }
                break;
            }
            case 1: {
                ClassificationRightFragment fragment2 = (ClassificationRightFragment) owner;
                AppLog.logInfoWithTag("ClassificationRightFragment", "Get Classification Right Fail>>>>>errorCode=" + number + ", errorMessage=" + error);
                if (fragment2.getActivity() == null || fragment2.getActivity().isFinishing() || fragment2.getActivity().isDestroyed()) {
                    AppLog.logWarnWithTag("ClassificationRightFragment", "Get Classification Right Fail return>>>>>activity is null");
                    break;
                }
                // Unlike the left path, loadingLayout is null-checked here.
                if (fragment2.loadingLayout != null) {
                    fragment2.loadingLayout.setVisibility(View.GONE);
                }
                // No network always yields page state 3, whatever the adapter holds.
                if (!CommonUtils.isNetworkConnected()) {
                    fragment2.setPageState(3);
                    AppLog.logInfoWithTag("ClassificationRightFragment", "Get Classification Right Fail>>>>>isNetworkConnected");
                    break;
                } else if (fragment2.rightAdapter != null && CommonUtils.isListEmpty(fragment2.rightAdapter.items)) {
                    fragment2.setPageState(3);
                    AppLog.logInfoWithTag("ClassificationRightFragment", "Get Classification Right Fail>>>>>rightAdapter.getData isEmpty");
                    break;
                } else {
                    AppLog.logInfoWithTag("ClassificationRightFragment", "Get Classification Right Fail>>>>>rightAdapter.getData.size > 0");
                    break;
                }
            }
            default: {
                AppDetailActivity appDetailActivity = (AppDetailActivity) owner;
                AppLog.logWarnWithTag("AppDetailActivity", "Get Detail Fail>>>>>errorCode=" + number + ", errorMessage=" + error);
                // Code 1021 selects show(3); any other code selects show(2).
                if (number == 1021) {
                    appDetailActivity.show(3);
                    break;
                } else {
                    appDetailActivity.show(2);
                    break;
                }
            }
        }
        return null;
    }
}

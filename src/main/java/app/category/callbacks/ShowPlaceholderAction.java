/*
 * No-argument callback that makes the indicator view of a refresh footer (kind 0) or refresh
 * header (any other kind) visible, returning null as the Function0 result.
 */
package app.category.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import com.obtezo.appstore.lite.category.ClassificationRefreshFooter;
import com.obtezo.appstore.lite.category.ClassificationRefreshHeader;

import kotlin.jvm.functions.Function0;

// 让刷新头部或尾部中的视图显示出来
public final class ShowPlaceholderAction implements Function0 {
    public final int kind;
    /**
     * Must be a ClassificationRefreshFooter when kind is 0 and a ClassificationRefreshHeader
     * otherwise, or the cast in invoke throws ClassCastException.
     */
    public final LinearLayout layout;

    public ShowPlaceholderAction(LinearLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                View view = ((ClassificationRefreshFooter) this.layout).indicatorView;
                // A null indicator is skipped, so nothing happens when it has not been set.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                View view = ((ClassificationRefreshHeader) this.layout).indicatorView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        return null;
    }
}

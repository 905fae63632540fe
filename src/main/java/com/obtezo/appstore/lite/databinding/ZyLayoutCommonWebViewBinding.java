/*
 * Binds the shared web-view layout and keeps only its root. inflate creates the tree from the
 * layout resource and hands it to bind. bind checks the no-data placeholder, the no-network
 * placeholder, the loading view and the WebView in that order. Each placeholder subtree is passed
 * to its own binding class as soon as it is found.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

public final class ZyLayoutCommonWebViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the root only; no lookup happens here.
     */
    public ZyLayoutCommonWebViewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyLayoutCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Called without a parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyLayoutCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params while attach is done separately, so attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.zy_layout_common_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the add, so a missing child throws with the root already attached.
        return bind(root);
    }

    @NonNull
    public static ZyLayoutCommonWebViewBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the first missing ID is reported.
        int id;
        // Order matters for reporting: if layout_no_data_full is absent, the error names it even
        // when later IDs are missing as well.
        missingId: {
            id = R.id.layout_no_data_full;
            View layoutNoDataFull = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoDataFull == null) {
                break missingId;
            }
            // The nested bind runs before layout_no_net_full is looked up.
            LayoutNoDataFullBinding binding_layoutNoDataFull = LayoutNoDataFullBinding.bind(layoutNoDataFull);

            id = R.id.layout_no_net_full;
            View layoutNoNetFull = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoNetFull == null) {
                break missingId;
            }
            // This nested bind likewise finishes before loading_view is checked.
            LayoutNoNetFullBinding binding_layoutNoNetFull = LayoutNoNetFullBinding.bind(layoutNoNetFull);

            id = R.id.loading_view;
            PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.zy_webView;
            WebView zyWebView = ViewBindings.findChildViewById(rootView, id);
            if (zyWebView == null) {
                break missingId;
            }

            // The root is cast only after all four checks pass, so a root of another type surfaces
            // as ClassCastException rather than as a missing ID.
            return new ZyLayoutCommonWebViewBinding((ConstraintLayout) rootView);
        }
        // id holds the ID whose lookup failed, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

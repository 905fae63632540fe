/*
 * Inflates the privacy agreement detail layout, a constraint-layout root holding a web view, a
 * loading view and two nested full-screen state bindings. bind checks four ids in order and binds
 * the two included layouts through their own binding classes. It throws a NullPointerException
 * naming the first id it cannot find; otherwise the constructor sets each field once.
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

public final class ZyLayoutActivityPrivacyagreementDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LayoutNoDataFullBinding noDataFull;

    public final LayoutNoNetFullBinding noNetFull;

    public final PageLoadingLayout loadingView;

    /**
     * Holds the view with id zy_webView.
     */
    public final WebView webView;

    @NonNull
    public static ZyLayoutActivityPrivacyagreementDetailBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZyLayoutActivityPrivacyagreementDetailBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // Uses the parent only for layout params and returns the inflated root; attaching happens
        // below and requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.zy_layout_activity_privacyagreement_detail, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyLayoutActivityPrivacyagreementDetailBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root of another type throws ClassCastException before any
        // id is checked.
        ConstraintLayout constraintRoot = (ConstraintLayout) rootView;
        int id;
        missingId:
        {
            // The two includes are checked first, so when several ids are missing, an absent
            // include is the one reported.
            id = R.id.layout_no_data_full;
            View layoutNoDataFull = ViewBindings.findChildViewById(rootView, id);
            LayoutNoDataFullBinding binding_layoutNoDataFull;
            if (layoutNoDataFull != null) {
                // The nested binding is created only once the include's view is known to exist.
                binding_layoutNoDataFull = LayoutNoDataFullBinding.bind(layoutNoDataFull);
            } else {
                break missingId;
            }

            id = R.id.layout_no_net_full;
            View layoutNoNetFull = ViewBindings.findChildViewById(rootView, id);
            LayoutNoNetFullBinding binding_layoutNoNetFull;
            if (layoutNoNetFull != null) {
                binding_layoutNoNetFull = LayoutNoNetFullBinding.bind(layoutNoNetFull);
            } else {
                break missingId;
            }

            id = R.id.loading_view;
            PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The web view is checked last, so it is named in the error only when all three
            // earlier ids are present.
            id = R.id.zy_webView;
            WebView zyWebView = ViewBindings.findChildViewById(rootView, id);
            if (zyWebView == null) {
                break missingId;
            }

            // All four lookup results are kept, along with the cast root.
            return new ZyLayoutActivityPrivacyagreementDetailBinding(constraintRoot, binding_layoutNoDataFull,
                    binding_layoutNoNetFull, loadingView, zyWebView);
        }
        // Example: with loading_view missing, id holds R.id.loading_view at the break, and the
        // message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ZyLayoutActivityPrivacyagreementDetailBinding(ConstraintLayout rootView,
            LayoutNoDataFullBinding noDataFull, LayoutNoNetFullBinding noNetFull, PageLoadingLayout loadingView,
            WebView webView) {
        this.rootView = rootView;
        this.noDataFull = noDataFull;
        this.noNetFull = noNetFull;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}

/*
 * Inflates the permission detail layout and exposes its root, loading view, list, scroll view and
 * two nested full-screen state bindings. inflate passes the new tree to bind, which finds each
 * required id under the root in turn. The two included layouts are wrapped by calling bind on
 * their own binding classes with the view that was found. The first missing id stops the process
 * with a NullPointerException naming it, so bind never returns a partly filled binding.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutActivityPermissionDetailBinding implements ViewBinding {
    public final RelativeLayout rootView;

    /**
     * Built by LayoutNoDataFullBinding.bind from the view with id layout_no_data_full, so it
     * covers that included subtree.
     */
    public final LayoutNoDataFullBinding noDataFull;

    public final LayoutNoNetFullBinding noNetFull;

    public final PageLoadingLayout loadingView;

    /**
     * recyclerView and scrollView hold the views with ids rv and sv.
     */
    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    @NonNull
    public static ZyLayoutActivityPermissionDetailBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ZyLayoutActivityPermissionDetailBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToRoot) {
        // Inflates with the parent's layout params but returns the inflated root itself; attaching
        // is done separately below and needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.zy_layout_activity_permission_detail, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyLayoutActivityPermissionDetailBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException ahead of any missing-id error.
        RelativeLayout relativeRoot = (RelativeLayout) rootView;
        int id;
        missingId:
        {
            // The order of checks decides which id is reported when several are missing: the first
            // absent one in this sequence is named.
            id = R.id.layout_no_data_full;
            View layoutNoDataFull = ViewBindings.findChildViewById(rootView, id);
            LayoutNoDataFullBinding binding_layoutNoDataFull;
            if (layoutNoDataFull != null) {
                // The include is bound only after its view is found; a missing include breaks out
                // before any nested bind runs.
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

            // ll and tv_tip are required to exist but are not kept in the binding.
            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.loading_view;
            PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.sv;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TypefaceTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // Five of the seven lookup results are kept: the two nested bindings, the loading
            // view, the list and the scroll view.
            return new ZyLayoutActivityPermissionDetailBinding(relativeRoot, binding_layoutNoDataFull,
                    binding_layoutNoNetFull, loadingView, recyclerView, scrollView);
        }
        // Example: if only sv is absent, id equals R.id.sv at the break, and getResourceName turns
        // it into the full resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ZyLayoutActivityPermissionDetailBinding(RelativeLayout rootView, LayoutNoDataFullBinding noDataFull,
            LayoutNoNetFullBinding noNetFull, PageLoadingLayout loadingView, RecyclerView recyclerView,
            NestedScrollView scrollView) {
        this.rootView = rootView;
        this.noDataFull = noDataFull;
        this.noNetFull = noNetFull;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}

/*
 * Inflates or binds the fragment_classification layout and checks that its required children
 * exist. The two inflate methods feed bind, which casts the root to ConstraintLayout first. It
 * then looks up the footer, the header, the two full-screen state layouts, the left list, the
 * loading view, the pager, the refresh layout and the divider. Any absent child ends bind with an
 * exception that names it. Although bind resolves all of these, the instance it returns holds only
 * the root layout.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.category.ClassificationRefreshFooter;
import com.obtezo.appstore.lite.category.ClassificationRefreshHeader;
import com.obtezo.appstore.lite.corelib.widgets.NoScrollViewPager;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

/**
 * The root layout is the only field, so other views must be reached through it.
 */
public final class FragmentClassificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentClassificationBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done below so that the inflated
        // root itself is what gets bound.
        View root = inflater.inflate(R.layout.fragment_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassificationBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check skips the return and lands on the throw, with id still set to the
        // view that failed.
        missingId:
        {
            // The cast comes before any lookup, so a root of the wrong type throws
            // ClassCastException before any missing child is reported.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.footer;
            ClassificationRefreshFooter footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.header;
            ClassificationRefreshHeader header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.layout_no_data_full;
            View layoutNoDataFull = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoDataFull == null) {
                break missingId;
            }
            // The nested bind still runs and can fail on the included layout's own children, even
            // though its result is dropped. The same ID is bound with ZyViewLoadNoDataBinding in
            // FragmentRightClassificationBinding.
            LayoutNoDataFullBinding binding_layoutNoDataFull = LayoutNoDataFullBinding.bind(layoutNoDataFull);

            id = R.id.layout_no_net_full;
            View layoutNoNetFull = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoNetFull == null) {
                break missingId;
            }
            LayoutNoNetFullBinding binding_layoutNoNetFull = LayoutNoNetFullBinding.bind(layoutNoNetFull);

            id = R.id.left_recyclerView;
            RecyclerView leftRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (leftRecyclerView == null) {
                break missingId;
            }

            id = R.id.loading_view_left;
            PageLoadingLayout loadingViewLeft = ViewBindings.findChildViewById(rootView, id);
            if (loadingViewLeft == null) {
                break missingId;
            }

            id = R.id.nsv_layout;
            NoScrollViewPager nsvLayout = ViewBindings.findChildViewById(rootView, id);
            if (nsvLayout == null) {
                break missingId;
            }

            // SmartRefreshLayout comes from an external library. Only its presence is required
            // here.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The constructor receives only the root, so the results of the lookups above serve
            // purely as presence checks.
            return new FragmentClassificationBinding(rootLayout);
        }
        // For example, if the footer is missing, id is R.id.footer and the message reports that
        // ID's qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fragment_right_classification layout by casting its root to ConstraintLayout. bind
 * then requires the no-data and no-network layouts, the loading view and the right-hand list to be
 * present, in that order. The first absent one aborts bind with an exception naming its ID. The
 * returned instance exposes only the root, so the lookups act as presence checks.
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

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

/**
 * Only the root is stored, so other children must be found through it.
 */
public final class FragmentRightClassificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentRightClassificationBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentRightClassificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRightClassificationBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Inflation never attaches the view itself, so inflate always returns the new root.
        // Attaching, when requested, happens on the next line.
        View root = inflater.inflate(R.layout.fragment_right_classification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRightClassificationBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // A non-ConstraintLayout root fails this cast before any child check runs.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.layout_no_data_full;
            View layoutNoDataFull = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoDataFull == null) {
                break missingId;
            }
            // Here layout_no_data_full is bound with ZyViewLoadNoDataBinding, unlike the
            // classification fragment, which binds the same ID with LayoutNoDataFullBinding.
            ZyViewLoadNoDataBinding bindingLayoutNoDataFull = ZyViewLoadNoDataBinding.bind(layoutNoDataFull);

            id = R.id.layout_no_net_full;
            View layoutNoNetFull = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoNetFull == null) {
                break missingId;
            }
            LayoutNoNetFullBinding bindingLayoutNoNetFull = LayoutNoNetFullBinding.bind(layoutNoNetFull);

            id = R.id.loading_view_right;
            PageLoadingLayout loadingViewRight = ViewBindings.findChildViewById(rootView, id);
            if (loadingViewRight == null) {
                break missingId;
            }

            id = R.id.right_recyclerView;
            RecyclerView rightRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (rightRecyclerView == null) {
                break missingId;
            }

            // All four lookups have passed at this point, and only the root is kept.
            return new FragmentRightClassificationBinding(rootLayout);
        }
        // For example, if right_recyclerView is absent, id holds R.id.right_recyclerView and its
        // qualified name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the full-screen empty state for update management. inflate builds
 * layout_update_manage_no_data_full, and bind checks four children in order: iv_no_data,
 * ll_no_data, tv_no_data and tv_title. Before each lookup it stores that ID in missingId. Only
 * when all four are present does it wrap the ConstraintLayout root; otherwise it throws a
 * NullPointerException naming the first absent ID, and the binding never exposes the children.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutUpdateManageNoDataFullBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    public LayoutUpdateManageNoDataFullBinding(@NonNull ConstraintLayout root){
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static LayoutUpdateManageNoDataFullBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater,null,false);
    }

    @NonNull
    public static LayoutUpdateManageNoDataFullBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent,
                                                              boolean attachToParent){
        // The inflated screen is returned unattached; addView places it in the parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_update_manage_no_data_full,parent,false);
        if (attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpdateManageNoDataFullBinding bind(@NonNull View rootView) {
        int missingId = R.id.iv_no_data;
        AppCompatImageView ivNoData = ViewBindings.findChildViewById(rootView, R.id.iv_no_data);
        if (ivNoData != null) {
            missingId = R.id.ll_no_data;
            // The lookups run in sequence, and a null here ends the chain before tv_no_data and
            // tv_title are searched.
            LinearLayout llNoData = ViewBindings.findChildViewById(rootView, R.id.ll_no_data);
            if (llNoData != null) {
                missingId = R.id.tv_no_data;
                AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, R.id.tv_no_data);
                if (tvNoData != null) {
                    missingId = R.id.tv_title;
                    AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                    if (tvTitle != null) {
                        return new LayoutUpdateManageNoDataFullBinding((ConstraintLayout)rootView);
                    }
                }
            }
        }
        // Example: the image is found but ll_no_data is not, so missingId is R.id.ll_no_data and
        // the message carries that resource name.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

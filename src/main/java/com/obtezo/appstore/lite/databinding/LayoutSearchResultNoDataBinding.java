/*
 * Wraps the search no-results layout as a ViewBinding: inflate builds the view tree from
 * layout_search_result_no_data and hands it to bind, which checks that the required children exist
 * before wrapping the root LinearLayout. bind walks the children in a fixed order and sets
 * missingId to each ID just before looking it up, so the first absent child is the one named in
 * the thrown NullPointerException. Only the root is kept. The child lookups act as presence
 * checks, and the nested browse include is passed to its own binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutSearchResultNoDataBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    public LayoutSearchResultNoDataBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static LayoutSearchResultNoDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LayoutSearchResultNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The inflater is told not to attach, so it returns the inflated view itself rather than
        // the parent. Attaching, when asked, is done by an explicit addView.
        View root = inflater.inflate(R.layout.layout_search_result_no_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutSearchResultNoDataBinding bind(@NonNull View rootView) {
        int missingId = R.id.iv_no_data;
        AppCompatImageView ivNoData = ViewBindings.findChildViewById(rootView, R.id.iv_no_data);
        if (ivNoData != null) {
            // Each step updates missingId before its lookup, and the first null stops the chain,
            // so later IDs are never searched.
            missingId = R.id.layout_search_result_browse;
            View layoutSearchResultBrowse = ViewBindings.findChildViewById(rootView, R.id.layout_search_result_browse);
            if (layoutSearchResultBrowse != null) {
                // The include's view is handed to its own binding's bind, and the returned binding
                // is not stored here.
                ZyViewSearchResultJumpBrowseBinding.bind(layoutSearchResultBrowse);
                missingId = R.id.tv_callback;
                AppCompatTextView tvCallback = ViewBindings.findChildViewById(rootView, R.id.tv_callback);
                if (tvCallback != null) {
                    missingId = R.id.tv_jump_to_browser;
                    AppCompatTextView tvJumpToBrowser = ViewBindings.findChildViewById(rootView, R.id.tv_jump_to_browser);
                    if (tvJumpToBrowser != null) {
                        missingId = R.id.tv_no_data;
                        AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, R.id.tv_no_data);
                        if (tvNoData != null) {
                            return new LayoutSearchResultNoDataBinding((LinearLayout)rootView);
                        }
                    }
                }
            }
        }

        // Example: if iv_no_data and the browse include are found but tv_callback is not,
        // missingId holds R.id.tv_callback here, so the message ends with that resource's full
        // name.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

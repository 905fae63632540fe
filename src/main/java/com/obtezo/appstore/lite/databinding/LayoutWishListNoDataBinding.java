/*
 * Binds the wish list's empty state. inflate builds layout_wish_list_no_data, and bind checks for
 * iv_no_data, then tv_no_data, before wrapping the LinearLayout root. The root is exposed both as
 * root and as llNoData, which hold the same object, and the child views are checked but not kept.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class LayoutWishListNoDataBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /** The same view under the name the screens use. */
    @NonNull
    public final LinearLayout llNoData;


    public LayoutWishListNoDataBinding(@NonNull LinearLayout root) {
        this.root = root;
        // This is assigned from the field just set, so llNoData and root are one view; hiding or
        // resizing through either name affects the same layout.
        this.llNoData = this.root;
    }


    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static LayoutWishListNoDataBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWishListNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent){
        // The inflater returns the inflated layout, not the parent; addView attaches it afterwards
        // when requested.
        View root = inflater.inflate(R.layout.layout_wish_list_no_data, parent, false);
        if (attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWishListNoDataBinding bind(@NonNull View rootView) {
        int missingId = R.id.iv_no_data;
        ImageView ivNoData = ViewBindings.findChildViewById(rootView, R.id.iv_no_data);
        if (ivNoData != null) {
            missingId = R.id.tv_no_data;
            TypefaceTextView tvNoData = ViewBindings.findChildViewById(rootView, R.id.tv_no_data);
            if (tvNoData != null) {
                return new LayoutWishListNoDataBinding((LinearLayout)rootView);
            }
        }

        // The message names the first missing ID. For example, a layout with the image but no text
        // reports tv_no_data.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

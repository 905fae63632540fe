/*
 * Binds the empty search view. inflate builds search_empty_layout, and bind requires an ImageView
 * iv_search and a TypefaceTextView tv_add_wish_list, checked in that order, before wrapping the
 * LinearLayout root. Only the root is stored, and the first child not found is named in the thrown
 * NullPointerException.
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

public final class SearchEmptyLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    public SearchEmptyLayoutBinding(@NonNull LinearLayout root) {
        this.root = root;
    }



    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static SearchEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent){
        // Inflated without attaching so the layout itself is returned; addView covers the attach
        // case.
        View root = inflater.inflate(R.layout.search_empty_layout, parent, false);
        if (attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchEmptyLayoutBinding bind(@NonNull View rootView) {
        int missingId = R.id.iv_search;
        ImageView ivSearch = ViewBindings.findChildViewById(rootView, R.id.iv_search);
        if (ivSearch != null) {
            missingId = R.id.tv_add_wish_list;
            // This is reached only when iv_search exists. Its type is TypefaceTextView, so a
            // different view class under this ID fails with ClassCastException instead.
            TypefaceTextView tvAddWishList = ViewBindings.findChildViewById(rootView, R.id.tv_add_wish_list);
            if (tvAddWishList != null) {
                return new SearchEmptyLayoutBinding((LinearLayout)rootView);
            }
        }
        // missingId is R.id.iv_search if the image was not found, or R.id.tv_add_wish_list if only
        // the text was not.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

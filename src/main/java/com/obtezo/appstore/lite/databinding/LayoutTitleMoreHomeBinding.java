/*
 * Binds the home-screen variant of the title-with-more row. inflate builds layout_title_more_home
 * and passes it to bind, which requires iv_more, tv_more and tv_title to be present, in that
 * order, before wrapping the ConstraintLayout root. Only the root is exposed, so callers reach the
 * children through getRoot() and their own lookups.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutTitleMoreHomeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;


    public LayoutTitleMoreHomeBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }


    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static LayoutTitleMoreHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LayoutTitleMoreHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Not attaching at inflate time makes the inflater return the row itself; addView then
        // attaches it when requested.
        View root = inflater.inflate(R.layout.layout_title_more_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutTitleMoreHomeBinding bind(@NonNull View rootView) {
        int missingId = R.id.iv_more;
        AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, R.id.iv_more);
        if (ivMore != null) {
            missingId = R.id.tv_more;
            AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, R.id.tv_more);
            if (tvMore != null) {
                missingId = R.id.tv_title;
                AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                if (tvTitle != null) {
                    // The three children are confirmed present but not kept; the binding holds
                    // only the root.
                    return new LayoutTitleMoreHomeBinding((ConstraintLayout)rootView);
                }
            }
        }

        // This is reached when any lookup fails, with missingId naming the first absent ID. For
        // example, it is R.id.iv_more when the icon is missing, even if both texts exist.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

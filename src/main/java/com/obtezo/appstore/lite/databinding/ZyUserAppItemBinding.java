/*
 * Inflates or wraps a user app list item whose root is a ConstraintLayout. bind checks for the
 * info block, the arrow, the size text, the divider, the icon and the name. It throws
 * NullPointerException naming the first missing one. The binding keeps only the root, so every
 * child lookup acts as a presence check.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.ClickImageView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyUserAppItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public static ZyUserAppItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyUserAppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. When attachToParent is true, addView attaches the
        // root, and parent must be non-null.
        View root = inflater.inflate(R.layout.zy_user_app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyUserAppItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in this order, and the first null decides the id in the error message.
            id = R.id.cl_app_info_layout;
            ConstraintLayout clAppInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (clAppInfoLayout == null) {
                break missingId;
            }

            id = R.id.iv_arrow_more;
            ImageView ivArrowMore = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowMore == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TypefaceTextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // The cast sits between lookups. With the first four children present, a root that is
            // not a ConstraintLayout throws ClassCastException before zy_app_icon or zy_app_name
            // is checked. With an earlier child missing, the NullPointerException comes first.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.zy_app_icon;
            ClickImageView zyAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (zyAppIcon == null) {
                break missingId;
            }
            id = R.id.zy_app_name;
            TypefaceTextView zyAppName = ViewBindings.findChildViewById(rootView, id);
            if (zyAppName == null) {
                break missingId;
            }

            // Only the root is stored. All six children are dropped after being found.
            return new ZyUserAppItemBinding(constraintLayout);
        }
        // Reached only via break missingId, with id set to the lookup that failed, for example
        // package:id/tv_size.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ZyUserAppItemBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

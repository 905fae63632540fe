/*
 * Wraps the item_search_pre_normal layout. inflate builds the view tree, may attach it to a
 * parent, and passes it to bind. bind checks that the children cl, iv_search_bottom, tv_name and
 * v_line exist, then wraps the root cast to ExposeLayout. Only the root is kept, and getRoot
 * returns it.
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
import com.obtezo.appstore.lite.corelib.widgets.ExposeLayout;

public final class ItemSearchPreNormalBinding implements ViewBinding {
    @NonNull
    private final ExposeLayout rootView;

    private ItemSearchPreNormalBinding(@NonNull ExposeLayout rootView) {
        this.rootView = rootView;

    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchPreNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater makes no parent-based layout params for the root, and the
        // view is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchPreNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root. Attaching is
        // always false here and is done by hand below, so bind gets the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.item_search_pre_normal, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null or this throws
            // NullPointerException. The view is added before bind runs, so it stays in parent even
            // if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchPreNormalBinding bind(@NonNull View rootView) {
        // id holds the view reported when a required child is missing.
        int id;
        missingId:
        {
            // Children are checked in this order, and only the first missing one is reported.
            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            // The cast comes after the cl check. A missing cl is reported as a missing view, while
            // a root of another type fails here with ClassCastException.
            ExposeLayout root = (ExposeLayout) rootView;

            id = R.id.iv_search_bottom;
            AppCompatImageView ivSearchBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchBottom == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            return new ItemSearchPreNormalBinding(root);
        }
        // getResourceName gives the full resource name of the failed id, so a missing tv_name
        // yields a message ending in ":id/tv_name".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a layout whose root is a single TextView and exposes that view twice, as rootView and as
 * textView, with no child lookup.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtezo.appstore.lite.R;

public final class ZyViewholderAgdExtAppListDisclaimerBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView textView;

    public ZyViewholderAgdExtAppListDisclaimerBinding(@NonNull TextView rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZyViewholderAgdExtAppListDisclaimerBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is neither attached nor given a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZyViewholderAgdExtAppListDisclaimerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the TextView and not the parent; a manual
        // attach needs a non-null parent.
        View root = inflater.inflate(R.layout.zy_viewholder_agd_ext_app_list_disclaimer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZyViewholderAgdExtAppListDisclaimerBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView rather than later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the only view, so it is cast rather than searched for; a root of another
        // type throws ClassCastException.
        TextView textView = (TextView) rootView;

        return new ZyViewholderAgdExtAppListDisclaimerBinding((TextView) rootView, textView);
    }
}

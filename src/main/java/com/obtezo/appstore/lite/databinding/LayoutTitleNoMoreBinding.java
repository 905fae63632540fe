/*
 * Binds a title row without a more action: inflate builds layout_title_no_more, and bind wraps its
 * ConstraintLayout root together with the tv_title text view. With a single required child, bind
 * needs no running missingId chain. It either returns the binding with titleText set or throws a
 * NullPointerException naming tv_title.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutTitleNoMoreBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    public LayoutTitleNoMoreBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static LayoutTitleNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LayoutTitleNoMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated unattached so the row itself comes back; addView attaches it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_title_no_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleNoMoreBinding bind(@NonNull View rootView) {
        // tv_title is the one required child, and a layout without it cannot be bound.
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) {
            int missingId = R.id.tv_title;
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // The root must be a ConstraintLayout for this cast to succeed; titleText receives the
            // view found above.
            return new com.obtezo.appstore.lite.databinding.LayoutTitleNoMoreBinding((ConstraintLayout)rootView, tvTitle);
        }
    }
}

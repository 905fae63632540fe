/*
 * Binds a list footer built on a FrameLayout that holds a LinearLayout ll_comm_footer, a
 * ProgressBar and a TypefaceTextView. inflate creates layout_vertical_footer, and bind requires
 * those three children in that order before wrapping the root. The binding keeps only the
 * FrameLayout, and a missing child raises a NullPointerException with the resource name of the
 * first ID not found.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class LayoutVerticalFooterBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    public LayoutVerticalFooterBinding(@NonNull FrameLayout root){
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static LayoutVerticalFooterBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVerticalFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent){
        // Passing false makes the inflater return the footer itself; attachment goes through
        // addView when asked.
        View root = inflater.inflate(R.layout.layout_vertical_footer, parent, false);
        if (attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVerticalFooterBinding bind(@NonNull View rootView) {
        int missingId = R.id.ll_comm_footer;
        LinearLayout llCommFooter = ViewBindings.findChildViewById(rootView, R.id.ll_comm_footer);
        if (llCommFooter != null) {
            missingId = R.id.zy_footer_loading;
            // This is checked only after ll_comm_footer is found; a missing container skips the
            // progress bar and text lookups entirely.
            ProgressBar zyFooterLoading = ViewBindings.findChildViewById(rootView, R.id.zy_footer_loading);
            if (zyFooterLoading != null) {
                missingId = R.id.zy_footer_textview;
                TypefaceTextView zyFooterTextview = ViewBindings.findChildViewById(rootView, R.id.zy_footer_textview);
                if (zyFooterTextview != null) {
                    return new LayoutVerticalFooterBinding((FrameLayout)rootView);
                }
            }
        }

        // Example: the container and progress bar are present but zy_footer_textview is absent,
        // which leaves missingId at R.id.zy_footer_textview for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

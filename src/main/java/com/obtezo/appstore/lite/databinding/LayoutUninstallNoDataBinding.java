/*
 * Binds the empty-state view for the uninstall list. inflate builds layout_uninstall_no_data, and
 * bind confirms that an ImageView iv_no_data and a TypefaceTextView tv_no_data exist before
 * wrapping the LinearLayout root. Only the root is kept, and a missing child ends in a
 * NullPointerException naming the first ID not found.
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

public final class LayoutUninstallNoDataBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;


    public LayoutUninstallNoDataBinding(@NonNull LinearLayout root) {
        this.root = root;
    }


    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }


    @NonNull
    public static LayoutUninstallNoDataBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUninstallNoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent){
        // The inflater returns the inflated layout rather than the parent because attaching is
        // left to the explicit addView below.
        View root = inflater.inflate(R.layout.layout_uninstall_no_data, parent, false);
        if (attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUninstallNoDataBinding bind(@NonNull View rootView) {
        int missingId = R.id.iv_no_data;
        ImageView ivNoData = ViewBindings.findChildViewById(rootView, R.id.iv_no_data);
        if (ivNoData != null) {
            missingId = R.id.tv_no_data;
            // The lookup result is assigned to TypefaceTextView, so a view of an unrelated class
            // under this ID fails with ClassCastException rather than the missing-view error.
            TypefaceTextView tvNoData = ViewBindings.findChildViewById(rootView, R.id.tv_no_data);
            if (tvNoData != null) {
                return new LayoutUninstallNoDataBinding((LinearLayout)rootView);
            }
        }

        // If iv_no_data is missing, missingId still holds its first value and tv_no_data is not
        // searched. If only the text is missing, the message names tv_no_data.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

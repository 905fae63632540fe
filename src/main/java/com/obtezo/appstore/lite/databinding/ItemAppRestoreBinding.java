/*
 * Binds one item_app_restore row by checking that its download button, centre container, icon,
 * name text and divider line exist. Both inflate methods feed bind, which returns an instance
 * holding only the root ConstraintLayout. The first missing child aborts bind with an exception
 * naming its ID.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.ClickImageView;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

/**
 * The only field is the row's root, so other views have to be reached through it.
 */
public final class ItemAppRestoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemAppRestoreBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemAppRestoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppRestoreBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The parent supplies layout params without attaching, so the returned root is the row
        // itself.
        View root = inflater.inflate(R.layout.item_app_restore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppRestoreBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the throw below, with id still naming the
        // view that was not found.
        missingId:
        {
            id = R.id.btn_download;
            DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.cl_center;
            ConstraintLayout clCenter = ViewBindings.findChildViewById(rootView, id);
            if (clCenter == null) {
                break missingId;
            }

            // The cast comes after the first two lookups, so a missing button or centre container
            // is reported before a wrong root type would raise ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.iv_icon;
            ClickImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TypefaceTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // All five children have been found by now, but only the root is passed on.
            return new ItemAppRestoreBinding(rootLayout);
        }
        // For example, if v_line alone is missing, id is R.id.v_line and the message carries its
        // qualified resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

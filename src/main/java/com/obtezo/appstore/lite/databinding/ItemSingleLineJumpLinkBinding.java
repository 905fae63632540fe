/*
 * Wraps the item_single_line_jump_link layout under an ExposeLayout root. inflate builds the view
 * tree, may add it to a parent, and passes it to bind. bind checks twelve required children in a
 * fixed order and wraps the root. Compared with ItemSingleLineBinding, it has no cl_center_bottom,
 * tv_desc, tv_download_num or included header, and adds a ShapeTextView tv_get and a tv_url text.
 * ItemSearchResultJumpLinkBinding.bind calls this bind once for each of its two rows.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.ExposeLayout;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView;

public final class ItemSingleLineJumpLinkBinding implements ViewBinding {
    @NonNull
    private final ExposeLayout rootView;

    private ItemSingleLineJumpLinkBinding(@NonNull ExposeLayout rootView) {
        this.rootView = rootView;

    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSingleLineJumpLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload never attaches and passes no parent, so the root gets no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSingleLineJumpLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. The layout's own root comes back, and the optional
        // attach happens below.
        View root = inflater.inflate(R.layout.item_single_line_jump_link, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is added before bind,
            // so a later bind failure leaves it in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSingleLineJumpLinkBinding bind(@NonNull View rootView) {
        // id holds the view reported when a required child is missing.
        int id;
        missingId:
        {
            // Lookups run in this order, and the first missing id is the one reported.
            id = R.id.btn_download;
            DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.cl;
            ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.cl_app;
            ConstraintLayout clApp = ViewBindings.findChildViewById(rootView, id);
            if (clApp == null) {
                break missingId;
            }

            id = R.id.cl_center_center;
            ConstraintLayout clCenterCenter = ViewBindings.findChildViewById(rootView, id);
            if (clCenterCenter == null) {
                break missingId;
            }

            // The cast follows four lookups. A wrong root type surfaces as ClassCastException only
            // when btn_download, cl, cl_app and cl_center_center are all present.
            ExposeLayout root = (ExposeLayout) rootView;

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.ll_center;
            LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
            if (llCenter == null) {
                break missingId;
            }

            id = R.id.ll_center_top;
            LinearLayout llCenterTop = ViewBindings.findChildViewById(rootView, id);
            if (llCenterTop == null) {
                break missingId;
            }

            // tv_get must be a ShapeTextView. findChildViewById returns it typed by this
            // assignment, so a view of another class under this id fails with ClassCastException.
            id = R.id.tv_get;
            ShapeTextView tvGet = ViewBindings.findChildViewById(rootView, id);
            if (tvGet == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_url;
            TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // This is reached only when all twelve children exist. Only the root is stored.
            return new ItemSingleLineJumpLinkBinding(root);
        }
        // When this bind is called from ItemSearchResultJumpLinkBinding, this exception escapes
        // through that caller. It names this row's missing child, not one of the outer layout's
        // ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_single_line layout under an ExposeLayout root. The layout holds an image, several
 * text views, a DownLoadProgressButton, an included title header and nested Constraint and Linear
 * containers. inflate creates the tree and passes it to bind. bind checks fourteen required
 * children in a fixed order, binds the header through LayoutTitleMoreBinding, and wraps the root.
 * ItemWishListBinding.bind also calls this bind for its nested row.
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

public final class ItemSingleLineBinding implements ViewBinding {
    @NonNull
    private final ExposeLayout rootView;

    private ItemSingleLineBinding(@NonNull ExposeLayout rootView) {
        this.rootView = rootView;

    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSingleLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching is done separately below, so the
        // inflater returns this layout's root.
        View root = inflater.inflate(R.layout.item_single_line, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here. An attached
            // view stays attached if bind then fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSingleLineBinding bind(@NonNull View rootView) {
        // id holds the view reported when a required child is missing.
        int id;
        missingId:
        {
            // The order fixes which id is reported. If several children are absent, only the first
            // one reached, starting from btn_download, appears in the message.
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

            id = R.id.cl_center_bottom;
            ConstraintLayout clCenterBottom = ViewBindings.findChildViewById(rootView, id);
            if (clCenterBottom == null) {
                break missingId;
            }

            id = R.id.cl_center_center;
            ConstraintLayout clCenterCenter = ViewBindings.findChildViewById(rootView, id);
            if (clCenterCenter == null) {
                break missingId;
            }

            // The cast sits after five lookups. If any of btn_download, cl, cl_app,
            // cl_center_bottom or cl_center_center is missing, that is reported first, before a
            // wrong root type can raise ClassCastException.
            ExposeLayout root = (ExposeLayout) rootView;

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // layout_title_more is an included view. It is found as a plain View and then passed
            // to LayoutTitleMoreBinding.bind.
            id = R.id.layout_title_more;
            View layoutTitleMoreView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleMoreView == null) {
                break missingId;
            }
            LayoutTitleMoreBinding layoutTitleMore = LayoutTitleMoreBinding.bind(layoutTitleMoreView);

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

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_download_num;
            TextView tvDownloadNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadNum == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // This is reached only when all fourteen lookups succeed. The binding keeps only the
            // root.
            return new ItemSingleLineBinding(root);
        }
        // Every break lands here with id set to the child that was not found. The message carries
        // that child's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_wish_list layout. A ShapeConstraintLayout root holds a check box, a container,
 * four TypefaceTextView labels, a divider and an included single-line row. inflate creates the
 * tree and passes it to bind. bind checks each child in order, hands the included row to
 * ItemSingleLineBinding.bind so that its fourteen children are checked too, and wraps the root.
 * Only the root is kept.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeConstraintLayout;

public final class ItemWishListBinding implements ViewBinding {
    @NonNull
    private final ShapeConstraintLayout rootView;

    private ItemWishListBinding(@NonNull ShapeConstraintLayout rootView

            ) {
        this.rootView = rootView;

    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWishListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWishListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params. The inflater does not attach, so the layout's own
        // root is returned for bind.
        View root = inflater.inflate(R.layout.item_wish_list, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent this throws NullPointerException. An
            // added view remains in parent if bind fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWishListBinding bind(@NonNull View rootView) {
        // id holds the view reported when a required child is missing.
        int id;
        missingId:
        {
            // The first child missing in this order is the one named in the exception.
            id = R.id.cb_wish_list;
            CheckBox cbWishList = ViewBindings.findChildViewById(rootView, id);
            if (cbWishList == null) {
                break missingId;
            }

            id = R.id.cl_wish_list;
            ConstraintLayout clWishList = ViewBindings.findChildViewById(rootView, id);
            if (clWishList == null) {
                break missingId;
            }

            // The cast sits after the cb_wish_list and cl_wish_list checks. A wrong root type
            // raises ClassCastException only when both exist.
            ShapeConstraintLayout root = (ShapeConstraintLayout) rootView;

            // item_single_line is an included row, found as a plain View and then bound as its own
            // layout.
            id = R.id.item_single_line;
            View itemSingleLineView = ViewBindings.findChildViewById(rootView, id);
            if (itemSingleLineView == null) {
                break missingId;
            }
            // A row missing one of its own children throws from ItemSingleLineBinding.bind with
            // that child's id, for example tv_download_num. This happens before
            // tv_wish_list_collect is looked up here.
            ItemSingleLineBinding itemSingleLine = ItemSingleLineBinding.bind(itemSingleLineView);

            id = R.id.tv_wish_list_collect;
            TypefaceTextView tvWishListCollect = ViewBindings.findChildViewById(rootView, id);
            if (tvWishListCollect == null) {
                break missingId;
            }

            id = R.id.tv_wish_list_date;
            TypefaceTextView tvWishListDate = ViewBindings.findChildViewById(rootView, id);
            if (tvWishListDate == null) {
                break missingId;
            }

            id = R.id.tv_wish_list_name;
            TypefaceTextView tvWishListName = ViewBindings.findChildViewById(rootView, id);
            if (tvWishListName == null) {
                break missingId;
            }

            id = R.id.tv_wish_list_state;
            TypefaceTextView tvWishListState = ViewBindings.findChildViewById(rootView, id);
            if (tvWishListState == null) {
                break missingId;
            }

            id = R.id.v_wish_list_line;
            View vWishListLine = ViewBindings.findChildViewById(rootView, id);
            if (vWishListLine == null) {
                break missingId;
            }

            // This is reached only when all seven direct children and the nested row's children
            // exist.
            return new ItemWishListBinding(root

            );
        }
        // id holds the child whose lookup failed, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_search_result_jump_link layout. Its LinearLayout root holds two included
 * jump-link rows, an included title header, a disclaimer text and two divider views. inflate
 * builds the tree and passes it to bind. bind looks up each child in order, binds the included
 * views through their own bind methods, and wraps the root. Only the root is kept.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ItemSearchResultJumpLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemSearchResultJumpLinkBinding(@NonNull LinearLayout rootView

            ) {
        this.rootView = rootView;

    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchResultJumpLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchResultJumpLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflater. Attaching, when asked for, is done
        // below, and a null parent with attachToParent true throws NullPointerException there.
        View root = inflater.inflate(R.layout.item_search_result_jump_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchResultJumpLinkBinding bind(@NonNull View rootView) {
        // id holds the view reported when a required child is missing.
        int id;
        missingId:
        {
            // Each included row is checked here and again by ItemSingleLineJumpLinkBinding.bind.
            // For example, if the first row lacks tv_url, that nested call throws naming tv_url
            // before item_single_line_2 is looked up.
            id = R.id.item_single_line_1;
            View item1view = ViewBindings.findChildViewById(rootView, id);
            if (item1view == null) {
                break missingId;
            }
            ItemSingleLineJumpLinkBinding item1 = ItemSingleLineJumpLinkBinding.bind(item1view);

            id = R.id.item_single_line_2;
            View item2view = ViewBindings.findChildViewById(rootView, id);
            if (item2view == null) {
                break missingId;
            }
            ItemSingleLineJumpLinkBinding item2 = ItemSingleLineJumpLinkBinding.bind(item2view);

            // The header is found as a plain View and then handed to LayoutTitleMoreBinding.bind.
            id = R.id.layout_title_more;
            View layoutTitleMoreView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleMoreView == null) {
                break missingId;
            }
            LayoutTitleMoreBinding layoutTitleMore = LayoutTitleMoreBinding.bind(layoutTitleMoreView);

            id = R.id.tv_disclaimers;
            AppCompatTextView tvDisclaimers = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimers == null) {
                break missingId;
            }

            id = R.id.v_line_1;
            View vLine1 = ViewBindings.findChildViewById(rootView, id);
            if (vLine1 == null) {
                break missingId;
            }

            id = R.id.v_line_2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root that is not a LinearLayout
            // fails with ClassCastException instead of the missing-view error.
            return new ItemSearchResultJumpLinkBinding((LinearLayout) rootView

            );
        }
        // id still holds the value set just before the failed lookup, so the message names that
        // child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

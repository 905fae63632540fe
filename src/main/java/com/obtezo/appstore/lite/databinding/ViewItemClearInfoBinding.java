/*
 * Builds the binding for the view_item_clear_info row, whose root is a RelativeLayout, after
 * confirming that it holds the checkbox, icon, name, size and tips views. inflate creates the
 * layout and hands it to bind, the one place where the child checks and the root cast happen. bind
 * walks the IDs in a fixed order and, at the first missing one, throws a NullPointerException
 * carrying that ID's resource name.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ViewItemClearInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  public ViewItemClearInfoBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewItemClearInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemClearInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below so that the
    // inflated row, not the parent, is bound.
    View root = inflater.inflate(R.layout.view_item_clear_info, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemClearInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_item_check;
      // The checkbox lookup runs before the root cast, so a root lacking cb_item_check reports
      // that missing ID even if it is not a RelativeLayout; only past this point does a wrong root
      // type give ClassCastException.
      CheckBox cbItemCheck = ViewBindings.findChildViewById(rootView, R.id.cb_item_check);
      if (cbItemCheck == null) {
        break missingId;
      }

      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.iv_app_item_icon;
      ImageView ivAppItemIcon = ViewBindings.findChildViewById(rootView, R.id.iv_app_item_icon);
      if (ivAppItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, R.id.tv_item_name);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_size;
      TextView tvItemSize = ViewBindings.findChildViewById(rootView, R.id.tv_item_size);
      if (tvItemSize == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      return new ViewItemClearInfoBinding((RelativeLayout) rootView);
    }
    // id still holds the ID of the lookup that failed; for example, a row without tv_tips ends
    // here with R.id.tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Produces the binding for the view_item_virus_info row: inflate builds the layout and bind checks
 * that the checkbox, icon, name, size and tips views exist before wrapping the RelativeLayout
 * root. Each lookup records its ID first, so when one returns null the exception names exactly
 * that child. The order is fixed, so when several children are missing the earliest in the
 * sequence is the one reported.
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

public final class ViewItemVirusInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  public ViewItemVirusInfoBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewItemVirusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemVirusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is given to the inflater for layout parameters only; the attach step is
    // separate so the row itself is returned.
    View root = inflater.inflate(R.layout.view_item_virus_info, parent, false);
    // Attaching with a null parent fails with a NullPointerException at addView, so a caller that
    // attaches must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemVirusInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_item_check;
      // This check precedes the cast, so a root without cb_item_check is reported as a missing ID
      // rather than as a ClassCastException.
      CheckBox cbItemCheck = ViewBindings.findChildViewById(rootView, R.id.cb_item_check);
      if (cbItemCheck == null) {
        break missingId;
      }

      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.iv_app_item_icon;
      // The found view must be an ImageView, as the variable type enforces at assignment; another
      // type throws ClassCastException.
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

      return new ViewItemVirusInfoBinding((RelativeLayout) rootView);
    }
    // Only reachable through a break, so id always holds an ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

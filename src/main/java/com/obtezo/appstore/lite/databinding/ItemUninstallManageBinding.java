/*
 * Binds the uninstall-management row inflated from R.layout.item_uninstall_manage, which has a
 * ConstraintLayout root. bind checks for seven descendants: a CheckBox, a ClickImageView icon, a
 * center LinearLayout, three text views and a divider. It throws a NullPointerException naming the
 * first one missing; when all are present it wraps only the root.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.ClickImageView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ItemUninstallManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemUninstallManageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUninstallManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: passing true for attachToParent requires a non-null parent. Inflation itself
   * never attaches, so the addView that follows is the only attach.
   */
  @NonNull
  public static ItemUninstallManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_uninstall_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUninstallManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The checkbox lookup comes before the root cast, so a layout without cb reports the missing
      // ID even if the root has the wrong type.
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ClickImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TypefaceTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TypefaceTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_uninstalling;
      AppCompatTextView tvUninstalling = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstalling == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ItemUninstallManageBinding(root);
    }
    // Example: if tv_uninstalling is absent, the five earlier lookups pass and id holds
    // R.id.tv_uninstalling. Its full resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

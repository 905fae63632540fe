/*
 * Inflates the item_app_restore_list layout and checks it, giving a binding that keeps only the
 * root ConstraintLayout. inflate passes the new view to bind. bind requires ten child IDs in a
 * fixed order and throws NullPointerException naming the first one missing. These are the IDs of
 * ItemAppRestoreDiversionListBinding without tv_other_restore_app and v_top_line.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

/**
 * Row binding whose only field is the root; no references to child views are kept.
 */
public final class ItemAppRestoreListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemAppRestoreListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppRestoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the
    // layout_width and layout_height of the XML root are not applied as params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppRestoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching with addView afterwards makes inflate return
    // the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_app_restore_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppRestoreListBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // id follows the current lookup so the code after the block knows which one failed. Lookups
    // search below the root, not the root itself.
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.cl_btn_open;
      ConstraintLayout clBtnOpen = ViewBindings.findChildViewById(rootView, id);
      if (clBtnOpen == null) {
        break missingId;
      }

      id = R.id.cl_btn_open_detail;
      ConstraintLayout clBtnOpenDetail = ViewBindings.findChildViewById(rootView, id);
      if (clBtnOpenDetail == null) {
        break missingId;
      }

      id = R.id.cl_center;
      ConstraintLayout clCenter = ViewBindings.findChildViewById(rootView, id);
      if (clCenter == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, but only after cb, cl_btn_open,
      // cl_btn_open_detail and cl_center have all been found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pb_restoring;
      ProgressBar pbRestoring = ViewBindings.findChildViewById(rootView, id);
      if (pbRestoring == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TypefaceTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_restore_msg;
      TextView tvRestoreMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreMsg == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.view_restore_fail_bg;
      View viewRestoreFailBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRestoreFailBg == null) {
        break missingId;
      }

      // Reached only when all ten IDs are found; the child views found are dropped.
      return new ItemAppRestoreListBinding(clRoot);
    }
    // Reached only through a break, where id is the first ID that was not found. For example, it
    // is R.id.tv_restore_msg if every earlier child exists.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

/*
 * Inflates the item_app_restore_diversion_list layout and checks it, giving a binding that keeps
 * only its ConstraintLayout root. Both inflate overloads hand the new view to bind. bind checks
 * twelve child IDs in a fixed order and throws on the first one it cannot find, so a binding that
 * is returned means the layout had all of them. The child views it checks are not stored in
 * fields.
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
 * The root view is the binding's only state, and getRoot returns that same object on every call.
 */
public final class ItemAppRestoreDiversionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemAppRestoreDiversionListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppRestoreDiversionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppRestoreDiversionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_restore_diversion_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout that lacks a child is still added to the parent
    // before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemAppRestoreDiversionListBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id at the ID that failed. For
    // example, if cb is found but cl_btn_open is not, id holds R.id.cl_btn_open at the break and
    // the message below names it.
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

      // The cast sits between the lookups. A root that is not a ConstraintLayout fails with
      // ClassCastException only after the first four children are found; if one of those four is
      // missing, the missing-ID exception is thrown instead.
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

      // tv_other_restore_app and v_top_line are the two IDs that ItemAppRestoreListBinding does
      // not require, so this layout has to contain both.
      id = R.id.tv_other_restore_app;
      TextView tvOtherRestoreApp = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherRestoreApp == null) {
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

      id = R.id.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      id = R.id.view_restore_fail_bg;
      View viewRestoreFailBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRestoreFailBg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The views found go out of scope, and only
      // the root is stored.
      return new ItemAppRestoreDiversionListBinding(clRoot);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

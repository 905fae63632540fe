/*
 * Wraps the item_update_manage_updating layout and, while binding, checks that every view this
 * item relies on is present. If one is missing, it fails with that view's resource name. Callers
 * either use one of the two inflate overloads, which both end in bind, or call bind on a view they
 * already hold. The binding keeps only the root, an ExposeFrameLayout. The child views are found
 * once during bind only to prove the layout has them, so a layout that lacks one of these ids
 * fails at bind time rather than later, when a screen touches the view.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeFrameLayout;

public final class ItemUpdateManageUpdatingBinding implements ViewBinding {
  /**
   * The layout root and the only view this binding holds; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ExposeFrameLayout rootView;

  /**
   * Stores the root as given, with no lookups, so a binding built directly through this
   * constructor has had none of the checks that bind performs.
   */
  public ItemUpdateManageUpdatingBinding(@NonNull ExposeFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateManageUpdatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateManageUpdatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the result is the layout's own root and not
    // the parent; a non-null parent still lets the root's layout params be generated for it.
    View root = inflater.inflate(R.layout.item_update_manage_updating, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the root is added before bind runs, so a bind failure leaves it
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateManageUpdatingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found; only a run in which every check passes reaches the return inside the block.
    missingId: {
      // The id is assigned before its lookup so that the error below names exactly this view; for
      // example, if tv_more is absent, id holds R.id.tv_more and the message ends with its
      // resource name.
      id = R.id.btn_download;
      // findChildViewById returns null instead of throwing when the id is not found beneath
      // rootView, and the check below turns that null into a break.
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

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_tip;
      ConstraintLayout clTip = ViewBindings.findChildViewById(rootView, id);
      if (clTip == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of another type throws ClassCastException only
      // after the first six ids are found; a missing id earlier in the order is reported first.
      ExposeFrameLayout rootView2 = (ExposeFrameLayout) rootView;
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_updating_no_data;
      AppCompatImageView ivUpdatingNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdatingNoData == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_center_center;
      // ll_center_center is typed as ConstraintLayout, so a view of another class under that id
      // fails with ClassCastException at this assignment instead of the missing-id error.
      ConstraintLayout llCenterCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenterCenter == null) {
        break missingId;
      }

      id = R.id.ll_center_top;
      LinearLayout llCenterTop = ViewBindings.findChildViewById(rootView, id);
      if (llCenterTop == null) {
        break missingId;
      }

      id = R.id.ll_updating_no_data;
      LinearLayout llUpdatingNoData = ViewBindings.findChildViewById(rootView, id);
      if (llUpdatingNoData == null) {
        break missingId;
      }

      id = R.id.tv_button;
      AppCompatTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_close_tip;
      AppCompatTextView tvCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTip == null) {
        break missingId;
      }

      id = R.id.tv_download_size;
      AppCompatTextView tvDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSize == null) {
        break missingId;
      }

      id = R.id.tv_download_speed;
      AppCompatTextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_updating_no_data;
      AppCompatTextView tvUpdatingNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatingNoData == null) {
        break missingId;
      }

      id = R.id.tv_updating_no_data_title;
      AppCompatTextView tvUpdatingNoDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatingNoDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_updating_num;
      AppCompatTextView tvUpdatingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatingNum == null) {
        break missingId;
      }

      // v_line only has to be some View, so any widget class under this id passes.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ItemUpdateManageUpdatingBinding(rootView2);
    }
    // getResourceName turns the int id into its full resource name, in the package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the downloading-list item layout in a ViewBinding; the layout's root is an
 * ExposeFrameLayout. The inflate overloads build the view tree from
 * R.layout.item_install_manage_downloading and hand it to bind. bind checks that twenty-three
 * named descendants exist before it wraps the root. A missing descendant ends bind with a
 * NullPointerException naming that ID, so a caller gets either a binding over a complete tree or
 * no binding at all. Only the root view is kept, and it is reached through getRoot or the public
 * rootView field.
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

/**
 * An instance holds the root of one inflated item. bind creates one only after its checks pass;
 * the public constructor creates one with no checks at all.
 */
public final class ItemCalraNiaDownloadingBinding implements ViewBinding {
  @NonNull
  public final ExposeFrameLayout rootView;

  /**
   * Stores the given root as is and checks none of its children; bind is the path that validates
   * the layout.
   */
  public ItemCalraNiaDownloadingBinding(@NonNull ExposeFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Overload for callers with no parent: the view gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ItemCalraNiaDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: passing true for attachToParent needs a non-null parent, or parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ItemCalraNiaDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater uses parent only to build layout params. The addView
    // that follows is the only attach, so the tree is attached at most once.
    View root = inflater.inflate(R.layout.item_install_manage_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child is only detected after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemCalraNiaDownloadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below. At that
    // point id still holds the ID that was just searched for.
    missingId: {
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

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      // The cast comes after the first five lookups. A layout missing btn_download therefore
      // throws the missing-view exception before a root of the wrong type could raise
      // ClassCastException.
      ExposeFrameLayout root = (ExposeFrameLayout) rootView;

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_downloading_no_data;
      AppCompatImageView ivDownloadingNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadingNoData == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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
      ConstraintLayout llCenterCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenterCenter == null) {
        break missingId;
      }

      id = R.id.ll_center_top;
      LinearLayout llCenterTop = ViewBindings.findChildViewById(rootView, id);
      if (llCenterTop == null) {
        break missingId;
      }

      id = R.id.ll_downloading_no_data;
      LinearLayout llDownloadingNoData = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadingNoData == null) {
        break missingId;
      }

      id = R.id.tv_button;
      AppCompatTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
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

      id = R.id.tv_downloading_no_data;
      AppCompatTextView tvDownloadingNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingNoData == null) {
        break missingId;
      }

      id = R.id.tv_downloading_no_data_title;
      AppCompatTextView tvDownloadingNoDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingNoDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_downloading_num;
      AppCompatTextView tvDownloadingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingNum == null) {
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

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null views.
      return new ItemCalraNiaDownloadingBinding(root);
    }
    // Example: if iv_arrow is absent, id equals R.id.iv_arrow, and getResourceName yields the full
    // "package:id/iv_arrow" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

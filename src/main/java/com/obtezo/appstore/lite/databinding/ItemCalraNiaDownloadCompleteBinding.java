/*
 * Inflates the item_install_manage_download_complete layout and checks it, giving a binding whose
 * root is an ExposeFrameLayout. Both inflate overloads end in bind. bind walks seventeen required
 * child IDs in a fixed order, from btn_download to v_line, and throws NullPointerException naming
 * the first one missing. Only the root is kept: the download button, text views and containers are
 * checked for presence and type but are not fields.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * The class name and the layout it inflates do not match; the layout actually inflated is
 * R.layout.item_install_manage_download_complete.
 */
public final class ItemCalraNiaDownloadCompleteBinding implements ViewBinding {
  @NonNull
  public final ExposeFrameLayout rootView;

  public ItemCalraNiaDownloadCompleteBinding(@NonNull ExposeFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalraNiaDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalraNiaDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent set to true, the parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_install_manage_download_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalraNiaDownloadCompleteBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // findChildViewById is generic, so each assignment casts to the declared type. A view with the
    // right ID but a different class raises ClassCastException, not the missing-ID message.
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

      // The cast comes after the five container lookups. A root that is not an ExposeFrameLayout
      // is reported only once btn_download, cl, cl_app, cl_container and cl_title are all present.
      ExposeFrameLayout root = (ExposeFrameLayout) rootView;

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
      // ll_center_center is bound as a ConstraintLayout, while ll_center and ll_center_top are
      // LinearLayout. The layout must therefore declare this view as a ConstraintLayout or a
      // subclass.
      ConstraintLayout llCenterCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenterCenter == null) {
        break missingId;
      }

      id = R.id.ll_center_top;
      LinearLayout llCenterTop = ViewBindings.findChildViewById(rootView, id);
      if (llCenterTop == null) {
        break missingId;
      }

      id = R.id.tv_app_size;
      AppCompatTextView tvAppSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSize == null) {
        break missingId;
      }

      id = R.id.tv_button;
      AppCompatTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_download_complete_num;
      // tv_download_complete_num and tv_title are plain TextView, while tv_app_size, tv_button and
      // tv_name must be AppCompatTextView or subclasses.
      TextView tvDownloadCompleteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCompleteNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; only the root goes into the binding.
      return new ItemCalraNiaDownloadCompleteBinding(root);
    }
    // For example, if every view up to tv_title is found but v_line is not, id still holds
    // R.id.v_line and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

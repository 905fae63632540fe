/*
 * Binds the grid item layout R.layout.zy_view_discovery_grid_item_app_bar, whose root must be an
 * ExposeRelativeLayout. bind checks six child ids in turn and stops at the first missing one with
 * a NullPointerException that names it. On success it builds a binding that exposes the download
 * button, icon, name and description texts and a line view alongside the root. Callers reach these
 * children through the public fields instead of searching the view tree again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout;

public final class ZyViewDiscoveryGridItemAppBarBinding implements ViewBinding {
  @NonNull
  public final ExposeRelativeLayout rootView;

  @NonNull
  public final DownLoadProgressButton btnDownload;

  /**
   * Holds the same object as rootView, because bind assigns it from the root cast rather than from
   * a child lookup.
   */
  @NonNull
  public final ExposeRelativeLayout containerLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final View viewLine;

  public ZyViewDiscoveryGridItemAppBarBinding(@NonNull ExposeRelativeLayout rootView,
      @NonNull DownLoadProgressButton btnDownload, @NonNull ExposeRelativeLayout containerLayout,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.containerLayout = containerLayout;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewDiscoveryGridItemAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewDiscoveryGridItemAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive the root's layout
    // params from it. The explicit addView then attaches before bind, so a failed bind still
    // leaves the view in the parent.
    View root = inflater.inflate(R.layout.zy_view_discovery_grid_item_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewDiscoveryGridItemAppBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_download;
      DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // The root is cast here, between the first and second checks. A root of another type
      // therefore throws ClassCastException only after btn_download has been found.
      ExposeRelativeLayout containerLayout = (ExposeRelativeLayout) rootView;

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lv_info;
      LinearLayout lvInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvInfo == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. If only view_line were missing, the earlier
      // five would pass and the message would name view_line.
      return new ZyViewDiscoveryGridItemAppBarBinding((ExposeRelativeLayout) rootView, btnDownload,
          containerLayout, ivIcon, tvDesc, tvName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the grid item layout R.layout.zy_view_discovery_grid_item_app_icon, whose root must be an
 * ExposeLinearLayout. bind looks up the download button, the icon and the name view in that order
 * and keeps them in public fields with the root, so callers reach them without further searches.
 * The first id not found ends bind with a NullPointerException naming it.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeLinearLayout;

public final class ZyViewDiscoveryGridItemAppIconBinding implements ViewBinding {
  @NonNull
  public final ExposeLinearLayout rootView;

  @NonNull
  public final DownLoadProgressButton btnDownload;

  /**
   * Refers to the same view as rootView, since bind fills it by casting the root rather than by a
   * child lookup.
   */
  @NonNull
  public final ExposeLinearLayout containerLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvName;

  public ZyViewDiscoveryGridItemAppIconBinding(@NonNull ExposeLinearLayout rootView,
      @NonNull DownLoadProgressButton btnDownload, @NonNull ExposeLinearLayout containerLayout,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.containerLayout = containerLayout;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewDiscoveryGridItemAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewDiscoveryGridItemAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zy_view_discovery_grid_item_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewDiscoveryGridItemAppIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_download;
      DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // The cast runs only after btn_download is confirmed, so a wrong root type is reported as
      // ClassCastException only if that first child exists.
      ExposeLinearLayout containerLayout = (ExposeLinearLayout) rootView;

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ZyViewDiscoveryGridItemAppIconBinding((ExposeLinearLayout) rootView, btnDownload,
          containerLayout, ivIcon, tvName);
    }
    // Runs only after a break, when id holds the first absent id in the order btn_download,
    // iv_icon, tv_name. With iv_icon and tv_name both absent, the message names iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

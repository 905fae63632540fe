/*
 * Gives typed references to one app entry of a horizontal list: its root layout, icon, name and
 * download button. inflate builds the layout and passes it to bind. bind finds the three children
 * by id, throws with the resource name of the first one missing, and passes the views to the
 * constructor. Each view can be reached under two field names that refer to one object.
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

public final class ZyViewHorizontalListItemAppLayoutBinding implements ViewBinding {
  @NonNull
  public final ExposeLinearLayout rootView;

  @NonNull
  public final DownLoadProgressButton btnDownload;

  /** The same view under the name the screens use. */
  @NonNull
  public final DownLoadProgressButton downloadButton;

  @NonNull
  public final ExposeLinearLayout horizontalListAppLayout;

  /** The same view under the name the screens use. */
  @NonNull
  public final ExposeLinearLayout appLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView tvName;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView nameText;

  /**
   * bind passes the same object as rootView and horizontalListAppLayout, so rootView,
   * horizontalListAppLayout and appLayout all name the root.
   */
  public ZyViewHorizontalListItemAppLayoutBinding(@NonNull ExposeLinearLayout rootView,
      @NonNull DownLoadProgressButton btnDownload,
      @NonNull ExposeLinearLayout horizontalListAppLayout, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.downloadButton = this.btnDownload;
    this.horizontalListAppLayout = horizontalListAppLayout;
    this.appLayout = this.horizontalListAppLayout;
    this.ivIcon = ivIcon;
    this.iconImage = ivIcon;
    this.tvName = tvName;
    this.nameText = tvName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewHorizontalListItemAppLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewHorizontalListItemAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply only layout params. Any attach happens through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.zy_view_horizontal_list_item_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewHorizontalListItemAppLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still naming it, which skips the return.
    missingId: {
      id = R.id.btn_download;
      DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // The root itself is the item layout, so it is cast rather than searched for among its
      // children. A root of another type throws ClassCastException.
      ExposeLinearLayout horizontalListAppLayout = (ExposeLinearLayout) rootView;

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

      return new ZyViewHorizontalListItemAppLayoutBinding(horizontalListAppLayout, btnDownload,
          horizontalListAppLayout, ivIcon, tvName);
    }
    // For example, if tv_name is absent, id still holds R.id.tv_name and the message ends in that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

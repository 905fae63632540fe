/*
 * Gives typed references to the child views of one single-line item layout whose root is an
 * ExposeRelativeLayout. inflate builds the layout and bind looks up each child by id in a fixed
 * order. bind throws with the resource name of the first missing id, then passes the found views
 * to the constructor. The constructor stores each view once in a final field, with no second
 * names.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView;

public final class ZyViewJumpLinkSingleLineItemBinding implements ViewBinding {
  @NonNull
  public final ExposeRelativeLayout rootView;

  @NonNull
  public final DownLoadProgressButton btnDownload;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ShapeTextView tvGet;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvUrl;

  @NonNull
  public final View vLine;

  /**
   * The parameter order must match the call at the end of bind. tvName and tvUrl share a type, so
   * swapping them would compile and put each text in the other view.
   */
  public ZyViewJumpLinkSingleLineItemBinding(@NonNull ExposeRelativeLayout rootView,
      @NonNull DownLoadProgressButton btnDownload, @NonNull AppCompatImageView ivIcon,
      @NonNull ShapeTextView tvGet, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvUrl, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivIcon = ivIcon;
    this.tvGet = tvGet;
    this.tvName = tvName;
    this.tvUrl = tvUrl;
    this.vLine = vLine;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewJumpLinkSingleLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewJumpLinkSingleLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.zy_view_jump_link_single_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewJumpLinkSingleLineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_download;
      DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id. A root of another type throws
      // ClassCastException after the btn_download check has passed.
      ExposeRelativeLayout rlContainer = (ExposeRelativeLayout) rootView;

      id = R.id.fl_btn;
      // fl_btn and lv_info are checked only for presence, and their references are not kept. A
      // layout without either still makes bind throw, naming that id.
      FrameLayout flBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBtn == null) {
        break missingId;
      }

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

      id = R.id.tv_get;
      ShapeTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_url;
      AppCompatTextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Typed as a plain View, so any kind of view with this id passes the lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ZyViewJumpLinkSingleLineItemBinding(rlContainer, btnDownload,
          ivIcon, tvGet, tvName, tvUrl, vLine);
    }
    // id holds the last id tried. If tv_get is missing, for instance, the message names tv_get and
    // no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

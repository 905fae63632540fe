/*
 * Inflates the secondary-category more item and wraps its ExposeRelativeLayout root with a
 * download button, an icon, three text views and a line view. bind checks seven child IDs in order
 * and throws naming the first one that is missing. Between the first and second lookups, the root
 * is cast and stored as the expose layout. Each view here has exactly one field, with no alias
 * names.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout;

public final class ZyViewSecondaryCategoryMoreItemBinding implements ViewBinding {
  @NonNull
  public final ExposeRelativeLayout rootView;

  @NonNull
  public final DownLoadProgressButton btnDownload;

  /**
   * The root view itself, stored a second time under this name.
   */
  @NonNull
  public final ExposeRelativeLayout exposeLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * Declared as a plain TextView, unlike the AppCompatTextView fields, so the tv_download_num view
   * only needs to be a TextView.
   */
  @NonNull
  public final TextView tvDownloadNum;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final View vLine;

  /**
   * Takes eight arguments in field order and stores them without checks, so callers other than
   * bind must supply non-null views themselves.
   */
  public ZyViewSecondaryCategoryMoreItemBinding(@NonNull ExposeRelativeLayout rootView,
      @NonNull DownLoadProgressButton btnDownload, @NonNull ExposeRelativeLayout exposeLayout,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvDesc, @NonNull TextView tvDownloadNum,
      @NonNull AppCompatTextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.exposeLayout = exposeLayout;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvDownloadNum = tvDownloadNum;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewSecondaryCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewSecondaryCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zy_view_secondary_category_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewSecondaryCategoryMoreItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.btn_download;
      DownLoadProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // Because the cast happens after btn_download is found, a missing download button is
      // reported by NullPointerException before a wrong root type would throw ClassCastException.
      ExposeRelativeLayout exposeLayout = (ExposeRelativeLayout) rootView;

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // lv_info is the third required ID, so a layout without it fails before tv_desc is looked
      // up.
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

      id = R.id.tv_download_num;
      TextView tvDownloadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the root first and exposeLayout third.
      return new ZyViewSecondaryCategoryMoreItemBinding((ExposeRelativeLayout) rootView, btnDownload,
          exposeLayout, ivIcon, tvDesc, tvDownloadNum, tvName, vLine);
    }
    // For example, if tv_download_num is absent, id still holds its value and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

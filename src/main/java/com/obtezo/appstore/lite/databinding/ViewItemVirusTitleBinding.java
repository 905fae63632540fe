/*
 * Binds the view_item_virus_title header layout, whose root must be a RelativeLayout. bind looks
 * up ten children in a fixed order (checkbox, two icons, the lv_title and rl_info LinearLayouts,
 * the rl_layout RelativeLayout, three text views and the divider) and wraps the root only when
 * every one is present. Both inflate overloads end in bind, so inflated and existing views go
 * through identical checks, and the first absent ID is the one named in the resulting
 * NullPointerException.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ViewItemVirusTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  public ViewItemVirusTitleBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewItemVirusTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemVirusTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the header's own root; the parent only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.view_item_virus_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemVirusTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_check;
      // cb_check is checked before the RelativeLayout cast, so its absence is reported even when
      // the root type is also wrong.
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, R.id.cb_check);
      if (cbCheck == null) {
        break missingId;
      }

      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.ic_type;
      ImageView icType = ViewBindings.findChildViewById(rootView, R.id.ic_type);
      if (icType == null) {
        break missingId;
      }

      id = R.id.iv_cache_icon;
      ImageView ivCacheIcon = ViewBindings.findChildViewById(rootView, R.id.iv_cache_icon);
      if (ivCacheIcon == null) {
        break missingId;
      }

      id = R.id.lv_title;
      // lv_title must resolve to a LinearLayout; a view of another type under that ID throws
      // ClassCastException at this assignment instead of breaking out.
      LinearLayout lvTitle = ViewBindings.findChildViewById(rootView, R.id.lv_title);
      if (lvTitle == null) {
        break missingId;
      }

      id = R.id.rl_info;
      LinearLayout rlInfo = ViewBindings.findChildViewById(rootView, R.id.rl_info);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_layout;
      RelativeLayout rlLayout = ViewBindings.findChildViewById(rootView, R.id.rl_layout);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, R.id.tv_cache_size);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_cache_size_number;
      // For example, a layout that has tv_cache_size but not tv_cache_size_number breaks here with
      // id set to R.id.tv_cache_size_number, and tv_title and v_line are never looked up.
      TextView tvCacheSizeNumber = ViewBindings.findChildViewById(rootView, R.id.tv_cache_size_number);
      if (tvCacheSizeNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, R.id.v_line);
      if (vLine == null) {
        break missingId;
      }

      return new ViewItemVirusTitleBinding((RelativeLayout) rootView);
    }
    // Converts the recorded ID into its resource name for the message; the binding itself is never
    // built on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

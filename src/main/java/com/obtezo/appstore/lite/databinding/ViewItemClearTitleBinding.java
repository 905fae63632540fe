/*
 * Checks and wraps the view_item_clear_title header layout: bind requires nine children, from the
 * checkbox through the cache-size texts to the divider, and wraps the RelativeLayout root only
 * when all are found. inflate always produces the view first and then delegates to bind, so both
 * entry points share the same checks. Lookups run in a fixed order and stop at the first absence;
 * for example, a layout missing both tv_title and v_line reports tv_title.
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

public final class ViewItemClearTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  public ViewItemClearTitleBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewItemClearTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemClearTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's root is returned, letting the optional
    // parent only supply layout parameters.
    View root = inflater.inflate(R.layout.view_item_clear_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemClearTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_check;
      // cb_check is looked up before the root cast, so a missing checkbox is reported ahead of a
      // wrong root type.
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

      id = R.id.rl_info;
      // The variable type decides the check: a view under rl_info must be a LinearLayout and a
      // view under rl_layout must be a RelativeLayout, or the assignment throws
      // ClassCastException.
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
      // v_line is held as a plain View, so any view type under that ID passes and only its absence
      // fails.
      View vLine = ViewBindings.findChildViewById(rootView, R.id.v_line);
      if (vLine == null) {
        break missingId;
      }

      return new ViewItemClearTitleBinding((RelativeLayout) rootView);
    }
    // id names the first child that was not found, and getResourceName turns it into a readable
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

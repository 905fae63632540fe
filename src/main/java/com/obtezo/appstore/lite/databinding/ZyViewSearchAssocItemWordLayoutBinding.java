/*
 * Inflates the search-association word item and keeps its root, its name text and its line view.
 * bind looks up iv_search, tv_name and v_line, and throws at the first one that is absent.
 * Otherwise it passes the root and the last two children to the constructor. rootLayout and
 * divider hold the same objects as rootView and vLine, so either name reaches the same view.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ZyViewSearchAssocItemWordLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /** The same view under the name the screens use. */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final View vLine;

  /** The same view under the name the screens use. */
  @NonNull
  public final View divider;

  public ZyViewSearchAssocItemWordLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView name, @NonNull View vLine) {
    this.rootView = rootView;
    // Each alias is set from the field that was just assigned, so rootLayout == rootView and
    // divider == vLine in every instance.
    this.rootLayout = this.rootView;
    this.name = name;
    this.vLine = vLine;
    this.divider = this.vLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewSearchAssocItemWordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewSearchAssocItemWordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zy_view_search_assoc_item_word_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewSearchAssocItemWordLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.iv_search;
      // iv_search is checked first, so a layout that lacks it fails before tv_name is looked up.
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root, and the tv_name view becomes the name field.
      return new ZyViewSearchAssocItemWordLayoutBinding((RelativeLayout) rootView, name, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

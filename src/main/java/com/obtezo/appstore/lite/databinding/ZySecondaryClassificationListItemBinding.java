/*
 * Inflates or wraps a list item made of a top bar with a title and a horizontal list. It exposes
 * the bar, the list, the title and the root. bind looks up five ids, including the more icon and
 * the more text. Any absent id stops it with a NullPointerException that names that id. The two
 * more views must exist but are not stored. The constructor fills two alias fields, so
 * recyclerList and rcvList point to one object, and titleView and tvTitle point to one object.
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
import com.obtezo.appstore.lite.category.view.HorizontalRecyclerView;

public final class ZySecondaryClassificationListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTopbar;

  @NonNull
  public final HorizontalRecyclerView rcvList;

  /** The same view under the name the screens use. */
  @NonNull public final HorizontalRecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvTitle;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Inflates without a parent, so the item is detached and its root layout params from XML are not
   * applied.
   */
  @NonNull
  public static ZySecondaryClassificationListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZySecondaryClassificationListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself. When attachToParent is true, addView does the attach,
    // and parent must not be null.
    View root = inflater.inflate(R.layout.zy_secondary_classification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZySecondaryClassificationListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, starting with iv_more. The first null decides which id the
      // exception names: if both iv_more and tv_title are missing, only iv_more is reported.
      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_topbar;
      LinearLayout llTopbar = ViewBindings.findChildViewById(rootView, id);
      if (llTopbar == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      HorizontalRecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // LinearLayout therefore surfaces as ClassCastException only when all five children exist.
      return new ZySecondaryClassificationListItemBinding((LinearLayout) rootView, llTopbar,
          rcvList, tvTitle);
    }
    // The resource name of the first missing id is joined to a fixed prefix, giving text such as
    // package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ZySecondaryClassificationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTopbar, @NonNull HorizontalRecyclerView rcvList,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llTopbar = llTopbar;
    this.rcvList = rcvList;
    // The alias is copied from the field just set, so both names share one instance. Both are
    // final, so they cannot drift apart.
    this.recyclerList = this.rcvList;
    this.tvTitle = tvTitle;
    this.titleView = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

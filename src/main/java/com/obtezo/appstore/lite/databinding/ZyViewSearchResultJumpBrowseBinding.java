/*
 * Inflates the search-result jump-browse view and wraps its ExposeRelativeLayout root together
 * with an icon and two text views. bind finds iv_icon, tv_desc and tv_go_search in that order and
 * throws with the first missing ID. It then passes the root twice, as rootView and as
 * exposeLayout, along with the three children. Each child also gets a second field (icon, desc and
 * goSearch) that holds the same reference.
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
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout;

public final class ZyViewSearchResultJumpBrowseBinding implements ViewBinding {
  @NonNull
  public final ExposeRelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself, not a child, into
   * this field.
   */
  @NonNull
  public final ExposeRelativeLayout exposeLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView tvDesc;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView tvGoSearch;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatTextView goSearch;

  public ZyViewSearchResultJumpBrowseBinding(@NonNull ExposeRelativeLayout rootView,
      @NonNull ExposeRelativeLayout exposeLayout, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvGoSearch) {
    this.rootView = rootView;
    this.exposeLayout = exposeLayout;
    this.ivIcon = ivIcon;
    // Each alias copies the field assigned on the line before it, so the two names always point at
    // the same view.
    this.icon = this.ivIcon;
    this.tvDesc = tvDesc;
    this.desc = this.tvDesc;
    this.tvGoSearch = tvGoSearch;
    this.goSearch = this.tvGoSearch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewSearchResultJumpBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewSearchResultJumpBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zy_view_search_result_jump_browse, parent, false);
    // parent is dereferenced only when attachToParent is true. The single-argument inflate passes
    // null with false, so it never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewSearchResultJumpBrowseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_go_search;
      AppCompatTextView tvGoSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSearch == null) {
        break missingId;
      }

      // No lookup is needed for the expose layout because it is the root. The cast throws
      // ClassCastException if the layout's root is of another type.
      ExposeRelativeLayout exposeLayout = (ExposeRelativeLayout) rootView;

      return new ZyViewSearchResultJumpBrowseBinding((ExposeRelativeLayout) rootView, exposeLayout,
          ivIcon, tvDesc, tvGoSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the second jump-browser item layout and wraps its ExposeRelativeLayout root with an
 * icon and three text views: app name, description and go-search. bind looks these up as iv_icon,
 * tv_app_name, tv_desc and tv_go_search, and throws naming the first ID it cannot find. It builds
 * the binding only when all four exist. The root fills both rootView and exposeLayout, and each
 * child field has a second name bound to the same view.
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

public final class ZyViewSearchResultJumpBrowserItem2Binding implements ViewBinding {
  @NonNull
  public final ExposeRelativeLayout rootView;

  /**
   * Holds the root itself: bind assigns it from a cast of rootView, so exposeLayout == rootView.
   */
  @NonNull
  public final ExposeRelativeLayout exposeLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView tvAppName;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatTextView appName;

  @NonNull
  public final AppCompatTextView tvDesc;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView tvGoSearch;

  /** The same view under the name the screens use. */
  @NonNull public final AppCompatTextView goSearch;

  /**
   * The constructor does no lookups or null checks of its own. bind is the path that ensures each
   * argument was actually found in the layout.
   */
  public ZyViewSearchResultJumpBrowserItem2Binding(@NonNull ExposeRelativeLayout rootView,
      @NonNull ExposeRelativeLayout exposeLayout, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvAppName, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvGoSearch) {
    this.rootView = rootView;
    this.exposeLayout = exposeLayout;
    this.ivIcon = ivIcon;
    this.icon = this.ivIcon;
    this.tvAppName = tvAppName;
    this.appName = this.tvAppName;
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
  public static ZyViewSearchResultJumpBrowserItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewSearchResultJumpBrowserItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and attaching separately keeps the parent-derived layout
    // params on the root whether or not addView runs.
    View root = inflater.inflate(R.layout.zy_view_search_result_jump_browser_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewSearchResultJumpBrowserItem2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up child so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // tv_app_name is checked second, so a layout missing both it and tv_desc reports
      // tv_app_name.
      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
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

      ExposeRelativeLayout exposeLayout = (ExposeRelativeLayout) rootView;

      return new ZyViewSearchResultJumpBrowserItem2Binding((ExposeRelativeLayout) rootView,
          exposeLayout, ivIcon, tvAppName, tvDesc, tvGoSearch);
    }
    // The message joins the fixed prefix and the resource's full name. For example, a missing
    // tv_desc yields the prefix followed by a name of the form package:id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

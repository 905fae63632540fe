/*
 * Inflates the jump-browser item layout and wraps its ExposeRelativeLayout root and one
 * TypefaceTextView, which can be reached as tvJumpBrowser or jumpBrowser. bind makes a single
 * lookup, so tv_jump_browser is the only child that can be reported missing.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout;

public final class ZyViewSearchResultJumpBrowserItemBinding implements ViewBinding {
  @NonNull
  public final ExposeRelativeLayout rootView;

  /**
   * Refers to the root view itself, not to a child.
   */
  @NonNull
  public final ExposeRelativeLayout exposeLayout;

  @NonNull
  public final TypefaceTextView tvJumpBrowser;

  /** The same view under the name the screens use. */
  @NonNull public final TypefaceTextView jumpBrowser;

  public ZyViewSearchResultJumpBrowserItemBinding(@NonNull ExposeRelativeLayout rootView,
      @NonNull ExposeRelativeLayout exposeLayout, @NonNull TypefaceTextView tvJumpBrowser) {
    this.rootView = rootView;
    this.exposeLayout = exposeLayout;
    this.tvJumpBrowser = tvJumpBrowser;
    // jumpBrowser is set from the field rather than the argument, but both hold the same
    // reference.
    this.jumpBrowser = this.tvJumpBrowser;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyViewSearchResultJumpBrowserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewSearchResultJumpBrowserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // single-argument inflate never attaches.
    View root = inflater.inflate(R.layout.zy_view_search_result_jump_browser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewSearchResultJumpBrowserItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.tv_jump_browser;
      TypefaceTextView tvJumpBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpBrowser == null) {
        break missingId;
      }

      // The root doubles as the expose layout. A root of another class throws ClassCastException
      // here, after the child lookup has already succeeded.
      ExposeRelativeLayout exposeLayout = (ExposeRelativeLayout) rootView;

      return new ZyViewSearchResultJumpBrowserItemBinding((ExposeRelativeLayout) rootView,
          exposeLayout, tvJumpBrowser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates item_discover_banner_item_small and wraps it in a binding. The binding exposes the root
 * ExposeLinearLayout, the same view again as container, and the required iv child as icon; bind
 * checks only that one ID.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeLinearLayout;

public final class ItemDiscoverBannerItemSmallBinding implements ViewBinding {
  @NonNull
  public final ExposeLinearLayout rootView;

  /**
   * The same instance as rootView, not a separate child; both come from casting the view passed to
   * bind.
   */
  @NonNull
  public final ExposeLinearLayout container;

  @NonNull
  public final ImageView icon;

  public ItemDiscoverBannerItemSmallBinding(@NonNull ExposeLinearLayout rootView,
      @NonNull ExposeLinearLayout container, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverBannerItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverBannerItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the item's root. addView attaches it only when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_discover_banner_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverBannerItemSmallBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so the root's type is checked first.
    ExposeLinearLayout container = (ExposeLinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only after icon is found. rootView and container receive the same view.
      return new ItemDiscoverBannerItemSmallBinding((ExposeLinearLayout) rootView, container, icon);
    }
    // id here can only be R.id.iv, the only ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates item_discover_banner_small and requires a Banner view, from the com.youth.banner
 * library, with ID banner under its FrameLayout root. The binding stores only the root.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.obtezo.appstore.lite.R;

/**
 * The root is the only field; the Banner child is checked but not kept.
 */
public final class ItemDiscoverBannerSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemDiscoverBannerSmallBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverBannerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverBannerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_discover_banner_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverBannerSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      // The result is cast to Banner, so a view with this ID but another class raises
      // ClassCastException.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Unlike the other banner bindings, this one casts the root only after the child check, so a
      // missing banner is reported before a wrong root type.
      return new ItemDiscoverBannerSmallBinding((FrameLayout) rootView);
    }
    // id can only hold R.id.banner here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates item_discover_banner_item_large and binds it to its root ExposeLinearLayout. bind
 * requires one child, the ImageView with ID iv, and stores it as icon.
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

public final class ItemDiscoverBannerItemLargeBinding implements ViewBinding {
  @NonNull
  public final ExposeLinearLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root once for this field and again for the
   * constructor argument.
   */
  @NonNull
  public final ExposeLinearLayout container;

  /**
   * The child with ID iv, the only view bind requires.
   */
  @NonNull
  public final ImageView icon;

  public ItemDiscoverBannerItemLargeBinding(@NonNull ExposeLinearLayout rootView,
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
  public static ItemDiscoverBannerItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverBannerItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_discover_banner_item_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverBannerItemLargeBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before iv is checked.
    ExposeLinearLayout container = (ExposeLinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Built only after iv is found. icon is the only child reference this binding keeps.
      return new ItemDiscoverBannerItemLargeBinding((ExposeLinearLayout) rootView, container, icon);
    }
    // With a single lookup, id can only be R.id.iv here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the app detail no-data view, a LinearLayout that holds an image and a text. bind requires
 * both and throws NullPointerException naming the first one missing. Only the root is kept, and
 * the constructor also exposes it as container.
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

public final class ZyViewAppDetailNoDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The same view under the name the screens use. */
  @NonNull public final LinearLayout container;

  @NonNull
  public static ZyViewAppDetailNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewAppDetailNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is done by addView when requested. It fails if parent is null.
    View root = inflater.inflate(R.layout.zy_view_app_detail_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewAppDetailNoDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookups, so a non-LinearLayout root fails with ClassCastException
      // even if both children exist.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.iv_no_data;
      AppCompatImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The image and text are checked but not stored. Callers of this binding reach only the
      // root, through rootView or container.
      return new ZyViewAppDetailNoDataBinding(rootLayout);
    }
    // If both children are missing, iv_no_data is reported because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ZyViewAppDetailNoDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Copying from rootView after it is set gives both final fields the same instance.
    this.container = this.rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

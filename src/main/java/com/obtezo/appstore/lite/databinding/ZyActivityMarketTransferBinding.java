/*
 * Binds the market transfer screen's layout, a ConstraintLayout with two required image views.
 * bind looks up iv_splash_bg and then iv_splash_center_bg, throwing with the name of the first id
 * that is missing, and stores the views under field names without the iv_ prefix. Both inflate
 * overloads end in bind.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ZyActivityMarketTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashBg;

  @NonNull
  public final ImageView splashCenterBg;

  public ZyActivityMarketTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView splashBg, @NonNull ImageView splashCenterBg) {
    this.rootView = rootView;
    this.splashBg = splashBg;
    this.splashCenterBg = splashCenterBg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyActivityMarketTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyActivityMarketTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, so the returned root
    // is always the inflated view.
    View root = inflater.inflate(R.layout.zy_activity_market_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyActivityMarketTransferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names drop the iv_ prefix of these ids, so a search for the id will not turn up
      // the field.
      id = R.id.iv_splash_bg;
      ImageView splashBg = ViewBindings.findChildViewById(rootView, id);
      if (splashBg == null) {
        break missingId;
      }

      id = R.id.iv_splash_center_bg;
      ImageView splashCenterBg = ViewBindings.findChildViewById(rootView, id);
      if (splashCenterBg == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a missing image is reported before a
      // wrong root type.
      return new ZyActivityMarketTransferBinding((ConstraintLayout) rootView, splashBg,
          splashCenterBg);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

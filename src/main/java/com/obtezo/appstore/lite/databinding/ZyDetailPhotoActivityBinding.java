/*
 * Binds a layout holding a Banner, a title container and a back frame, exposing them as fields
 * once bind confirms that they and the back image exist. Both inflate overloads funnel into bind.
 * bind casts the root to ConstraintLayout and throws on the first id it cannot find.
 * titleContainer is a second name for clTitle.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.obtezo.appstore.lite.R;

/** View binding wrapper for {@code zy_detail_photo_activity.xml}. */
public final class ZyDetailPhotoActivityBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Banner banner;

  /**
   * titleContainer is assigned this same object in the constructor.
   */
  @NonNull public final ConstraintLayout clTitle;

  /** The same view under the name the screens use. */
  @NonNull public final ConstraintLayout titleContainer;

  @NonNull public final FrameLayout flBack;

  public ZyDetailPhotoActivityBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Banner banner,
      @NonNull ConstraintLayout clTitle,
      @NonNull FrameLayout flBack) {
    this.rootView = rootView;
    this.banner = banner;
    this.clTitle = clTitle;
    this.titleContainer = this.clTitle;
    this.flBack = flBack;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyDetailPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyDetailPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens below, so the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.zy_detail_photo_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyDetailPhotoActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      // The back icon is required for bind to succeed, but only fl_back is kept in the binding.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ZyDetailPhotoActivityBinding((ConstraintLayout) rootView, banner, clTitle, flBack);
    }
    // id holds the first lookup that failed. For example, it holds cl_title when the banner was
    // found but the title container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a single-view layout whose root is itself the horizontal screenshot image, so there are no
 * child lookups. bind checks for null and casts the given view. That one object becomes both the
 * root and imgScreenShot, and imageView aliases it, so getRoot, imgScreenShot and imageView all
 * return the same view.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.obtezo.appstore.lite.R;

public final class ZyAppDetailScreenShotHorizontalImageBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView imgScreenShot;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatImageView imageView;

  public ZyAppDetailScreenShotHorizontalImageBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView imgScreenShot) {
    this.rootView = rootView;
    this.imgScreenShot = imgScreenShot;
    this.imageView = this.imgScreenShot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyAppDetailScreenShotHorizontalImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyAppDetailScreenShotHorizontalImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when asked, so bind always receives the image view
    // itself.
    View root = inflater.inflate(R.layout.zy_app_detail_screen_shot_horizontal_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyAppDetailScreenShotHorizontalImageBinding bind(@NonNull View rootView) {
    // No id lookup happens here to fail first, so null is caught explicitly. The message names the
    // parameter rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type raises ClassCastException here.
    AppCompatImageView imgScreenShot = (AppCompatImageView) rootView;

    // The cast view is passed twice because the layout's root and its only named view are the
    // same.
    return new ZyAppDetailScreenShotHorizontalImageBinding(imgScreenShot, imgScreenShot);
  }
}

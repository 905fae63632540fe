/*
 * Binds the vertical screenshot layout, whose root is the image view itself, so binding needs no
 * id search. bind rejects null, casts the view to AppCompatImageView, and uses that one object as
 * root, imgScreenShot and, through the alias, imageView. Both inflate overloads inflate the layout
 * detached and then call bind.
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

public final class ZyAppDetailScreenShotVerticalImageBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView imgScreenShot;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatImageView imageView;

  public ZyAppDetailScreenShotVerticalImageBinding(@NonNull AppCompatImageView rootView,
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
  public static ZyAppDetailScreenShotVerticalImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyAppDetailScreenShotVerticalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. Adding to it happens below, so the bound view is never
    // the parent.
    View root = inflater.inflate(R.layout.zy_app_detail_screen_shot_vertical_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyAppDetailScreenShotVerticalImageBinding bind(@NonNull View rootView) {
    // This is the only failure check before the cast. Its message names the parameter, not a
    // resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout's root is not an AppCompatImageView.
    AppCompatImageView imgScreenShot = (AppCompatImageView) rootView;

    // Root and screenshot view are one object, so it fills both constructor arguments.
    return new ZyAppDetailScreenShotVerticalImageBinding(imgScreenShot, imgScreenShot);
  }
}

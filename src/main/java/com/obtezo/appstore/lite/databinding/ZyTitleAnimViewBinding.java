/*
 * Wraps the title animation layout, whose whole content is one TypefaceTextView that is itself the
 * root. There are no children to look up, so bind only rejects null and casts the view.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

/**
 * 标题动画视图
 */
public final class ZyTitleAnimViewBinding implements ViewBinding {
  @NonNull
  public final TypefaceTextView rootView;

  @NonNull
  public static ZyTitleAnimViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyTitleAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.zy_title_anim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyTitleAnimViewBinding bind(@NonNull View rootView) {
    // A null argument becomes a NullPointerException with the message rootView, despite the
    // NonNull annotation. It is thrown before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TypefaceTextView throws ClassCastException here.
    TypefaceTextView titleView = (TypefaceTextView) rootView;

    return new ZyTitleAnimViewBinding(titleView);
  }

  public ZyTitleAnimViewBinding(@NonNull TypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

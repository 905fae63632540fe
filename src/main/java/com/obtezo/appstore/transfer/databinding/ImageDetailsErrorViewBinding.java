/*
 * Wraps the image_details_error_view layout, which has no view fields. Unlike the other bindings
 * here, the constructor lets the caller choose the local field count. The inflate overloads build
 * a new tree, and bind wraps one already inflated, each through DataBindingUtil's default
 * component.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class ImageDetailsErrorViewBinding extends ViewDataBinding {
  public ImageDetailsErrorViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // localFieldCount sets how many observable local fields the base class keeps slots for.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ImageDetailsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the tree is attached to it only when attachToRoot is true.
    return ViewDataBinding.<ImageDetailsErrorViewBinding>inflateInternal(inflater, R.layout.image_details_error_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageDetailsErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add the returned root view to a parent.
    return ViewDataBinding.<ImageDetailsErrorViewBinding>inflateInternal(inflater, R.layout.image_details_error_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ImageDetailsErrorViewBinding bind(@NonNull View view) {
    // view is expected to be the root of an image_details_error_view tree.
    return (ImageDetailsErrorViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.image_details_error_view);
  }
}

/*
 * Holds the one text view of the no_permission_view layout, with no observed local fields. The
 * inflate overloads create a new tree under an optional parent or detached, and bind wraps an
 * existing tree; all use DataBindingUtil's default component.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class NoPermissionViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView addPermission;

  public NoPermissionViewBinding(Object _bindingComponent, View _root, TextView addPermission) {
    // Zero local fields, so the base class watches nothing.
    super(_bindingComponent, _root, 0);
    this.addPermission = addPermission;
  }

  @NonNull
  public static NoPermissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the tree is attached to it only when attachToRoot is true.
    return ViewDataBinding.<NoPermissionViewBinding>inflateInternal(inflater, R.layout.no_permission_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoPermissionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller adds the returned root to a parent.
    return ViewDataBinding.<NoPermissionViewBinding>inflateInternal(inflater, R.layout.no_permission_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static NoPermissionViewBinding bind(@NonNull View view) {
    // view is expected to be the root of a no_permission_view tree.
    return (NoPermissionViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.no_permission_view);
  }
}

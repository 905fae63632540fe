/*
 * Holds the rename, delete and export text views of the operation_view layout, with no observed
 * local fields. inflate creates a new tree, either under an optional parent or detached, and bind
 * wraps a tree that already exists. All three use DataBindingUtil's default component.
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

public abstract class OperationViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView menuRename;

  @NonNull
  public final TextView menuDelete;

  @NonNull
  public final TextView menuExport;

  public OperationViewBinding(Object _bindingComponent, View _root, TextView menuRename,
      TextView menuDelete, TextView menuExport) {
    // A local field count of 0 means there are no observable fields, so no field change reaches
    // this binding.
    super(_bindingComponent, _root, 0);
    this.menuRename = menuRename;
    this.menuDelete = menuDelete;
    this.menuExport = menuExport;
  }

  @NonNull
  public static OperationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the tree is attached to it only when attachToRoot is true.
    return ViewDataBinding.<OperationViewBinding>inflateInternal(inflater, R.layout.operation_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OperationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: the returned root must be added to a parent by the caller.
    return ViewDataBinding.<OperationViewBinding>inflateInternal(inflater, R.layout.operation_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OperationViewBinding bind(@NonNull View view) {
    // view is expected to be the root of an operation_view tree.
    return (OperationViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.operation_view);
  }
}

/*
 * Holds the single text view of the select_view layout, with no observed local fields. inflate
 * creates a new tree under an optional parent or detached, and bind wraps an existing one; each
 * uses DataBindingUtil's default component.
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

public abstract class SelectViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView selectText;

  public SelectViewBinding(Object _bindingComponent, View _root, TextView selectText) {
    // Zero local fields, so the base class keeps no observable slots.
    super(_bindingComponent, _root, 0);
    this.selectText = selectText;
  }

  @NonNull
  public static SelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the tree is attached only when attachToRoot is true.
    return ViewDataBinding.<SelectViewBinding>inflateInternal(inflater, R.layout.select_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: the caller must attach the returned root.
    return ViewDataBinding.<SelectViewBinding>inflateInternal(inflater, R.layout.select_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SelectViewBinding bind(@NonNull View view) {
    // view is expected to be the root of a select_view tree.
    return (SelectViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.select_view);
  }
}

/*
 * Holds the icon, name and size views of the show_selected_file_view layout, with no observed
 * local fields. The two inflate overloads build a new tree, either under an optional parent or
 * detached. bind wraps a tree that already exists. All three resolve the layout through
 * R.layout.show_selected_file_view and DataBindingUtil's default component.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class ShowSelectedFileViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  public ShowSelectedFileViewBinding(Object _bindingComponent, View _root, ImageView iconView,
      TextView nameText, TextView sizeText) {
    // A local field count of 0 means the base class observes no fields for this binding.
    super(_bindingComponent, _root, 0);
    this.iconView = iconView;
    this.nameText = nameText;
    this.sizeText = sizeText;
  }

  @NonNull
  public static ShowSelectedFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; the tree is attached to it only when attachToRoot is true, and a null root
    // means the top element's layout parameters are ignored.
    return ViewDataBinding.<ShowSelectedFileViewBinding>inflateInternal(inflater, R.layout.show_selected_file_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShowSelectedFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add the returned root view to a parent.
    return ViewDataBinding.<ShowSelectedFileViewBinding>inflateInternal(inflater, R.layout.show_selected_file_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ShowSelectedFileViewBinding bind(@NonNull View view) {
    // view is expected to be the root of a show_selected_file_view tree.
    return (ShowSelectedFileViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.show_selected_file_view);
  }
}

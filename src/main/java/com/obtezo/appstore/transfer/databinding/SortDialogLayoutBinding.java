/*
 * Exposes the sort dialog layout as four included sort-item bindings, item1 to item4, each a
 * SortItemLayoutBinding with its own image, container and text. Callers set the text and
 * background of each item through these fields; the dialog itself holds no values. The inflate
 * overloads and bind all resolve against the sort_dialog_layout resource with the default
 * component. The one-argument inflate has no parent and does not attach.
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

public abstract class SortDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SortItemLayoutBinding item1;

  @NonNull
  public final SortItemLayoutBinding item2;

  @NonNull
  public final SortItemLayoutBinding item3;

  @NonNull
  public final SortItemLayoutBinding item4;

  public SortDialogLayoutBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      SortItemLayoutBinding item1, SortItemLayoutBinding item2,
      SortItemLayoutBinding item3, SortItemLayoutBinding item4) {
    // The 4 reserves one observed local slot per included item; the subclass's onFieldChange
    // numbers them 0 to 3 for item1 to item4.
    super(_bindingComponent, _root, 4);
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @NonNull
  public static SortDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SortDialogLayoutBinding>inflateInternal(inflater, R.layout.sort_dialog_layout, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SortDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SortDialogLayoutBinding>inflateInternal(inflater, R.layout.sort_dialog_layout, null,
        false, DataBindingUtil.getDefaultComponent());
  }

  public static SortDialogLayoutBinding bind(@NonNull View view) {
    return (SortDialogLayoutBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.sort_dialog_layout);
  }
}

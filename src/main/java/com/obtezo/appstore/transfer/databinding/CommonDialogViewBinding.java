/*
 * Exposes the title, content, OK button and button row of a common dialog layout as typed fields.
 * An instance is created by inflating that layout or by attaching to a view that already has it.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class CommonDialogViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dialogButtonLayout;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogOk;

  @NonNull
  public final TextView dialogTitle;

  public CommonDialogViewBinding(Object _bindingComponent, View _root,
      LinearLayout dialogButtonLayout, TextView dialogContent, TextView dialogOk,
      TextView dialogTitle) {
    // Zero local fields: this binding has no observable values to watch.
    super(_bindingComponent, _root, 0);
    this.dialogButtonLayout = dialogButtonLayout;
    this.dialogContent = dialogContent;
    this.dialogOk = dialogOk;
    this.dialogTitle = dialogTitle;
  }

  @NonNull
  public static CommonDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under the given parent; with attachToRoot false, the parent only supplies layout
    // parameters.
    return ViewDataBinding.<CommonDialogViewBinding>inflateInternal(inflater, R.layout.common_dialog_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new tree stays detached for the caller to place.
    return ViewDataBinding.<CommonDialogViewBinding>inflateInternal(inflater, R.layout.common_dialog_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CommonDialogViewBinding bind(@NonNull View view) {
    // Reuses or creates the binding for an existing view. The cast assumes the view came from the
    // common dialog layout.
    return (CommonDialogViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_dialog_view);
  }
}

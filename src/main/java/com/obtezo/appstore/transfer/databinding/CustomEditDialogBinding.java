/*
 * Holds the title, text input, tips line and OK button of an edit dialog layout. An instance comes
 * from inflating that layout or from binding to an existing view of it.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class CustomEditDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText dialogEdit;

  @NonNull
  public final TextView dialogTips;

  @NonNull
  public final TextView dialogOk;

  public CustomEditDialogBinding(Object _bindingComponent, View _root,
      TextView dialogTitle, EditText dialogEdit, TextView dialogTips, TextView dialogOk) {
    // Passes zero local fields, so nothing in this layout is observed for changes.
    super(_bindingComponent, _root, 0);
    this.dialogTitle = dialogTitle;
    this.dialogEdit = dialogEdit;
    this.dialogTips = dialogTips;
    this.dialogOk = dialogOk;
  }

  @NonNull
  public static CustomEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the edit dialog with the default component; attachToRoot decides whether the tree
    // joins root.
    return ViewDataBinding.<CustomEditDialogBinding>inflateInternal(inflater, R.layout.custom_edit_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree stays detached until the caller adds it.
    return ViewDataBinding.<CustomEditDialogBinding>inflateInternal(inflater, R.layout.custom_edit_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CustomEditDialogBinding bind(@NonNull View view) {
    // Reuses or creates the binding for a view built from the edit dialog layout.
    return (CustomEditDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_edit_dialog);
  }
}

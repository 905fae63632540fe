/*
 * Gives typed access to the six text views of a file information dialog: title, name, path, size,
 * time and type. An instance comes from inflating that layout or from binding to a view that
 * already contains it.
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

public abstract class ContentDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTime;

  @NonNull
  public final TextView tvFileType;

  public ContentDialogBinding(Object _bindingComponent, View _root,
      TextView tvDialogTitle, TextView tvFileName, TextView tvFilePath, TextView tvFileSize,
      TextView tvFileTime, TextView tvFileType) {
    // No observed local fields are registered, so no field change callbacks arrive for this
    // binding.
    super(_bindingComponent, _root, 0);
    this.tvDialogTitle = tvDialogTitle;
    this.tvFileName = tvFileName;
    this.tvFilePath = tvFilePath;
    this.tvFileSize = tvFileSize;
    this.tvFileTime = tvFileTime;
    this.tvFileType = tvFileType;
  }

  @NonNull
  public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the dialog layout with the default binding component; attachToRoot decides whether
    // the new tree is added to root.
    return ViewDataBinding.<ContentDialogBinding>inflateInternal(inflater, R.layout.content_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is left detached for the caller to place.
    return ViewDataBinding.<ContentDialogBinding>inflateInternal(inflater, R.layout.content_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ContentDialogBinding bind(@NonNull View view) {
    // Reuses or creates the binding for a view already built from the content dialog layout.
    return (ContentDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.content_dialog);
  }
}

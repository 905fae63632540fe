/*
 * Holds the icon, name, operation, size and time views of a file details layout. An instance is
 * created by inflating that layout or by attaching to a view already built from it.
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

public abstract class FileDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileOperation;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTime;

  public FileDetailsViewBinding(Object _bindingComponent, View _root,
      ImageView fileIcon, TextView fileName, TextView fileOperation, TextView fileSize,
      TextView fileTime) {
    // Zero local fields: this binding watches no observable objects.
    super(_bindingComponent, _root, 0);
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileOperation = fileOperation;
    this.fileSize = fileSize;
    this.fileTime = fileTime;
  }

  @NonNull
  public static FileDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the file details layout with the default component; attachToRoot decides whether
    // the tree is added to root.
    return ViewDataBinding.<FileDetailsViewBinding>inflateInternal(inflater, R.layout.file_details_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FileDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new tree is left detached for the caller to place.
    return ViewDataBinding.<FileDetailsViewBinding>inflateInternal(inflater, R.layout.file_details_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FileDetailsViewBinding bind(@NonNull View view) {
    // Reuses or creates the binding for an existing view. The cast assumes the view holds the file
    // details layout.
    return (FileDetailsViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.file_details_view);
  }
}

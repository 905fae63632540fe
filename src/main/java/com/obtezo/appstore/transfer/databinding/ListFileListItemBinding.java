/*
 * Holds the three image views and two text views of the list_file_list_item row, with no observed
 * local fields. Here videoTips is a plain ImageView, while in the grid item it is a nested
 * binding. inflate builds a new tree, under an optional parent or detached, and bind wraps one
 * that already exists. Each goes through DataBindingUtil's default component.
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

public abstract class ListFileListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverIcon;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final ImageView videoTips;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileTime;

  public ListFileListItemBinding(Object _bindingComponent, View _root,
      ImageView coverIcon, ImageView fileIcon, ImageView videoTips, TextView fileName,
      TextView fileTime) {
    // A local field count of 0 means no observable fields, so the base class never calls
    // onFieldChange for this binding.
    super(_bindingComponent, _root, 0);
    this.coverIcon = coverIcon;
    this.fileIcon = fileIcon;
    this.videoTips = videoTips;
    this.fileName = fileName;
    this.fileTime = fileTime;
  }

  @NonNull
  public static ListFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The tree is added to root only when attachToRoot is true; a null root means the top
    // element's layout parameters are ignored.
    return ViewDataBinding.<ListFileListItemBinding>inflateInternal(inflater, R.layout.list_file_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: the caller must add the returned root to a parent.
    return ViewDataBinding.<ListFileListItemBinding>inflateInternal(inflater, R.layout.list_file_list_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ListFileListItemBinding bind(@NonNull View view) {
    // view is expected to be the root of a list_file_list_item tree.
    return (ListFileListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_file_list_item);
  }
}

/*
 * Holds typed references to the grid_file_list_item views: a card with a check box, an icon, three
 * text views and a nested VodeoTimeTipsBinding. The two inflate overloads build a new view tree
 * from the layout, and bind wraps a tree that already exists. All three use DataBindingUtil's
 * default component.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class GridFileListItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final TextView fileSize;

  /**
   * This is a binding, not a view, so the subclass passes invalidation, the lifecycle owner and
   * rebinding on to it.
   */
  @NonNull
  public final VodeoTimeTipsBinding videoTips;

  public GridFileListItemBinding(Object _bindingComponent, View _root,
      CheckBox checkBox, CardView cardView, ImageView fileIcon, TextView fileName,
      TextView fileTime, TextView fileSize, VodeoTimeTipsBinding videoTips) {
    // one local field: the included videoTips binding
    super(_bindingComponent, _root, 1);
    this.checkBox = checkBox;
    this.cardView = cardView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileTime = fileTime;
    this.fileSize = fileSize;
    this.videoTips = videoTips;
  }

  @NonNull
  public static GridFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The tree goes under root only when attachToRoot is true; with a null root, LayoutInflater
    // ignores the layout parameters of the layout's top element.
    return ViewDataBinding.<GridFileListItemBinding>inflateInternal(inflater, R.layout.grid_file_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GridFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null root with attachToRoot false, so the caller must add the returned root view
    // to a parent.
    return ViewDataBinding.<GridFileListItemBinding>inflateInternal(inflater, R.layout.grid_file_list_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static GridFileListItemBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating one; view is expected to be the root of a
    // grid_file_list_item tree.
    return (GridFileListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.grid_file_list_item);
  }
}

/*
 * Declares the typed view handles for the activity_file_list layout: a tab strip with a list
 * switch, a recycler list with two loading views, three import buttons in a floating menu, and
 * seven included sub-layouts held as their own bindings. It also carries the editMode variable.
 * Its setter is abstract and is supplied by ActivityFileListBindingImpl, where that value decides
 * which included bars are visible. The static methods inflate the layout or wrap an existing view
 * of it.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.view.CustomTabLayout;
import com.obtezo.appstore.transfer.view.LoadingView;
import com.obtezo.appstore.transfer.view.fab.FloatingActionButton;
import com.obtezo.appstore.transfer.view.fab.FloatingActionMenu;

public abstract class ActivityFileListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton actionImportFile;

  @NonNull
  public final FloatingActionButton actionImportImage;

  @NonNull
  public final FloatingActionButton actionImportVideo;

  @NonNull
  public final ActionbarViewBinding actionbar;

  @NonNull
  public final ImageView btListSwitch;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final FloatingActionMenu floatView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout linearContainer;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final NoPermissionViewBinding noPermissionView;

  @NonNull
  public final OperationViewBinding operationView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ShowSelectedFileViewBinding showSelectedFileView;

  @NonNull
  public final LoadingView sortLoadingView;

  @NonNull
  public final SortButtonBinding sortButton;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TipsViewBinding tipsView;

  /**
   * Boxed and nullable, and ActivityFileListBindingImpl's executeBindings treats null as false.
   * Set it only through setEditMode, because writing the field directly marks nothing dirty.
   */
  public Boolean mEditMode;

  /**
   * Implementations must store the value and schedule a rebind; the visible change happens in the
   * next executeBindings.
   */
  public abstract void setEditMode(@Nullable Boolean editMode);

  /**
   * Arguments arrive in a different order from the fields: sortButton comes after btListSwitch and
   * listContainer near the end. They are matched by position only, so same-typed views such as the
   * three RelativeLayouts, two LoadingViews or three buttons would be swapped silently if the
   * order changed.
   */
  public ActivityFileListBinding(Object _bindingComponent, View _root,
      @NonNull FloatingActionButton actionImportFile,
      @NonNull FloatingActionButton actionImportImage,
      @NonNull FloatingActionButton actionImportVideo, @NonNull ActionbarViewBinding actionbar,
      @NonNull ImageView btListSwitch, @NonNull SortButtonBinding sortButton,
      @NonNull RelativeLayout contentLayout, @NonNull EmptyViewBinding emptyView,
      @NonNull FloatingActionMenu floatView, @NonNull LoadingView loadingView,
      @NonNull RelativeLayout linearContainer, @NonNull NoPermissionViewBinding noPermissionView,
      @NonNull OperationViewBinding operationView, @NonNull RecyclerView recycleView,
      @NonNull ShowSelectedFileViewBinding showSelectedFileView,
      @NonNull LoadingView sortLoadingView, @NonNull CustomTabLayout tabLayout,
      @NonNull RelativeLayout listContainer, @NonNull TipsViewBinding tipsView,
      @NonNull LinearLayout tabContainer) {
    // Seven local fields, one per included binding; ActivityFileListBindingImpl numbers them 0 to
    // 6 in onFieldChange.
    super(_bindingComponent, _root, 7);
    this.actionImportFile = actionImportFile;
    this.actionImportImage = actionImportImage;
    this.actionImportVideo = actionImportVideo;
    this.actionbar = actionbar;
    this.btListSwitch = btListSwitch;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.floatView = floatView;
    this.loadingView = loadingView;
    this.linearContainer = linearContainer;
    this.listContainer = listContainer;
    this.noPermissionView = noPermissionView;
    this.operationView = operationView;
    this.recycleView = recycleView;
    this.showSelectedFileView = showSelectedFileView;
    this.sortLoadingView = sortLoadingView;
    this.sortButton = sortButton;
    this.tabLayout = tabLayout;
    this.tabContainer = tabContainer;
    this.tipsView = tipsView;
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityFileListBinding>inflateInternal(inflater, R.layout.activity_file_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add the root.
    return ViewDataBinding.<ActivityFileListBinding>inflateInternal(inflater, R.layout.activity_file_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFileListBinding bind(@NonNull View view) {
    // Wraps an already inflated view of activity_file_list instead of inflating a new one.
    return (ActivityFileListBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_file_list);
  }
}

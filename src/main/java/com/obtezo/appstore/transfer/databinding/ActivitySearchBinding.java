/*
 * Holds typed references to the views of the search screen layout. An instance is built either by
 * inflating that layout or by binding a view tree that already holds it. The subclass supplies the
 * rebinding logic that keeps the included empty-state layout in step.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.transfer.view.CustomSearchView;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CustomSearchView search;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView searchResult;

  public ActivitySearchBinding(Object _bindingComponent, View _root,
      ImageView ivBack, RelativeLayout container, CustomSearchView search,
      EmptyViewBinding emptyView, RecyclerView searchResult) {
    // The count of 1 reserves one observed local field, the included empty view, which the
    // implementation watches as field 0.
    super(_bindingComponent, _root, 1);
    this.ivBack = ivBack;
    this.container = container;
    this.search = search;
    this.emptyView = emptyView;
    this.searchResult = searchResult;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the search layout with the default binding component. When attachToRoot is false,
    // root only supplies layout parameters and the new tree is left detached.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached anywhere and the caller must place it.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    // Looks up or creates the binding for an existing view of this layout. The cast relies on that
    // view having been built from the search layout.
    return (ActivitySearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_search);
  }
}

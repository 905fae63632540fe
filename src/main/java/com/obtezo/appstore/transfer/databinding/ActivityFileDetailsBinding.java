/*
 * Declares the typed view handles for the activity_file_details layout: a back icon, a title, a
 * file-path icon, a container, and five included sub-layouts exposed as their own bindings. The
 * static methods inflate the layout or wrap an already inflated view. They return an instance
 * whose concrete behaviour comes from ActivityFileDetailsBindingImpl.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class ActivityFileDetailsBinding extends ViewDataBinding {
  /**
   * Each included sub-layout is held as its own binding, so its views are reached through it, e.g.
   * operationView.getRoot().
   */
  @NonNull
  public final ImageDetailsErrorViewBinding imageDetailsErrorView;

  @NonNull
  public final ImageDetailsViewBinding imageDetailsView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFilePath;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final OperationViewBinding operationView;

  @NonNull
  public final FileDetailsViewBinding fileDetailsView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoDetailsErrorViewBinding videoDetailsErrorView;

  /**
   * Parameters come in a different order from the fields. Callers pass them by position, so the
   * two ImageViews in particular would be swapped unnoticed if that order changed.
   */
  public ActivityFileDetailsBinding(Object _bindingComponent, View _root,
      @NonNull ImageDetailsErrorViewBinding imageDetailsErrorView,
      @NonNull ImageDetailsViewBinding imageDetailsView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFilePath, @NonNull RelativeLayout container,
      @NonNull OperationViewBinding operationView, @NonNull FileDetailsViewBinding fileDetailsView,
      @NonNull TextView tvTitle, @NonNull VideoDetailsErrorViewBinding videoDetailsErrorView) {
    // Five local fields, one per included binding; ActivityFileDetailsBindingImpl's onFieldChange
    // uses ids 0 to 4 for them.
    super(_bindingComponent, _root, 5);
    this.imageDetailsErrorView = imageDetailsErrorView;
    this.imageDetailsView = imageDetailsView;
    this.ivBack = ivBack;
    this.ivFilePath = ivFilePath;
    this.container = container;
    this.operationView = operationView;
    this.fileDetailsView = fileDetailsView;
    this.tvTitle = tvTitle;
    this.videoDetailsErrorView = videoDetailsErrorView;
  }

  @NonNull
  public static ActivityFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityFileDetailsBinding>inflateInternal(inflater, R.layout.activity_file_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the root.
    return ViewDataBinding.<ActivityFileDetailsBinding>inflateInternal(inflater, R.layout.activity_file_details, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFileDetailsBinding bind(@NonNull View view) {
    return (ActivityFileDetailsBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_file_details);
  }
}

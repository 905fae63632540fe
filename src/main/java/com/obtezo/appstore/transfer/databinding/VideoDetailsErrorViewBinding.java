/*
 * Exposes the video-details error layout through a single image view field and holds no bound
 * values. inflate builds that layout from the video_details_error_view resource with the default
 * component, either with a given parent and attach flag or, in the one-argument form, with
 * neither. bind wraps an existing view of the same layout.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class VideoDetailsErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  public VideoDetailsErrorViewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      ImageView imageView) {
    // The trailing 0 means no local fields are observed for change.
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
  }

  @NonNull
  public static VideoDetailsErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<VideoDetailsErrorViewBinding>inflateInternal(inflater, R.layout.video_details_error_view,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoDetailsErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<VideoDetailsErrorViewBinding>inflateInternal(inflater, R.layout.video_details_error_view,
        null, false, DataBindingUtil.getDefaultComponent());
  }

  public static VideoDetailsErrorViewBinding bind(@NonNull View view) {
    return (VideoDetailsErrorViewBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.video_details_error_view);
  }
}

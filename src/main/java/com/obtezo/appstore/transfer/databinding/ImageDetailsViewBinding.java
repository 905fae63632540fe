/*
 * Exposes the two image views of image_details_view: a viewer and a video play marker. No local
 * fields are observed. inflate builds a new tree, either under an optional parent or detached, and
 * bind wraps a tree that already exists; each uses DataBindingUtil's default component.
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

public abstract class ImageDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewer;

  @NonNull
  public final ImageView videoPlayFlag;

  public ImageDetailsViewBinding(Object _bindingComponent, View _root, ImageView imageViewer,
      ImageView videoPlayFlag) {
    // A local field count of 0 means the base class keeps no slots for observable fields, so this
    // binding never watches a field.
    super(_bindingComponent, _root, 0);
    this.imageViewer = imageViewer;
    this.videoPlayFlag = videoPlayFlag;
  }

  @NonNull
  public static ImageDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The tree goes under root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ImageDetailsViewBinding>inflateInternal(inflater, R.layout.image_details_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so the caller attaches the returned root view itself.
    return ViewDataBinding.<ImageDetailsViewBinding>inflateInternal(inflater, R.layout.image_details_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ImageDetailsViewBinding bind(@NonNull View view) {
    // view is expected to be the root of an image_details_view tree.
    return (ImageDetailsViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.image_details_view);
  }
}

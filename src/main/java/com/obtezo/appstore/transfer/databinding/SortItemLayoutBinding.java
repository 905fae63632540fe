/*
 * Describes one sort entry: an image view, its container and a text view, plus the background
 * drawable and the text string that a subclass draws onto them. The two abstract setters are the
 * write path; the subclass stores the value, marks it dirty and later applies it to the views.
 * inflate and bind locate the sort_item_layout resource with the default component. The
 * one-argument inflate builds the view with no parent and without attaching.
 */
package com.obtezo.appstore.transfer.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class SortItemLayoutBinding extends ViewDataBinding {
  /**
   * Applied by the subclass as the background of imageView, not of the container.
   */
  public Drawable mBackground;

  public String mText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textView;

  public SortItemLayoutBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      ImageView imageView, LinearLayout container, TextView textView) {
    // No observed local fields: both bound values are plain objects, so nothing reports changes
    // back through onFieldChange.
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.container = container;
    this.textView = textView;
  }

  public abstract void setBackground(@Nullable Drawable background);

  public abstract void setText(@Nullable String text);

  @NonNull
  public static SortItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SortItemLayoutBinding>inflateInternal(inflater, R.layout.sort_item_layout, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SortItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SortItemLayoutBinding>inflateInternal(inflater, R.layout.sort_item_layout, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static SortItemLayoutBinding bind(@NonNull View view) {
    return (SortItemLayoutBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.sort_item_layout);
  }
}

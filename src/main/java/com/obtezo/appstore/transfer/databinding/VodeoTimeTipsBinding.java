/*
 * Wraps the vodeo_time_tips layout around one text view and binds no values, so callers write to
 * the text view themselves. The inflate overloads build the layout with the default component, one
 * with a given parent and attach flag and one with no parent and no attaching. bind adopts an
 * existing view of that layout.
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

public abstract class VodeoTimeTipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  public VodeoTimeTipsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      TextView textView) {
    // No local fields are observed, so there is no change callback to route.
    super(_bindingComponent, _root, 0);
    this.textView = textView;
  }

  @NonNull
  public static VodeoTimeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<VodeoTimeTipsBinding>inflateInternal(inflater, R.layout.vodeo_time_tips, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VodeoTimeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<VodeoTimeTipsBinding>inflateInternal(inflater, R.layout.vodeo_time_tips, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static VodeoTimeTipsBinding bind(@NonNull View view) {
    return (VodeoTimeTipsBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.vodeo_time_tips);
  }
}

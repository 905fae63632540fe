/*
 * Wraps the tips layout around one text view and carries no bound values, so callers set its text
 * directly. inflate resolves the tips_view resource with the default component, either under a
 * given parent with the chosen attach flag or, in the one-argument form, with no parent and no
 * attaching. bind attaches to a view that already exists.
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

public abstract class TipsViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  public TipsViewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      TextView textView) {
    // No observed fields are declared, so the subclass's onFieldChange has nothing to handle.
    super(_bindingComponent, _root, 0);
    this.textView = textView;
  }

  @NonNull
  public static TipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TipsViewBinding>inflateInternal(inflater, R.layout.tips_view, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<TipsViewBinding>inflateInternal(inflater, R.layout.tips_view, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static TipsViewBinding bind(@NonNull View view) {
    return (TipsViewBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tips_view);
  }
}

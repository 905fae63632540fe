/*
 * Holds the single text view of the sort-button layout and the text value bound to it, and offers
 * the ways to build or attach that binding. Both inflate overloads go through inflateInternal with
 * the sort_button layout and the default binding component; the one-argument form passes no parent
 * and does not attach. bind wraps a view that is already inflated.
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

public abstract class SortButtonBinding extends ViewDataBinding {
  public String mText;

  @NonNull
  public final TextView textView;

  public SortButtonBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      TextView textView) {
    // The 0 is the count of observed local fields; the only bound value, mText, is a plain string.
    super(_bindingComponent, _root, 0);
    this.textView = textView;
  }

  public abstract void setText(@Nullable String text);

  @NonNull
  public static SortButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SortButtonBinding>inflateInternal(inflater, R.layout.sort_button, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SortButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<SortButtonBinding>inflateInternal(inflater, R.layout.sort_button, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static SortButtonBinding bind(@NonNull View view) {
    return (SortButtonBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.sort_button);
  }
}

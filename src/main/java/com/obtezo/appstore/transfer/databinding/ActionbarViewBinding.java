/*
 * Holds typed references to the four views of the actionbar_view layout: the title container and
 * the search, multi and about icons. Its static methods either inflate that layout or wrap an
 * existing view of it, and callers then reach each view through a final field instead of looking
 * it up by id.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtezo.appstore.lite.R;

public abstract class ActionbarViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barAbout;

  @NonNull
  public final ImageView barMulti;

  @NonNull
  public final ImageView barSearch;

  @NonNull
  public final LinearLayout barTitle;

  public ActionbarViewBinding(Object _bindingComponent, View _root,
      @NonNull LinearLayout barTitle, @NonNull ImageView barAbout, @NonNull ImageView barMulti,
      @NonNull ImageView barSearch) {
    // Zero local fields: this binding observes no data, so no change callback can mark it dirty.
    super(_bindingComponent, _root, 0);
    this.barAbout = barAbout;
    this.barMulti = barMulti;
    this.barSearch = barSearch;
    this.barTitle = barTitle;
  }

  @NonNull
  public static ActionbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActionbarViewBinding>inflateInternal(inflater, R.layout.actionbar_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller must add the root view
    // itself.
    return ViewDataBinding.<ActionbarViewBinding>inflateInternal(inflater, R.layout.actionbar_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActionbarViewBinding bind(@NonNull View view) {
    return (ActionbarViewBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.actionbar_view);
  }
}

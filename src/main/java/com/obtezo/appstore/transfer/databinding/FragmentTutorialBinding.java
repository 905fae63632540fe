/*
 * Exposes the title, pager, indicator row, next button and scroll container of a tutorial screen
 * layout as typed fields. An instance comes from inflating that layout, with or without a parent,
 * or from binding a view that already holds it.
 */
package com.obtezo.appstore.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.obtezo.appstore.lite.R;

public abstract class FragmentTutorialBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewPager;

  public FragmentTutorialBinding(Object _bindingComponent, View _root,
      TextView btnNext, LinearLayout indicatorLayout, NestedScrollView nestedScrollView,
      TextView title, ViewPager viewPager) {
    // No observed local fields are reserved.
    super(_bindingComponent, _root, 0);
    this.btnNext = btnNext;
    this.indicatorLayout = indicatorLayout;
    this.nestedScrollView = nestedScrollView;
    this.title = title;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the tutorial layout with the default component; when attachToRoot is false, root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree stays detached until the caller adds it.
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTutorialBinding bind(@NonNull View view) {
    // Reuses or creates the binding for a view built from the tutorial layout; the cast depends on
    // that match.
    return (FragmentTutorialBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_tutorial);
  }
}

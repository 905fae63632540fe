/*
 * Binds the activity_main layout to typed fields, including six nested bindings for included tab
 * views: three built with LayoutMainBottomTabBinding and three with LayoutMainLeftTabBinding.
 * inflate builds the tree and passes its root to bind. bind looks up each required id in a fixed
 * order, binds each included tab root through its own class, and builds the binding only when
 * every lookup succeeds. A missing id ends in a NullPointerException naming it, so a returned
 * binding holds no null view. The root must be a ConstraintLayout, and the same root object is
 * stored in both rootView and rootLayout.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.CommonMainTitleView;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivSplashBg;

  @NonNull
  public final ImageView ivSplashCenterBg;

  /**
   * Bound from the view with id layout_bottom_tab_1; the tab's own views are reached through this
   * nested binding.
   */
  @NonNull
  public final LayoutMainBottomTabBinding layoutBottomTab1;

  @NonNull
  public final LayoutMainBottomTabBinding layoutBottomTab2;

  @NonNull
  public final LayoutMainBottomTabBinding layoutBottomTab3;

  /**
   * Bound from layout_left_tab_1 with LayoutMainLeftTabBinding, the same way the bottom tabs use
   * their class.
   */
  @NonNull
  public final LayoutMainLeftTabBinding layoutLeftTab1;

  @NonNull
  public final LayoutMainLeftTabBinding layoutLeftTab2;

  @NonNull
  public final LayoutMainLeftTabBinding layoutLeftTab3;

  @NonNull
  public final LinearLayout llBottomTab;

  @NonNull
  public final LinearLayout llLeftTab;

  @NonNull
  public final PageLoadingLayout loadingView;

  @NonNull
  public final CommonMainTitleView tvHomeTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vBottomLine;

  // The root layout again, exposed under its own id.
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Takes the found views and nested bindings in the order bind collects them; bind passes the
   * root twice, once as rootView and once as rootLayout.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivSplashBg,
      @NonNull ImageView ivSplashCenterBg, @NonNull LayoutMainBottomTabBinding layoutBottomTab1,
      @NonNull LayoutMainBottomTabBinding layoutBottomTab2,
      @NonNull LayoutMainBottomTabBinding layoutBottomTab3,
      @NonNull LayoutMainLeftTabBinding layoutLeftTab1,
      @NonNull LayoutMainLeftTabBinding layoutLeftTab2,
      @NonNull LayoutMainLeftTabBinding layoutLeftTab3, @NonNull LinearLayout llBottomTab,
      @NonNull LinearLayout llLeftTab, @NonNull PageLoadingLayout loadingView,
      @NonNull CommonMainTitleView tvHomeTitle, @NonNull View vBottomLine,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivSplashBg = ivSplashBg;
    this.ivSplashCenterBg = ivSplashCenterBg;
    this.layoutBottomTab1 = layoutBottomTab1;
    this.layoutBottomTab2 = layoutBottomTab2;
    this.layoutBottomTab3 = layoutBottomTab3;
    this.layoutLeftTab1 = layoutLeftTab1;
    this.layoutLeftTab2 = layoutLeftTab2;
    this.layoutLeftTab3 = layoutLeftTab3;
    this.llBottomTab = llBottomTab;
    this.llLeftTab = llLeftTab;
    this.loadingView = loadingView;
    this.tvHomeTitle = tvHomeTitle;
    this.vBottomLine = vBottomLine;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params from parent; the addView below
    // attaches it only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_splash_bg;
      ImageView ivSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashBg == null) {
        break missingId;
      }

      id = R.id.iv_splash_center_bg;
      ImageView ivSplashCenterBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashCenterBg == null) {
        break missingId;
      }

      id = R.id.layout_bottom_tab_1;
      // Each included tab is found by the id of its include, then bound by its own class, whose
      // own checks may throw a missing-view error from inside that bind call.
      View layoutBottomTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomTab1 == null) {
        break missingId;
      }
      LayoutMainBottomTabBinding binding_layoutBottomTab1 = LayoutMainBottomTabBinding.bind(layoutBottomTab1);

      id = R.id.layout_bottom_tab_2;
      View layoutBottomTab2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomTab2 == null) {
        break missingId;
      }
      LayoutMainBottomTabBinding binding_layoutBottomTab2 = LayoutMainBottomTabBinding.bind(layoutBottomTab2);

      id = R.id.layout_bottom_tab_3;
      View layoutBottomTab3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomTab3 == null) {
        break missingId;
      }
      LayoutMainBottomTabBinding binding_layoutBottomTab3 = LayoutMainBottomTabBinding.bind(layoutBottomTab3);

      id = R.id.layout_left_tab_1;
      View layoutLeftTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftTab1 == null) {
        break missingId;
      }
      // The left tabs repeat the bottom-tab steps with LayoutMainLeftTabBinding; each of the six
      // nested bindings wraps a different included root.
      LayoutMainLeftTabBinding binding_layoutLeftTab1 = LayoutMainLeftTabBinding.bind(layoutLeftTab1);

      id = R.id.layout_left_tab_2;
      View layoutLeftTab2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftTab2 == null) {
        break missingId;
      }
      LayoutMainLeftTabBinding binding_layoutLeftTab2 = LayoutMainLeftTabBinding.bind(layoutLeftTab2);

      id = R.id.layout_left_tab_3;
      View layoutLeftTab3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftTab3 == null) {
        break missingId;
      }
      LayoutMainLeftTabBinding binding_layoutLeftTab3 = LayoutMainLeftTabBinding.bind(layoutLeftTab3);

      id = R.id.ll_bottom_tab;
      LinearLayout llBottomTab = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTab == null) {
        break missingId;
      }

      id = R.id.ll_left_tab;
      LinearLayout llLeftTab = ViewBindings.findChildViewById(rootView, id);
      if (llLeftTab == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_home_title;
      CommonMainTitleView tvHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // zy_fl_container is the last required id, so a layout lacking only it fails here after
      // every other lookup has passed.
      id = R.id.zy_fl_container;
      FrameLayout zyFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (zyFlContainer == null) {
        break missingId;
      }

      // No lookup is needed: rootLayout is the root itself, so it and rootView refer to one
      // object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, clContent, ivSplashBg,
          ivSplashCenterBg, binding_layoutBottomTab1, binding_layoutBottomTab2,
          binding_layoutBottomTab3, binding_layoutLeftTab1, binding_layoutLeftTab2,
          binding_layoutLeftTab3, llBottomTab, llLeftTab, loadingView, tvHomeTitle, vBottomLine,
          rootLayout);
    }
    // For example, if only v_bottom_line is absent, every earlier lookup and nested bind succeeds
    // and the message names v_bottom_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

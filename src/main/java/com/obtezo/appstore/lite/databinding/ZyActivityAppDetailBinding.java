/*
 * Binds the app detail screen's layout: an app bar, coordinator, icon, name and description texts,
 * a scroll container, a loading view and four included sub-layouts. Each included sub-layout is
 * wrapped in its own binding class. Both inflate overloads lead to bind, which checks every
 * required id in a fixed order, throws naming the first one that is absent, and otherwise builds
 * the instance. Callers reach the children of included layouts through those nested bindings, not
 * through views here. Every kept member except coordinatorLayout and loadingView also has a second
 * field pointing at the same object.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

public final class ZyActivityAppDetailBinding implements ViewBinding {
  /**
   * Set from the cast in bind, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abl;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Nested binding for the included bottom-button layout. Its inner views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final LayoutBottomButtonBinding layoutBottomButton;

  /** The same view under the name the screens use. */
  @NonNull
  public final LayoutBottomButtonBinding bottomButton;

  /**
   * Built from the view with id layout_no_data_full, so renaming that id in the layout must be
   * mirrored in bind, not matched to this field name.
   */
  @NonNull
  public final ZyViewAppDetailNoDataBinding layoutNoData;

  /** The same view under the name the screens use. */
  @NonNull
  public final ZyViewAppDetailNoDataBinding noDataLayout;

  @NonNull
  public final LayoutNoNetFullBinding layoutNoNetFull;

  /** The same view under the name the screens use. */
  @NonNull
  public final LayoutNoNetFullBinding noNetLayout;

  @NonNull
  public final LinearLayoutCompat llScroll;

  /** The same view under the name the screens use. */
  @NonNull
  public final LinearLayoutCompat scrollContainer;

  @NonNull
  public final PageLoadingLayout loadingView;

  @NonNull
  public final AppCompatTextView tvDesc;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView tvName;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ZyAppDetailToolbarBinding zyAppDetailToolbar;

  /** The same view under the name the screens use. */
  @NonNull
  public final ZyAppDetailToolbarBinding toolbarBinding;

  /**
   * Takes already-built nested bindings for the four included layouts. Each alias below is copied
   * from its primary field, so each pair refers to one object.
   */
  public ZyActivityAppDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout abl,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppCompatImageView ivIcon,
      @NonNull LayoutBottomButtonBinding layoutBottomButton,
      @NonNull ZyViewAppDetailNoDataBinding layoutNoData,
      @NonNull LayoutNoNetFullBinding layoutNoNetFull, @NonNull LinearLayoutCompat llScroll,
      @NonNull PageLoadingLayout loadingView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvName, @NonNull ZyAppDetailToolbarBinding zyAppDetailToolbar) {
    this.rootView = rootView;
    this.abl = abl;
    this.appBarLayout = this.abl;
    this.coordinatorLayout = coordinatorLayout;
    this.ivIcon = ivIcon;
    this.iconImage = this.ivIcon;
    this.layoutBottomButton = layoutBottomButton;
    this.bottomButton = layoutBottomButton;
    this.layoutNoData = layoutNoData;
    this.noDataLayout = layoutNoData;
    this.layoutNoNetFull = layoutNoNetFull;
    this.noNetLayout = this.layoutNoNetFull;
    this.llScroll = llScroll;
    this.scrollContainer = this.llScroll;
    this.loadingView = loadingView;
    this.tvDesc = tvDesc;
    this.descText = this.tvDesc;
    this.tvName = tvName;
    this.nameText = this.tvName;
    this.zyAppDetailToolbar = zyAppDetailToolbar;
    this.toolbarBinding = this.zyAppDetailToolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when asked, so the result is always the inflated
    // root. parent only shapes its layout params.
    View root = inflater.inflate(R.layout.zy_activity_app_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyActivityAppDetailBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the step in progress. The first null result breaks out with that id kept for the
    // message, and the later steps never run.
    missingId: {
      id = R.id.abl;
      AppBarLayout abl = ViewBindings.findChildViewById(rootView, id);
      if (abl == null) {
        break missingId;
      }

      // cl_app_info, fl_app_details and ll_center are only required to exist. They are not kept on
      // the binding, but their absence still aborts bind.
      id = R.id.cl_app_info;
      ConstraintLayout clAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (clAppInfo == null) {
        break missingId;
      }

      // The root cast comes after the first two lookups. A layout lacking abl or cl_app_info
      // therefore reports the missing id before a wrong root type could raise ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fl_app_details;
      FrameLayout flAppDetails = ViewBindings.findChildViewById(rootView, id);
      if (flAppDetails == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      // Included layouts are found as plain View and then wrapped by their own binding's bind. The
      // null check here covers only the include's root view.
      View layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }
      LayoutBottomButtonBinding binding_layoutBottomButton = LayoutBottomButtonBinding.bind(layoutBottomButton);

      id = R.id.layout_no_data_full;
      View layoutNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoData == null) {
        break missingId;
      }
      ZyViewAppDetailNoDataBinding binding_layoutNoData = ZyViewAppDetailNoDataBinding.bind(layoutNoData);

      id = R.id.layout_no_net_full;
      View layoutNoNetFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoNetFull == null) {
        break missingId;
      }
      LayoutNoNetFullBinding binding_layoutNoNetFull = LayoutNoNetFullBinding.bind(layoutNoNetFull);

      id = R.id.ll_center;
      LinearLayoutCompat llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_scroll;
      LinearLayoutCompat llScroll = ViewBindings.findChildViewById(rootView, id);
      if (llScroll == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.zy_app_detail_toolbar;
      View zyAppDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (zyAppDetailToolbar == null) {
        break missingId;
      }
      ZyAppDetailToolbarBinding binding_zyAppDetailToolbar = ZyAppDetailToolbarBinding.bind(zyAppDetailToolbar);

      // Hands over the cast root and the wrapped bindings rather than the raw include views.
      return new ZyActivityAppDetailBinding(constraintLayout, abl, coordinatorLayout,
          ivIcon, binding_layoutBottomButton, binding_layoutNoData, binding_layoutNoNetFull,
          llScroll, loadingView, tvDesc, tvName, binding_zyAppDetailToolbar);
    }
    // Reached only through a break. It turns the last id tried into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

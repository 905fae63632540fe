/*
 * Binds the wish list detail layout. bind checks twenty-five child IDs beneath a ConstraintLayout
 * root, in alphabetical order, and keeps eleven objects: the root, three images, the bottom button
 * binding and six text views. Several looked-up views, such as cl_info, the rl_ rows, sv and the
 * v_line_ views, must exist but are not kept. inflate routes its root through bind, so both entry
 * points enforce the same checks.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeLinearLayout;

public final class ActivityWishListDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under iv_app_icon.
   */
  @NonNull
  public final ImageView appIcon;

  /**
   * Found under iv_no_found; typed AppCompatImageView, while the other two images are plain
   * ImageView.
   */
  @NonNull
  public final AppCompatImageView noFoundIcon;

  /**
   * Found under iv_wish_list_top.
   */
  @NonNull
  public final ImageView wishListTopIcon;

  @NonNull
  public final LayoutBottomButtonBinding bottomButtonBinding;

  /**
   * Bound to tv_add_number_of_people, not add_number_of_people. Both IDs must exist, but only the
   * tv_ one is kept.
   */
  @NonNull
  public final TypefaceTextView addNumberOfPeopleText;

  /**
   * Bound to tv_add_time, while add_time is only checked for presence.
   */
  @NonNull
  public final TypefaceTextView addTimeText;

  @NonNull
  public final TypefaceTextView contentText;

  /**
   * Bound to tv_title.
   */
  @NonNull
  public final TypefaceTextView titleText;

  /**
   * Bound to tv_wish_list_auto_install, while wish_list_auto_install is only required to exist.
   */
  @NonNull
  public final TypefaceTextView wishListAutoInstallText;

  /**
   * Bound to tv_wish_name, while wish_name is only required to exist.
   */
  @NonNull
  public final TypefaceTextView wishNameText;

  /**
   * bind passes rootView1, the root it cast midway through the lookups, followed by the views from
   * the iv_, layout_bottom_button and tv_ lookups.
   */
  public ActivityWishListDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull AppCompatImageView ivNoFound,
      @NonNull ImageView ivWishListTop, @NonNull LayoutBottomButtonBinding layoutBottomButton,
      @NonNull TypefaceTextView tvAddNumberOfPeople, @NonNull TypefaceTextView tvAddTime,
      @NonNull TypefaceTextView tvContent, @NonNull TypefaceTextView tvTitle,
      @NonNull TypefaceTextView tvWishListAutoInstall, @NonNull TypefaceTextView tvWishName) {
    this.rootView = rootView;
    this.appIcon = ivAppIcon;
    this.noFoundIcon = ivNoFound;
    this.wishListTopIcon = ivWishListTop;
    this.bottomButtonBinding = layoutBottomButton;
    this.addNumberOfPeopleText = tvAddNumberOfPeople;
    this.addTimeText = tvAddTime;
    this.contentText = tvContent;
    this.titleText = tvTitle;
    this.wishListAutoInstallText = tvWishListAutoInstall;
    this.wishNameText = tvWishName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. A true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_wish_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishListDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_number_of_people;
      // Each typed lookup casts its result, so a view of another class under an ID throws
      // ClassCastException instead of the missing-view exception.
      TypefaceTextView addNumberOfPeople = ViewBindings.findChildViewById(rootView, id);
      if (addNumberOfPeople == null) {
        break missingId;
      }

      id = R.id.add_time;
      TypefaceTextView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      id = R.id.cl_info;
      // Resolved as a ShapeLinearLayout; the variable serves only as a presence check.
      ShapeLinearLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      // The cast runs after only three lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before iv_app_icon and the later IDs are tried, rather than
      // reaching the missing-view exception.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_no_found;
      AppCompatImageView ivNoFound = ViewBindings.findChildViewById(rootView, id);
      if (ivNoFound == null) {
        break missingId;
      }

      id = R.id.iv_wish_list_top;
      ImageView ivWishListTop = ViewBindings.findChildViewById(rootView, id);
      if (ivWishListTop == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      View layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }
      // Built as soon as its view is found, so an exception from LayoutBottomButtonBinding.bind
      // stops bind before ll is checked.
      LayoutBottomButtonBinding binding_layoutBottomButton = LayoutBottomButtonBinding.bind(layoutBottomButton);

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rl_add_number_of_people;
      RelativeLayout rlAddNumberOfPeople = ViewBindings.findChildViewById(rootView, id);
      if (rlAddNumberOfPeople == null) {
        break missingId;
      }

      id = R.id.rl_add_time;
      RelativeLayout rlAddTime = ViewBindings.findChildViewById(rootView, id);
      if (rlAddTime == null) {
        break missingId;
      }

      id = R.id.rl_auto_install;
      RelativeLayout rlAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoInstall == null) {
        break missingId;
      }

      id = R.id.rl_top_image;
      FrameLayout rlTopImage = ViewBindings.findChildViewById(rootView, id);
      if (rlTopImage == null) {
        break missingId;
      }

      id = R.id.rl_wish_name;
      RelativeLayout rlWishName = ViewBindings.findChildViewById(rootView, id);
      if (rlWishName == null) {
        break missingId;
      }

      id = R.id.sv;
      // sv must be a BounceNestedScrollView beneath the root; it is checked for presence only.
      BounceNestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_add_number_of_people;
      TypefaceTextView tvAddNumberOfPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNumberOfPeople == null) {
        break missingId;
      }

      id = R.id.tv_add_time;
      TypefaceTextView tvAddTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wish_list_auto_install;
      TypefaceTextView tvWishListAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvWishListAutoInstall == null) {
        break missingId;
      }

      id = R.id.tv_wish_name;
      TypefaceTextView tvWishName = ViewBindings.findChildViewById(rootView, id);
      if (tvWishName == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      // The three divider IDs are looked up as plain View, so any view class satisfies them.
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line_3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.wish_list_auto_install;
      TypefaceTextView wishListAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (wishListAutoInstall == null) {
        break missingId;
      }

      id = R.id.wish_name;
      TypefaceTextView wishName = ViewBindings.findChildViewById(rootView, id);
      if (wishName == null) {
        break missingId;
      }

      return new ActivityWishListDetailBinding(rootView1, ivAppIcon, ivNoFound, ivWishListTop,
          binding_layoutBottomButton, tvAddNumberOfPeople, tvAddTime, tvContent, tvTitle,
          tvWishListAutoInstall, tvWishName);
    }
    // For example, a layout lacking only v_line_2 passes twenty-one lookups and then reports
    // v_line_2, because id was set to it just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

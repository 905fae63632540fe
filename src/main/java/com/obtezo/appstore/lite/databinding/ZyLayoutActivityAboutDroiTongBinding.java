/*
 * Gives typed access to the views of the about layout zy_layout_activity_about_droi_tong. inflate
 * builds that view tree without attaching it, adds the root to a parent itself when asked, and
 * then always hands the root to bind. bind casts the root to BounceNestedScrollView before any
 * lookup. It then checks fifteen child ids in a fixed order and throws for the first one that is
 * absent. Only six of those children are kept in fields, one of them wrapped in its own nested
 * binding; the rest are checked for presence only, and five of the kept objects are also stored
 * under a second field name.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutActivityAboutDroiTongBinding implements ViewBinding {
  /**
   * Layout root, the same object getRoot returns.
   */
  @NonNull
  public final BounceNestedScrollView rootLayout;

  /**
   * View found under id rl_check_update.
   */
  @NonNull
  public final RelativeLayout checkUpdateLayout;

  /** The same view under the name the screens use. */
  @NonNull
  public final RelativeLayout rlCheckUpdate;

  /**
   * View found under id rl_copy_udid.
   */
  @NonNull
  public final RelativeLayout copyUdidLayout;

  /** The same view under the name the screens use. */
  @NonNull
  public final RelativeLayout rlCopyUdid;

  /**
   * Image found under id zy_about_app_logo.
   */
  @NonNull
  public final ImageView zyAboutAppLogo;

  /** The same view under the name the screens use. */
  @NonNull
  public final ImageView appLogo;

  /**
   * Text view found under id zy_about_version_name.
   */
  @NonNull
  public final TypefaceTextView zyAboutVersionName;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView versionName;

  /**
   * Nested binding that bind builds by passing the zy_setting_other_item child to
   * ZySettingOtherItemLayoutBinding.bind, rather than the raw view.
   */
  @NonNull
  public final ZySettingOtherItemLayoutBinding zySettingOtherItem;

  /** The same view under the name the screens use. */
  @NonNull
  public final ZySettingOtherItemLayoutBinding settingOtherItem;

  /**
   * Image found under id zy_setting_self_update_dot; unlike the other kept views it has no second
   * field name.
   */
  @NonNull
  public final ImageView zySettingSelfUpdateDot;

  /**
   * Each argument is assigned to its own field, and five of them a second time to an alias field.
   * Because the fields are final, both names of a pair refer to one object for the life of the
   * binding.
   */
  public ZyLayoutActivityAboutDroiTongBinding(@NonNull BounceNestedScrollView rootView,
      @NonNull RelativeLayout checkUpdateLayout, @NonNull RelativeLayout copyUdidLayout,
      @NonNull ImageView zyAboutAppLogo, @NonNull TypefaceTextView zyAboutVersionName,
      @NonNull ZySettingOtherItemLayoutBinding zySettingOtherItem,
      @NonNull ImageView zySettingSelfUpdateDot) {
    this.rootLayout = rootView;
    this.checkUpdateLayout = checkUpdateLayout;
    this.rlCheckUpdate = checkUpdateLayout;
    this.copyUdidLayout = copyUdidLayout;
    this.rlCopyUdid = copyUdidLayout;
    this.zyAboutAppLogo = zyAboutAppLogo;
    this.appLogo = zyAboutAppLogo;
    this.zyAboutVersionName = zyAboutVersionName;
    this.versionName = zyAboutVersionName;
    this.zySettingOtherItem = zySettingOtherItem;
    this.settingOtherItem = zySettingOtherItem;
    this.zySettingSelfUpdateDot = zySettingSelfUpdateDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ZyLayoutActivityAboutDroiTongBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutActivityAboutDroiTongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps it
    // from attaching. With true, inflate would return the parent instead of the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.zy_layout_activity_about_droi_tong, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutActivityAboutDroiTongBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by name.
    BounceNestedScrollView scrollView = (BounceNestedScrollView) rootView;
    // Holds the id currently being checked, so after a break it names the missing view.
    int id;
    // Any break leaves this block, skipping the return and falling through to the throw below.
    missingId: {
      id = R.id.ll_app_info;
      LinearLayout llAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAppInfo == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.rl_check_update;
      RelativeLayout rlCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckUpdate == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_copy_udid;
      RelativeLayout rlCopyUdid = ViewBindings.findChildViewById(rootView, id);
      if (rlCopyUdid == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TypefaceTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TypefaceTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_copy_udid;
      TypefaceTextView tvCopyUdid = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyUdid == null) {
        break missingId;
      }

      id = R.id.v_line_5;
      View vLine5 = ViewBindings.findChildViewById(rootView, id);
      if (vLine5 == null) {
        break missingId;
      }

      id = R.id.zy_about_app_logo;
      ImageView zyAboutAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (zyAboutAppLogo == null) {
        break missingId;
      }

      id = R.id.zy_about_version_name;
      TypefaceTextView zyAboutVersionName = ViewBindings.findChildViewById(rootView, id);
      if (zyAboutVersionName == null) {
        break missingId;
      }

      id = R.id.zy_setting_other_item;
      View zySettingOtherItem = ViewBindings.findChildViewById(rootView, id);
      if (zySettingOtherItem == null) {
        break missingId;
      }
      // The nested bind runs here, before the three remaining ids are checked.
      ZySettingOtherItemLayoutBinding binding_zySettingOtherItem = ZySettingOtherItemLayoutBinding.bind(zySettingOtherItem);

      id = R.id.zy_setting_selfUpdateArrow;
      ImageView zySettingSelfUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (zySettingSelfUpdateArrow == null) {
        break missingId;
      }

      id = R.id.zy_setting_self_update_dot;
      ImageView zySettingSelfUpdateDot = ViewBindings.findChildViewById(rootView, id);
      if (zySettingSelfUpdateDot == null) {
        break missingId;
      }

      id = R.id.zy_setting_selfUpdateTitle;
      TypefaceTextView zySettingSelfUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (zySettingSelfUpdateTitle == null) {
        break missingId;
      }

      // The constructor has two RelativeLayout and two ImageView parameters, so a swapped pair
      // would still compile; the order here must follow the constructor's parameter list.
      return new ZyLayoutActivityAboutDroiTongBinding(scrollView,
          rlCheckUpdate, rlCopyUdid, zyAboutAppLogo, zyAboutVersionName, binding_zySettingOtherItem,
          zySettingSelfUpdateDot);
    }
    // getResourceName yields the full name in the form package:id/entry; for example, if
    // ll_app_info is the first absent child, the message ends in id/ll_app_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

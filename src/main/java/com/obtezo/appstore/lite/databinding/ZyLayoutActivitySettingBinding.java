/*
 * Turns the view tree of the zy_layout_activity_setting layout into one object with typed, final
 * references to the views callers work with. Either inflate overload loads the layout and passes
 * its root to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one that is absent; if all are found it builds the instance, and getRoot then returns the
 * root scroll view. One included child is wrapped in its own nested binding. An absent child ends
 * in a NullPointerException that names its resource id, so the layout file and this class have to
 * change together.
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
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView;

/**
 * Instances are only as complete as bind makes them: every field is set once in the constructor
 * and is non-null whenever bind returns normally.
 */
public final class ZyLayoutActivitySettingBinding implements ViewBinding {
  /**
   * The layout's root view itself, not a child; bind obtains it by casting rather than by an id
   * lookup.
   */
  @NonNull
  public final BounceNestedScrollView rootScrollView;

  /**
   * Unlike the other row fields this is a LinearLayout, so the id it is found by must stay on a
   * LinearLayout in the XML.
   */
  @NonNull
  public final LinearLayout autoCleanLayout;

  @NonNull
  public final RelativeLayout apkPrivacyPolicyLayout;

  @NonNull
  public final RelativeLayout apkQualificationLayout;

  @NonNull
  public final RelativeLayout apkUserProtocolLayout;

  @NonNull
  public final RelativeLayout hapPersonalInfoListLayout;

  @NonNull
  public final RelativeLayout hapPrivacyPolicyLayout;

  @NonNull
  public final RelativeLayout hapQualificationLayout;

  @NonNull
  public final RelativeLayout hapUserProtocolLayout;

  @NonNull
  public final RelativeLayout openCodeLicenseLayout;

  @NonNull
  public final RelativeLayout personalInfoListLayout;

  @NonNull
  public final RelativeLayout thirdSdkListLayout;

  @NonNull
  public final RelativeLayout thirdShareInfoListLayout;

  @NonNull
  public final RelativeLayout toolPersonalInfoListLayout;

  @NonNull
  public final RelativeLayout toolPrivacyPolicyLayout;

  @NonNull
  public final RelativeLayout toolSettingLayout;

  @NonNull
  public final RelativeLayout toolUserProtocolLayout;

  @NonNull
  public final RelativeLayout webViewLicenseLayout;

  @NonNull
  public final TypefaceTextView installAndUpdateTextView;

  @NonNull
  public final ShapeTextView logoutTextView;

  @NonNull
  public final ShapeTextView unregisterTextView;

  /**
   * A child binding over the included install/update item view, built by handing that view to the
   * nested class's own bind.
   */
  @NonNull
  public final ZySettingInstallUpdateItemLayoutBinding installUpdateItemBinding;

  /**
   * Stores the views exactly as given, with no checks, so the non-null guarantee comes from bind;
   * direct callers must pass views from the same inflated tree.
   */
  public ZyLayoutActivitySettingBinding(@NonNull BounceNestedScrollView rootScrollView,
      @NonNull LinearLayout autoCleanLayout, @NonNull RelativeLayout apkPrivacyPolicyLayout,
      @NonNull RelativeLayout apkQualificationLayout,
      @NonNull RelativeLayout apkUserProtocolLayout,
      @NonNull RelativeLayout hapPersonalInfoListLayout,
      @NonNull RelativeLayout hapPrivacyPolicyLayout,
      @NonNull RelativeLayout hapQualificationLayout,
      @NonNull RelativeLayout hapUserProtocolLayout,
      @NonNull RelativeLayout openCodeLicenseLayout,
      @NonNull RelativeLayout personalInfoListLayout,
      @NonNull RelativeLayout thirdSdkListLayout,
      @NonNull RelativeLayout thirdShareInfoListLayout,
      @NonNull RelativeLayout toolPersonalInfoListLayout,
      @NonNull RelativeLayout toolPrivacyPolicyLayout,
      @NonNull RelativeLayout toolSettingLayout, @NonNull RelativeLayout toolUserProtocolLayout,
      @NonNull RelativeLayout webViewLicenseLayout,
      @NonNull TypefaceTextView installAndUpdateTextView, @NonNull ShapeTextView logoutTextView,
      @NonNull ShapeTextView unregisterTextView,
      @NonNull ZySettingInstallUpdateItemLayoutBinding installUpdateItemBinding) {
    this.rootScrollView = rootScrollView;
    this.autoCleanLayout = autoCleanLayout;
    this.apkPrivacyPolicyLayout = apkPrivacyPolicyLayout;
    this.apkQualificationLayout = apkQualificationLayout;
    this.apkUserProtocolLayout = apkUserProtocolLayout;
    this.hapPersonalInfoListLayout = hapPersonalInfoListLayout;
    this.hapPrivacyPolicyLayout = hapPrivacyPolicyLayout;
    this.hapQualificationLayout = hapQualificationLayout;
    this.hapUserProtocolLayout = hapUserProtocolLayout;
    this.openCodeLicenseLayout = openCodeLicenseLayout;
    this.personalInfoListLayout = personalInfoListLayout;
    this.thirdSdkListLayout = thirdSdkListLayout;
    this.thirdShareInfoListLayout = thirdShareInfoListLayout;
    this.toolPersonalInfoListLayout = toolPersonalInfoListLayout;
    this.toolPrivacyPolicyLayout = toolPrivacyPolicyLayout;
    this.toolSettingLayout = toolSettingLayout;
    this.toolUserProtocolLayout = toolUserProtocolLayout;
    this.webViewLicenseLayout = webViewLicenseLayout;
    this.installAndUpdateTextView = installAndUpdateTextView;
    this.logoutTextView = logoutTextView;
    this.unregisterTextView = unregisterTextView;
    this.installUpdateItemBinding = installUpdateItemBinding;
  }

  /**
   * Returns the scroll view that was cast from the root in bind, which is the same object the
   * inflater produced.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootScrollView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ZyLayoutActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced at the addView
   * call.
   */
  @NonNull
  public static ZyLayoutActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for; this makes inflate return
    // the layout's own root instead of the parent. The parent is still passed so that the root's
    // layout params are generated from it.
    View root = inflater.inflate(R.layout.zy_layout_activity_setting, parent, false);
    // Attaching by hand after inflating gives the same end state as attachToRoot true, while
    // keeping root pointing at the inflated view that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child found in bind surfaces here as well, after the view may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a BounceNestedScrollView and which contains every id
   * checked below; the inflate methods are one way to get such a tree.
   */
  @NonNull
  public static ZyLayoutActivitySettingBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Only a complete set of views reaches the return inside the block, so the code after
    // the block runs solely on failure.
    missingId: {
      // The root is cast rather than looked up. A root of another type throws ClassCastException
      // here, before any id check.
      BounceNestedScrollView rootScrollView = (BounceNestedScrollView) rootView;

      // id is reassigned before every lookup so that, on a break, it names exactly the view that
      // was not found.
      id = R.id.ll_auto_clean;
      // ViewBindings.findChildViewById searches below rootView for the id and returns null when
      // nothing matches; that null is what triggers the break.
      LinearLayout autoCleanLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoCleanLayout == null) {
        break missingId;
      }

      // Lookups such as this one are required even though the found view is not passed to the
      // constructor; if it is absent, bind still fails and reports this id.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_hap_privacy_setting_title;
      LinearLayout llHapPrivacySettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (llHapPrivacySettingTitle == null) {
        break missingId;
      }

      id = R.id.ll_privacy_setting_title;
      LinearLayout llPrivacySettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacySettingTitle == null) {
        break missingId;
      }

      id = R.id.ll_service_tool_title;
      LinearLayout llServiceToolTitle = ViewBindings.findChildViewById(rootView, id);
      if (llServiceToolTitle == null) {
        break missingId;
      }

      // The checks run in the same order as the resource names. If both this id and a later one
      // were missing, this one is reported, because the first break wins.
      id = R.id.rl_apk_privacy_policy;
      RelativeLayout apkPrivacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (apkPrivacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.rl_apk_qualification;
      RelativeLayout apkQualificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (apkQualificationLayout == null) {
        break missingId;
      }

      id = R.id.rl_apk_user_protocol;
      RelativeLayout apkUserProtocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (apkUserProtocolLayout == null) {
        break missingId;
      }

      id = R.id.rl_hap_personal_info_list;
      RelativeLayout hapPersonalInfoListLayout = ViewBindings.findChildViewById(rootView, id);
      if (hapPersonalInfoListLayout == null) {
        break missingId;
      }

      id = R.id.rl_hap_privacy_policy;
      RelativeLayout hapPrivacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (hapPrivacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.rl_hap_qualification;
      RelativeLayout hapQualificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (hapQualificationLayout == null) {
        break missingId;
      }

      id = R.id.rl_hap_user_protocol;
      RelativeLayout hapUserProtocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (hapUserProtocolLayout == null) {
        break missingId;
      }

      id = R.id.rl_open_code_license;
      RelativeLayout openCodeLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (openCodeLicenseLayout == null) {
        break missingId;
      }

      id = R.id.rl_personal_info_list;
      RelativeLayout personalInfoListLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoListLayout == null) {
        break missingId;
      }

      id = R.id.rl_third_sdk_list;
      RelativeLayout thirdSdkListLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdSdkListLayout == null) {
        break missingId;
      }

      id = R.id.rl_third_share_info_list;
      RelativeLayout thirdShareInfoListLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdShareInfoListLayout == null) {
        break missingId;
      }

      id = R.id.rl_tool_personal_info_list;
      RelativeLayout toolPersonalInfoListLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolPersonalInfoListLayout == null) {
        break missingId;
      }

      id = R.id.rl_tool_privacy_policy;
      RelativeLayout toolPrivacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolPrivacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.rl_tool_setting;
      RelativeLayout toolSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolSettingLayout == null) {
        break missingId;
      }

      id = R.id.rl_tool_user_protocol;
      RelativeLayout toolUserProtocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolUserProtocolLayout == null) {
        break missingId;
      }

      id = R.id.rl_webView_license;
      RelativeLayout webViewLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLicenseLayout == null) {
        break missingId;
      }

      id = R.id.tv_apk_qualification;
      TypefaceTextView tvApkQualification = ViewBindings.findChildViewById(rootView, id);
      if (tvApkQualification == null) {
        break missingId;
      }

      id = R.id.tv_apk_user_protocol;
      TypefaceTextView tvApkUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvApkUserProtocol == null) {
        break missingId;
      }

      id = R.id.tv_hap_download_tool;
      TypefaceTextView tvHapDownloadTool = ViewBindings.findChildViewById(rootView, id);
      if (tvHapDownloadTool == null) {
        break missingId;
      }

      id = R.id.tv_hap_personal_info_list;
      TypefaceTextView tvHapPersonalInfoList = ViewBindings.findChildViewById(rootView, id);
      if (tvHapPersonalInfoList == null) {
        break missingId;
      }

      id = R.id.tv_hap_privacy_policy;
      TypefaceTextView tvHapPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvHapPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_hap_qualification;
      TypefaceTextView tvHapQualification = ViewBindings.findChildViewById(rootView, id);
      if (tvHapQualification == null) {
        break missingId;
      }

      id = R.id.tv_hap_user_protocol;
      TypefaceTextView tvHapUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvHapUserProtocol == null) {
        break missingId;
      }

      // This text view is passed on to the constructor, unlike the neighbouring tv_ lookups, which
      // are only checked for presence.
      id = R.id.tv_installAndUpdate;
      TypefaceTextView installAndUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (installAndUpdateTextView == null) {
        break missingId;
      }

      // The logout and unregister views are ShapeTextView, so their XML tags must be that class.
      // The generic lookup casts to the declared type, so another widget here would fail with a
      // ClassCastException rather than with the missing-view error.
      id = R.id.tv_logout;
      ShapeTextView logoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.tv_open_code;
      TypefaceTextView tvOpenCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenCode == null) {
        break missingId;
      }

      id = R.id.tv_personal_info_list;
      TypefaceTextView tvPersonalInfoList = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoList == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TypefaceTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_setting_title;
      TypefaceTextView tvPrivacySettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacySettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TypefaceTextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_service_tool;
      TypefaceTextView tvServiceTool = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTool == null) {
        break missingId;
      }

      id = R.id.tv_third_sdk_list;
      TypefaceTextView tvThirdSdkList = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdSdkList == null) {
        break missingId;
      }

      id = R.id.tv_third_share_info_list;
      TypefaceTextView tvThirdShareInfoList = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdShareInfoList == null) {
        break missingId;
      }

      id = R.id.tv_tool_personal_info_list;
      TypefaceTextView tvToolPersonalInfoList = ViewBindings.findChildViewById(rootView, id);
      if (tvToolPersonalInfoList == null) {
        break missingId;
      }

      id = R.id.tv_tool_privacy_policy;
      TypefaceTextView tvToolPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvToolPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_tool_setting;
      TypefaceTextView tvToolSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvToolSetting == null) {
        break missingId;
      }

      id = R.id.tv_tool_user_protocol;
      TypefaceTextView tvToolUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvToolUserProtocol == null) {
        break missingId;
      }

      id = R.id.tv_unregister;
      ShapeTextView unregisterTextView = ViewBindings.findChildViewById(rootView, id);
      if (unregisterTextView == null) {
        break missingId;
      }

      id = R.id.tv_webView_license_list;
      TypefaceTextView tvWebViewLicenseList = ViewBindings.findChildViewById(rootView, id);
      if (tvWebViewLicenseList == null) {
        break missingId;
      }

      // Plain View type: any widget class is accepted for these ids, and only their presence is
      // checked.
      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line_service_tool_1;
      View vLineServiceTool1 = ViewBindings.findChildViewById(rootView, id);
      if (vLineServiceTool1 == null) {
        break missingId;
      }

      // The zy_iv_right_ lookups are checked for presence but not stored; removing one from the
      // layout without removing its check makes bind throw.
      id = R.id.zy_iv_right_apk_qualification;
      ImageView zyIvRightApkQualification = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightApkQualification == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_apk_user_protocol;
      ImageView zyIvRightApkUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightApkUserProtocol == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_hap_privacy_policy;
      ImageView zyIvRightHapPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightHapPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_hap_qualification;
      ImageView zyIvRightHapQualification = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightHapQualification == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_hap_user_protocol;
      ImageView zyIvRightHapUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightHapUserProtocol == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_hap_userinfo;
      ImageView zyIvRightHapUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightHapUserinfo == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_openCode;
      ImageView zyIvRightOpenCode = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightOpenCode == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_other;
      ImageView zyIvRightOther = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightOther == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_privacy_policy;
      ImageView zyIvRightPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_sever;
      ImageView zyIvRightSever = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightSever == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_third_sdk_list;
      ImageView zyIvRightThirdSdkList = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightThirdSdkList == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_tool_privacy_policy;
      ImageView zyIvRightToolPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightToolPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_tool_setting;
      ImageView zyIvRightToolSetting = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightToolSetting == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_tool_user_protocol;
      ImageView zyIvRightToolUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightToolUserProtocol == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_tool_userinfo;
      ImageView zyIvRightToolUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightToolUserinfo == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_userinfo;
      ImageView zyIvRightUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightUserinfo == null) {
        break missingId;
      }

      id = R.id.zy_iv_right_webView_license;
      ImageView zyIvRightWebViewLicense = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightWebViewLicense == null) {
        break missingId;
      }

      // The included layout is found by the id given on its include tag, and is typed as a plain
      // View so that it can be handed to the nested binding.
      id = R.id.zy_setting_install_update_item;
      View zySettingInstallUpdateItem = ViewBindings.findChildViewById(rootView, id);
      if (zySettingInstallUpdateItem == null) {
        break missingId;
      }
      // Building the nested binding is the last step, after every id check in this class has
      // passed; any checks the nested class makes apply on top of these.
      ZySettingInstallUpdateItemLayoutBinding installUpdateItemBinding = ZySettingInstallUpdateItemLayoutBinding.bind(zySettingInstallUpdateItem);

      // Arguments follow the constructor's parameter order. Most are RelativeLayouts, so two
      // swapped rows would still compile and would quietly point fields at the wrong rows.
      return new ZyLayoutActivitySettingBinding(rootScrollView, autoCleanLayout,
          apkPrivacyPolicyLayout, apkQualificationLayout, apkUserProtocolLayout,
          hapPersonalInfoListLayout, hapPrivacyPolicyLayout, hapQualificationLayout,
          hapUserProtocolLayout, openCodeLicenseLayout, personalInfoListLayout,
          thirdSdkListLayout, thirdShareInfoListLayout, toolPersonalInfoListLayout,
          toolPrivacyPolicyLayout, toolSettingLayout, toolUserProtocolLayout,
          webViewLicenseLayout, installAndUpdateTextView, logoutTextView, unregisterTextView,
          installUpdateItemBinding);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name; for example, a missing ll_container gives a name ending in
    // id/ll_container.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure type here, and the message carries the resolved name
    // from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

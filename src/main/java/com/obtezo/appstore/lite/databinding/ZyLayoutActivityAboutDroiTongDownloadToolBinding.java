/*
 * Gives typed access to the views of the layout zy_layout_activity_about_droi_tong_download_tool.
 * inflate builds the tree without attaching it, adds the root to a parent when asked, and always
 * hands the root to bind. bind casts the root to BounceNestedScrollView first, then checks
 * fourteen child ids in a fixed order and throws for the first one that is absent. Only four of
 * those children are kept in fields along with the root; the other ten must exist but are not
 * stored.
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

public final class ZyLayoutActivityAboutDroiTongDownloadToolBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot.
   */
  @NonNull
  public final BounceNestedScrollView rootLayout;

  /**
   * Text view found under id tvicp_filing_number; the field name drops that id's tv prefix.
   */
  @NonNull
  public final TypefaceTextView icpFilingNumber;

  /**
   * Row found under id zy_app_about_privacy_policy.
   */
  @NonNull
  public final RelativeLayout zyAppAboutPrivacyPolicy;

  /**
   * Row found under id zy_app_about_user_protocol.
   */
  @NonNull
  public final RelativeLayout zyAppAboutUserProtocol;

  /**
   * Row found under id zy_qualification.
   */
  @NonNull
  public final RelativeLayout zyQualification;

  /**
   * The three RelativeLayout parameters share a type, so swapping two of them would compile
   * silently. bind passes them in the order privacy policy, user protocol, qualification.
   */
  public ZyLayoutActivityAboutDroiTongDownloadToolBinding(@NonNull BounceNestedScrollView rootView,
      @NonNull TypefaceTextView icpFilingNumber, @NonNull RelativeLayout zyAppAboutPrivacyPolicy,
      @NonNull RelativeLayout zyAppAboutUserProtocol, @NonNull RelativeLayout zyQualification) {
    this.rootLayout = rootView;
    this.icpFilingNumber = icpFilingNumber;
    this.zyAppAboutPrivacyPolicy = zyAppAboutPrivacyPolicy;
    this.zyAppAboutUserProtocol = zyAppAboutUserProtocol;
    this.zyQualification = zyQualification;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ZyLayoutActivityAboutDroiTongDownloadToolBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutActivityAboutDroiTongDownloadToolBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent builds layout params for the root, and false keeps the inflater from
    // attaching, so the value handed to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.zy_layout_activity_about_droi_tong_download_tool, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutActivityAboutDroiTongDownloadToolBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by name.
    BounceNestedScrollView scrollView = (BounceNestedScrollView) rootView;
    // Holds the id currently being checked, so after a break it names the missing view.
    int id;
    // A break anywhere in this block skips the return and reaches the throw below.
    missingId: {
      id = R.id.iv_about_privacy_policy;
      ImageView ivAboutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.iv_about_user_protocol;
      ImageView ivAboutUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutUserProtocol == null) {
        break missingId;
      }

      id = R.id.iv_qualification;
      ImageView ivQualification = ViewBindings.findChildViewById(rootView, id);
      if (ivQualification == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_about_privacy_policy;
      TypefaceTextView tvAboutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_about_user_protocol;
      TypefaceTextView tvAboutUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUserProtocol == null) {
        break missingId;
      }

      id = R.id.tv_qualification;
      TypefaceTextView tvQualification = ViewBindings.findChildViewById(rootView, id);
      if (tvQualification == null) {
        break missingId;
      }

      id = R.id.tvicp_filing_number;
      TypefaceTextView icpFilingNumber = ViewBindings.findChildViewById(rootView, id);
      if (icpFilingNumber == null) {
        break missingId;
      }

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

      id = R.id.zy_app_about_privacy_policy;
      RelativeLayout zyAppAboutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (zyAppAboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.zy_app_about_user_protocol;
      RelativeLayout zyAppAboutUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (zyAppAboutUserProtocol == null) {
        break missingId;
      }

      id = R.id.zy_qualification;
      RelativeLayout zyQualification = ViewBindings.findChildViewById(rootView, id);
      if (zyQualification == null) {
        break missingId;
      }

      // Only the root and four of the fourteen checked views reach the constructor.
      return new ZyLayoutActivityAboutDroiTongDownloadToolBinding(scrollView,
          icpFilingNumber, zyAppAboutPrivacyPolicy, zyAppAboutUserProtocol, zyQualification);
    }
    // The full resource name has the form package:id/entry; for example, it ends in
    // id/iv_about_privacy_policy when that first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

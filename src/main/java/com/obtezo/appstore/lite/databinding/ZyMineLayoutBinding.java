/*
 * Binds the views of the zy_mine_layout resource to typed fields, so screen code can reach them
 * without repeated id lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up every required child id in a fixed order and throws a NullPointerException
 * naming the first absent id. When all are found, bind casts the root to LinearLayout and passes
 * 29 views to the constructor, which stores them in final fields. Seven of those views are also
 * stored under a second field name. The binding holds references only and reads no view state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from. A re-inflated layout needs a new binding.
 */
public final class ZyMineLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts it to LinearLayout before construction, and getRoot
   * returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the child with id ll_update_manage, which is a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llUpdateManage;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAppManage;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlPermissionManage;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final TypefaceTextView textViewTitle;

  /**
   * Same object as restoreCount1Text, so text or visibility set through either field shows on the
   * one view.
   */
  @NonNull
  public final TypefaceTextView tvRestoreCount1;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView restoreCount1Text;

  @NonNull
  public final TypefaceTextView tvRestoreCount2;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView restoreCount2Text;

  /**
   * Same object as updateCount1Text. Both fields are assigned from one constructor argument, so
   * they cannot point to different views.
   */
  @NonNull
  public final TypefaceTextView tvUpdateCount1;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView updateCount1Text;

  @NonNull
  public final TypefaceTextView tvUpdateCount2;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView updateCount2Text;

  /**
   * Typed only as View, so only View methods are available here without a cast. virusScanTipView
   * refers to the same view.
   */
  @NonNull
  public final View vVirusScanTip;

  /** The same view under the name the screens use. */
  @NonNull
  public final View virusScanTipView;

  @NonNull
  public final View view5;

  @NonNull
  public final RelativeLayout viewAppRestore;

  @NonNull
  public final ConstraintLayout viewLogin;

  @NonNull
  public final ShapeableImageView zyIvRestoreThree;

  @NonNull
  public final ShapeableImageView zyIvRestoreTwo;

  @NonNull
  public final ImageView zyIvUpdateThree;

  @NonNull
  public final ImageView zyIvUpdateTwo;

  /**
   * Shared with userAvatar. Both fields are assigned from the same constructor argument.
   */
  @NonNull
  public final ImageView zyManageUserAvatar;

  /** The same view under the name the screens use. */
  @NonNull
  public final ImageView userAvatar;

  /**
   * Shared with appRestoreTitle. Both fields are assigned from the same constructor argument.
   */
  @NonNull
  public final TypefaceTextView zyTvAppRestoreTitle;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView appRestoreTitle;

  /**
   * Filled from the child with id zy_tv_clean_trash_title, not from an id that matches this field
   * name.
   */
  @NonNull
  public final TypefaceTextView zyTvSoldeLinTitle;

  @NonNull
  public final TypefaceTextView zyTvFileTransferTitle;

  @NonNull
  public final TypefaceTextView zyTvInstallTitle;

  @NonNull
  public final TypefaceTextView zyTvUnInstallTitle;

  @NonNull
  public final TypefaceTextView zyTvUpdateTitle;

  @NonNull
  public final TypefaceTextView zyTvVirusManage;

  @NonNull
  public final TypefaceTextView zyTvVirusScanTitle;

  public ZyMineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llUpdateManage, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlAppManage, @NonNull RelativeLayout rlFeedback,
      @NonNull RelativeLayout rlPermissionManage, @NonNull RelativeLayout rlSetting,
      @NonNull TypefaceTextView textViewTitle, @NonNull TypefaceTextView tvRestoreCount1,
      @NonNull TypefaceTextView tvRestoreCount2, @NonNull TypefaceTextView tvUpdateCount1,
      @NonNull TypefaceTextView tvUpdateCount2, @NonNull View vVirusScanTip, @NonNull View view5,
      @NonNull RelativeLayout viewAppRestore, @NonNull ConstraintLayout viewLogin,
      @NonNull ShapeableImageView zyIvRestoreThree, @NonNull ShapeableImageView zyIvRestoreTwo,
      @NonNull ImageView zyIvUpdateThree, @NonNull ImageView zyIvUpdateTwo,
      @NonNull ImageView zyManageUserAvatar, @NonNull TypefaceTextView zyTvAppRestoreTitle,
      @NonNull TypefaceTextView zyTvSoldeLinTitle, @NonNull TypefaceTextView zyTvFileTransferTitle,
      @NonNull TypefaceTextView zyTvInstallTitle, @NonNull TypefaceTextView zyTvUnInstallTitle,
      @NonNull TypefaceTextView zyTvUpdateTitle, @NonNull TypefaceTextView zyTvVirusManage,
      @NonNull TypefaceTextView zyTvVirusScanTitle) {
    this.rootView = rootView;
    this.llUpdateManage = llUpdateManage;
    this.rlAbout = rlAbout;
    this.rlAppManage = rlAppManage;
    this.rlFeedback = rlFeedback;
    this.rlPermissionManage = rlPermissionManage;
    this.rlSetting = rlSetting;
    this.textViewTitle = textViewTitle;
    this.tvRestoreCount1 = tvRestoreCount1;
    // Each alias gets the same reference as its source parameter, not a copy, so the two fields of
    // a pair can never diverge.
    this.restoreCount1Text = tvRestoreCount1;
    this.tvRestoreCount2 = tvRestoreCount2;
    this.restoreCount2Text = tvRestoreCount2;
    this.tvUpdateCount1 = tvUpdateCount1;
    this.updateCount1Text = tvUpdateCount1;
    this.tvUpdateCount2 = tvUpdateCount2;
    this.updateCount2Text = tvUpdateCount2;
    this.vVirusScanTip = vVirusScanTip;
    this.virusScanTipView = vVirusScanTip;
    this.view5 = view5;
    this.viewAppRestore = viewAppRestore;
    this.viewLogin = viewLogin;
    this.zyIvRestoreThree = zyIvRestoreThree;
    this.zyIvRestoreTwo = zyIvRestoreTwo;
    this.zyIvUpdateThree = zyIvUpdateThree;
    this.zyIvUpdateTwo = zyIvUpdateTwo;
    this.zyManageUserAvatar = zyManageUserAvatar;
    this.userAvatar = zyManageUserAvatar;
    this.zyTvAppRestoreTitle = zyTvAppRestoreTitle;
    this.appRestoreTitle = zyTvAppRestoreTitle;
    this.zyTvSoldeLinTitle = zyTvSoldeLinTitle;
    this.zyTvFileTransferTitle = zyTvFileTransferTitle;
    this.zyTvInstallTitle = zyTvInstallTitle;
    this.zyTvUnInstallTitle = zyTvUnInstallTitle;
    this.zyTvUpdateTitle = zyTvUpdateTitle;
    this.zyTvVirusManage = zyTvVirusManage;
    this.zyTvVirusScanTitle = zyTvVirusScanTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same LinearLayout on every call, the one supplied at construction.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container. Use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static ZyMineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. The parent, if given, still supplies
    // LayoutParams for the root. The add is done below, so this call returns the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.zy_mine_layout, parent, false);
    // With attachToParent true, parent must be non-null. A null parent throws NullPointerException
    // at addView, before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks a required id fails inside bind, after the root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Resolves every required child of an already inflated root. The root must be a LinearLayout,
   * and all the ids checked below must be present in its tree.
   */
  @NonNull
  public static ZyMineLayoutBinding bind(@NonNull View rootView) {
    // Every listed child must exist; the id of the first missing one is reported.
    int id;
    // Each check assigns id before searching, so a break leaves id holding the id that was not
    // found. The only normal exit from the block is its final return, so the code after the block
    // runs only on a miss.
    missingId: {
      id = R.id.cl_virus_scan;
      // findChildViewById returns null when no descendant of the root has this id. The result is
      // cast to the declared local type, so a wrong widget type in the XML fails with a
      // ClassCastException, not as a missing id.
      ConstraintLayout clVirusScan = ViewBindings.findChildViewById(rootView, id);
      if (clVirusScan == null) {
        break missingId;
      }

      // Views like this one are checked for presence only. The local is never passed to the
      // constructor, so the layout must still contain the view even though no field exposes it.
      id = R.id.iv_app_manage;
      ImageView ivAppManage = ViewBindings.findChildViewById(rootView, id);
      if (ivAppManage == null) {
        break missingId;
      }

      id = R.id.iv_app_manage_arrow;
      ImageView ivAppManageArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAppManageArrow == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_feedback_arrow;
      ImageView ivFeedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.iv_help_arrow;
      ImageView ivHelpArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpArrow == null) {
        break missingId;
      }

      id = R.id.iv_permission_manage;
      ImageView ivPermissionManage = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionManage == null) {
        break missingId;
      }

      id = R.id.iv_restore_arrow;
      ImageView ivRestoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRestoreArrow == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_setting_about;
      ImageView ivSettingAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAbout == null) {
        break missingId;
      }

      id = R.id.iv_setting_about_arrow;
      ImageView ivSettingAboutArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAboutArrow == null) {
        break missingId;
      }

      // The scan, scan_2 and scan_3 variants of the setting_about ids follow the same
      // presence-only pattern. Removing any of them from the XML makes bind throw.
      id = R.id.iv_setting_about_arrow_scan;
      ImageView ivSettingAboutArrowScan = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAboutArrowScan == null) {
        break missingId;
      }

      id = R.id.iv_setting_about_arrow_scan_2;
      ImageView ivSettingAboutArrowScan2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAboutArrowScan2 == null) {
        break missingId;
      }

      id = R.id.iv_setting_about_arrow_scan_3;
      ImageView ivSettingAboutArrowScan3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAboutArrowScan3 == null) {
        break missingId;
      }

      id = R.id.iv_setting_about_scan;
      ImageView ivSettingAboutScan = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAboutScan == null) {
        break missingId;
      }

      id = R.id.iv_setting_about_scan_2;
      ImageView ivSettingAboutScan2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAboutScan2 == null) {
        break missingId;
      }

      id = R.id.iv_setting_about_scan_3;
      ImageView ivSettingAboutScan3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAboutScan3 == null) {
        break missingId;
      }

      id = R.id.iv_setting_arrow;
      ImageView ivSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingArrow == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_app_manage;
      LinearLayout llAppManage = ViewBindings.findChildViewById(rootView, id);
      if (llAppManage == null) {
        break missingId;
      }

      // The local llCalraNia is filled from id ll_install_manage. Like the other unstored locals,
      // it only proves that the view exists.
      id = R.id.ll_install_manage;
      LinearLayout llCalraNia = ViewBindings.findChildViewById(rootView, id);
      if (llCalraNia == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      // Kept: this view becomes the llUpdateManage field and is passed second to the constructor.
      id = R.id.ll_update_manage;
      ConstraintLayout llUpdateManage = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateManage == null) {
        break missingId;
      }

      id = R.id.mine_ll_appRestoreEnd;
      LinearLayout mineLlAppRestoreEnd = ViewBindings.findChildViewById(rootView, id);
      if (mineLlAppRestoreEnd == null) {
        break missingId;
      }

      id = R.id.mine_ll_updateManageEnd;
      LinearLayout mineLlUpdateManageEnd = ViewBindings.findChildViewById(rootView, id);
      if (mineLlUpdateManageEnd == null) {
        break missingId;
      }

      // Kept as rlAbout. The rl_about_scan ids that follow are presence checks only.
      id = R.id.rl_about;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_about_scan;
      RelativeLayout rlAboutScan = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutScan == null) {
        break missingId;
      }

      id = R.id.rl_about_scan_2;
      RelativeLayout rlAboutScan2 = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutScan2 == null) {
        break missingId;
      }

      id = R.id.rl_about_scan_3;
      RelativeLayout rlAboutScan3 = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutScan3 == null) {
        break missingId;
      }

      id = R.id.rl_app_manage;
      RelativeLayout rlAppManage = ViewBindings.findChildViewById(rootView, id);
      if (rlAppManage == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_permission_manage;
      RelativeLayout rlPermissionManage = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionManage == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.sv;
      BounceNestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      // Kept as textViewTitle. The tv_about, tv_feedback, tv_permission_manage and tv_setting
      // lookups that follow are not stored.
      id = R.id.textView_title;
      TypefaceTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TypefaceTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_about_scan;
      TypefaceTextView tvAboutScan = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutScan == null) {
        break missingId;
      }

      id = R.id.tv_about_scan_2;
      TypefaceTextView tvAboutScan2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutScan2 == null) {
        break missingId;
      }

      id = R.id.tv_about_scan_3;
      TypefaceTextView tvAboutScan3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutScan3 == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TypefaceTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_permission_manage;
      TypefaceTextView tvPermissionManage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionManage == null) {
        break missingId;
      }

      // Kept twice: this view becomes both tvRestoreCount1 and restoreCount1Text.
      id = R.id.tv_restore_count_1;
      TypefaceTextView tvRestoreCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreCount1 == null) {
        break missingId;
      }

      id = R.id.tv_restore_count_2;
      TypefaceTextView tvRestoreCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreCount2 == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TypefaceTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_update_count_1;
      TypefaceTextView tvUpdateCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCount1 == null) {
        break missingId;
      }

      id = R.id.tv_update_count_2;
      TypefaceTextView tvUpdateCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCount2 == null) {
        break missingId;
      }

      // The seven v_line ids are presence checks only, and none of them reaches the constructor.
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

      id = R.id.v_line_3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.v_line_4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      id = R.id.v_line_scan;
      View vLineScan = ViewBindings.findChildViewById(rootView, id);
      if (vLineScan == null) {
        break missingId;
      }

      id = R.id.v_line_scan_2;
      View vLineScan2 = ViewBindings.findChildViewById(rootView, id);
      if (vLineScan2 == null) {
        break missingId;
      }

      id = R.id.v_line_scan_3;
      View vLineScan3 = ViewBindings.findChildViewById(rootView, id);
      if (vLineScan3 == null) {
        break missingId;
      }

      // Kept as vVirusScanTip and its alias virusScanTipView. The local is typed View, so any
      // widget class passes here.
      id = R.id.v_virus_scan_tip;
      View vVirusScanTip = ViewBindings.findChildViewById(rootView, id);
      if (vVirusScanTip == null) {
        break missingId;
      }

      // view_5, view_app_restore and view_login are all stored, as view5, viewAppRestore and
      // viewLogin.
      id = R.id.view_5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_app_restore;
      RelativeLayout viewAppRestore = ViewBindings.findChildViewById(rootView, id);
      if (viewAppRestore == null) {
        break missingId;
      }

      id = R.id.view_login;
      ConstraintLayout viewLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }

      id = R.id.zy_iv_restore_three;
      ShapeableImageView zyIvRestoreThree = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRestoreThree == null) {
        break missingId;
      }

      id = R.id.zy_iv_restore_two;
      ShapeableImageView zyIvRestoreTwo = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRestoreTwo == null) {
        break missingId;
      }

      // zy_iv_right is a presence check only. The restore and update image pairs around it are
      // kept.
      id = R.id.zy_iv_right;
      ImageView zyIvRight = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRight == null) {
        break missingId;
      }

      id = R.id.zy_iv_update_three;
      ImageView zyIvUpdateThree = ViewBindings.findChildViewById(rootView, id);
      if (zyIvUpdateThree == null) {
        break missingId;
      }

      id = R.id.zy_iv_update_two;
      ImageView zyIvUpdateTwo = ViewBindings.findChildViewById(rootView, id);
      if (zyIvUpdateTwo == null) {
        break missingId;
      }

      // Kept as zyManageUserAvatar and as userAvatar.
      id = R.id.zy_manage_user_avatar;
      ImageView zyManageUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (zyManageUserAvatar == null) {
        break missingId;
      }

      // The root cast happens here, after every lookup above has succeeded. A root that is not a
      // LinearLayout throws a ClassCastException, which leaves bind directly instead of producing
      // the missing-id message. The lookups below still use the uncast rootView.
      LinearLayout rootView0 = (LinearLayout) rootView;

      // zy_mine_m1_relative and zy_tv_app_manage are presence checks. From zy_tv_app_restore_title
      // on, every remaining view is stored.
      id = R.id.zy_mine_m1_relative;
      RelativeLayout zyMineM1Relative = ViewBindings.findChildViewById(rootView, id);
      if (zyMineM1Relative == null) {
        break missingId;
      }

      id = R.id.zy_tv_app_manage;
      TypefaceTextView zyTvAppManage = ViewBindings.findChildViewById(rootView, id);
      if (zyTvAppManage == null) {
        break missingId;
      }

      id = R.id.zy_tv_app_restore_title;
      TypefaceTextView zyTvAppRestoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyTvAppRestoreTitle == null) {
        break missingId;
      }

      id = R.id.zy_tv_clean_trash_title;
      TypefaceTextView zyTvSoldeLinTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyTvSoldeLinTitle == null) {
        break missingId;
      }

      id = R.id.zy_tv_file_transfer_title;
      TypefaceTextView zyTvFileTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyTvFileTransferTitle == null) {
        break missingId;
      }

      id = R.id.zy_tv_install_title;
      TypefaceTextView zyTvInstallTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyTvInstallTitle == null) {
        break missingId;
      }

      id = R.id.zy_tv_un_install_title;
      TypefaceTextView zyTvUnInstallTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyTvUnInstallTitle == null) {
        break missingId;
      }

      id = R.id.zy_tv_update_title;
      TypefaceTextView zyTvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyTvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.zy_tv_virus_manage;
      TypefaceTextView zyTvVirusManage = ViewBindings.findChildViewById(rootView, id);
      if (zyTvVirusManage == null) {
        break missingId;
      }

      id = R.id.zy_tv_virus_scan_title;
      TypefaceTextView zyTvVirusScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyTvVirusScanTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null. The arguments
      // must follow the constructor's parameter order exactly. For example, swapping
      // tvUpdateCount1 and tvUpdateCount2 would compile and swap which field names which view.
      return new ZyMineLayoutBinding(rootView0, llUpdateManage, rlAbout, rlAppManage,
          rlFeedback, rlPermissionManage, rlSetting, textViewTitle, tvRestoreCount1, tvRestoreCount2,
          tvUpdateCount1, tvUpdateCount2, vVirusScanTip, view5, viewAppRestore, viewLogin,
          zyIvRestoreThree, zyIvRestoreTwo, zyIvUpdateThree, zyIvUpdateTwo, zyManageUserAvatar,
          zyTvAppRestoreTitle, zyTvSoldeLinTitle, zyTvFileTransferTitle, zyTvInstallTitle,
          zyTvUnInstallTitle, zyTvUpdateTitle, zyTvVirusManage, zyTvVirusScanTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Because a miss throws, bind never returns a binding with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the install and update settings item. Its root LinearLayout holds an auto-update row with
 * a divider, container and CheckBox, plus a flow-install row. bind checks nine ids in order and
 * throws NullPointerException naming the first missing one. Only five children are kept as fields;
 * the other four are required but discarded. The field names differ from the ids, so the mapping
 * is spelled out where the constructor is called.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZySettingInstallUpdateItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Divider taken from v_line_auto_update.
   */
  @NonNull
  public final View autoUpdateLine;

  @NonNull
  public final RelativeLayout autoUpdateContainer;

  /**
   * CheckBox taken from zy_setting_auto_update_switch. It is the control that holds the
   * auto-update on or off state in this layout.
   */
  @NonNull
  public final CheckBox autoUpdateSwitch;

  @NonNull
  public final RelativeLayout flowInstallContainer;

  /**
   * Filled from zy_setting_flow_install_policy, not from tv_flow_install_policy.
   */
  @NonNull
  public final TypefaceTextView flowInstallPolicy;

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static ZySettingInstallUpdateItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZySettingInstallUpdateItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is done by addView below, never by the inflater. A true attachToParent with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.zy_setting_install_update_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZySettingInstallUpdateItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before any
      // child is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // This view is only checked for presence. The flowInstallPolicy field comes from a different
      // id further down, so swapping the two ids changes what the field points at.
      id = R.id.tv_flow_install_policy;
      TypefaceTextView tvFlowInstallPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowInstallPolicy == null) {
        break missingId;
      }

      id = R.id.v_line_auto_update;
      View vLineAutoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (vLineAutoUpdate == null) {
        break missingId;
      }

      // The right icon, the auto-update content text and the auto-update title are required in the
      // layout, but this binding keeps none of them.
      id = R.id.zy_iv_right_install;
      ImageView zyIvRightInstall = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRightInstall == null) {
        break missingId;
      }

      id = R.id.zy_setting_auto_update_container;
      RelativeLayout zySettingAutoUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (zySettingAutoUpdateContainer == null) {
        break missingId;
      }

      id = R.id.zy_setting_auto_update_content;
      TypefaceTextView zySettingAutoUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (zySettingAutoUpdateContent == null) {
        break missingId;
      }

      id = R.id.zy_setting_auto_update_switch;
      CheckBox zySettingAutoUpdateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (zySettingAutoUpdateSwitch == null) {
        break missingId;
      }

      id = R.id.zy_setting_auto_update_title;
      TypefaceTextView zySettingAutoUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (zySettingAutoUpdateTitle == null) {
        break missingId;
      }

      id = R.id.zy_setting_flow_install_container;
      RelativeLayout zySettingFlowInstallContainer = ViewBindings.findChildViewById(rootView, id);
      if (zySettingFlowInstallContainer == null) {
        break missingId;
      }

      id = R.id.zy_setting_flow_install_policy;
      TypefaceTextView zySettingFlowInstallPolicy = ViewBindings.findChildViewById(rootView, id);
      if (zySettingFlowInstallPolicy == null) {
        break missingId;
      }

      // Mapping: vLineAutoUpdate becomes autoUpdateLine, and the auto-update container and switch
      // become autoUpdateContainer and autoUpdateSwitch. The flow-install container and policy
      // become flowInstallContainer and flowInstallPolicy.
      return new ZySettingInstallUpdateItemLayoutBinding(rootLayout, vLineAutoUpdate,
          zySettingAutoUpdateContainer, zySettingAutoUpdateSwitch, zySettingFlowInstallContainer,
          zySettingFlowInstallPolicy);
    }
    // id still holds the first id whose lookup returned null, because each break leaves it
    // unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ZySettingInstallUpdateItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View autoUpdateLine, @NonNull RelativeLayout autoUpdateContainer,
      @NonNull CheckBox autoUpdateSwitch, @NonNull RelativeLayout flowInstallContainer,
      @NonNull TypefaceTextView flowInstallPolicy) {
    this.rootView = rootView;
    this.autoUpdateLine = autoUpdateLine;
    this.autoUpdateContainer = autoUpdateContainer;
    this.autoUpdateSwitch = autoUpdateSwitch;
    this.flowInstallContainer = flowInstallContainer;
    this.flowInstallPolicy = flowInstallPolicy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

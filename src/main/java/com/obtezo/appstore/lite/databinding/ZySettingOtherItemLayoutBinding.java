/*
 * Wraps the other-settings item. Its root is a RelativeLayout that contains the operation log
 * CheckBox. bind requires zy_setting_operation_log and otherwise throws NullPointerException
 * naming that id. rootView and contentLayout receive the same object, so either name refers to the
 * container.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ZySettingOtherItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CheckBox operationLogSwitch;

  @NonNull
  public static ZySettingOtherItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZySettingOtherItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. addView does so only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.zy_setting_other_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZySettingOtherItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookup, so a wrong root type throws ClassCastException even
      // when the CheckBox is present.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.zy_setting_operation_log;
      CheckBox operationLogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (operationLogSwitch == null) {
        break missingId;
      }

      // The root is passed twice on purpose, once as rootView and once as contentLayout. Both
      // fields end up pointing to one view.
      return new ZySettingOtherItemLayoutBinding(contentLayout, contentLayout,
          operationLogSwitch);
    }
    // Only one lookup exists, so the message always names zy_setting_operation_log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ZySettingOtherItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull CheckBox operationLogSwitch) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.operationLogSwitch = operationLogSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Binds the item_virus_success layout and exposes its root ConstraintLayout under two fields,
 * rootView and container, which bind fills with the same object. bind first casts the root. It
 * then checks in order for iv_view_c, lv_result, tv_clear_result and tv_clear_result_info. It
 * stops at the first one that is absent and throws a NullPointerException carrying that view's
 * resource name.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ItemVirusSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same instance as rootView when the binding is built by bind.
   */
  @NonNull
  public final ConstraintLayout container;

  public ItemVirusSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirusSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirusSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching, when asked for, is done afterwards by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_virus_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirusSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before the lookups, so a root of another type throws ClassCastException before any id
      // is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_view_c;
      ImageView ivViewC = ViewBindings.findChildViewById(rootView, id);
      if (ivViewC == null) {
        break missingId;
      }

      // The generic lookup result is cast to LinearLayout on assignment, so a different widget
      // class under lv_result throws ClassCastException here instead of reaching the missing-id
      // error.
      id = R.id.lv_result;
      LinearLayout lvResult = ViewBindings.findChildViewById(rootView, id);
      if (lvResult == null) {
        break missingId;
      }

      id = R.id.tv_clear_result;
      TextView tvClearResult = ViewBindings.findChildViewById(rootView, id);
      if (tvClearResult == null) {
        break missingId;
      }

      id = R.id.tv_clear_result_info;
      TextView tvClearResultInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearResultInfo == null) {
        break missingId;
      }

      // Both fields receive the same root object.
      return new ItemVirusSuccessBinding(container, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_home_app_restore, a LinearLayout root that must contain a clear icon, two
 * RelativeLayouts, a ShapeTextView, three ShapeableImageView views and a TypefaceTextView count
 * label. Only the root is stored. bind walks the ids in a fixed order and throws a
 * NullPointerException with the resource name of the first one it cannot find. The cast to
 * LinearLayout is done last, inside the constructor call, so every child lookup runs before a
 * wrong root type is detected.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView;

public final class LayoutHomeAppRestoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Keeps the root as given; a binding built directly here has had none of the checks that bind
   * performs.
   */
  public LayoutHomeAppRestoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeAppRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeAppRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root itself; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_home_app_restore, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeAppRestoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_clear_app_restore;
      ImageView ivClearAppRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAppRestore == null) {
        break missingId;
      }

      id = R.id.mine_ll_appRestoreEnd;
      RelativeLayout mineLlAppRestoreEnd = ViewBindings.findChildViewById(rootView, id);
      if (mineLlAppRestoreEnd == null) {
        break missingId;
      }

      id = R.id.rl_app_restore;
      RelativeLayout rlAppRestore = ViewBindings.findChildViewById(rootView, id);
      if (rlAppRestore == null) {
        break missingId;
      }

      id = R.id.tv_go_restore;
      ShapeTextView tvGoRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvGoRestore == null) {
        break missingId;
      }

      // The three restore images are checked in the order one, three, two; if all are missing, the
      // error names zy_iv_restore_one, and if only three and two are missing, it names
      // zy_iv_restore_three.
      id = R.id.zy_iv_restore_one;
      ShapeableImageView zyIvRestoreOne = ViewBindings.findChildViewById(rootView, id);
      if (zyIvRestoreOne == null) {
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

      id = R.id.zy_tv_restore_count;
      TypefaceTextView zyTvRestoreCount = ViewBindings.findChildViewById(rootView, id);
      if (zyTvRestoreCount == null) {
        break missingId;
      }

      // The cast happens at the very end, so a root that is not a LinearLayout throws
      // ClassCastException only after all eight lookups succeed.
      return new LayoutHomeAppRestoreBinding((LinearLayout) rootView);
    }
    // getResourceName gives the full name for the id, so the message identifies which view in the
    // layout was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

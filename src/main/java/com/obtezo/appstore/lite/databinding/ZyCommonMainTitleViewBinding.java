/*
 * Checks that an already-inflated view contains a container, two search bars, their icons, a title
 * and two AnimTextView word views, then wraps the root. It has no inflate method, so the caller
 * must inflate the layout first and pass the root to bind. The resulting binding exposes only the
 * root view.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.AnimTextView;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeConstraintLayout;

public final class ZyCommonMainTitleViewBinding implements ViewBinding {
  /**
   * The root is a plain View rather than a layout subtype, so bind performs no cast and accepts
   * any root type.
   */
  @NonNull public final View rootView;

  public ZyCommonMainTitleViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyCommonMainTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Eight ids are checked in the listed order. The first one that is absent ends the block, and
    // id then holds it for the error message.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_search_bar_bottom;
      ShapeConstraintLayout clSearchBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBarBottom == null) {
        break missingId;
      }

      id = R.id.cl_search_bar_right;
      ShapeConstraintLayout clSearchBarRight = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBarRight == null) {
        break missingId;
      }

      id = R.id.iv_search_bottom;
      AppCompatImageView ivSearchBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBottom == null) {
        break missingId;
      }

      id = R.id.iv_search_right;
      AppCompatImageView ivSearchRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_word_bottom;
      AnimTextView tvWordBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvWordBottom == null) {
        break missingId;
      }

      id = R.id.tv_word_right;
      AnimTextView tvWordRight = ViewBindings.findChildViewById(rootView, id);
      if (tvWordRight == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ZyCommonMainTitleViewBinding(rootView);
    }
    // Throws NullPointerException naming the missing resource. For example, a root that has every
    // view except tv_word_right fails with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

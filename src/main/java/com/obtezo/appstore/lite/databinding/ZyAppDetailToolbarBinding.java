/*
 * Wraps the inflated toolbar layout and exposes its back frame, mask view and title text as typed
 * fields. A caller can inflate the layout through either inflate method or hand an existing view
 * to bind. Both routes end in bind, which looks up each required child by id and throws if any is
 * absent. Several fields are second names for the same view object, so a change made through one
 * is visible through the others.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

/** View binding wrapper for {@code zy_app_detail_toolbar.xml}. */
public final class ZyAppDetailToolbarBinding implements ViewBinding {
  /**
   * bind casts the supplied view to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull public final ConstraintLayout rootView;

  /**
   * This field is not marked non-null, but bind only constructs the binding after finding this
   * view. The public constructor does not check it.
   */
  public final FrameLayout zyAppDetailToolbarFlBack;

  /** The same view under the name the screens use. */
  public final FrameLayout backButton;

  public final View zyAppDetailToolbarMask;

  /** The same view under the name the screens use. */
  public final View toolbarBackground;

  public final TextView zyAppDetailToolbarTitle;

  /** The same view under the name the screens use. */
  public final TextView titleText;

  /** The same view under the name the screens use. */
  public final TextView toolbarTitle;

  public ZyAppDetailToolbarBinding(
      @NonNull ConstraintLayout rootView,
      FrameLayout zyAppDetailToolbarFlBack,
      View zyAppDetailToolbarMask,
      TextView zyAppDetailToolbarTitle) {
    this.rootView = rootView;
    this.zyAppDetailToolbarFlBack = zyAppDetailToolbarFlBack;
    // backButton and zyAppDetailToolbarFlBack hold the same FrameLayout reference, as do the mask
    // and title aliases below.
    this.backButton = this.zyAppDetailToolbarFlBack;
    this.zyAppDetailToolbarMask = zyAppDetailToolbarMask;
    this.toolbarBackground = this.zyAppDetailToolbarMask;
    this.zyAppDetailToolbarTitle = zyAppDetailToolbarTitle;
    this.titleText = this.zyAppDetailToolbarTitle;
    this.toolbarTitle = this.zyAppDetailToolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyAppDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyAppDetailToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which is what bind needs; a
    // given parent only lends layout params. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.zy_app_detail_toolbar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyAppDetailToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break the variable still holds the id that was
    // not found. Lookups run in order: if the back image exists but zy_app_detail_toolbar_fl_back
    // does not, the error names fl_back.
    missingId: {
      // The back image must be present for bind to succeed, though it is not passed to the
      // binding.
      id = R.id.zy_app_detail_toolbar_back;
      ImageView zyAppDetailToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (zyAppDetailToolbarBack == null) {
        break missingId;
      }

      id = R.id.zy_app_detail_toolbar_fl_back;
      FrameLayout zyAppDetailToolbarFlBack = ViewBindings.findChildViewById(rootView, id);
      if (zyAppDetailToolbarFlBack == null) {
        break missingId;
      }

      id = R.id.zy_app_detail_toolbar_mask;
      View zyAppDetailToolbarMask = ViewBindings.findChildViewById(rootView, id);
      if (zyAppDetailToolbarMask == null) {
        break missingId;
      }

      id = R.id.zy_app_detail_toolbar_title;
      TextView zyAppDetailToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (zyAppDetailToolbarTitle == null) {
        break missingId;
      }

      return new ZyAppDetailToolbarBinding((ConstraintLayout) rootView, zyAppDetailToolbarFlBack,
          zyAppDetailToolbarMask, zyAppDetailToolbarTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

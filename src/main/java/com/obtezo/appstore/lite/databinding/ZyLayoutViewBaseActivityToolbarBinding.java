/*
 * Inflates or binds the base activity toolbar layout and exposes its close, left and right frames
 * and images, right text, title, mask view and the toolbar layout. Every path ends in bind. bind
 * looks up eleven child IDs in order, plus the root itself, and requires all of them even though
 * two are not kept. The root is stored twice, as rootView and as toolbarLayout. The first missing
 * ID is reported in a NullPointerException, and getRoot returns the root.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutViewBaseActivityToolbarBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout closeFrame;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  /**
   * Always the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TypefaceTextView rightText;

  @NonNull
  public final TypefaceTextView titleText;

  /**
   * Found with plain View type, so any view class with the vMask ID is accepted.
   */
  @NonNull
  public final View maskView;

  /**
   * Arguments follow a fixed order of three frames, three images, the layout, the two texts and
   * the mask; swapping two arguments of the same type compiles but binds the wrong views.
   */
  public ZyLayoutViewBaseActivityToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout closeFrame, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull AppCompatImageView closeImage,
      @NonNull AppCompatImageView leftImage, @NonNull AppCompatImageView rightImage,
      @NonNull ConstraintLayout toolbarLayout, @NonNull TypefaceTextView rightText,
      @NonNull TypefaceTextView titleText, @NonNull View maskView) {
    this.rootView = rootView;
    this.closeFrame = closeFrame;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.closeImage = closeImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.toolbarLayout = toolbarLayout;
    this.rightText = rightText;
    this.titleText = titleText;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyLayoutViewBaseActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the toolbar is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutViewBaseActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.zy_layout_view_base_activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutViewBaseActivityToolbarBinding bind(@NonNull View rootView) {
    // After any failed lookup, id names the missing view; lookups run in the order written, so
    // that order decides which ID is reported first.
    int id;
    missingId: {
      id = R.id.flClose;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.flLeft;
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.flRight;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      // flRightBtns and, further down, llLeftBtns must exist for bind to succeed, but no field
      // keeps either of them.
      id = R.id.flRightBtns;
      FrameLayout flRightBtns = ViewBindings.findChildViewById(rootView, id);
      if (flRightBtns == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.llLeftBtns;
      LinearLayout llLeftBtns = ViewBindings.findChildViewById(rootView, id);
      if (llLeftBtns == null) {
        break missingId;
      }

      // The root itself serves as the toolbar layout. If the root is not a ConstraintLayout, this
      // cast throws ClassCastException in the middle of the lookups, rather than the missing-ID
      // exception.
      ConstraintLayout viewToolbar = (ConstraintLayout) rootView;

      id = R.id.tvRightTxt;
      TypefaceTextView tvRightTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTxt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vMask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as viewToolbar, which is the same
      // object.
      return new ZyLayoutViewBaseActivityToolbarBinding((ConstraintLayout) rootView, flClose,
          flLeft, flRight, ivClose, ivLeft, ivRight, viewToolbar, tvRightTxt, tvTitle, vMask);
    }
    // For example, a layout without ivRight arrives here with id set to R.id.ivRight, and its
    // resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

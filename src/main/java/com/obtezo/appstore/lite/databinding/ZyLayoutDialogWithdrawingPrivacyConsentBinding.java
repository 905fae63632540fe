/*
 * Inflates or binds the withdrawing-privacy-consent dialog layout and exposes its container and
 * two action text views. Each of the two text views is stored in two fields, so either name
 * reaches the same object. bind checks six children in order, though four of them are only
 * verified for presence. A missing child stops construction with a NullPointerException that names
 * its ID. getRoot returns the ConstraintLayout root.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyLayoutDialogWithdrawingPrivacyConsentBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TypefaceTextView notWithdrawingText;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView tvNotWithdrawing;

  @NonNull
  public final TypefaceTextView withdrawingExitText;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView tvWithdrawingExit;

  /**
   * Each text view goes into both of its fields, so setting a listener through tvNotWithdrawing or
   * notWithdrawingText affects one and the same view.
   */
  public ZyLayoutDialogWithdrawingPrivacyConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer,
      @NonNull TypefaceTextView notWithdrawingText,
      @NonNull TypefaceTextView withdrawingExitText) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.notWithdrawingText = notWithdrawingText;
    this.tvNotWithdrawing = notWithdrawingText;
    this.withdrawingExitText = withdrawingExitText;
    this.tvWithdrawingExit = withdrawingExitText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyLayoutDialogWithdrawingPrivacyConsentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutDialogWithdrawingPrivacyConsentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attachment is left to the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.zy_layout_dialog_withdrawing_privacy_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutDialogWithdrawingPrivacyConsentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here while id still holds the ID that was not found; the return
    // inside the block is reached only when every view exists.
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // The scroll view, tv_content and tv_title are required for bind to succeed, but none of
      // them is handed to the constructor.
      id = R.id.sv_dialog_content;
      MaxHeightScrollView svDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (svDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_not_withdrawing;
      TypefaceTextView notWithdrawingText = ViewBindings.findChildViewById(rootView, id);
      if (notWithdrawingText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_withdrawing_exit;
      TypefaceTextView withdrawingExitText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawingExitText == null) {
        break missingId;
      }

      // Passes only the two text views; the constructor doubles them into the alias fields. A root
      // that is not a ConstraintLayout throws ClassCastException.
      return new ZyLayoutDialogWithdrawingPrivacyConsentBinding((ConstraintLayout) rootView,
          dialogContainer, notWithdrawingText, withdrawingExitText);
    }
    // The message carries the resource name of the first missing ID in lookup order; for example,
    // if only tv_withdrawing_exit is absent, that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

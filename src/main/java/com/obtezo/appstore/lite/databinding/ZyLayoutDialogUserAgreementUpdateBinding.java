/*
 * Inflates or binds the user-agreement-update dialog layout and exposes its container, nested
 * two-button binding, content text and title text. Every creation path goes through bind. bind
 * checks five child IDs in order, including a scroll view that no field keeps. The first ID not
 * found aborts construction with a NullPointerException that names it. The finished instance holds
 * only final references, and getRoot returns the ConstraintLayout root.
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

/**
 * 用户协议更新
 */
public final class ZyLayoutDialogUserAgreementUpdateBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ZyViewCommDoubleButtonsBinding doubleButtons;

  @NonNull
  public final TypefaceTextView contentText;

  @NonNull
  public final TypefaceTextView titleText;

  /**
   * Assigns the views without checks; bind is what guarantees that none of them is null.
   */
  public ZyLayoutDialogUserAgreementUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer,
      @NonNull ZyViewCommDoubleButtonsBinding doubleButtons,
      @NonNull TypefaceTextView contentText, @NonNull TypefaceTextView titleText) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.doubleButtons = doubleButtons;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyLayoutDialogUserAgreementUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutDialogUserAgreementUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout params, and the
    // branch below adds the view when asked.
    View root = inflater.inflate(R.layout.zy_layout_dialog_user_agreement_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutDialogUserAgreementUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this labelled block with id still set to the
    // failing ID; finding all views returns from inside the block.
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.double_option_buttons;
      View doubleOptionButtons = ViewBindings.findChildViewById(rootView, id);
      if (doubleOptionButtons == null) {
        break missingId;
      }
      ZyViewCommDoubleButtonsBinding doubleButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

      // This scroll view must exist or bind fails, but it is not passed to the constructor, so no
      // field keeps it.
      id = R.id.sv_dialog_content;
      MaxHeightScrollView svDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (svDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast unchecked; a different root view class throws ClassCastException here
      // instead of the missing-ID exception.
      return new ZyLayoutDialogUserAgreementUpdateBinding((ConstraintLayout) rootView,
          dialogContainer, doubleButtons, contentText, titleText);
    }
    // Looks up the resource name of the last ID tried, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the welcome dialog layout and exposes its auto-install checkbox, container,
 * nested two-button binding and content text. inflate creates the tree, optionally adds it to a
 * parent, and passes it to bind. bind requires seven children to be present but passes only some
 * of them to the constructor. Lookups run in a fixed order, and the first one that fails is named
 * in a NullPointerException. getRoot returns the ConstraintLayout root.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

/**
 * ZyLayoutDialogWelcomeBinding、
 * 欢迎弹框
 */
public final class ZyLayoutDialogWelcomeBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxAutoInstall;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ZyViewCommDoubleButtonsBinding doubleButtons;

  @NonNull
  public final TextView contentText;

  /**
   * Keeps only five references; the other views bind checks for are not stored here.
   */
  public ZyLayoutDialogWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxAutoInstall, @NonNull ConstraintLayout dialogContainer,
      @NonNull ZyViewCommDoubleButtonsBinding doubleButtons, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.checkBoxAutoInstall = checkBoxAutoInstall;
    this.dialogContainer = dialogContainer;
    this.doubleButtons = doubleButtons;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyLayoutDialogWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutDialogWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that attaching happens only in the branch below; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.zy_layout_dialog_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutDialogWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks to the code after this block while id names the missing view, so
    // the order of lookups decides which ID is reported when several are absent.
    missingId: {
      id = R.id.cb_dialog_auto_install;
      CheckBox checkBoxAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAutoInstall == null) {
        break missingId;
      }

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

      // ll_content and sv_selfupdate_dialog_content must exist or bind fails, yet neither one is
      // kept in a field.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.sv_selfupdate_dialog_content;
      MaxHeightScrollView svSelfupdateDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (svSelfupdateDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // The local type decides the cast made on the lookup result, so a view of an incompatible
      // class with this ID throws ClassCastException here.
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // tv_title is also required; it is found as a TypefaceTextView but is not passed on.
      id = R.id.tv_title;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new ZyLayoutDialogWelcomeBinding((ConstraintLayout) rootView, checkBoxAutoInstall,
          dialogContainer, doubleButtons, contentText);
    }
    // For example, a layout without ll_content reaches this point with id set to R.id.ll_content,
    // and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

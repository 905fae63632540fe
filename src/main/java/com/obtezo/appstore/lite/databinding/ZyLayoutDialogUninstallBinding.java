/*
 * Wraps the uninstall dialog layout and gives typed access to its container, nested two-button
 * binding, icon image and content text. inflate builds the view tree and hands it to bind. bind
 * resolves the four children in order, stops at the first missing one and throws a
 * NullPointerException that names it. Once built, the instance exposes the views only through
 * final fields and returns the root from getRoot.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

/**
 * 卸载应用
 */
public final class ZyLayoutDialogUninstallBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ZyViewCommDoubleButtonsBinding doubleButtons;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TypefaceTextView contentText;

  public ZyLayoutDialogUninstallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer,
      @NonNull ZyViewCommDoubleButtonsBinding doubleButtons,
      @NonNull AppCompatImageView iconImage, @NonNull TypefaceTextView contentText) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.doubleButtons = doubleButtons;
    this.iconImage = iconImage;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyLayoutDialogUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutDialogUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zy_layout_dialog_uninstall, parent, false);
    // The root is added here rather than by the inflater, so the parent's layout params apply
    // either way; a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutDialogUninstallBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the code after the labelled block can report
    // whichever lookup failed.
    int id;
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
      // The button view is wrapped in its own binding before the remaining lookups run, so a
      // missing iv_icon still throws after this step.
      ZyViewCommDoubleButtonsBinding doubleButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

      id = R.id.iv_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ZyLayoutDialogUninstallBinding((ConstraintLayout) rootView, dialogContainer,
          doubleButtons, iconImage, contentText);
    }
    // Reached only through a break. For example, if iv_icon is absent, id still holds R.id.iv_icon
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the non-Wi-Fi download dialog layout and keeps typed references to its
 * checkbox, container, nested two-button binding and two text views. Both inflate overloads end in
 * bind. bind looks up each required child by ID in a fixed order and builds the instance only when
 * all of them are found. The first absent ID ends the search and is reported in a
 * NullPointerException. After construction, callers reach the views through the public final
 * fields, and getRoot returns the ConstraintLayout root.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

/**
 * ZyLayoutDialogNonWifiDownloadBinding、
 * 使用本地流量下载提示对话框
 */
public final class ZyLayoutDialogNonWifiDownloadBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxTipIgnore;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ZyViewCommDoubleButtonsBinding doubleButtons;

  @NonNull
  public final TypefaceTextView contentText;

  @NonNull
  public final TypefaceTextView titleText;

  /**
   * Stores the views as given and checks none of them; only bind ensures each one was actually
   * found.
   */
  public ZyLayoutDialogNonWifiDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxTipIgnore, @NonNull ConstraintLayout dialogContainer,
      @NonNull ZyViewCommDoubleButtonsBinding doubleButtons,
      @NonNull TypefaceTextView contentText, @NonNull TypefaceTextView titleText) {
    this.rootView = rootView;
    this.checkBoxTipIgnore = checkBoxTipIgnore;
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
  public static ZyLayoutDialogNonWifiDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutDialogNonWifiDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens below. A true flag therefore needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.zy_layout_dialog_non_wifi_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutDialogNonWifiDownloadBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.cb_dialog_wifi_download_tip_ignore;
      // The search covers the descendants of rootView, not rootView itself.
      CheckBox checkBoxTipIgnore = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTipIgnore == null) {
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
      // Reached only once the button container exists; the nested binding is built from that view.
      ZyViewCommDoubleButtonsBinding doubleButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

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

      // Requires the inflated root to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ZyLayoutDialogNonWifiDownloadBinding((ConstraintLayout) rootView, checkBoxTipIgnore,
          dialogContainer, doubleButtons, contentText, titleText);
    }
    // Turns the numeric ID into its resource name. For example, if tv_title is absent, id still
    // holds R.id.tv_title, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

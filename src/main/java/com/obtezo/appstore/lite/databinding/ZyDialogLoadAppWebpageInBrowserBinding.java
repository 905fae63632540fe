/*
 * Wraps a dialog layout with a checkbox, a container, a nested two-button binding, and content and
 * title texts. bind walks five ids in order. It turns the double_option_buttons view into its own
 * binding type and requires both texts to exist. It throws naming the first id it cannot find. The
 * constructor assigns extra field names to the checkbox, the container and the button binding,
 * each sharing the same object.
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

/** View binding wrapper for {@code zy_dialog_load_app_webpage_in_browser.xml}. */
public final class ZyDialogLoadAppWebpageInBrowserBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * cbIgnore, ignoreCheckBox and dontHint all hold this one CheckBox, so a listener or checked
   * state set through any of them applies to all three.
   */
  @NonNull public final CheckBox cbIgnore;

  /** The same view under the name the screens use. */
  @NonNull public final CheckBox ignoreCheckBox;

  /** The same view under the name the screens use. */
  @NonNull public final CheckBox dontHint;

  @NonNull public final ConstraintLayout dialogContainer;

  /** The same view under the name the screens use. */
  @NonNull public final ConstraintLayout dialogRoot;

  /**
   * This is a nested binding rather than a view. It is built by passing the view found under
   * double_option_buttons to that type's bind.
   */
  @NonNull public final ZyViewCommDoubleButtonsBinding doubleOptionButtons;

  /** The same view under the name the screens use. */
  @NonNull public final ZyViewCommDoubleButtonsBinding doubleButtons;

  public ZyDialogLoadAppWebpageInBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbIgnore, @NonNull ConstraintLayout dialogContainer,
      @NonNull ZyViewCommDoubleButtonsBinding doubleOptionButtons) {
    this.rootView = rootView;
    this.cbIgnore = cbIgnore;
    this.ignoreCheckBox = this.cbIgnore;
    this.dontHint = this.cbIgnore;
    this.dialogContainer = dialogContainer;
    this.dialogRoot = this.dialogContainer;
    this.doubleOptionButtons = doubleOptionButtons;
    this.doubleButtons = this.doubleOptionButtons;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyDialogLoadAppWebpageInBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyDialogLoadAppWebpageInBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the dialog layout's own root; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.zy_dialog_load_app_webpage_in_browser, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyDialogLoadAppWebpageInBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_ignore;
      CheckBox cbIgnore = ViewBindings.findChildViewById(rootView, id);
      if (cbIgnore == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.double_option_buttons;
      // The view is looked up as a plain View, and the typed binding is built from it below.
      View doubleOptionButtons = ViewBindings.findChildViewById(rootView, id);
      if (doubleOptionButtons == null) {
        break missingId;
      }
      // This bind runs before tv_content and tv_title are checked, so it runs even if a later id
      // turns out to be missing.
      ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

      // The content and title texts must exist for bind to succeed, though neither is kept in the
      // binding.
      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ZyDialogLoadAppWebpageInBrowserBinding((ConstraintLayout) rootView, cbIgnore,
          dialogContainer, binding_doubleOptionButtons);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

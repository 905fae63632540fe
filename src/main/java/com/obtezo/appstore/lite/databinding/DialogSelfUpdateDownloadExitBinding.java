/*
 * Binds the dialog_self_update_download_exit layout and keeps only its RelativeLayout root. bind
 * casts the root first, then requires dialog_container, double_option_buttons and tv_content in
 * that order. It throws a NullPointerException naming the first one absent. Callers reach every
 * child through getRoot.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class DialogSelfUpdateDownloadExitBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Stores the root unchecked; child presence is verified only by bind.
   */
  public DialogSelfUpdateDownloadExitBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfUpdateDownloadExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelfUpdateDownloadExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_self_update_download_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelfUpdateDownloadExitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    RelativeLayout root = (RelativeLayout) rootView;
    // Because the cast above comes first, a root of the wrong type throws ClassCastException
    // before any child is checked.
    int id;
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_container);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.double_option_buttons;
      View doubleOptionButtons = ViewBindings.findChildViewById(rootView, R.id.double_option_buttons);
      if (doubleOptionButtons == null) {
        break missingId;
      }
      // The nested binding is created and thrown away; no field holds it.
      ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      // All three children were found, but only the root is kept.
      return new DialogSelfUpdateDownloadExitBinding(root);
    }
    // If both double_option_buttons and tv_content are absent, only double_option_buttons is
    // named, because its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

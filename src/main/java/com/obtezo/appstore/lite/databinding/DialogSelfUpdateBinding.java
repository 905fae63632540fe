/*
 * Binds the dialog_self_update layout but keeps only its RelativeLayout root. bind checks that
 * nine child IDs exist, in a fixed order, and throws a NullPointerException naming the first one
 * that is absent. Callers reach the tree through getRoot or the rootView field and must look up
 * the title, version, size and content views themselves. Both inflate overloads feed their result
 * through bind, so an inflated tree is always checked before it is returned.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;

public final class DialogSelfUpdateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Takes the root with no checks; only bind verifies the children.
   */
  public DialogSelfUpdateBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelfUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done by hand, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_self_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelfUpdateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    RelativeLayout root = (RelativeLayout) rootView;
    // The cast just above runs before any lookup, so a root that is not a RelativeLayout fails
    // with ClassCastException even when children are also missing.
    int id;
    // Each lookup that fails breaks out with id already naming that view, so the single throw
    // after the block covers all nine.
    missingId: {
      id = R.id.dialog_buttons;
      View dialogButtons = ViewBindings.findChildViewById(rootView, R.id.dialog_buttons);
      if (dialogButtons == null) {
        break missingId;
      }
      // The nested binding is built and discarded; this class keeps no field for the button
      // include.
      ZyViewCommDoubleButtonsBinding.bind(dialogButtons);

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_container);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.iv_selfupdate_dialog_mobile_net_hint;
      AppCompatTextView ivSelfupdateDialogMobileNetHint = ViewBindings.findChildViewById(rootView, R.id.iv_selfupdate_dialog_mobile_net_hint);
      if (ivSelfupdateDialogMobileNetHint == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayoutCompat ll = ViewBindings.findChildViewById(rootView, R.id.ll);
      if (ll == null) {
        break missingId;
      }

      id = R.id.sv_selfupdate_dialog_content;
      MaxHeightScrollView svSelfupdateDialogContent = ViewBindings.findChildViewById(rootView, R.id.sv_selfupdate_dialog_content);
      if (svSelfupdateDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_selfupdate_dialog_content;
      AppCompatTextView tvSelfupdateDialogContent = ViewBindings.findChildViewById(rootView, R.id.tv_selfupdate_dialog_content);
      if (tvSelfupdateDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_selfupdate_dialog_file_size;
      AppCompatTextView tvSelfupdateDialogFileSize = ViewBindings.findChildViewById(rootView, R.id.tv_selfupdate_dialog_file_size);
      if (tvSelfupdateDialogFileSize == null) {
        break missingId;
      }

      id = R.id.tv_selfupdate_dialog_title;
      AppCompatTextView tvSelfupdateDialogTitle = ViewBindings.findChildViewById(rootView, R.id.tv_selfupdate_dialog_title);
      if (tvSelfupdateDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_selfupdate_dialog_version_name;
      AppCompatTextView tvSelfupdateDialogVersionName = ViewBindings.findChildViewById(rootView, R.id.tv_selfupdate_dialog_version_name);
      if (tvSelfupdateDialogVersionName == null) {
        break missingId;
      }

      // Reaching this line means all nine views were found, yet each is dropped and only the root
      // is stored.
      return new DialogSelfUpdateBinding(root);
    }
    // For example, if ll is absent while dialog_buttons, dialog_container and the mobile-net hint
    // are present, id holds R.id.ll and the message ends with ":id/ll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_self_update_downloading layout and stores only its RelativeLayout root. bind
 * checks six child IDs in a fixed order, from dialog_container through the progress bar and the
 * title. It throws a NullPointerException naming the first one missing. The bottom include is
 * passed to the single-button binding, but that result is not kept. Callers reach the progress bar
 * and other children through getRoot.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class DialogSelfUpdateDownloadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Stores the root as given; only bind confirms the children exist.
   */
  public DialogSelfUpdateDownloadingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfUpdateDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelfUpdateDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is manual, so attachToParent set
    // to true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_self_update_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelfUpdateDownloadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    RelativeLayout root = (RelativeLayout) rootView;
    // The cast above runs first, so a root that is not a RelativeLayout fails with
    // ClassCastException before any lookup.
    int id;
    // A failed lookup breaks here with id already set, so one throw after the block reports
    // whichever of the six views is missing.
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_container);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.layout_dialog_bottom;
      View layoutDialogBottom = ViewBindings.findChildViewById(rootView, R.id.layout_dialog_bottom);
      if (layoutDialogBottom == null) {
        break missingId;
      }
      // This uses the single-button binding, not the double-button one, and discards the result.
      ZyViewCommSingleButtonBinding.bind(layoutDialogBottom);

      id = R.id.zy_updateing_close_button;
      ImageView zyUpdateingCloseButton = ViewBindings.findChildViewById(rootView, R.id.zy_updateing_close_button);
      if (zyUpdateingCloseButton == null) {
        break missingId;
      }

      id = R.id.zy_updateing_network_tip;
      TextView zyUpdateingNetworkTip = ViewBindings.findChildViewById(rootView, R.id.zy_updateing_network_tip);
      if (zyUpdateingNetworkTip == null) {
        break missingId;
      }

      id = R.id.zy_updateing_progress;
      ProgressBar zyUpdateingProgress = ViewBindings.findChildViewById(rootView, R.id.zy_updateing_progress);
      if (zyUpdateingProgress == null) {
        break missingId;
      }

      id = R.id.zy_updateing_title;
      TextView zyUpdateingTitle = ViewBindings.findChildViewById(rootView, R.id.zy_updateing_title);
      if (zyUpdateingTitle == null) {
        break missingId;
      }

      // All six views were found; only the root survives in the returned object.
      return new DialogSelfUpdateDownloadingBinding(root);
    }
    // For example, a layout without zy_updateing_progress but with the three earlier views gives a
    // message ending ":id/zy_updateing_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

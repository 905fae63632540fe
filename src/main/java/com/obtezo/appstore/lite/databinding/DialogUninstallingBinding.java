/*
 * Binds the dialog_uninstalling layout. bind casts the root to ConstraintLayout, then requires
 * dialog_container, loading_view and tv_content in that order, and stores all three. If one is
 * absent, it throws a NullPointerException naming the first missing ID. Callers use the
 * loadingView and tvContent fields to drive the dialog.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

public final class DialogUninstallingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final PageLoadingLayout loadingView;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Stores the views with no checks; bind is the path that guarantees they exist.
   */
  public DialogUninstallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull PageLoadingLayout loadingView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.loadingView = loadingView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUninstallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUninstallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the root's layout params; attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_uninstalling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUninstallingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    ConstraintLayout root = (ConstraintLayout) rootView;
    // The cast above runs before any lookup, so a wrong root type raises ClassCastException rather
    // than a missing-view error.
    int id;
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_container);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      // Unlike the other bindings here, every view found is stored and none is checked only for
      // presence.
      return new DialogUninstallingBinding(root, dialogContainer,
          loadingView, tvContent);
    }
    // For example, with loading_view absent, id still holds R.id.loading_view from the step that
    // failed, and the message ends with ":id/loading_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

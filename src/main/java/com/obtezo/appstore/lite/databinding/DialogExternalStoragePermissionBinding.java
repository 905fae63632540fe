/*
 * Binds the dialog_external_storage_permission layout. inflate builds the view tree and always
 * hands its root to bind. bind runs nine lookups in a fixed order and stops at the first absent
 * view, throwing a NullPointerException that names it. Only the root, dialog_container and the
 * nested double-button binding are kept. Views such as sv, tv_content or tv_title are checked for
 * presence but not stored, so callers must find them again through getRoot.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class DialogExternalStoragePermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * Holds a binding for the included double-button layout, so that layout's children are reached
   * through this object rather than looked up again here.
   */
  @NonNull
  public final ZyViewCommDoubleButtonsBinding doubleOptionButtons;

  /**
   * Stores the given views with no checks of its own; only the path through bind guarantees the
   * required children exist.
   */
  public DialogExternalStoragePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer,
      @NonNull ZyViewCommDoubleButtonsBinding doubleOptionButtons) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.doubleOptionButtons = doubleOptionButtons;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExternalStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExternalStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is false and attaching is done by hand below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_external_storage_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExternalStoragePermissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of the labeled block with id already naming the missing view,
    // so the single throw after the block serves every case; reaching the return means all nine
    // were found.
    missingId: {
      // For this first check, id is assigned inside the null branch; later steps set it before the
      // lookup, which has the same effect.
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, R.id.cl);
      if (cl == null) {
        id = R.id.cl;
        break missingId;
      }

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
      // The found view is handed to the include's own bind, and the result becomes the
      // doubleOptionButtons field.
      ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

      id = R.id.iv_collect_device;
      ImageView ivCollectDevice = ViewBindings.findChildViewById(rootView, R.id.iv_collect_device);
      if (ivCollectDevice == null) {
        break missingId;
      }

      id = R.id.sv;
      MaxHeightScrollView sv = ViewBindings.findChildViewById(rootView, R.id.sv);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_external_storage_desc;
      TextView tvExternalStorageDesc = ViewBindings.findChildViewById(rootView, R.id.tv_external_storage_desc);
      if (tvExternalStorageDesc == null) {
        break missingId;
      }

      id = R.id.tv_external_storage_title;
      TextView tvExternalStorageTitle = ViewBindings.findChildViewById(rootView, R.id.tv_external_storage_title);
      if (tvExternalStorageTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type fails with
      // ClassCastException rather than the missing-view error; seven of the found views are
      // dropped here.
      return new DialogExternalStoragePermissionBinding((ConstraintLayout) rootView, dialogContainer,
          binding_doubleOptionButtons);
    }
    // getResourceName gives the full resource name; for example, if tv_content is absent, the
    // message ends with the package name followed by ":id/tv_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

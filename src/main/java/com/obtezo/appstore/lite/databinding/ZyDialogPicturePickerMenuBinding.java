/*
 * Binds a dialog layout with a title and two item texts inside a container, plus a required view
 * under id cl. Callers inflate through either overload or pass a view to bind. bind checks all
 * five ids in order, casts the root to ConstraintLayout and throws naming the first missing id.
 * Each text view is also reachable under a second field name.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

/** View binding wrapper for {@code zy_dialog_picture_picker_menu.xml}. */
public final class ZyDialogPicturePickerMenuBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout dialogContainer;

  public final TextView tvItem1;

  /** The same view under the name the screens use. */
  @NonNull
  public final TextView item1;

  public final TextView tvItem2;

  /** The same view under the name the screens use. */
  @NonNull
  public final TextView item2;

  public final TextView tvTitle;

  /** The same view under the name the screens use. */
  @NonNull
  public final TextView titleText;

  /**
   * The constructor is public and does no checks: views passed here are stored as given, and each
   * alias receives the same argument as its tv field.
   */
  public ZyDialogPicturePickerMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, TextView tvItem1,
      TextView tvItem2, TextView tvTitle) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.tvItem1 = tvItem1;
    this.item1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.item2 = tvItem2;
    this.tvTitle = tvTitle;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyDialogPicturePickerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyDialogPicturePickerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the menu's own root for bind, and parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.zy_dialog_picture_picker_menu, parent, false);
    // parent must not be null here, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyDialogPicturePickerMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view under cl must be present, but it is not stored in the binding.
      id = R.id.cl;
      ConstraintLayout clPicture = ViewBindings.findChildViewById(rootView, id);
      if (clPicture == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.tv_item_1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item_2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ZyDialogPicturePickerMenuBinding((ConstraintLayout) rootView,
          dialogContainer, tvItem1, tvItem2, tvTitle);
    }
    // For example, a root that has cl, dialog_container and tv_item_1 but lacks tv_item_2 gets an
    // exception naming tv_item_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the call-phone dialog layout. bind requires six IDs beneath a ConstraintLayout root and
 * keeps the root, the dialog_container layout, the button text and the content text. The button
 * and content views are each exposed under two field names that refer to the same objects. inflate
 * always finishes by calling bind on the inflated root.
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
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class DialogCallPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under dialog_container, distinct from the root and from cl, which bind requires but does
   * not keep.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * Holds the tv_button view, the same object as tvButton.
   */
  @NonNull
  public final TextView buttonText;

  /** The same view under the name the screens use. */
  @NonNull
  public final TextView tvButton;

  /**
   * Holds the tv_content view, the same object as tvContent.
   */
  @NonNull
  public final TypefaceTextView contentText;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView tvContent;

  /**
   * tvButton and tvContent are each assigned to two final fields, so buttonText and tvButton, and
   * contentText and tvContent, never differ after construction.
   */
  public DialogCallPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull TextView tvButton,
      @NonNull TypefaceTextView tvContent) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.buttonText = tvButton;
    this.tvButton = tvButton;
    this.contentText = tvContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_call_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // sv must be a MaxHeightScrollView; it is checked for presence only.
      id = R.id.sv;
      MaxHeightScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // tv_title is the last ID checked, so it is required even though no field keeps it.
      id = R.id.tv_title;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and runs only after all six lookups pass.
      return new DialogCallPhoneBinding((ConstraintLayout) rootView, dialogContainer, tvButton,
          tvContent);
    }
    // Reports the ID from the lookup that failed, for example tv_title when it is the only absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Supplies the binding for the view_dialog_virus_manage layout. inflate creates the views, and
 * bind confirms that the dialog container, the double-button include, the scroll view and the
 * content and title texts all exist before wrapping the ConstraintLayout root. A missing child
 * ends bind with a NullPointerException naming the first absent ID in lookup order, so a layout
 * missing both sv and tv_title reports sv.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ViewDialogVirusManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewDialogVirusManageBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewDialogVirusManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogVirusManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters here; attaching is left to the
    // attachToParent branch.
    View root = inflater.inflate(R.layout.view_dialog_virus_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogVirusManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a wrong root type fails with ClassCastException before any child is
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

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
      // Binding of the included layout is delegated to ZyViewCommDoubleButtonsBinding.bind, so any
      // exception that call throws propagates out of this method.
      ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

      id = R.id.sv;
      // findChildViewById takes its return type from the variable, so a view under sv that is not
      // a MaxHeightScrollView throws ClassCastException here instead of breaking out.
      MaxHeightScrollView sv = ViewBindings.findChildViewById(rootView, R.id.sv);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewDialogVirusManageBinding((ConstraintLayout) rootView);
    }
    // Reached only through a break, with id holding the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

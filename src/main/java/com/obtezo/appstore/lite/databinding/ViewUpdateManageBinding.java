/*
 * Binds the view_update_manage layout after checking that its ConstraintLayout root contains the
 * bottom-button include and a RecyclerView. inflate creates the view and defers to bind, which
 * checks these two children in order and throws a NullPointerException naming the first one
 * absent.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ViewUpdateManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewUpdateManageBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewUpdateManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, comes back and is bound; the
    // parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.view_update_manage, parent, false);
    // When attaching, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first makes a wrong root type fail with ClassCastException before any child is
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.layout_bottom_button;
      View layoutBottomButton = ViewBindings.findChildViewById(rootView, R.id.layout_bottom_button);
      if (layoutBottomButton == null) {
        break missingId;
      }
      // The include is bound through LayoutBottomButtonBinding.bind, so an exception from that
      // call ends this bind before rv is looked up.
      LayoutBottomButtonBinding binding_layoutBottomButton = LayoutBottomButtonBinding.bind(layoutBottomButton);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        break missingId;
      }

      return new ViewUpdateManageBinding((ConstraintLayout) rootView);
    }
    // Reached only via a break, so id names whichever of the two children was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

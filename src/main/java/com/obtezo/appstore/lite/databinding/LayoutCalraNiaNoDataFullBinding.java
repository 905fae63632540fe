/*
 * Binds the layout_install_manage_no_data_full layout to a handle whose only field is its
 * ConstraintLayout root. Both inflate overloads create the view tree without attaching it, add it
 * to the parent only on request, and pass it to bind. bind checks that four child views exist, in
 * a fixed order, and throws naming the first one that is absent. The children it finds are not
 * kept, so callers reach them through getRoot.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutCalraNiaNoDataFullBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutCalraNiaNoDataFullBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalraNiaNoDataFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalraNiaNoDataFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the new view rather than the parent. Attaching is
    // done by hand below, which means passing attachToParent as true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_install_manage_no_data_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalraNiaNoDataFullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_no_data;
      AppCompatImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast needs the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new LayoutCalraNiaNoDataFullBinding((ConstraintLayout) rootView);
    }
    // Reached only through a break. For example, if iv_no_data and ll_no_data are found but
    // tv_no_data is not, id still holds R.id.tv_no_data and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

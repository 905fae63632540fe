/*
 * Binds layout_horizontal_list to a handle that exposes only its ConstraintLayout root. inflate
 * creates the view tree detached and passes it to bind. bind requires an included title section, a
 * RelativeLayout rl and a RecyclerView rv, checked in that order, and throws naming the first one
 * it cannot find.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutHorizontalListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutHorizontalListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHorizontalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_horizontal_list, parent, false);
    // Attaching is done by hand after inflating with false, so the view handed to bind is always
    // the inflated root and not the parent. A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHorizontalListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_title_no_more;
      View layoutTitleNoMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleNoMore == null) {
        break missingId;
      }
      // Binding the included section runs its own bind before rl is looked up, so any exception it
      // throws surfaces here. Its result is not stored in this binding.
      LayoutTitleNoMoreBinding binding_layoutTitleNoMore = LayoutTitleNoMoreBinding.bind(layoutTitleNoMore);

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast needs the layout's root to be a
      // ConstraintLayout.
      return new LayoutHorizontalListBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

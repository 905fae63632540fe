/*
 * Binds the layout R.layout.activity_install_manage to typed fields, among them a nested binding
 * for an included no-data view. inflate creates the tree and passes its root to bind. bind looks
 * up fl, the included root and loading_view in that order, and binds the included root through
 * LayoutCalraNiaNoDataFullBinding.bind. It builds the binding only when all of these are found; a
 * missing id ends in a NullPointerException naming it, and the root must be a ConstraintLayout.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

public final class ActivityCalraNiaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fl;

  /**
   * Wraps the view with id layout_install_manage_no_data_full; its children are reached through
   * this nested binding's own fields.
   */
  @NonNull
  public final LayoutCalraNiaNoDataFullBinding layoutCalraNiaNoDataFull;

  @NonNull
  public final PageLoadingLayout loadingView;

  public ActivityCalraNiaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fl,
      @NonNull LayoutCalraNiaNoDataFullBinding layoutCalraNiaNoDataFull,
      @NonNull PageLoadingLayout loadingView) {
    this.rootView = rootView;
    this.fl = fl;
    this.layoutCalraNiaNoDataFull = layoutCalraNiaNoDataFull;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalraNiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalraNiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added to it by addView.
    View root = inflater.inflate(R.layout.activity_install_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalraNiaBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.layout_install_manage_no_data_full;
      View layoutCalraNiaNoDataFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalraNiaNoDataFull == null) {
        break missingId;
      }
      // Binding the included view runs that class's own checks, so a child missing inside it
      // throws from that call, not from the labeled block here.
      LayoutCalraNiaNoDataFullBinding binding_layoutCalraNiaNoDataFull = LayoutCalraNiaNoDataFullBinding.bind(layoutCalraNiaNoDataFull);

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new ActivityCalraNiaBinding((ConstraintLayout) rootView, fl,
          binding_layoutCalraNiaNoDataFull, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_update_manage layout, whose root must be a ConstraintLayout holding a
 * FrameLayout, a nested no-data section and a PageLoadingLayout. inflate creates the views and
 * always passes the root to bind. bind looks up each ID in a fixed order and stores every hit in a
 * final field, so an instance is a fixed snapshot of one view tree.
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

public final class ActivityUpdateManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LayoutUpdateManageNoDataFullBinding noDataFullBinding;

  @NonNull
  public final PageLoadingLayout loadingView;

  /**
   * Parameter names differ from the fields: flFrame goes into frameLayout and layoutFullNoData
   * into noDataFullBinding.
   */
  public ActivityUpdateManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFrame, @NonNull LayoutUpdateManageNoDataFullBinding layoutFullNoData,
      @NonNull PageLoadingLayout loadingView) {
    this.rootView = rootView;
    this.frameLayout = flFrame;
    this.noDataFullBinding = layoutFullNoData;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root and not parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.layout_update_manage_no_data_full;
      View layoutUpdateManageNoDataFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateManageNoDataFull == null) {
        break missingId;
      }
      // The found view is wrapped by LayoutUpdateManageNoDataFullBinding.bind before loading_view
      // is checked, so an exception from that call surfaces ahead of any later missing ID.
      LayoutUpdateManageNoDataFullBinding binding_layoutUpdateManageNoDataFull = LayoutUpdateManageNoDataFullBinding.bind(layoutUpdateManageNoDataFull);

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and runs only after all three lookups have
      // passed.
      return new ActivityUpdateManageBinding((ConstraintLayout) rootView, fl,
          binding_layoutUpdateManageNoDataFull, loadingView);
    }
    // Reached only through a break, when id holds the ID that was not found; its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

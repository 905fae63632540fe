/*
 * Prepares the view_more_data screen layout, a ConstraintLayout root holding a no-data include, a
 * no-network include, a PageLoadingLayout and a RecyclerView. inflate creates the layout and bind
 * checks each child in that order, passing the two includes to their own binding classes. Any
 * absent child stops bind with a NullPointerException naming that ID; otherwise the returned
 * binding holds the root.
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
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

public final class ViewMoreDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewMoreDataBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the attach step below keeps the returned view
    // as the layout's own root.
    View root = inflater.inflate(R.layout.view_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even if every child exists.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.layout_no_data_full;
      View layoutNoDataFull = ViewBindings.findChildViewById(rootView, R.id.layout_no_data_full);
      if (layoutNoDataFull == null) {
        break missingId;
      }
      // The no-data include is handed to ZyViewLoadNoDataBinding.bind, so any exception that call
      // raises surfaces from this bind.
      ZyViewLoadNoDataBinding binding_layoutNoDataFull = ZyViewLoadNoDataBinding.bind(layoutNoDataFull);

      id = R.id.layout_no_net_full;
      View layoutNoNetFull = ViewBindings.findChildViewById(rootView, R.id.layout_no_net_full);
      if (layoutNoNetFull == null) {
        break missingId;
      }
      // Likewise the no-network include goes to LayoutNoNetFullBinding.bind, and only after both
      // includes pass does the loading view get checked.
      LayoutNoNetFullBinding binding_layoutNoNetFull = LayoutNoNetFullBinding.bind(layoutNoNetFull);

      id = R.id.loading_view;
      // The variable type requires the view to be a PageLoadingLayout; another type throws
      // ClassCastException here.
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        break missingId;
      }

      return new ViewMoreDataBinding((ConstraintLayout) rootView);
    }
    // id names the first missing child; for example, a layout without rv but with everything else
    // reports R.id.rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

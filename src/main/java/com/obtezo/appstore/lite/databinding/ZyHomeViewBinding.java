/*
 * Checks a layout and wraps its RelativeLayout root. bind requires the same five ids as
 * ZyFragmentMainCommonBinding and binds each of the three nested layouts with its own binding type
 * in turn, but the resulting object holds only the root. Both inflate overloads route through
 * bind, so inflating also runs these checks.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

/** View binding wrapper for {@code zy_home_view.xml}. */
public final class ZyHomeViewBinding implements ViewBinding {
  /**
   * This is the only field; the child views checked by bind are not reachable through this
   * binding.
   */
  @NonNull public final RelativeLayout rootView;

  public ZyHomeViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyHomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyHomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout's root stays the return value for bind. Attaching, if
    // requested, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.zy_home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyHomeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_home_all_new;
      View layoutHomeAllNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeAllNew == null) {
        break missingId;
      }
      // Each nested view is passed to its binding's bind before the next id is looked up.
      LayoutHomeAllNewBinding binding_layoutHomeAllNew = LayoutHomeAllNewBinding.bind(layoutHomeAllNew);

      id = R.id.layout_no_data_full;
      View layoutNoDataFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDataFull == null) {
        break missingId;
      }
      LayoutNoDataFullBinding binding_layoutNoDataFull = LayoutNoDataFullBinding.bind(layoutNoDataFull);

      id = R.id.layout_no_net_full;
      View layoutNoNetFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoNetFull == null) {
        break missingId;
      }
      LayoutNoNetFullBinding binding_layoutNoNetFull = LayoutNoNetFullBinding.bind(layoutNoNetFull);

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ZyHomeViewBinding((RelativeLayout) rootView);
    }
    // id holds the first missing one. For example, it holds rv_recommend when every earlier lookup
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

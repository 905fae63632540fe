/*
 * Binds a layout made of three nested layouts, a PageLoadingLayout and a RecyclerView. Each nested
 * layout is found as a plain view and wrapped by its own binding type's bind before the next id is
 * checked. The other two children are typed lookups. Both inflate overloads end in bind, which
 * casts the root to RelativeLayout and throws naming the first id not found.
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

/** View binding wrapper for {@code zy_fragment_main_common.xml}. */
public final class ZyFragmentMainCommonBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull public final RelativeLayout rootView;

  /**
   * These three fields are nested bindings, not views. Each was made by passing the view found
   * under its id to that binding type's bind.
   */
  public final LayoutHomeAllNewBinding layoutHomeAllNew;

  public final LayoutNoDataFullBinding layoutNoDataFull;

  public final LayoutNoNetFullBinding layoutNoNetFull;

  public final PageLoadingLayout loadingView;

  public final RecyclerView rvRecommend;

  public ZyFragmentMainCommonBinding(
      @NonNull RelativeLayout rootView,
      @NonNull LayoutHomeAllNewBinding layoutHomeAllNew, @NonNull LayoutNoDataFullBinding
          layoutNoDataFull, @NonNull LayoutNoNetFullBinding layoutNoNetFull,
      @NonNull PageLoadingLayout loadingView, @NonNull RecyclerView rvRecommend) {
    this.rootView = rootView;
    this.layoutHomeAllNew = layoutHomeAllNew;
    this.layoutNoDataFull = layoutNoDataFull;
    this.layoutNoNetFull = layoutNoNetFull;
    this.loadingView = loadingView;
    this.rvRecommend = rvRecommend;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyFragmentMainCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyFragmentMainCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root, which bind expects; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.zy_fragment_main_common, parent, false);
    // When this is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyFragmentMainCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_home_all_new;
      // Nested layouts are fetched as plain Views, then wrapped. A null here breaks out before any
      // nested bind is attempted.
      View layoutHomeAllNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeAllNew == null) {
        break missingId;
      }
      // Nested binds run in layout order, interleaved with the checks, so layout_home_all_new is
      // bound before layout_no_data_full is even looked up.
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

      // This also throws ClassCastException if the root is not a RelativeLayout.
      return new ZyFragmentMainCommonBinding((RelativeLayout) rootView, binding_layoutHomeAllNew,
          binding_layoutNoDataFull, binding_layoutNoNetFull, loadingView, rvRecommend);
    }
    // id names the first failed lookup. For example, it names loading_view if all three nested
    // layouts were found but that view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

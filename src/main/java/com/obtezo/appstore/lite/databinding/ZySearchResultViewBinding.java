/*
 * Inflates the search result layout, or wraps an existing one, and confirms that it contains the
 * no-network panel, the no-data panel, the callback row and its text, the loading view and the
 * result list. Both inflate overloads end in bind, which checks these children in a fixed order
 * and throws on the first one that is absent. The binding stores only the root LinearLayout, so
 * getRoot is the only view it exposes.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

/**
 * 搜索结果页面
 */
public final class ZySearchResultViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;


  /**
   * Passes a null parent, so the root is not attached and gets no layout params from a container.
   */
  @NonNull
  public static ZySearchResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZySearchResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params, and the
    // attach happens below. If attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.zy_search_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static ZySearchResultViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a LinearLayout therefore fails with
      // ClassCastException before any missing-id check.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.layout_no_net_full;
      View layoutNoNetFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoNetFull == null) {
        break missingId;
      }
      // The nested binding is built from the included panel and then dropped. For this class, only
      // the presence of the include matters.
      LayoutNoNetFullBinding.bind(layoutNoNetFull);

      id = R.id.layout_search_result_no_data;
      View layoutSearchResultNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResultNoData == null) {
        break missingId;
      }
      LayoutSearchResultNoDataBinding.bind(layoutSearchResultNoData);

      id = R.id.ll_result_callback_bg;
      // From here on, each child is only checked for presence. None is kept, so the lookups make
      // bind fail early rather than later.
      LinearLayout llResultCallbackBg = ViewBindings.findChildViewById(rootView, id);
      if (llResultCallbackBg == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_result_callback;
      AppCompatTextView tvResultCallback = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCallback == null) {
        break missingId;
      }

      id = R.id.zy_search_app_result_list;
      RecyclerView zySearchAppResultList = ViewBindings.findChildViewById(rootView, id);
      if (zySearchAppResultList == null) {
        break missingId;
      }

      return new ZySearchResultViewBinding(rootLayout);
    }
    // This is reached only through break missingId, so id holds the first absent view in lookup
    // order. For example, if loading_view is missing, the message ends with the resource name of
    // that id, in package:id/loading_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ZySearchResultViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

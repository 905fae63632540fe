/*
 * Binds the wish list screen layout, rooted in a ConstraintLayout, to typed fields. These cover
 * the select-all and delete icons and texts, three nested section bindings, the batch-delete bar,
 * a loading view and a RecyclerView. inflate always routes its root through bind, which looks up
 * twelve IDs in alphabetical order and stops at the first one absent. Two objects are each stored
 * under two field names, so code using either name reaches the same instance.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ActivityWishListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under iv_delete. It pairs with deleteText and deleteLayout for the delete control.
   */
  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final AppCompatImageView selectAllIcon;

  /**
   * Wraps the view found under layout_bottom_button, built by LayoutBottomButtonBinding.bind.
   */
  @NonNull
  public final LayoutBottomButtonBinding bottomButtonBinding;

  /**
   * Wraps the view found under layout_no_net_full.
   */
  @NonNull
  public final LayoutNoNetFullBinding noNetFullBinding;

  /**
   * Built from the view found under layout_wish_list_no_data; noDataBinding is assigned from this
   * field.
   */
  @NonNull
  public final LayoutWishListNoDataBinding wishListNoDataBinding;

  /** The same view under the name the screens use. */
  @NonNull
  public final LayoutWishListNoDataBinding noDataBinding;

  /**
   * Bound to ll_batch_delete_bottom.
   */
  @NonNull
  public final LinearLayout batchDeleteBottomLayout;

  /**
   * Bound to ll_delete, the same LinearLayout object that llDelete holds.
   */
  @NonNull
  public final LinearLayout deleteLayout;

  /** The same view under the name the screens use. */
  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final PageLoadingLayout loadingView;

  /**
   * The view found under the ID rv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypefaceTextView deleteText;

  @NonNull
  public final TypefaceTextView selectAllText;

  /**
   * Parameters follow bind's lookup order rather than the order the fields are declared in. bind
   * calls this only after every lookup has succeeded.
   */
  public ActivityWishListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivSelectAll,
      @NonNull LayoutBottomButtonBinding layoutBottomButton,
      @NonNull LayoutNoNetFullBinding layoutNoNetFull,
      @NonNull LayoutWishListNoDataBinding layoutWishListNoData,
      @NonNull LinearLayout llBatchDeleteBottom, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llSelectAll, @NonNull PageLoadingLayout loadingView,
      @NonNull RecyclerView rv, @NonNull TypefaceTextView tvDelete,
      @NonNull TypefaceTextView tvSelectAll) {
    this.rootView = rootView;
    this.deleteIcon = ivDelete;
    this.selectAllIcon = ivSelectAll;
    this.bottomButtonBinding = layoutBottomButton;
    this.noNetFullBinding = layoutNoNetFull;
    this.wishListNoDataBinding = layoutWishListNoData;
    // Reads the field assigned just above, so the two names share one object. This line must stay
    // after that assignment, because reading a blank final field through this before it is
    // assigned does not compile.
    this.noDataBinding = this.wishListNoDataBinding;
    this.batchDeleteBottomLayout = llBatchDeleteBottom;
    this.deleteLayout = llDelete;
    // Both names take the same ll_delete view, so a listener or visibility set through one is seen
    // through the other.
    this.llDelete = llDelete;
    this.selectAllLayout = llSelectAll;
    this.loadingView = loadingView;
    this.recyclerView = rv;
    this.deleteText = tvDelete;
    this.selectAllText = tvSelectAll;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root; attaching happens just
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      AppCompatImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      View layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their view is found, so an exception from
      // LayoutBottomButtonBinding.bind stops bind before layout_no_net_full is checked.
      LayoutBottomButtonBinding binding_layoutBottomButton = LayoutBottomButtonBinding.bind(layoutBottomButton);

      id = R.id.layout_no_net_full;
      View layoutNoNetFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoNetFull == null) {
        break missingId;
      }
      LayoutNoNetFullBinding binding_layoutNoNetFull = LayoutNoNetFullBinding.bind(layoutNoNetFull);

      id = R.id.layout_wish_list_no_data;
      View layoutWishListNoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutWishListNoData == null) {
        break missingId;
      }
      // The same wrapped object later fills both wishListNoDataBinding and noDataBinding.
      LayoutWishListNoDataBinding binding_layoutWishListNoData = LayoutWishListNoDataBinding.bind(layoutWishListNoData);

      id = R.id.ll_batch_delete_bottom;
      LinearLayout llBatchDeleteBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBatchDeleteBottom == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_select_all;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TypefaceTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TypefaceTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException, after all twelve lookups have passed.
      return new ActivityWishListBinding((ConstraintLayout) rootView, ivDelete, ivSelectAll,
          binding_layoutBottomButton, binding_layoutNoNetFull, binding_layoutWishListNoData,
          llBatchDeleteBottom, llDelete, llSelectAll, loadingView, rv, tvDelete, tvSelectAll);
    }
    // id still holds the ID of the failed lookup. For example, a layout with every earlier ID but
    // no rv produces a message naming rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

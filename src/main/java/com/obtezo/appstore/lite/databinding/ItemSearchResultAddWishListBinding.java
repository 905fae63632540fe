/*
 * Wraps the search-result "add to wish list" item inflated from
 * R.layout.item_search_result_add_wish_list. Its root is a lone TypefaceTextView, so binding is a
 * null check and a cast with no children to verify.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ItemSearchResultAddWishListBinding implements ViewBinding {
  @NonNull
  public final TypefaceTextView rootView;

  public ItemSearchResultAddWishListBinding(@NonNull TypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultAddWishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent. Inflation passes false, so parent
   * only shapes the layout params until addView attaches the root.
   */
  @NonNull
  public static ItemSearchResultAddWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result_add_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultAddWishListBinding bind(@NonNull View rootView) {
    // Guards against a null passed despite @NonNull; without it the cast below would accept null
    // and the binding would store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the layout root is not a TypefaceTextView.
    TypefaceTextView root = (TypefaceTextView) rootView;
    return new ItemSearchResultAddWishListBinding(root);
  }
}

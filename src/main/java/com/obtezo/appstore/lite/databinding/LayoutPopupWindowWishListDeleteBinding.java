/*
 * Binds layout_popup_window_wish_list_delete, a FrameLayout holding a CardView and a
 * TypefaceTextView menu item, to a handle that keeps only the root. bind checks that cv and
 * menu_delete_wish both exist, in that order, before casting the root. Neither child is kept, so
 * callers find the menu item through getRoot.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class LayoutPopupWindowWishListDeleteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutPopupWindowWishListDeleteBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowWishListDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowWishListDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument overload passes null here, so the inflated root gets no layout params
    // from a parent.
    View root = inflater.inflate(R.layout.layout_popup_window_wish_list_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowWishListDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.menu_delete_wish;
      TypefaceTextView menuDeleteWish = ViewBindings.findChildViewById(rootView, id);
      if (menuDeleteWish == null) {
        break missingId;
      }

      // Needs the layout's root element to be a FrameLayout; otherwise the cast throws
      // ClassCastException.
      return new LayoutPopupWindowWishListDeleteBinding((FrameLayout) rootView);
    }
    // If cv is absent, menu_delete_wish is never checked and the message names cv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps layout_loading_full, whose root is a PageLoadingLayout, in a binding with that root as its
 * only view. Unlike the other bindings here, bind looks up no children: it only rejects a null
 * view and then casts.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout;

public final class LayoutLoadingFullBinding implements ViewBinding {
  @NonNull
  public final PageLoadingLayout rootView;

  public LayoutLoadingFullBinding(@NonNull PageLoadingLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so bind always receives the inflated
    // PageLoadingLayout instead of the parent.
    View root = inflater.inflate(R.layout.layout_loading_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingFullBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException whose message is rootView. A non-null
    // view of another type fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLoadingFullBinding((PageLoadingLayout) rootView);
  }
}

/*
 * Binds the left-hand sort item from R.layout.item_sort_left, a layout whose whole content is one
 * TypefaceTextView root. bind null-checks and casts that root, and getRoot returns it.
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

public final class ItemSortLeftBinding implements ViewBinding {
  @NonNull
  public final TypefaceTextView rootView;

  public ItemSortLeftBinding(@NonNull TypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemSortLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sort_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortLeftBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView", rather than passing through the cast
    // and being stored as a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TypefaceTextView throws ClassCastException.
    TypefaceTextView root = (TypefaceTextView) rootView;
    return new ItemSortLeftBinding(root);
  }
}

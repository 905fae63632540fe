/*
 * Binds the view_install_manage layout, whose root must itself be a RecyclerView, and exposes that
 * root as the binding's only view. Both inflate overloads end in bind, so a binding made from
 * fresh inflation and one made from an existing view reach the constructor the same way.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obtezo.appstore.lite.R;

public final class ViewCalraNiaBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  public ViewCalraNiaBinding(@NonNull RecyclerView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewCalraNiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalraNiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and the call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_install_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalraNiaBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so null is rejected here with a
    // NullPointerException labelled rootView; a root of any other view type fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCalraNiaBinding((RecyclerView) rootView);
  }
}

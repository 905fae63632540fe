/*
 * Binds a layout whose FrameLayout root holds one required RecyclerView, exposed to callers as rv.
 * Both inflate overloads inflate the layout and pass the root to bind. bind casts the root, looks
 * up the list by id, and throws naming the id if it is absent.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ZyActivitySecondaryCategoryMoreAppListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rv;

  public ZyActivitySecondaryCategoryMoreAppListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyActivitySecondaryCategoryMoreAppListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyActivitySecondaryCategoryMoreAppListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment, when asked for, is done by addView, so the
    // inflated root is what gets bound.
    View root = inflater.inflate(R.layout.zy_activity_secondary_category_more_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyActivitySecondaryCategoryMoreAppListBinding bind(@NonNull View rootView) {
    // The cast comes first, so a non-FrameLayout root fails with ClassCastException before the
    // list lookup.
    FrameLayout frameLayout = (FrameLayout) rootView;
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ZyActivitySecondaryCategoryMoreAppListBinding(frameLayout, rv);
    }
    // With a single lookup, this message can only ever name the rv id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

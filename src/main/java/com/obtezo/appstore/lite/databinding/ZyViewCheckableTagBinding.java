/*
 * Wraps a checkable tag item whose root is a CheckableLayout holding a TextView. bind first
 * requires the checkable_tag child, then casts the root. The binding keeps only that root.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.feedback.CheckableLayout;

public final class ZyViewCheckableTagBinding implements ViewBinding {
  @NonNull
  public final CheckableLayout rootView;

  @NonNull
  public static ZyViewCheckableTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewCheckableTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. addView does, when attachToParent is true, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.zy_view_checkable_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewCheckableTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup runs before the cast. A root missing the child gives NullPointerException,
      // while a root of the wrong type that has the child gives ClassCastException.
      id = R.id.checkable_tag;
      TextView checkableTag = ViewBindings.findChildViewById(rootView, id);
      if (checkableTag == null) {
        break missingId;
      }

      // Only the root survives; the TextView found above is not stored.
      CheckableLayout layoutCheckBox = (CheckableLayout) rootView;

      return new ZyViewCheckableTagBinding(layoutCheckBox);
    }
    // The only possible id here is checkable_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ZyViewCheckableTagBinding(@NonNull CheckableLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

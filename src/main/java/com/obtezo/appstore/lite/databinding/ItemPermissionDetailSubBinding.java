/*
 * Binds the sub-permission row inflated from R.layout.item_permission_detail_sub, which has a
 * LinearLayout root. bind requires a divider view and two TypefaceTextView descriptions under the
 * root. It throws a NullPointerException naming the first one absent; otherwise it wraps the root
 * alone.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ItemPermissionDetailSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemPermissionDetailSubBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionDetailSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires parent to be non-null, since the attach is a direct
   * parent.addView call.
   */
  @NonNull
  public static ItemPermissionDetailSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_permission_detail_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionDetailSubBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException rather than a missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.sub_item_divider;
      View subItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (subItemDivider == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      TypefaceTextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_sub_desc;
      TypefaceTextView tvPermissionSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSubDesc == null) {
        break missingId;
      }

      return new ItemPermissionDetailSubBinding(root);
    }
    // Example: if a layout lacks tv_permission_sub_desc, the first two checks pass and id is left
    // at R.id.tv_permission_sub_desc. Its resource name then goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

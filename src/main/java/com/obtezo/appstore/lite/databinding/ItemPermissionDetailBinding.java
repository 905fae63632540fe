/*
 * Binds the permission detail item, whose root is a ConstraintLayout inflated from
 * R.layout.item_permission_detail. inflate creates the tree and forwards it to bind. bind confirms
 * that four descendants, including the sub-permission RecyclerView, exist before it wraps the
 * root. The first one missing raises a NullPointerException carrying its resource name.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ItemPermissionDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemPermissionDetailBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static ItemPermissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only contributes layout params;
    // the addView that follows is the single attach.
    View root = inflater.inflate(R.layout.item_permission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a ConstraintLayout raises ClassCastException
      // before any child lookup runs.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_permission_icon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.ll_permission_title;
      LinearLayout llPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionTitle == null) {
        break missingId;
      }

      id = R.id.rv_sub_permission;
      RecyclerView rvSubPermission = ViewBindings.findChildViewById(rootView, id);
      if (rvSubPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TypefaceTextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // Only the root is stored; the four views found above serve purely as a presence check.
      return new ItemPermissionDetailBinding(root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_deeplink_detail_not_on_store layout and exposes its ConstraintLayout root and
 * the tv_jump_browser text view. inflate builds the tree and calls bind. bind requires iv_no_data,
 * tv_jump_browser and tv_no_data in that order and throws a NullPointerException naming the first
 * one absent. Only the root and tv_jump_browser go into the binding.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ActivityDeeplinkDetailNotOnStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvJumpBrowser;

  public ActivityDeeplinkDetailNotOnStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvJumpBrowser) {
    this.rootView = rootView;
    this.tvJumpBrowser = tvJumpBrowser;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeeplinkDetailNotOnStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeeplinkDetailNotOnStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params; the addView below attaches the root when asked,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_deeplink_detail_not_on_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeeplinkDetailNotOnStoreBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_no_data;
      // iv_no_data and tv_no_data must be present even though the binding keeps no field for them.
      AppCompatImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.tv_jump_browser;
      TextView tvJumpBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpBrowser == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout for this cast.
      return new ActivityDeeplinkDetailNotOnStoreBinding((ConstraintLayout) rootView,
          tvJumpBrowser);
    }
    // If iv_no_data is missing, the search stops there and that id is named even when the others
    // are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_no_net_full, a LinearLayout offline state with an image, a message and a refresh
 * text view. bind checks iv_no_data, tv_no_data and tv_refresh in order, throws on the first
 * missing id, and then builds the binding from the root and tv_refresh alone. When built by bind,
 * the seven public fields point to only two views: rootView, llNoNet, contentLayout and container
 * are the root, while refreshView, retryButton and tvRefresh are tv_refresh.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class LayoutNoNetFullBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The same view under the name the screens use. */
  @NonNull
  public final LinearLayout llNoNet;

  @NonNull
  public final LinearLayout contentLayout;

  /** The same view under the name the screens use. */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView refreshView;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView retryButton;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView tvRefresh;

  /**
   * The aliases are set in the constructor, so each pair stays equal however the binding is made.
   * contentLayout and rootView can differ only when the constructor is called directly with
   * different views.
   */
  public LayoutNoNetFullBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView refreshView) {
    this.rootView = rootView;
    this.llNoNet = this.rootView;
    this.contentLayout = contentLayout;
    this.container = this.contentLayout;
    this.refreshView = refreshView;
    this.retryButton = this.refreshView;
    this.tvRefresh = refreshView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, so a caller passing true must
    // also pass a parent.
    View root = inflater.inflate(R.layout.layout_no_net_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetFullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_no_data;
      AppCompatImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      AppCompatTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root doubles as the content layout, which makes container and llNoNet the same view
      // once the constructor runs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new LayoutNoNetFullBinding((LinearLayout) rootView, contentLayout, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_no_data_full, an empty-state LinearLayout with an image, a message and a retry text
 * view. The binding keeps the root, a content layout and the retry view. bind requires iv_no_data,
 * tv_no_data and tv_retry in that order and throws naming the first absent one. retryView and
 * tvRetry always hold the same view, and when built by bind, contentLayout and rootView also hold
 * the same object.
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

public final class LayoutNoDataFullBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView retryView;

  /** The same view under the name the screens use. */
  @NonNull
  public final AppCompatTextView tvRetry;

  /**
   * Takes only three views; tvRetry is filled from retryView rather than from a separate argument.
   */
  public LayoutNoDataFullBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView retryView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.retryView = retryView;
    this.tvRetry = retryView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching afterwards keeps the LinearLayout root as bind's input. Passing attachToParent as
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_no_data_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataFullBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_retry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // There is no separate lookup: the root itself serves as the content layout, so
      // contentLayout == rootView for every binding made by bind.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // If the root is not a LinearLayout, the cast at contentLayout has already thrown
      // ClassCastException before this line runs.
      return new LayoutNoDataFullBinding((LinearLayout) rootView, contentLayout, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

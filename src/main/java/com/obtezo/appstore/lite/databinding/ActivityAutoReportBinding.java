/*
 * Binds the activity_auto_report layout, a BounceNestedScrollView root holding a check box with id
 * cb_auto_clean, to typed fields. inflate creates the tree and passes its root to bind. bind
 * checks cb_auto_clean and then tv_auto_clean, and builds the binding only if both are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ActivityAutoReportBinding implements ViewBinding {
  @NonNull
  public final BounceNestedScrollView rootView;

  @NonNull
  public final CheckBox cbAutoClean;

  public ActivityAutoReportBinding(@NonNull BounceNestedScrollView rootView,
      @NonNull CheckBox cbAutoClean) {
    this.rootView = rootView;
    this.cbAutoClean = cbAutoClean;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but attached only by the addView below;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auto_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoReportBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cb_auto_clean;
      CheckBox cbAutoClean = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoClean == null) {
        break missingId;
      }

      id = R.id.tv_auto_clean;
      TypefaceTextView tvAutoClean = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoClean == null) {
        break missingId;
      }

      // The cast requires the bound root to be a BounceNestedScrollView, or a ClassCastException
      // is thrown.
      return new ActivityAutoReportBinding((BounceNestedScrollView) rootView, cbAutoClean);
    }
    // If both views are missing, the check stops at cb_auto_clean, so only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

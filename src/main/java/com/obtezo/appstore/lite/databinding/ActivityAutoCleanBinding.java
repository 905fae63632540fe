/*
 * Binds the activity_auto_clean layout, whose root is a BounceNestedScrollView, and exposes the
 * root and the cb_auto_clean check box. inflate builds the tree and calls bind. bind checks the
 * three required ids in order and either builds the binding or throws a NullPointerException
 * naming the first id it did not find.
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

public final class ActivityAutoCleanBinding implements ViewBinding {
  @NonNull
  public final BounceNestedScrollView rootView;

  @NonNull
  public final CheckBox cbAutoClean;

  public ActivityAutoCleanBinding(@NonNull BounceNestedScrollView rootView,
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
  public static ActivityAutoCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, then added by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auto_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoCleanBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cb_auto_clean;
      CheckBox cbAutoClean = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoClean == null) {
        break missingId;
      }

      // tv_auto_clean and tv_auto_clean_content must be present for bind to succeed, even though
      // only the check box is kept.
      id = R.id.tv_auto_clean;
      TypefaceTextView tvAutoClean = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoClean == null) {
        break missingId;
      }

      id = R.id.tv_auto_clean_content;
      TypefaceTextView tvAutoCleanContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCleanContent == null) {
        break missingId;
      }

      // The cast requires the bound root to be a BounceNestedScrollView.
      return new ActivityAutoCleanBinding((BounceNestedScrollView) rootView, cbAutoClean);
    }
    // id is whichever lookup broke out, for example R.id.tv_auto_clean when only that text view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

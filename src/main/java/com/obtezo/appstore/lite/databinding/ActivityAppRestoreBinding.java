/*
 * View binding for the app-restore screen: it inflates or wraps the layout, checks that three
 * expected children exist, and keeps the RelativeLayout root, a count label and a list.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ActivityAppRestoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TypefaceTextView tvRestoreReadyCount;

  @NonNull
  public final RecyclerView zyRvRestoreReady;

  private ActivityAppRestoreBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TypefaceTextView tvRestoreReadyCount, @NonNull RecyclerView zyRvRestoreReady) {
    this.rootLayout = rootLayout;
    this.tvRestoreReadyCount = tvRestoreReadyCount;
    this.zyRvRestoreReady = zyRvRestoreReady;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAppRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still lets the parent shape
    // the layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppRestoreBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type throws ClassCastException first.
    RelativeLayout root = (RelativeLayout) rootView;
    int id;
    // Each step stores its id before searching, so breaking out leaves the id of the first missing
    // view for the message.
    missingId: {
      id = R.id.fl;
      // Only checked for presence, not kept.
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.tv_restore_ready_count;
      TypefaceTextView tvRestoreReadyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreReadyCount == null) {
        break missingId;
      }

      id = R.id.zy_rv_restore_ready;
      RecyclerView zyRvRestoreReady = ViewBindings.findChildViewById(rootView, id);
      if (zyRvRestoreReady == null) {
        break missingId;
      }

      return new ActivityAppRestoreBinding(root, tvRestoreReadyCount,
          zyRvRestoreReady);
    }
    // Turns the numeric id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the view tree of the zy_layout_activity_uninstall_apps layout into one object with typed
 * references to its buttons, counters, bottom bar and list. Both inflate overloads inflate the
 * layout unattached, optionally add it to a parent, and pass the root to bind. bind checks each
 * required id in a fixed order and reports the first one that is absent, then uses the root, cast
 * to RelativeLayout, as both the root and the container field. The size text view and the recycler
 * view are each stored under two field names that refer to the same object.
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

public final class ZyLayoutActivityUninstallAppsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TypefaceTextView oneKeyUninstallTextView;

  @NonNull
  public final TypefaceTextView oneKeyUninstallSizeTextView;

  /** The same view under the name the screens use. */
  @NonNull
  public final TypefaceTextView btnOneKeyUninstallSize;

  @NonNull
  public final FrameLayout bottomButtonLayout;

  /**
   * Holds the same object as rootLayout, because bind passes the cast root for both constructor
   * parameters.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TypefaceTextView allAppCountTextView;

  @NonNull
  public final TypefaceTextView allSelectedTextView;

  @NonNull
  public final RecyclerView uninstallRecyclerView;

  /** The same view under the name the screens use. */
  @NonNull
  public final RecyclerView zyRvUninstall;

  /**
   * Takes one argument each for the size view and the recycler, and fills both alias fields from
   * it, so each pair cannot refer to different views.
   */
  public ZyLayoutActivityUninstallAppsBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TypefaceTextView oneKeyUninstallTextView,
      @NonNull TypefaceTextView oneKeyUninstallSizeTextView,
      @NonNull FrameLayout bottomButtonLayout, @NonNull RelativeLayout containerLayout,
      @NonNull TypefaceTextView allAppCountTextView, @NonNull TypefaceTextView allSelectedTextView,
      @NonNull RecyclerView uninstallRecyclerView) {
    this.rootLayout = rootLayout;
    this.oneKeyUninstallTextView = oneKeyUninstallTextView;
    this.oneKeyUninstallSizeTextView = oneKeyUninstallSizeTextView;
    // Alias assignment: a change made through either field shows through the other.
    this.btnOneKeyUninstallSize = oneKeyUninstallSizeTextView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.containerLayout = containerLayout;
    this.allAppCountTextView = allAppCountTextView;
    this.allSelectedTextView = allSelectedTextView;
    this.uninstallRecyclerView = uninstallRecyclerView;
    this.zyRvUninstall = uninstallRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ZyLayoutActivityUninstallAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutActivityUninstallAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToRoot is false so that the inflated root is returned;
    // attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.zy_layout_activity_uninstall_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutActivityUninstallAppsBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out with id naming that view; only a full set of views reaches the
    // return inside the block.
    missingId: {
      id = R.id.btn_one_key_uninstall;
      TypefaceTextView oneKeyUninstallTextView = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyUninstallTextView == null) {
        break missingId;
      }

      id = R.id.btn_one_key_uninstall_size;
      TypefaceTextView oneKeyUninstallSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyUninstallSizeTextView == null) {
        break missingId;
      }

      id = R.id.fl_btn_bottom;
      FrameLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.fl_uninstall;
      FrameLayout flUninstall = ViewBindings.findChildViewById(rootView, id);
      if (flUninstall == null) {
        break missingId;
      }

      // Cast only after the first four id checks pass, so a missing child among those is reported
      // before a root of the wrong type would raise a ClassCastException.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.tv_all_app_count;
      TypefaceTextView allAppCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (allAppCountTextView == null) {
        break missingId;
      }

      id = R.id.tv_all_selected;
      TypefaceTextView allSelectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (allSelectedTextView == null) {
        break missingId;
      }

      id = R.id.zy_rv_uninstall;
      RecyclerView uninstallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (uninstallRecyclerView == null) {
        break missingId;
      }

      // The root appears twice, as rootLayout and as containerLayout, which makes getRoot and
      // containerLayout return the same view.
      return new ZyLayoutActivityUninstallAppsBinding(containerLayout,
          oneKeyUninstallTextView, oneKeyUninstallSizeTextView, bottomButtonLayout,
          containerLayout, allAppCountTextView, allSelectedTextView, uninstallRecyclerView);
    }
    // Converts the id that failed into its package:type/entry name for the exception message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

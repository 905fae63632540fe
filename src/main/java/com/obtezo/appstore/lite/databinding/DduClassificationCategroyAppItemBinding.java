/*
 * View binding for a category list item: it checks a header include, an inner LinearLayout and a
 * horizontal list, then wraps the ExposeLayout root with a nested header binding and the list.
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
import com.obtezo.appstore.lite.category.view.HorizontalRecyclerView;
import com.obtezo.appstore.lite.corelib.widgets.ExposeLayout;

public final class DduClassificationCategroyAppItemBinding implements ViewBinding {
  @NonNull
  private final ExposeLayout rootLayout;

  /**
   * Binding for the included header, built from the include's root view.
   */
  @NonNull
  public final LayoutTitleMoreBinding itemViewTop;

  @NonNull
  public final HorizontalRecyclerView rcvList;

  private DduClassificationCategroyAppItemBinding(@NonNull ExposeLayout rootLayout,
      @NonNull LayoutTitleMoreBinding itemViewTop, @NonNull HorizontalRecyclerView rcvList) {
    this.rootLayout = rootLayout;
    this.itemViewTop = itemViewTop;
    this.rcvList = rcvList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DduClassificationCategroyAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DduClassificationCategroyAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate layout params without adding
    // the view.
    View root = inflater.inflate(R.layout.ddu_classification_categroy_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DduClassificationCategroyAppItemBinding bind(@NonNull View rootView) {
    ExposeLayout root = (ExposeLayout) rootView;
    int id;
    missingId: {
      id = R.id.item_view_top;
      // Typed as a plain View because the include is bound separately next.
      View itemViewTop = ViewBindings.findChildViewById(rootView, id);
      if (itemViewTop == null) {
        break missingId;
      }
      // The nested bind runs its own checks first and throws for a missing header child before ll
      // or rcv_list are looked at.
      LayoutTitleMoreBinding binditemViewTop = LayoutTitleMoreBinding.bind(itemViewTop);

      id = R.id.ll;
      // Checked for presence only; no field keeps it.
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      HorizontalRecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      // Both fields are non-null here, because the labeled block can only reach this return after
      // every check passes.
      return new DduClassificationCategroyAppItemBinding(root, binditemViewTop,
          rcvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

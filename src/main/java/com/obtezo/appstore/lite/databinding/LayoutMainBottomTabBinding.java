/*
 * Binds layout_main_bottom_tab, a ConstraintLayout holding an image, a label and two
 * TypefaceTextView counters, and keeps all four children as fields so callers can update them
 * directly. inflate builds the tree and passes it to bind. bind looks the children up in the order
 * iv, tv, tv_update_count_1, tv_update_count_2 and builds the binding only when every one is
 * found. Apart from the layout it inflates, the class has the same shape as
 * LayoutMainLeftTabBinding.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class LayoutMainBottomTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView tv;

  @NonNull
  public final TypefaceTextView tvUpdateCount1;

  @NonNull
  public final TypefaceTextView tvUpdateCount2;

  /**
   * The constructor does no lookups or checks. Code that calls it directly must itself supply
   * non-null views from the same tree.
   */
  public LayoutMainBottomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iv, @NonNull AppCompatTextView tv,
      @NonNull TypefaceTextView tvUpdateCount1, @NonNull TypefaceTextView tvUpdateCount2) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
    this.tvUpdateCount1 = tvUpdateCount1;
    this.tvUpdateCount2 = tvUpdateCount2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. If it is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_main_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBottomTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Each counter is a separate required view. A layout missing only tv_update_count_2 still
      // fails after the first three lookups succeed, with id set to R.id.tv_update_count_2.
      id = R.id.tv_update_count_1;
      TypefaceTextView tvUpdateCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCount1 == null) {
        break missingId;
      }

      id = R.id.tv_update_count_2;
      TypefaceTextView tvUpdateCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCount2 == null) {
        break missingId;
      }

      // Every field is assigned from a view that was just checked, so each is non-null as the
      // annotations state.
      return new LayoutMainBottomTabBinding((ConstraintLayout) rootView, iv, tv, tvUpdateCount1,
          tvUpdateCount2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

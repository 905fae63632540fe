/*
 * Binds layout_main_left_tab to a handle that exposes its ConstraintLayout root, an image view, a
 * text view and two TypefaceTextView counters. bind finds those four children in a fixed order and
 * throws naming the first missing one, so a binding exists only when every field holds a view.
 * Apart from the layout it inflates, it matches LayoutMainBottomTabBinding field for field.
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

public final class LayoutMainLeftTabBinding implements ViewBinding {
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
   * Stores the views as given without checking them. bind is the path that ensures they are
   * non-null and come from one inflated tree.
   */
  public LayoutMainLeftTabBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutMainLeftTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainLeftTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the new root itself. The addView below gives the
    // same end state as attaching during inflation.
    View root = inflater.inflate(R.layout.layout_main_left_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainLeftTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order only decides which id gets reported. If both tv and tv_update_count_1 are absent,
    // the break happens at tv, and tv is the name in the message.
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

      return new LayoutMainLeftTabBinding((ConstraintLayout) rootView, iv, tv, tvUpdateCount1,
          tvUpdateCount2);
    }
    // getResourceName turns the numeric id back into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

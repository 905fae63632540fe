/*
 * Gives typed access to all the views that bind checks in zy_layout_activity_clean_trash. inflate
 * builds the tree without attaching it, adds it to a parent when asked, and always passes the root
 * to bind. bind checks twelve child ids in a fixed order and throws for the first one that is
 * absent. It keeps all twelve, each under a field name that differs from its id. The root is cast
 * to ConstraintLayout only after the cl_bottom lookup succeeds, so a root of another type fails
 * with ClassCastException only once cl_bottom has been found.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.BounceNestedScrollView;

/**
 * Binds the trash-cleaning layout; the root ConstraintLayout is exposed as rootView and the
 * cl_bottom child as bottomLayout.
 */
public final class ZyLayoutActivitySoldeLinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Image found under id iv_view.
   */
  @NonNull
  public final ImageView viewIcon;

  /**
   * Image found under id iv_view_c.
   */
  @NonNull
  public final ImageView viewIconC;

  /**
   * LinearLayout found under id lv_result.
   */
  @NonNull
  public final LinearLayout resultLayout;

  /**
   * List found under id rcv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Child scroll view found under id scroll_layout, separate from the root.
   */
  @NonNull
  public final BounceNestedScrollView scrollLayout;

  /**
   * Text view found under id tv_clear.
   */
  @NonNull
  public final TextView clearButton;

  /**
   * Text view found under id tv_clear_result.
   */
  @NonNull
  public final TextView clearResult;

  /**
   * Text view found under id tv_clear_result_info.
   */
  @NonNull
  public final TextView clearResultInfo;

  /**
   * Text view found under id tv_data_info.
   */
  @NonNull
  public final TextView dataInfo;

  /**
   * Text view found under id tv_data_size.
   */
  @NonNull
  public final TextView dataSize;

  /**
   * Text view found under id tv_data_type.
   */
  @NonNull
  public final TextView dataType;

  /**
   * The parameter list holds seven TextView parameters in a row and two ImageView and two
   * ConstraintLayout parameters, so swapped arguments compile but bind a field to the wrong view.
   * bind passes them in the same order as its lookups.
   */
  public ZyLayoutActivitySoldeLinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView viewIcon,
      @NonNull ImageView viewIconC, @NonNull LinearLayout resultLayout,
      @NonNull RecyclerView recyclerView, @NonNull BounceNestedScrollView scrollLayout,
      @NonNull TextView clearButton, @NonNull TextView clearResult,
      @NonNull TextView clearResultInfo, @NonNull TextView dataInfo, @NonNull TextView dataSize,
      @NonNull TextView dataType) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.viewIcon = viewIcon;
    this.viewIconC = viewIconC;
    this.resultLayout = resultLayout;
    this.recyclerView = recyclerView;
    this.scrollLayout = scrollLayout;
    this.clearButton = clearButton;
    this.clearResult = clearResult;
    this.clearResultInfo = clearResultInfo;
    this.dataInfo = dataInfo;
    this.dataSize = dataSize;
    this.dataType = dataType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyLayoutActivitySoldeLinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyLayoutActivitySoldeLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so bind receives the layout root instead of the
    // parent.
    View root = inflater.inflate(R.layout.zy_layout_activity_clean_trash, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyLayoutActivitySoldeLinBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break anywhere in this block skips the return and reaches the throw, with id still naming
    // the view that was not found.
    missingId: {
      // cl_bottom must exist; its found view becomes bottomLayout.
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // The root layout is passed as the root.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.iv_view;
      ImageView ivView = ViewBindings.findChildViewById(rootView, id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.iv_view_c;
      ImageView ivViewC = ViewBindings.findChildViewById(rootView, id);
      if (ivViewC == null) {
        break missingId;
      }

      id = R.id.lv_result;
      LinearLayout lvResult = ViewBindings.findChildViewById(rootView, id);
      if (lvResult == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      BounceNestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_clear_result;
      TextView tvClearResult = ViewBindings.findChildViewById(rootView, id);
      if (tvClearResult == null) {
        break missingId;
      }

      id = R.id.tv_clear_result_info;
      TextView tvClearResultInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearResultInfo == null) {
        break missingId;
      }

      id = R.id.tv_data_info;
      TextView tvDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDataInfo == null) {
        break missingId;
      }

      id = R.id.tv_data_size;
      TextView tvDataSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSize == null) {
        break missingId;
      }

      id = R.id.tv_data_type;
      TextView tvDataType = ViewBindings.findChildViewById(rootView, id);
      if (tvDataType == null) {
        break missingId;
      }

      // The root is passed first and clBottom second, so bottomLayout is the bottom child.
      return new ZyLayoutActivitySoldeLinBinding(rootLayout, clBottom, ivView,
          ivViewC, lvResult, rcv, scrollLayout, tvClear, tvClearResult, tvClearResultInfo,
          tvDataInfo, tvDataSize, tvDataType);
    }
    // The full resource name has the form package:id/entry; for example, it ends in id/rcv when
    // the list is the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

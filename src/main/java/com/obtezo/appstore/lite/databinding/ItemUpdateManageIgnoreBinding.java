/*
 * Binds the ignored-updates item inflated from R.layout.item_update_manage_ignore, whose root is
 * an ExposeFrameLayout. The inflate overloads create the tree, attach it to parent only on
 * request, and pass it to bind. bind looks up fourteen descendants in a fixed order and stops at
 * the first one missing, throwing a NullPointerException that names its resource. When all are
 * found it wraps the root, which getRoot then returns. The descendant views are not stored in
 * fields; only the root is.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeFrameLayout;
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView;

/**
 * Instances hold only the root. bind is the path that validates the layout before construction;
 * the public constructor checks nothing.
 */
public final class ItemUpdateManageIgnoreBinding implements ViewBinding {
  @NonNull
  public final ExposeFrameLayout rootView;

  public ItemUpdateManageIgnoreBinding(@NonNull ExposeFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parentless overload: no layout params come from a container and nothing is attached.
   */
  @NonNull
  public static ItemUpdateManageIgnoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: passing true for attachToParent with a null parent throws a NullPointerException
   * at addView.
   */
  @NonNull
  public static ItemUpdateManageIgnoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves attaching to the flag below, so the root is added
    // to parent at most once.
    View root = inflater.inflate(R.layout.item_update_manage_ignore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateManageIgnoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this block with id set to the ID whose lookup returned null, and the code
    // after the block turns that ID into the message.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.cl_app;
      ConstraintLayout clApp = ViewBindings.findChildViewById(rootView, id);
      if (clApp == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      // The cast comes after the four ConstraintLayout lookups. A missing cl, cl_app, cl_container
      // or cl_title is therefore reported before a wrong root type could raise ClassCastException.
      ExposeFrameLayout root = (ExposeFrameLayout) rootView;

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_center_center;
      ConstraintLayout llCenterCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenterCenter == null) {
        break missingId;
      }

      id = R.id.ll_center_top;
      LinearLayout llCenterTop = ViewBindings.findChildViewById(rootView, id);
      if (llCenterTop == null) {
        break missingId;
      }

      id = R.id.tv_app_size;
      AppCompatTextView tvAppSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSize == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_resume;
      ShapeTextView tvResume = ViewBindings.findChildViewById(rootView, id);
      if (tvResume == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_ignore_num;
      TextView tvUpdateIgnoreNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateIgnoreNum == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemUpdateManageIgnoreBinding(root);
    }
    // Example: if tv_resume is absent, ten lookups pass and id equals R.id.tv_resume. The
    // exception message then ends with its full "package:id/tv_resume" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

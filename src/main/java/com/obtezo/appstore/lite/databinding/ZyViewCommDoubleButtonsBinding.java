/*
 * Wraps a two-button bar: a LinearLayout with a left text button, a right text button and a
 * separator. bind requires all three and throws NullPointerException naming the first missing id.
 * The two buttons are stored twice, under short names and under their id names, and each pair
 * points to one object.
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
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ZyViewCommDoubleButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view with id tv_left_button.
   */
  @NonNull
  public final TypefaceTextView leftButton;

  /**
   * Holds the view with id tv_right_button.
   */
  @NonNull
  public final TypefaceTextView rightButton;

  /** The same views under the names of their ids (tv_left_button, tv_right_button). */
  @NonNull
  public final TypefaceTextView tvLeftButton;

  @NonNull
  public final TypefaceTextView tvRightButton;

  @NonNull
  public static ZyViewCommDoubleButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewCommDoubleButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach happens through addView only when asked, and a null parent then fails.
    View root = inflater.inflate(R.layout.zy_view_comm_double_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewCommDoubleButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a wrong root type throws ClassCastException before any button is
      // checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_left_button;
      TypefaceTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.tv_right_button;
      TypefaceTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The separator must exist but is not kept. A layout without it throws even though both
      // buttons are present.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ZyViewCommDoubleButtonsBinding(rootLayout, leftButton, rightButton);
    }
    // For example, with both buttons present and v_line absent, the message names v_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ZyViewCommDoubleButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull TypefaceTextView leftButton, @NonNull TypefaceTextView rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    // The id-named fields are set from the same arguments, so tvLeftButton is leftButton and
    // tvRightButton is rightButton.
    this.tvLeftButton = leftButton;
    this.tvRightButton = rightButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Wraps a one-button bar: a LinearLayout holding a single text button. bind requires
 * tv_single_button and throws NullPointerException naming that id if it is absent. The button is
 * exposed twice, as singleButton and tvSingleButton, and both names point to one object.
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

public final class ZyViewCommSingleButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TypefaceTextView singleButton;

  /** The same view under the name of its id (tv_single_button). */
  @NonNull
  public final TypefaceTextView tvSingleButton;

  @NonNull
  public static ZyViewCommSingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyViewCommSingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. With attachToParent true, addView attaches the root, and
    // parent must not be null.
    View root = inflater.inflate(R.layout.zy_view_comm_single_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZyViewCommSingleButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes the lookup, so a wrong root type throws ClassCastException even when the
      // button exists.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.tv_single_button;
      TypefaceTextView singleButton = ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }

      // The root and the button are the only views this binding keeps.
      return new ZyViewCommSingleButtonBinding(rootLayout, singleButton);
    }
    // With one lookup, the message always names tv_single_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ZyViewCommSingleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TypefaceTextView singleButton) {
    this.rootView = rootView;
    this.singleButton = singleButton;
    // The second name takes the same argument, so both fields share one instance.
    this.tvSingleButton = singleButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

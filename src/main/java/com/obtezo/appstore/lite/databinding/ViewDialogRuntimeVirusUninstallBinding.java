/*
 * Inflates or wraps the view_dialog_runtime_virus_uninstall layout and checks that the dialog
 * container, the double-button include, the icon and the content text are present before returning
 * a binding that holds the ConstraintLayout root. Both inflate overloads funnel into bind, which
 * looks the IDs up in a fixed order and stops at the first one absent. The included button area is
 * passed on to ZyViewCommDoubleButtonsBinding.bind, so anything that call throws also leaves this
 * bind.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ViewDialogRuntimeVirusUninstallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ViewDialogRuntimeVirusUninstallBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewDialogRuntimeVirusUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogRuntimeVirusUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, not the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.view_dialog_runtime_virus_uninstall, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogRuntimeVirusUninstallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // id is updated before each lookup so that after a break it names the missing child; for
      // example, a layout lacking iv_icon reaches the throw with id equal to R.id.iv_icon.
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_container);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.double_option_buttons;
      View doubleOptionButtons = ViewBindings.findChildViewById(rootView, R.id.double_option_buttons);
      if (doubleOptionButtons == null) {
        break missingId;
      }
      ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      return new ViewDialogRuntimeVirusUninstallBinding((ConstraintLayout) rootView);
    }
    // Converts the numeric ID to its resource name, in the form package:id/entry, so the message
    // names the absent child rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

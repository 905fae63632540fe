/*
 * Binds the zy_notification_button_view layout and exposes only its RelativeLayout root. inflate
 * inflates the layout, optionally adds it to a parent, and passes the root to bind. bind checks
 * that seven child ids are present and throws a NullPointerException naming the first one missing.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;

public final class ZyNotificationButtonViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Stores only the root. The children have no fields and can be reached only through the root.
   */
  public ZyNotificationButtonViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZyNotificationButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZyNotificationButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zy_notification_button_view, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout before any lookup, so a wrong root type fails with a
   * ClassCastException before any id is checked.
   */
  @NonNull
  public static ZyNotificationButtonViewBinding bind(@NonNull View rootView) {
    // Every listed child must exist; the id of the first missing one is reported.
    RelativeLayout rootView0 = (RelativeLayout) rootView;
    int id;
    // All seven lookups are presence checks and their locals are discarded. The view tree must
    // still contain these ids even though the binding exposes none of them.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_notify;
      TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.zy_kubiPlace;
      TextView zyKubiPlace = ViewBindings.findChildViewById(rootView, id);
      if (zyKubiPlace == null) {
        break missingId;
      }

      id = R.id.zy_notifyImage;
      ImageView zyNotifyImage = ViewBindings.findChildViewById(rootView, id);
      if (zyNotifyImage == null) {
        break missingId;
      }

      id = R.id.zy_title_tv;
      TextView zyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (zyTitleTv == null) {
        break missingId;
      }

      id = R.id.zy_tvOpen;
      TextView zyTvOpen = ViewBindings.findChildViewById(rootView, id);
      if (zyTvOpen == null) {
        break missingId;
      }

      id = R.id.zy_tvTip;
      TextView zyTvTip = ViewBindings.findChildViewById(rootView, id);
      if (zyTvTip == null) {
        break missingId;
      }

      return new ZyNotificationButtonViewBinding(rootView0);
    }
    // id still holds the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_app_restore_list layout to typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id and passes the views it found to
 * the constructor. bind either returns a complete binding or throws a NullPointerException naming
 * the first id it could not find, so a returned binding never holds a null view. The root must be
 * a ConstraintLayout because bind casts it to one, and callers get the root from getRoot and the
 * other views from the public final fields.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class ActivityAppRestoreListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnRestore;

  @NonNull
  public final ConstraintLayout clTipsBg;

  /** The same view under the name the screens use. */
  @NonNull
  public final ConstraintLayout tipsBgLayout;

  @NonNull
  public final TypefaceTextView tvAllCheck;

  @NonNull
  public final TextView tvBtnRestore;

  @NonNull
  public final TypefaceTextView tvRestoreReadyCount;

  @NonNull
  public final RecyclerView zyRvRestoreReady;

  public ActivityAppRestoreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnRestore, @NonNull ConstraintLayout clTipsBg,
      @NonNull TypefaceTextView tvAllCheck, @NonNull TextView tvBtnRestore,
      @NonNull TypefaceTextView tvRestoreReadyCount,
      @NonNull RecyclerView zyRvRestoreReady) {
    this.rootView = rootView;
    this.btnRestore = btnRestore;
    this.clTipsBg = clTipsBg;
    // tipsBgLayout and clTipsBg hold the same view object, so a change made through one is seen
    // through the other.
    this.tipsBgLayout = clTipsBg;
    this.tvAllCheck = tvAllCheck;
    this.tvBtnRestore = tvBtnRestore;
    this.tvRestoreReadyCount = tvRestoreReadyCount;
    this.zyRvRestoreReady = zyRvRestoreReady;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppRestoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppRestoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take its layout params from parent while leaving
    // attachment to the addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_restore_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppRestoreListBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // The labeled block ends in either a return or a break; after a break, id still holds the id
    // that failed, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.btn_restore;
      ConstraintLayout btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      // Each lookup in this block fails the whole bind when its view is absent, including the
      // lookups whose views are not passed to the constructor.
      id = R.id.cl_bottom_bg;
      ConstraintLayout clBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBg == null) {
        break missingId;
      }

      id = R.id.cl_tips_bg;
      ConstraintLayout clTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (clTipsBg == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.tv_all_check;
      TypefaceTextView tvAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCheck == null) {
        break missingId;
      }

      id = R.id.tv_btn_restore;
      TextView tvBtnRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRestore == null) {
        break missingId;
      }

      id = R.id.tv_restore_ready_count;
      TypefaceTextView tvRestoreReadyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreReadyCount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.zy_rv_restore_ready;
      RecyclerView zyRvRestoreReady = ViewBindings.findChildViewById(rootView, id);
      if (zyRvRestoreReady == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other view type
      // throws ClassCastException here.
      return new ActivityAppRestoreListBinding((ConstraintLayout) rootView, btnRestore,
          clTipsBg, tvAllCheck, tvBtnRestore, tvRestoreReadyCount, zyRvRestoreReady);
    }
    // For example, if tv_all_check is absent, id holds R.id.tv_all_check and the message ends with
    // its full resource name, of the form package:id/tv_all_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

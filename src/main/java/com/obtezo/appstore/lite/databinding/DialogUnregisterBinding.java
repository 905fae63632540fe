/*
 * Binds the dialog_unregister layout. Both inflate overloads pass their result to bind. bind
 * verifies eleven child IDs in a fixed order and stores four of them, plus the root:
 * dialog_container, the double-button binding, et_captcha and tv_send_captcha. The other seven
 * views, such as cl, sv, tv_title and ll_captcha, must exist but are not kept. The first absent ID
 * causes a NullPointerException that names it.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.MaxHeightScrollView;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class DialogUnregisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * Holds the binding built over the included double-button layout, so its children are reached
   * through that object.
   */
  @NonNull
  public final ZyViewCommDoubleButtonsBinding doubleOptionButtons;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final TextView tvSendCaptcha;

  /**
   * Stores the given views without checks; only bind proves they are present.
   */
  public DialogUnregisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer,
      @NonNull ZyViewCommDoubleButtonsBinding doubleOptionButtons, @NonNull EditText etCaptcha,
      @NonNull TextView tvSendCaptcha) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.doubleOptionButtons = doubleOptionButtons;
    this.etCaptcha = etCaptcha;
    this.tvSendCaptcha = tvSendCaptcha;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnregisterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out with id naming that view, so one throw after the block covers
    // all eleven checks.
    missingId: {
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, R.id.cl);
      if (cl == null) {
        break missingId;
      }

      // The cast follows the cl check. A wrong root type with cl missing reports cl; with cl
      // present, it throws ClassCastException before dialog_container is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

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
      // The found view goes to the include's own bind, and the result is stored in the
      // doubleOptionButtons field.
      ZyViewCommDoubleButtonsBinding binding_doubleOptionButtons = ZyViewCommDoubleButtonsBinding.bind(doubleOptionButtons);

      id = R.id.et_captcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, R.id.et_captcha);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.ll_captcha;
      LinearLayout llCaptcha = ViewBindings.findChildViewById(rootView, R.id.ll_captcha);
      if (llCaptcha == null) {
        break missingId;
      }

      id = R.id.sv;
      MaxHeightScrollView sv = ViewBindings.findChildViewById(rootView, R.id.sv);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha;
      TextView tvSendCaptcha = ViewBindings.findChildViewById(rootView, R.id.tv_send_captcha);
      if (tvSendCaptcha == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line_vertical;
      View vLineVertical = ViewBindings.findChildViewById(rootView, R.id.v_line_vertical);
      if (vLineVertical == null) {
        break missingId;
      }

      id = R.id.v_verification_code;
      View vVerificationCode = ViewBindings.findChildViewById(rootView, R.id.v_verification_code);
      if (vVerificationCode == null) {
        break missingId;
      }

      // Seven of the found views, including tv_title and v_verification_code, are dropped; only
      // the four the constructor takes are kept.
      return new DialogUnregisterBinding(root, dialogContainer,
          binding_doubleOptionButtons, etCaptcha, tvSendCaptcha);
    }
    // If both sv and tv_title are absent, only sv is named, because it is checked first; the
    // message ends with ":id/sv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

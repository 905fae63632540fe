/*
 * Binds the dialog_login layout. Both inflate overloads pass the inflated root to bind. bind
 * verifies sixteen child IDs in a fixed order and stores nine of them, plus the root, in public
 * final fields for callers to wire up the phone, captcha and agreement views. cl, ll_captcha,
 * ll_user_agreement, tv_welcome_word, v_line_vertical, v_phone and v_verification_code must exist
 * but are not kept. If any lookup fails, bind throws a NullPointerException naming the first
 * absent ID.
 */
package com.obtezo.appstore.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypefaceTextView btnLogin;

  @NonNull
  public final CheckBox cbUserAgreement;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvSendCaptcha;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Typed as a plain View because the binding needs only its View behavior, unlike the typed
   * widgets above.
   */
  @NonNull
  public final View vUserAgreement;

  /**
   * Stores the views exactly as given with no checks; only the path through bind proves every one
   * exists and has the expected type.
   */
  public DialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TypefaceTextView btnLogin,
      @NonNull CheckBox cbUserAgreement, @NonNull ConstraintLayout dialogContainer,
      @NonNull EditText etCaptcha, @NonNull EditText etPhone, @NonNull AppCompatImageView ivClose,
      @NonNull TextView tvSendCaptcha, @NonNull TextView tvUserAgreement,
      @NonNull View vUserAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbUserAgreement = cbUserAgreement;
    this.dialogContainer = dialogContainer;
    this.etCaptcha = etCaptcha;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.tvSendCaptcha = tvSendCaptcha;
    this.tvUserAgreement = tvUserAgreement;
    this.vUserAgreement = vUserAgreement;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same object as the rootView field.
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attaching
    // happens below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup break out with id naming that view, so one throw
    // after the block handles all sixteen cases.
    missingId: {
      // For btn_login and cb_user_agreement, id is set inside the null branch; from cl onward, it
      // is set before each lookup, which gives the same result.
      TypefaceTextView btnLogin = ViewBindings.findChildViewById(rootView, R.id.btn_login);
      if (btnLogin == null) {
        id = R.id.btn_login;
        break missingId;
      }

      CheckBox cbUserAgreement = ViewBindings.findChildViewById(rootView, R.id.cb_user_agreement);
      if (cbUserAgreement == null) {
        id = R.id.cb_user_agreement;
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, R.id.cl);
      if (cl == null) {
        break missingId;
      }

      // The root is cast once cl is found. If the root is not a ConstraintLayout and btn_login,
      // cb_user_agreement or cl is also absent, the missing-view error wins. If those three are
      // present, ClassCastException is thrown before any later lookup.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_container);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.et_captcha;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, R.id.et_captcha);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, R.id.et_phone);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_captcha;
      LinearLayout llCaptcha = ViewBindings.findChildViewById(rootView, R.id.ll_captcha);
      if (llCaptcha == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      ConstraintLayout llUserAgreement = ViewBindings.findChildViewById(rootView, R.id.ll_user_agreement);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha;
      TextView tvSendCaptcha = ViewBindings.findChildViewById(rootView, R.id.tv_send_captcha);
      if (tvSendCaptcha == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, R.id.tv_user_agreement);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_welcome_word;
      TextView tvWelcomeWord = ViewBindings.findChildViewById(rootView, R.id.tv_welcome_word);
      if (tvWelcomeWord == null) {
        break missingId;
      }

      id = R.id.v_line_vertical;
      View vLineVertical = ViewBindings.findChildViewById(rootView, R.id.v_line_vertical);
      if (vLineVertical == null) {
        break missingId;
      }

      id = R.id.v_phone;
      View vPhone = ViewBindings.findChildViewById(rootView, R.id.v_phone);
      if (vPhone == null) {
        break missingId;
      }

      id = R.id.v_user_agreement;
      View vUserAgreement = ViewBindings.findChildViewById(rootView, R.id.v_user_agreement);
      if (vUserAgreement == null) {
        break missingId;
      }

      id = R.id.v_verification_code;
      View vVerificationCode = ViewBindings.findChildViewById(rootView, R.id.v_verification_code);
      if (vVerificationCode == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; a swap between the two EditText fields,
      // etCaptcha and etPhone, would still compile, so the order matters.
      return new DialogLoginBinding(root, btnLogin, cbUserAgreement,
          dialogContainer, etCaptcha, etPhone, ivClose, tvSendCaptcha, tvUserAgreement,
          vUserAgreement);
    }
    // Only the first gap is reported: if et_phone and iv_close are both absent, the message names
    // et_phone, because it is checked first and the block breaks at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Shows a login dialog with a phone field, a captcha send button, an agreement line with two
 * tappable phrases and a login button. The dialog sits centered, or at the bottom on small
 * screens. initView builds the styled agreement text, creates the countdown timer for the captcha
 * button and hands each clickable view to a LoginDialogClickHandler with its own int code.
 * Rotation re-applies placement and style, and onDestroy stops the timer and destroys the cached
 * captcha.
 */
package com.obtezo.appstore.lite.account

import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import androidx.core.content.ContextCompat
import account.AgreementSpan
import account.Callback
import account.PhonePatternProvider
import account.CaptchaManager
import account.LoginDialogClickHandler
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CaptchaCountDownTimer
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.DialogLoginBinding
import app.util2.AppLog
import coroutine.CoroutineScopeUtil
import app.log.UiUtils.collectInLifecycle

class LoginDialog : BaseVBDialogFragment<DialogLoginBinding>() {
    var loginPresenter: Callback? = null

    var captchaTimer: CaptchaCountDownTimer? = null
    val phonePattern = CoroutineScopeUtil.createLazy(PhonePatternProvider)
    override fun getGravity(): Int {
        // Small screens get the dialog pinned to the bottom and others center it;
        // onConfigurationChanged repeats this test because the answer can change after rotation.
        return if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM
    }

    override fun initData() {
    }

    override fun initView() {
        binding.dialogContainer.let{
            CommonUtils.setDialogStyle(context, it)
        }
        try {
            val tvUserAgreement = getString(R.string.login_agree_user_agreement)
            val userAgreement = getString(R.string.zy_user_agreement)
            val privacyPolicy = getString(R.string.zy_privacy_policy)
            // indexOf gives -1 when a phrase is absent, and setSpan then throws on the negative
            // start; the catch below only logs it, so the text keeps its layout value. Example: in
            // a text "Agree to Terms and Privacy" with the phrase "Terms", indexA is 9 and leghthA
            // is 14, an end offset despite its name.
            val indexA = tvUserAgreement.indexOf(userAgreement)
            val leghthA = indexA + userAgreement.length
            val indexB = tvUserAgreement.indexOf(privacyPolicy)
            val leghthB = indexB + privacyPolicy.length
            val builder = SpannableStringBuilder(tvUserAgreement)
            val agreementSpan1 = AgreementSpan(1)
            val agreementSpan2 = AgreementSpan(0)
            // EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at their edges;
            // each phrase gets an AgreementSpan here and a blue color span over the same range
            // below.
            builder.setSpan(agreementSpan1, indexA, leghthA, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(agreementSpan2, indexB, leghthB, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_blue
                    )
                ), indexA, leghthA, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_blue
                    )
                ), indexB, leghthB, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView does not pass taps to clickable spans; the
            // transparent highlight avoids a colored flash over the tapped phrase.
            binding.tvUserAgreement.movementMethod = LinkMovementMethod.getInstance()
            binding.tvUserAgreement.text = builder
            binding.tvUserAgreement.highlightColor = ContextCompat.getColor(
                requireContext(),
                R.color.transparent
            )
        } catch (e: Exception) {
            AppLog.logErrorWithTag(
                canonicalName, "initTextViewSpan exception>>>>>${e.message}"
            )
        }


        // The timer is created before the handlers are wired, so it already exists when any of
        // them runs.
        captchaTimer = CaptchaCountDownTimer(requireContext(), binding.tvSendCaptcha)
        binding.ivClose.collectInLifecycle(800L, LoginDialogClickHandler(this, 0))
        binding.tvSendCaptcha.collectInLifecycle(800L,
            LoginDialogClickHandler(this, 2)
        )
        binding.vUserAgreement.collectInLifecycle(800L, LoginDialogClickHandler(this, 3))
        binding.btnLogin.collectInLifecycle(800L, LoginDialogClickHandler(this, 5))

    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true);
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            // Only landscape and portrait are handled; other orientation values leave the
            // placement unchanged.
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> {
                dialog?.window?.run {
                    setGravity(if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM)
                }
                binding.dialogContainer.let {
                    CommonUtils.setDialogStyle(context, it)
                }
                Captcha.getInstance().changeDialogLayout()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Canceling stops the countdown from updating tvSendCaptcha after the dialog is gone; the
        // captcha held in CaptchaManager's store is destroyed as well.
        captchaTimer?.cancel()
        val captchaManager = CaptchaManager.lock.getCacheStore()
        AppLog.logWarnWithTag(CaptchaManager.TAG, "YI_DUN>>> destroy>>>>>")
        captchaManager.captcha?.destroy()
    }

    companion object {
        @JvmStatic
        fun getInputText(dialog: LoginDialog): String {
            return dialog.binding.etPhone.text.toString()
        }
    }
}

/*
 * Shows a blocking dialog, closed neither by an outside touch nor by back, that tells the user
 * which of the user agreement and privacy policy has changed. The new version codes come from the
 * fragment arguments, read in isShowable. initView compares them with the last codes stored in the
 * sp_name_app_config preferences to pick the title and body text. Each occurrence of the two
 * document titles in that body becomes a clickable span. The two buttons route disagree and agree
 * through PrivacyUpdateClickHandler.
 */
package com.obtezo.appstore.lite.main.dialog

import android.content.res.Configuration
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogUserAgreementUpdateBinding
import app.dialog.PrivacyUpdateClickHandler
import app.util2.AppLog
import app.core.AppHelper
import app.log.UiUtils

class PrivacyProtocolUpdateDialog : BaseVBDialogFragment<ZyLayoutDialogUserAgreementUpdateBinding>() {

    /**
     * Holds -1 until isShowable reads the arguments; Bundle.getLong yields 0 for a missing key, so
     * an absent argument compares as version 0.
     */
    var protocolUpdateVerCode: Long = -1
    var privacyUpdateVerCode: Long = -1

    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun isBackPressCancelable(): Boolean = false

    override fun getGravity(): Int = if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER

    /**
     * Always returns true; its only effect is to copy both version codes out of the arguments, and
     * initView compares these fields, so they hold the argument values only if this has run before
     * it.
     */
    override fun isShowable(): Boolean {
        arguments?.let {
            protocolUpdateVerCode = it.getLong("protocolUpdateVerCode")
            privacyUpdateVerCode = it.getLong("privacyUpdateVerCode")
        }
        return true
    }

    override fun initData() {
    }

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        binding.doubleButtons.leftButton.text = getString(R.string.user_agreement_update_disagree)
        UiUtils.collectInLifecycle(binding.doubleButtons.leftButton, 800L, PrivacyUpdateClickHandler(this, 4))
        binding.doubleButtons.rightButton.text = getString(R.string.user_agreement_update_agree)
        UiUtils.collectInLifecycle(binding.doubleButtons.rightButton, 800L, PrivacyUpdateClickHandler(this, 5))

        // When a key is absent the default -1 is used, so any real incoming code differs from it
        // and counts as changed.
        val lastProtocolUpdateVerCode = PrefsHelper.getInstance("sp_name_app_config").preferences.getLong("last_protocol_update_vercode", -1)
        val lastPrivacyUpdateVerCode = PrefsHelper.getInstance("sp_name_app_config").preferences.getLong("last_privacy_update_vercode", -1)
        AppLog.logInfoWithTag(canonicalName, "getPrivacyChangeContent protocolUpdateVerCode = $protocolUpdateVerCode lastProtocolUpdateVerCode = $lastProtocolUpdateVerCode privacyUpdateVerCode = $privacyUpdateVerCode lastPrivacyUpdateVerCode = $lastPrivacyUpdateVerCode")
        val privacyChangeContent: String
        // Example: incoming protocol 5 and privacy 7 against stored 5 and 6 skip the first two
        // branches and show the privacy-only title and text. When both match, the title stays as
        // laid out and the body is empty, so the loops below bind nothing.
        if (protocolUpdateVerCode != lastProtocolUpdateVerCode && privacyUpdateVerCode != lastPrivacyUpdateVerCode) {
            //用户协议和隐私协议都有修改
            binding.titleText.text = getString(R.string.user_agreement_privacy_update_title)
            privacyChangeContent = getString(R.string.user_agreement_privacy_update_content)
        } else if (protocolUpdateVerCode != lastProtocolUpdateVerCode) {
            //只修改了用户协议
            binding.titleText.text = getString(R.string.user_agreement_update_title)
            privacyChangeContent = getString(R.string.user_agreement_update_content)
        } else if (privacyUpdateVerCode != lastPrivacyUpdateVerCode) {
            //只修改了隐私政策
            binding.titleText.text = getString(R.string.user_privacy_update_title)
            privacyChangeContent = getString(R.string.user_privacy_update_content)
        } else {
            privacyChangeContent = ""
        }
        val spannable = SpannableString(privacyChangeContent)
        val linkString = getString(R.string.zy_user_agreement_book)

        var startIndex: Int
        var endIndex: Int

        // The first search only moves startIndex to the first hit, or -1; the loop then searches
        // again from there, binding each case-insensitive match and continuing after its end.
        startIndex = privacyChangeContent.indexOf(linkString, ignoreCase = true)
        while (privacyChangeContent.indexOf(linkString, startIndex, true).also {startIndex = it} != -1) {
            endIndex = startIndex + linkString.length
            AppHelper.bindSpanClickFlow(spannable, startIndex, endIndex, PrivacyUpdateClickHandler(this, 0), PrivacyUpdateClickHandler(this, 1))
            startIndex = endIndex
        }

        val linkString2 = getString(R.string.zy_privacy_policy_book)

        // The privacy policy title gets the same scan on the same spannable, with its own pair of
        // handlers.
        startIndex = privacyChangeContent.indexOf(linkString2, ignoreCase = true)
        while (privacyChangeContent.indexOf(linkString2, startIndex, true).also {startIndex = it} != -1) {
            endIndex = startIndex + linkString2.length
            AppHelper.bindSpanClickFlow(spannable, startIndex, endIndex, PrivacyUpdateClickHandler(this, 2), PrivacyUpdateClickHandler(this, 3))
            startIndex = endIndex
        }

        binding.contentText.text = spannable
        binding.contentText.highlightColor = resources.getColor(R.color.transparent)
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Reapplies the small-screen gravity rule and the dialog style to the live window after a
        // rotation, and tells the Captcha singleton to relayout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setGravity(if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
            Captcha.getInstance().changeDialogLayout()
        }
    }
}

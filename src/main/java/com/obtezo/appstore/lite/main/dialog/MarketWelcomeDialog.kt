/*
 * Shows a welcome dialog, which does not close on an outside touch, with disagree and agree
 * buttons and a body text in which each occurrence of the user agreement and privacy policy titles
 * becomes a clickable span. initView builds everything in one pass. It first checks whether the
 * app holds INSTALL_PACKAGES, uses the result to show or hide the auto-install checkbox, and
 * passes the same result to the agree handler. It then binds the links. onConfigurationChanged
 * reapplies the bottom-or-center placement and the dialog style after a rotation.
 */
package com.obtezo.appstore.lite.main.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Process
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import androidx.core.content.PermissionChecker
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogWelcomeBinding
import app.dialog.WelcomeAgreeClickHandler
import app.dialog.WelcomeDialogClickHandler
import app.core.AppHelper
import app.log.UiUtils

class MarketWelcomeDialog : BaseVBDialogFragment<ZyLayoutDialogWelcomeBinding>() {

    override fun isCanceledOnTouchOutside(): Boolean = false

    /**
     * Small screens anchor the dialog at the bottom and others center it; onConfigurationChanged
     * repeats this same rule for the live window.
     */
    override fun getGravity(): Int = if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        val rootContext = MarketApplication.getRootContext()
        // Stays false unless the checker returns PERMISSION_GRANTED, so an exception from the
        // check leaves the checkbox hidden and passes false to the agree handler.
        var permission = false
        try {
            permission =
                PermissionChecker.checkPermission(
                    rootContext,
                    Manifest.permission.INSTALL_PACKAGES,
                    Process.myPid(),
                    Process.myUid(),
                    rootContext.packageName,
                ) == PackageManager.PERMISSION_GRANTED
        } catch (e: java.lang.Exception) {
            // a failed check counts as not granted
        }
        binding.checkBoxAutoInstall.visibility = if (permission) View.VISIBLE else View.GONE
        binding.doubleButtons.leftButton.text = getString(R.string.user_agreement_update_disagree)
        UiUtils.collectInLifecycle(
            binding.doubleButtons.leftButton,
            800L,
            WelcomeDialogClickHandler(this, 4)
        )
        binding.doubleButtons.rightButton.text = getString(R.string.user_agreement_update_agree)
        UiUtils.collectInLifecycle(
            binding.doubleButtons.rightButton,
            800L,
            WelcomeAgreeClickHandler(permission, this)
        )
        val fullString = resources.getString(R.string.zy_welcome_brief)
        val spannable = SpannableString(fullString)
        val linkString = resources.getString(R.string.zy_user_agreement_book)
        var startIndex: Int

        startIndex = 0
        var endIndex: Int
        // Scans case-insensitively from startIndex; the also block stores each hit, and the loop
        // stops when indexOf returns -1. Example: a link of length 6 found at 10 gets the span
        // 10..16, and the next search starts at 16, so overlapping repeats are not bound twice.
        while (fullString.indexOf(linkString, startIndex, ignoreCase = true)
                .also { startIndex = it } != -1
        ) {
            endIndex = startIndex + linkString.length
            AppHelper.bindSpanClickFlow(
                spannable,
                startIndex,
                endIndex,
                WelcomeDialogClickHandler(this, 0),
                WelcomeDialogClickHandler(this, 1)
            )
            startIndex = endIndex
        }

        // Runs the same scan for the privacy policy title, starting again from 0 on the same
        // spannable, with its own pair of handlers.
        val linkString2 = resources.getString(R.string.zy_privacy_policy_book)

        startIndex = 0
        var endIndex2: Int

        while (fullString.indexOf(linkString2, startIndex, ignoreCase = true)
                .also { startIndex = it } != -1
        ) {
            endIndex2 = startIndex + linkString2.length
            AppHelper.bindSpanClickFlow(
                spannable,
                startIndex,
                endIndex2,
                WelcomeDialogClickHandler(this, 2),
                WelcomeDialogClickHandler(this, 3)
            )
            startIndex = endIndex2
        }

        binding.contentText.text = spannable
        // LinkMovementMethod is what lets clickable spans in a TextView react to taps; the
        // transparent highlight colour hides the background TextView draws behind a pressed link.
        binding.contentText.highlightColor = resources.getColor(R.color.transparent)
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only the two defined orientations trigger the relayout; the Captcha singleton is also
        // asked to adapt its own dialog layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setGravity(if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
            Captcha.getInstance().changeDialogLayout()
        }
    }
}

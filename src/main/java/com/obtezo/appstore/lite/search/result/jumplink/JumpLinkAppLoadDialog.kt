/*
 * A confirmation dialog for continuing to an app's web page. `isShowable` reads a web URL, a
 * browser package and an app info object from the arguments, and the dialog shows only when the
 * URL is non-blank or the app info is present. Its cancel and continue buttons report through
 * `JumpLinkDialogClickListener` with 0 and 1. It sits at the bottom on small screens and centred
 * otherwise, and rotation reapplies that placement and the style.
 */
package com.obtezo.appstore.lite.search.result.jumplink

import android.content.res.Configuration
import android.view.Gravity

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyDialogLoadAppWebpageInBrowserBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto

import app.log.UiUtils.collectInLifecycle

import app.util2.AppLog

import search.jumplink.JumpLinkDialogClickListener

class JumpLinkAppLoadDialog : BaseVBDialogFragment<ZyDialogLoadAppWebpageInBrowserBinding>() {

    /**
     * Filled only by `isShowable`, so these fields stay null until it runs.
     */
    var appInfo: AppInfoBto? = null
    var appWebUrl: String? = null
    var browserPkgName: String? = null

    /**
     * Taps outside do not close the dialog, but the back key does.
     */
    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun isBackPressCancelable(): Boolean = true

    override fun getGravity(): Int =
            if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER

    /**
     * Reads the arguments as a side effect, so later code sees these fields only after this check
     * has run.
     */
    override fun isShowable(): Boolean {
        arguments?.let {
            appWebUrl = it.getString("app_web_url")
            browserPkgName = it.getString("browser_pkg_name")
            // Sets the bundle's class loader before unparcelling, so the `AppInfoBto` class can be
            // found.
            it.classLoader = AppInfoBto::class.java.classLoader
            appInfo = it.getParcelable("agd_ext1_app_info")
        }

        // Showable with either a web URL or app info
        return !AppLog.isBlank(appWebUrl) || (appInfo != null)
    }

    override fun initData() = Unit

    /**
     * Left is cancel and right is continue; the listener gets 0 or 1 to tell the two buttons
     * apart.
     */
    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)

        binding.doubleOptionButtons.tvLeftButton.text = getString(R.string.zy_load_app_in_browser_hint_cancel)
        binding.doubleOptionButtons.tvLeftButton.collectInLifecycle(800L, JumpLinkDialogClickListener(this, 0))

        binding.doubleOptionButtons.tvRightButton.text = getString(R.string.zy_load_app_in_browser_hint_continue)
        binding.doubleOptionButtons.tvRightButton.collectInLifecycle(800L, JumpLinkDialogClickListener(this, 1))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val orientation = newConfig.orientation
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE)
                || (orientation == Configuration.ORIENTATION_PORTRAIT)
        ) {
            // Recomputes gravity on landscape or portrait changes, because the small-screen check
            // can give a different result after rotation.
            dialog?.window?.setGravity(if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
        }
    }
}

/*
 * Asks the user whether to continue to a web or app target and reports the choice as an event
 * instead of acting on it. Arguments supply a URL, a browser package name and optionally an
 * AppInfoBto. Whether an AppInfoBto is present decides if an app event or a web event is sent, and
 * each event carries the state of the "don't hint" checkbox. Either button sends its event and
 * then dismisses the dialog, and orientation changes reapply gravity and layout.
 */
package com.obtezo.appstore.lite.search.agdext

import android.content.res.Configuration
import android.view.Gravity
import c.b_2
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyDialogLoadAppWebpageInBrowserBinding
import com.obtezo.appstore.lite.network.data.AppInfoBto
import agdextdialog.AgdExtAppDialogEvent
import agdextdialog.AgdExtWebDialogEvent
import viewclick.clicks

class LeaveToLoadAgdExtAppDialog :
    BaseVBDialogFragment<ZyDialogLoadAppWebpageInBrowserBinding>() {

    companion object {
        const val TARGET_URL = "app_web_url"
        const val BROWSER_PKG_NAME = "browser_pkg_name"
        const val APP_INFO = "agd_ext1_app_info"
    }

    // 目标链接
    private var webUrl: String? = null

    private var browserPkgName: String? = null

    private var appInfo: AppInfoBto? = null

    /**
     * The fields are filled from the arguments before the check. The dialog is accepted when
     * b_2.h(webUrl) is false or an AppInfoBto was passed. With no arguments the fields stay null,
     * so only the b_2.h test can pass.
     */
    override fun checkArguments() =
        arguments?.run {
            webUrl = getString(TARGET_URL)
            browserPkgName = getString(BROWSER_PKG_NAME)
            appInfo = getParcelable(APP_INFO)
        }.let {
            // 有指向的链接或应用即可
            !b_2.h(webUrl) || appInfo != null
        }

    override fun initViews() {
        // 适配弹窗布局
        CommonUtils.adaptDialogLayout(context, binding.dialogRoot)
        with(binding.doubleOptionButtons.tvLeftButton) {
            text = getString(R.string.zy_load_app_in_browser_hint_cancel)
            clicks {
                sendLeftClickEvent()
            }
        }

        with(binding.doubleOptionButtons.tvRightButton) {
            text = getString(R.string.zy_load_app_in_browser_hint_continue)
            clicks {
                sendRightClickEvent()
            }
        }
    }

    // 点击事件
    private fun sendRightClickEvent() {
        // Continue button, with positive set to 0. The event type follows appInfo, and the
        // non-null assertion runs only in the branch where appInfo was checked.
        if (appInfo == null) {
            this@LeaveToLoadAgdExtAppDialog.getEventViewModel().sendEvent(
                event = AgdExtWebDialogEvent(
                    positive = 0,
                    browserPkgName = browserPkgName,
                    targetUrl = webUrl,
                    notHint = binding.dontHint.isChecked
                )
            )
        } else {
            this@LeaveToLoadAgdExtAppDialog.getEventViewModel().sendEvent(
                event = AgdExtAppDialogEvent(positive = 0,
                    appInfo = this@LeaveToLoadAgdExtAppDialog.appInfo!!,
                    notHint = binding.dontHint.isChecked
                )
            )
        }
        dismiss()
    }

    // 点击事件
    private fun sendLeftClickEvent() {
        // Cancel button: it builds the same event shapes as the continue path, but with positive
        // set to 1.
        if (appInfo == null) {
            this.getEventViewModel().sendEvent(
                event = AgdExtWebDialogEvent(
                    positive = 1,
                    browserPkgName = browserPkgName,
                    targetUrl = webUrl,
                    notHint = binding.dontHint.isChecked
                )
            )
        } else {
            this.getEventViewModel().sendEvent(
                event = AgdExtAppDialogEvent(
                    positive = 1,
                    appInfo = this@LeaveToLoadAgdExtAppDialog.appInfo!!,
                    notHint = binding.dontHint.isChecked
                )
            )
        }
        dismiss()
    }

    override fun isFullScreen(): Boolean = false

    override fun isOutsideCancelable(): Boolean = true

    /**
     * useBottomGravity decides between bottom and centered placement, and onConfigurationChanged
     * repeats this same choice.
     */
    override fun getGravity(): Int =
        if (!CommonUtils.useBottomGravity()) Gravity.CENTER
        else Gravity.BOTTOM


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            // Only landscape and portrait re-run the gravity choice and the layout adaptation from
            // getGravity and initViews; an undefined orientation leaves the dialog as it is.
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> {
                // 屏幕适配
                dialog?.window?.setGravity(
                    if (!CommonUtils.useBottomGravity())
                        Gravity.CENTER
                    else Gravity.BOTTOM
                )
                // 重新适配弹窗布局
                CommonUtils.adaptDialogLayout(context, binding.dialogRoot)
            }
            else -> Unit
        }
    }

    override fun onDialogReady() {
        // Nothing to do..
    }
}

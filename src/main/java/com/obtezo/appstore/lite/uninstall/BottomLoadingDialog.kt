/*
 * Shows a loading dialog with a spinner and the text of the string resource passed under
 * key_content. isShowable reads that id and initView displays it. The dialog sits centered on
 * larger screens and at the bottom on small ones, and is placed again when the orientation
 * changes. Back can close it, but a touch outside cannot.
 */
package com.obtezo.appstore.lite.uninstall

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.DialogUninstallingBinding
import app.log.UiUtils
import app.uninstall.UninstallKeyListener
import app.util2.AppLog

class BottomLoadingDialog : BaseVBDialogFragment<DialogUninstallingBinding>() {
    /**
     * Set only from a positive key_content; a later call without one keeps the earlier id.
     */
    var mContentResId: Int? = null

    override fun isShowable(): Boolean {
        val bundle = arguments
        if (bundle != null) {
            val contentResId = bundle.getInt("key_content", -1)
            if (contentResId > 0) {
                mContentResId = contentResId
            }
        }
        // Without a positive id the dialog is not shown, and initView's !! depends on that.
        return mContentResId != null && mContentResId!! > 0
    }

    override fun getGravity(): Int {
        return if (!CommonUtils.isSmallScreen()) {
            Gravity.CENTER
        } else {
            Gravity.BOTTOM
        }
    }

    override fun initView() {
        AppLog.logInfoWithTag(canonicalName, "initView>>>>>")
        CommonUtils.setDialogStyle(getContext(), binding.dialogContainer)
        UiUtils.setVisible(binding.loadingView)
        val content = getString(mContentResId!!)
        binding.tvContent.text = content
    }

    override fun initData() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Gravity and style are applied again only for portrait or landscape changes; other
        // configuration changes leave them as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            val dialog = dialog
            if (dialog != null) {
                val window = dialog.window
                if (window != null) {
                    window.setGravity(if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM)
                }
            }
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = dialog
        dialog?.setOnKeyListener(UninstallKeyListener())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Back can dismiss the dialog, but a touch outside it cannot.
        dialog?.setCancelable(true)
        val outsideDialog = dialog
        outsideDialog?.setCanceledOnTouchOutside(false)
    }
}

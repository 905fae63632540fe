/*
 * Non-cancellable dialog with a cancel button on the left and an authorize button on the right.
 * Each button is tied to an ExternalStorageDialogAction with index 0 or 1, with 800 passed to
 * UiUtils.collectInLifecycle. The dialog sits centered on large screens and at the bottom on small
 * ones, and reapplies its position and style after every orientation change.
 */
package com.obtezo.appstore.lite.soldelin

import android.content.res.Configuration
import android.view.Gravity

import app.log.UiUtils
import app.soldelin.ExternalStorageDialogAction
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.DialogExternalStoragePermissionBinding
import app.util2.AppLog

class ExternalStoragePermissionDialog :
    BaseVBDialogFragment<DialogExternalStoragePermissionBinding>() {

    override fun initView() {
        AppLog.logInfoWithTag(canonicalName, "initView>>>>>")
        CommonUtils.setDialogStyle(context, binding.dialogContainer)

        binding.doubleOptionButtons.leftButton.setText(getString(R.string.zy_cancel))
        // Scene 8 to the screen: the left button finishes it, the right one asks for all-files
        // access (the settings page) and scans once it is granted.
        UiUtils.collectInLifecycle(binding.doubleOptionButtons.leftButton, 800L, ExternalStorageDialogAction(this, 0))
        binding.doubleOptionButtons.rightButton.setText(getString(R.string.zy_to_authorize))
        UiUtils.collectInLifecycle(binding.doubleOptionButtons.rightButton, 800L, ExternalStorageDialogAction(this, 1))
    }

    override fun initData() {
    }

    override fun dismiss() {
        super.dismiss()
        AppLog.logInfoWithTag(canonicalName, "dismiss>>>>>")
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog exists; back presses and outside taps cannot close it,
        // which leaves closing to the buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getGravity(): Int {
        // Same rule as onConfigurationChanged, so both places must change together.
        return if (!CommonUtils.isSmallScreen()) {
            Gravity.CENTER
        } else {
            Gravity.BOTTOM
        }
    }

    override fun onDestroy() {
        AppLog.logInfoWithTag(canonicalName, "onDestroy>>>>>")
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val mOrientation = newConfig.orientation
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE || mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setGravity(if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
            // After rotation it also asks the Captcha singleton to redo its dialog layout.
            change()
        }
    }

    private fun change() {
        Captcha.getInstance().changeDialogLayout()
    }
}

package com.obtezo.appstore.lite.soldelin

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity

import app.log.UiUtils
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.DialogExternalStoragePermissionBinding
import app.util2.AppLog

class ExternalStoragePermissionDialog :
    BaseVBDialogFragment<DialogExternalStoragePermissionBinding>() {

    /**
     * Both buttons are throttled to one click per 800 ms so a double tap cannot open settings
     * twice.
     */
    override fun initView() {
        AppLog.logInfoWithTag(canonicalName, "initView>>>>>")
        CommonUtils.setDialogStyle(context, binding.dialogContainer)

        binding.doubleOptionButtons.leftButton.setText(getString(R.string.zy_cancel))
        UiUtils.collectInLifecycle(binding.doubleOptionButtons.leftButton, 800L) {
            dismiss()
        }
        binding.doubleOptionButtons.rightButton.setText(getString(R.string.zy_to_authorize))
        UiUtils.collectInLifecycle(binding.doubleOptionButtons.rightButton, 800L) {
            // Opens the system page for granting all-files access
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Below Android R there is no all-files-access settings page, so the button only
                // dismisses.
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().packageName)
                    )
                )
            }
            dismiss()
        }
    }

    override fun initData() {
    }

    override fun dismiss() {
        super.dismiss()
        AppLog.logInfoWithTag(canonicalName, "dismiss>>>>>")
    }

    /**
     * Set in onStart, after the dialog exists, so back presses and outside touches cannot close
     * it; the user must pick a button.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Small screens show the dialog as a bottom sheet, larger ones centred.
     */
    override fun getGravity(): Int {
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

    /**
     * Re-applies gravity and style on rotation so the layout matches the new screen size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val mOrientation = newConfig.orientation
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE || mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setGravity(if (!CommonUtils.isSmallScreen()) Gravity.CENTER else Gravity.BOTTOM)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
            change()
        }
    }

    private fun change() {
        Captcha.getInstance().changeDialogLayout()
    }
}

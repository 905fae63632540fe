/*
 * Shows a phone number and, when that number text is acted on, opens the system dialer with it
 * filled in; the OK button only closes the dialog. phoneNumber must be set before initView runs,
 * because both the shown text and the tel: URI read it there, and a null number falls back to an
 * empty one. onStart turns off back-press and outside-touch cancelling, so these two actions are
 * the only ways to close it. It sits at the bottom on small screens and in the centre otherwise,
 * and this is applied again on each orientation change.
 */
package com.obtezo.appstore.lite.setting.dialog

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.Gravity
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.DialogCallPhoneBinding
import app.log.UiUtils
import app.util2.AppLog

class CallPhoneDialog :
    BaseVBDialogFragment<DialogCallPhoneBinding>() {
    private val TAG = "CallPhoneDialog"

    var phoneNumber: String? = null

    override fun getGravity(): Int {
        return if (CommonUtils.isSmallScreen()) {
            Gravity.BOTTOM
        } else {
            Gravity.CENTER
        }
    }

    override fun initView() {
        AppLog.logInfoWithTag(TAG, "initView>>>>>")
        CommonUtils.setDialogStyle(context, binding.dialogContainer)

        binding.contentText.text = phoneNumber.orEmpty()
        UiUtils.collectInLifecycle(binding.contentText, 800L) {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                // An empty number still builds a valid dial intent. If starting the activity
                // throws, the error is only printed, and the dialog is dismissed in every case.
                intent.data = Uri.parse("tel:${phoneNumber.orEmpty()}")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dismiss()
        }
        binding.buttonText.text = getString(R.string.ok)
        UiUtils.collectInLifecycle(binding.buttonText, 800L) {
            dismiss()
        }
    }

    override fun initData() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setGravity(if (CommonUtils.isSmallScreen()) Gravity.BOTTOM else Gravity.CENTER)
            CommonUtils.setDialogStyle(context, binding.dialogContainer)
            Captcha.getInstance().changeDialogLayout()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }
}

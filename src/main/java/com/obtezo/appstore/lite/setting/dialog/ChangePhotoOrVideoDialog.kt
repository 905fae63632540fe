/*
 * Fills the two menu rows from mediaType and uses the confirmed flag to route each way of closing
 * to exactly one callback. The item clicks set the flag before dismissing, so onDismiss calls
 * onDismissCallback only when the dialog closes without a choice. mediaType is read in initView,
 * so it must be set before the view is created. onDismissCallback is lateinit and must be assigned
 * before any dismissal without a choice, or onDismiss throws.
 */
package com.obtezo.appstore.lite.setting.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.Gravity
import com.netease.nis.captcha.Captcha
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyDialogPicturePickerMenuBinding

/**
 * Photo or video picker menu. It reports the chosen item (1 pick from the gallery, 2 take with
 * the camera) through onItemClick, and a cancel through onDismissCallback.
 */
class ChangePhotoOrVideoDialog :
    BaseVBDialogFragment<ZyDialogPicturePickerMenuBinding>() {

    // 1 shows the photo actions, any other value the video actions
    var mediaType = 0
    lateinit var onDismissCallback: () -> Unit
    var onItemClick: ((Int) -> Unit)? = null
    var confirmed = false

    override fun getGravity(): Int {
        return if (CommonUtils.isSmallScreen()) {
            Gravity.BOTTOM
        } else {
            Gravity.CENTER
        }
    }

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)

        binding.tvTitle.text = getString(R.string.zy_change_action)
        // Any mediaType other than 1, including the default 0, picks the video labels.
        binding.tvItem1.text = getString(if (mediaType == 1) R.string.zy_change_action_select_photo else R.string.zy_change_action_select_video)
        binding.tvItem2.text = getString(if (mediaType == 1) R.string.zy_change_action_take_photo else R.string.zy_change_action_take_video)
    }

    override fun initData() {
        binding.tvItem1.setOnClickListener {
            // Set before dismiss so onDismiss skips the cancel callback.
            confirmed = true
            dismiss()
            onItemClick?.invoke(1)
        }
        binding.tvItem2.setOnClickListener {
            confirmed = true
            dismiss()
            onItemClick?.invoke(2)
        }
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

    /**
     * The cancel callback runs before the base class finishes dismissing, and only while confirmed
     * is still false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!confirmed) {
            onDismissCallback.invoke()
        }
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Back press and outside touch both close the dialog without setting confirmed, so they take
     * the cancel path.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }
}

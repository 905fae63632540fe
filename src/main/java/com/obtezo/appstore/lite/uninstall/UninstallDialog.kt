/*
 * Asks the user to confirm uninstalling one app, showing its icon and name with a cancel button
 * and an uninstall button. isShowable copies the name, icon URL and package name from the
 * arguments and always allows the dialog. initView then picks the icon source and wires both
 * buttons to UninstallDialogClickAction, with 0 for the left cancel button and 1 for the right
 * uninstall one. Placement follows the loading dialog's rule: centered unless the screen is small.
 */
package com.obtezo.appstore.lite.uninstall

import android.content.res.Configuration
import android.view.Gravity
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogUninstallBinding
import app.log.UiUtils
import app.uninstall.UninstallDialogClickAction
import app.util2.AppLog
import app.util2.PackageUtil

class UninstallDialog : BaseVBDialogFragment<ZyLayoutDialogUninstallBinding>() {
    var mAppName: String? = null
    var mIconUrl: String? = null
    var mPackageName: String? = null

    override fun isShowable(): Boolean {
        val bundle = arguments
        // Each field is null when the arguments are missing, and the dialog is still shown.
        mAppName = if ((bundle != null)) bundle.getString("key_name") else null
        val bundle1 = arguments
        mIconUrl =
            if ((bundle1 != null)) bundle1.getString("key_icon_url") else null
        val bundle2 = arguments
        mPackageName =
            if ((bundle2 != null)) bundle2.getString("key_pkg_name") else null
        return true
    }

    override fun getGravity(): Int {
        return if (!CommonUtils.isSmallScreen()) {
            Gravity.CENTER
        } else {
            Gravity.BOTTOM
        }
    }

    override fun initData() {
    }

    override fun initView() {
        AppLog.logInfoWithTag(canonicalName, "initView>>>>>")
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        // Without an icon URL the icon comes from the installed package's info, looked up by
        // mPackageName; otherwise it is loaded from the URL.
        if (AppLog.isBlank(mIconUrl)) {
            val packageInfo = PackageUtil.getPackageInfo2(
                getContext(),
                mPackageName
            )
            GlideUtils.getInstance().loadAppIcon(
                requireActivity(),
                binding.iconImage,
                packageInfo,
                12,
                R.drawable.shape_placeholder_app_icon
            )
        } else {
            GlideUtils.getInstance().loadImage(
                activity,
                binding.iconImage,
                mIconUrl,
                CommonUtils.getDimensionPixelSize(activity, R.dimen.dp_12),
                R.drawable.shape_placeholder_app_icon
            )
        }
        // The app name is formatted into the confirmation text.
        val content = getString(R.string.zy_is_un_install_app, mAppName)
        binding.contentText.text = content
        binding.doubleButtons.tvLeftButton.text = getString(R.string.zy_cancel)
        UiUtils.collectInLifecycle(
            binding.doubleButtons.tvLeftButton,
            800L,
            UninstallDialogClickAction(this, 0)
        )
        // The uninstall button's text is red, which sets it apart from cancel.
        UiUtils.setTextColorRes(
            binding.doubleButtons.tvRightButton,
            activity,
            R.color.color_red
        )
        binding.doubleButtons.tvRightButton.text = getString(R.string.zy_app_uninstall)
        UiUtils.collectInLifecycle(
            binding.doubleButtons.tvRightButton,
            800L,
            UninstallDialogClickAction(this, 1)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // As in the loading dialog, gravity and style are applied again only on portrait or
        // landscape changes.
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
}

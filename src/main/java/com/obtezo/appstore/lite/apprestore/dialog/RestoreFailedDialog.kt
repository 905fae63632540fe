/*
 * Shows a dialog that says restoring an app failed and offers to download it again. readArguments
 * takes the AppInfo from the "key_app_info" argument. setupContent then gets the package name, app
 * name and icon from it, depending on whether it is an AppInfoBto or an AppDetailInfoBto, and
 * fills in the icon, message and two buttons. The redownload button restarts the download, removes
 * the package from the restore list, click record and stored items, and opens the app detail page
 * unless the argument was detail info. Gravity is centered in landscape and at the bottom in
 * portrait, and it is applied again when the orientation changes.
 */
package com.obtezo.appstore.lite.apprestore.dialog

import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Parcelable
import android.view.Gravity
import android.view.Window
import common.StringUtils
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.RestoreClickStore
import com.obtezo.appstore.lite.apprestore.RestoreItemStore
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.AppItemBinder
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogRestoreFailedBinding
import com.obtezo.appstore.lite.network.data.AppDetailInfoBto
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.download.util.DownloadHelper
import eventbus.RestoreEventBus
import extension.setOnClick
import apputil.AppInstallUtils
import util.AppLogger
import app.download3.DownloadTask
import task.DownloadTaskManager

class RestoreFailedDialog : BaseVBDialogFragment<ZyLayoutDialogRestoreFailedBinding>() {
    private var app: AppInfo? = null
    /**
     * Set in setupContent; when it is true, the redownload click does not open the app detail
     * page.
     */
    private var fromDetailInfo = false
    override fun getGravity(): Int {
        // Any orientation other than portrait gives CENTER; onConfigurationChanged makes the same
        // choice after a rotation.
        return if (!CommonUtils.isPortrait()) Gravity.CENTER else Gravity.BOTTOM
    }

    override fun onDismissed() {}
    override fun readArguments(): Boolean {
        val bundle = arguments
        // Returns true even when the bundle or key is missing, which leaves app null.
        app = bundle?.getParcelable<Parcelable>("key_app_info") as AppInfo?
        return true
    }

    override fun setupContent() {
        CommonUtils.adjustDialogWidth(context, binding.dialogContainer)
        var packageName: String? = null
        var appName: String? = null
        var appIcon: String? = null
        // With any other AppInfo type, or with null, all three values stay null, so the
        // empty-package check below returns before the icon, text or buttons are set.
        if (app is AppInfoBto) {
            val bto: AppInfoBto = app as AppInfoBto
            fromDetailInfo = false
            packageName = bto.packageName
            appName = bto.getName()
            appIcon = bto.getImgUrl()
        } else if (app is AppDetailInfoBto) {
            val bto: AppDetailInfoBto = app as AppDetailInfoBto
            fromDetailInfo = true
            packageName = bto.packageName
            appName = bto.appName
            appIcon = bto.getIconUrl()
        }
        if (StringUtils.isEmpty(packageName)) {
            return
        }
        // Without an icon URL, the icon is taken from the installed package's PackageInfo, which
        // may be null; the placeholder drawable is the fallback.
        if (StringUtils.isEmpty(appIcon)) {
            val packageInfo: PackageInfo? =
                AppInstallUtils.getPackageInfo(context, packageName)
            GlideUtils.getInstance().loadAppIcon(
                activity, binding.icon, packageInfo, 0, R.drawable.shape_placeholder_app_icon
            )
        } else {
            GlideUtils.getInstance().loadImage(
                activity, binding.icon, appIcon,
                CommonUtils.getDimensionPixelSize(activity, R.dimen.dp_12), R.drawable.shape_placeholder_app_icon
            )
        }
        binding.content.setText(getString(R.string.restore_failed_dialog, appName))
        // 取消
        binding.doubleOptionButtons.tvLeftButton
            .setText(getString(R.string.zy_cancel))
        // Copied into a val so that both click handlers use the package name exactly as it was
        // resolved here.
        val finalPackageName: String? = packageName
        binding.doubleOptionButtons.tvLeftButton.setOnClick {
            AppLogger.log(
                canonicalName,
                "click>>>>>left, packageName=" + app!!.getIAppPackageName()
            )
            dismiss()
        }
        // 重新下载
        binding.doubleOptionButtons.tvRightButton
            .setText(getString(R.string.download_again))
        binding.doubleOptionButtons.tvRightButton.setOnClick {
            AppLogger.log(
                canonicalName,
                "click>>>>>right, packageName=" + app!!.getIAppPackageName()
            )
            dismiss()
            // The old download task of this package, if any, is deleted from the DAO before the
            // new download starts, so the new download's task record is kept.
            val downloadTask: DownloadTask? = DownloadTaskManager.findTask(finalPackageName)
            if (downloadTask != null) {
                DownloadTaskManager.store.getTaskDao().remove(downloadTask)
            }
            // The download starts from the same AppInfo the dialog was opened with, turned into a
            // download bean with an empty string argument.
            DownloadHelper.startDownload(activity, app!!.toDownloadInfoBean(""), false)
            // The UI list, click record and stored item are each removed by package name, as the
            // old download task was, so they stay consistent with one another.
            RestoreEventBus.post("app_restore_remove_item", finalPackageName)
            RestoreClickStore.instance.removeMiroVia(finalPackageName)
            RestoreItemStore.instance.removeItem(finalPackageName)
            if (!fromDetailInfo) {
                AppItemBinder.openAppDetail(context, app, -1, null)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait cause a relayout; any other orientation value leaves the
        // gravity and width unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            val dialogTemp = dialog
            if (dialogTemp != null) {
                val dialogWindow: Window? = dialogTemp.getWindow()
                if (dialogWindow != null) {
                    dialogWindow.setGravity(
                        if (!CommonUtils.isPortrait()) Gravity.CENTER else Gravity.BOTTOM
                    )
                }
            }
            // The width is recomputed for the new orientation, in the same way setupContent does
            // on first layout.
            CommonUtils.adjustDialogWidth(context, binding.dialogContainer)
        }
    }
}

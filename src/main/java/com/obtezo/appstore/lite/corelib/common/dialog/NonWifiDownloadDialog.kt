/*
 * A download prompt dialog that reads either one DownloadInfoBean or a byte total with an update
 * app list from its arguments. It turns them into AppListBean entries, reports a
 * mobileDownloadTipShow event with them, and shows only when a bean is present or the byte total
 * is positive. Its two buttons, labelled from the wait-WLAN and continue strings, go to
 * NonWifiDownloadClickHandler with indices 0 and 1. Gravity follows the same small-screen rule on
 * creation and on rotation.
 */
package com.obtezo.appstore.lite.corelib.common.dialog

import android.content.res.Configuration
import android.view.Gravity
import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogNonWifiDownloadBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import com.obtezo.appstore.lite.report.data.AppListBean
import com.obtezo.appstore.lite.report.data.MobileDownloadTipEvent
import app.dialog.action.NonWifiDownloadClickHandler
import app.eventlog.EventDispatch
import app.log.UiUtils.collectInLifecycle

class NonWifiDownloadDialog : BaseVBDialogFragment<ZyLayoutDialogNonWifiDownloadBinding>() {
    var downloadInfo: DownloadInfoBean? = null
    var scene:String?=null
    /**
     * -1 means no byte total was given. It is read only when no single bean is present.
     */
    var appsBytes = -1L
    var dialogCancelable = true
    /**
     * Filled in isShowable and sent with the show event.
     */
    val appList = arrayListOf<AppListBean>()
    override fun isBackPressCancelable(): Boolean = dialogCancelable

    override fun getGravity(): Int = if (CommonUtils.isSmallScreen()) {
        Gravity.BOTTOM
    } else {
        Gravity.CENTER
    }

    override fun isShowable(): Boolean {
        arguments?.let {
            // The bundle needs the app's class loader to unparcel DownloadInfoBean and
            // UpdateAppInfo.
            it.classLoader = DownloadInfoBean::class.java.classLoader
            downloadInfo = it.getParcelable("download_app_bean")
            // Without a single bean, each UpdateAppInfo becomes one entry holding its package name
            // and file size. With a bean, the list gets exactly one entry.
            if (downloadInfo == null) {
                appsBytes = it.getLong("download_apps_bytes", -1L)
                val updateAppList=it.getParcelableArrayList<UpdateAppInfo>("update_app_list")
                updateAppList?.let {
                    it.forEach {updateAppInfo->
                        val appListBean = AppListBean()
                        appListBean.pkgName = updateAppInfo.packageName
                        appListBean.appSize = updateAppInfo.fileSize
                        (appList as java.util.ArrayList<AppListBean>).add(appListBean)
                    }
                }
            }else{
                val appListBean = AppListBean()
                appListBean.pkgName = downloadInfo?.packageName
                appListBean.appSize = downloadInfo?.fileSize
                (appList as java.util.ArrayList<AppListBean>).add(appListBean)
            }
            dialogCancelable = it.getBoolean("dialog_cancelable", true)
            scene=it.getString("scene","")

        }
        // Sent on every isShowable call, even when there are no arguments. In that case the list
        // is empty and the scene info is null.
        val promptBean = MobileDownloadTipEvent()
        promptBean.setEvent("mobileDownloadTipShow")

        promptBean.setAppList(appList)
        promptBean.setSceneInfo(scene)
        promptBean.setTime(System.currentTimeMillis())
        CommonHelper.logValue("reportMobileDownloadTipShow promptBean = ", Gson().toJson(promptBean), "g")
        EventDispatch.dispatchEvent(promptBean)
        // Example: bean null and appsBytes 0 give false. Bean null and appsBytes 5_000_000 give
        // true.
        return downloadInfo != null || appsBytes > 0
    }

    override fun initData() {

    }

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        binding.doubleButtons.tvLeftButton.text =
            getString(R.string.zy_app_download_wait_wlan)
        // Index 0 marks the wait button and index 1 the continue button for the handler.
        binding.doubleButtons.tvLeftButton.collectInLifecycle(
            800L,
            NonWifiDownloadClickHandler(this, 0)
        )
        binding.doubleButtons.tvRightButton.text =
            getString(R.string.zy_app_download_continue)
        binding.doubleButtons.tvRightButton.collectInLifecycle(
            800L,
            NonWifiDownloadClickHandler(this, 1)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape and portrait both reapply gravity and style so the dialog follows the new
        // screen size.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_PORTRAIT -> {
                dialog?.window?.setGravity(
                    if (CommonUtils.isSmallScreen()) {
                        Gravity.BOTTOM
                    } else {
                        Gravity.CENTER
                    }
                )
                CommonUtils.setDialogStyle(context, binding.dialogContainer)
            }
        }
    }
}

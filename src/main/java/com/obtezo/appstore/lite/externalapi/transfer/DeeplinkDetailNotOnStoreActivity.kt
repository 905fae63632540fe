/*
 * A titled screen with a back button and a click handler on its browser button. It reacts to app
 * dialog events with code 21. When eventType is 1, it reports the click and starts an automatic
 * download of the event's package. When eventType is 0, it only reports the click.
 */
package com.obtezo.appstore.lite.externalapi.transfer

import app.callbacks.MultiClickHandler

import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent

import app.report.ReportUtils

import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.databinding.ActivityDeeplinkDetailNotOnStoreBinding

class DeeplinkDetailNotOnStoreActivity : BaseTitleVBActivity<ActivityDeeplinkDetailNotOnStoreBinding>() {
    val logTag = "DeeplinkDetailNotOnStoreActivity"
    private val BROWSER_PACKAGE_NAME = "com.obtezo.browser"

    override fun initView() {
        super.initView()
        showBackNavBtn(true)
        val noDoubleClickListener = MultiClickHandler(this, 10)
        binding.tvJumpBrowser.setOnClickListener(noDoubleClickListener)
    }

    /**
     * 处理对话框回调事件
     *
     * @param dialogEvent 对话框事件
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)

        if (dialogEvent is AppDialogEvent) {
            // Accept case: the report gets 1 and the dialog's track data. Then an auto-download
            // starts for dialogEvent.packageName through a CommonDetailBean whose first field is
            // null.
            if (dialogEvent.eventType == 1 &&
                dialogEvent.code == 21
            ) {
                // 上报点击事件
                ReportUtils.reportSyyInstallDialogClick(
                    1,
                    null,
                    null,
                    null,
                    dialogEvent.trackData
                )
                // 启动安装
                AppDetailActivity.commonStartAutoDownload(this, CommonDetailBean(
                    null, dialogEvent.packageName
                ), true)
            }
            // Dismiss case: the report gets 0 and no download starts. Events with codes other than
            // 21 get only the base class handling.
            if (dialogEvent.eventType == 0 &&
                dialogEvent.code == 21
            ) {
                // 上报点击事件
                ReportUtils.reportSyyInstallDialogClick(
                    0,
                    null,
                    null,
                    null,
                    dialogEvent.trackData
                )
            }
        }
    }

    /** The browser the "search the web" button opens. */
    val browserPackageName: String
        get() = BROWSER_PACKAGE_NAME

    companion object {

        const val DEFAULT_CODE = 0
    }
}

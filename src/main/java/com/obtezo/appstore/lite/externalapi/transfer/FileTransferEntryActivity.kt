/*
 * The entry activity for file transfer. It uses the same authorization gate: an authorized user,
 * or one who agrees in the welcome dialog, gets background module startup and an installed-apps
 * permission request. The permission result goes to an AccountManager. toNext refreshes installed
 * packages, then opens FileListActivity and closes this activity after a 300 ms delay. Choosing
 * "exit" in the dialog finishes every tracked activity.
 */
package com.obtezo.appstore.lite.externalapi.transfer

import android.os.Bundle

import account.AccountManager

import app.activitystack.ActivityStackTracker

import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.databinding.ZyActivityMarketTransferBinding
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog

import android.content.Intent
import app.util2.AppLog
import app.util2.PackageUtil
import installed.InstalledPackageHost
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.obtezo.appstore.transfer.ui.FileListActivity

import app.dialog.event.DialogEvent

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.startup.AppInitializer

import config.AuthorizationChecker

import app.log.UiUtils

import welcome.WelcomeDialogEvent

class FileTransferEntryActivity : BaseVBActivity<ZyActivityMarketTransferBinding>() {

    /**
     * Each finish is deferred by 300 ms and then runs the real, animation-free finish.
     */
    override fun finish() {
        AppLog.logInfoWithTag(LOG_TAG, "finish>>>>>")
        ThreadUtils.postDelayed(Runnable {
            finishWithoutAnimation()
        }, 300)
    }

    private fun finishWithoutAnimation() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    fun toNext() {
        AppLog.logInfoWithTag(TAG, "FileTransferEnter.prepare packages...")
        // The run callback fires once the installed-package refresh finishes. The launched list
        // screen gets the source tag "FileTransferEntry".
        PackageUtil.refreshInstalledPackages(object : InstalledPackageHost {
            override fun run() {
                val intent = Intent(this@FileTransferEntryActivity, FileListActivity::class.java)
                intent.putExtra("source", "FileTransferEntry")
                startActivity(intent)
                // This finish is the delayed override, so the list screen starts before this
                // activity closes.
                finish()
            }
        })
    }

    /**
     * 请求安装应用权限
     */
    fun requestInstallAppPermission() {
        AppLog.logInfoWithTag(TAG, "FileTransfer.requestInstallAppPermission...")
        // Permission results are not handled in this class. Both outcomes go to this
        // AccountManager, built with this activity.
        val callback = AccountManager(this)
        XXPermissions.with(this)
            .permission("com.android.permission.GET_INSTALLED_APPS")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) =
                    callback.onGranted(ArrayList(permissions), allGranted)

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) =
                    callback.onDenied(ArrayList(permissions), doNotAskAgain)
            })
    }

    /**
     * 初始化Activity风格
     */
    override fun initTheme() {
        // Both branches set a theme: transparent when authorized, the base style otherwise.
        if (AuthorizationChecker.isAuthorized()) {
            setTheme(R.style.zy_style_activity_transparent)
        } else {
            setTheme(R.style.zy_style_activity_base)
        }
        CommonUtils.adaptScreenOrientation(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logInfoWithTag(LOG_TAG, "onCreate>>>>>")

        // 处理欢迎界面
        AppLog.logInfoWithTag(TAG, "MarketTransferActivity.dealWelcomeView...")
        // The authorized path skips the dialog and goes straight to module startup and the
        // permission request.
        if (AuthorizationChecker.isAuthorized()) {
            AppLog.logInfoWithTag(TAG, "dealWelcomeView dealMenuView")
            GlobalScope.launch {
                AppModulesManager.instance.atLaunch()
            }
            // 请求安装应用权限
            requestInstallAppPermission()
        } else {
            // The unauthorized path shows the welcome dialog over the splash views. It continues
            // only through processDialogCallbackEvent.
            MarketWelcomeDialog().showByTag(this, "WelcomeDialog")
            UiUtils.setVisible(binding.splashCenterBg)
            UiUtils.setVisible(binding.splashBg)
            AppLog.logInfoWithTag(TAG, "dealWelcomeView show MarketWelcomeDialog")
        }
    }

    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is WelcomeDialogEvent) {
            val eventType: Int = dialogEvent.eventType
            AppLog.logInfoWithTag(LOG_TAG, "processWelcomeDialogEvent>>>>>$eventType")
            // 0 means agree and 1 means exit; any other event type is ignored.
            when (eventType) {
                0 -> {
                    // 记录同意协议
                    AuthorizationChecker.setAuthorizeState(1)
                    PrefsHelper.getInstance("sp_name_app_config").putLong2("last_agree_time", System.currentTimeMillis(), false)
                    // Initialization runs after the agreement is stored and before module startup
                    // and the permission request.
                    AppInitializer.initialize(applicationContext)
                    GlobalScope.launch {
                        AppModulesManager.instance.atLaunch()
                    }
                    // 请求安装应用权限
                    requestInstallAppPermission()

                }

                1 -> {
                    // 退出程序
                    ActivityStackTracker.getInstance().finishAll()
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "FileTransferEntryActivity"
    }
}

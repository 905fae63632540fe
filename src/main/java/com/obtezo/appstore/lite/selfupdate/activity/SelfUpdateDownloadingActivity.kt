/*
 * Shows a full-screen self-update progress dialog that the back key cannot close. It has a
 * progress bar, a tip line and one action button whose label doubles as the download state.
 * Connectivity broadcasts go through netWorkType, and download-state broadcasts carry a type code
 * and an optional progress into showTipContentAndButton, which sets the tip and the label. onClick
 * reads that label back to decide whether to resume, pause or install. Both receivers are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.obtezo.appstore.lite.selfupdate.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.core.AppHelper
import app.download.util.DownloadHelper
import app.log.UiUtils
import app.selfupdate.ActionDelegate
import app.selfupdate.SelfUpdateNotifier
import app.util2.AppLog
import ipc.migrate.StringUtils2
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import coroutine.CoroutineScopeUtil
import java.io.IOException

class SelfUpdateDownloadingActivity : Activity(), View.OnClickListener {
    private var dialogContainer: ViewGroup? = null
    private var progressBar: ProgressBar? = null
    private var closeButton: ImageView? = null
    private var networkTipView: TextView? = null
    private var singleButton: TextView? = null
    /**
     * Set by the pause tap and cleared by continue or retry. While it is true, netWorkType skips
     * checkLocalInstallApk, and types -1 and 0 do not relabel the button to pause.
     */
    private var isPaused: Boolean = false

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0) //  不使用退出动画
    }

    fun initStatusNavigationBar() {
        GlideUtils.resetStatusBar(this)
        GlideUtils.setStatusBarColor(this, R.color.zy_common_color_dialog_bg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusNavigationBar()
        setContentView(R.layout.dialog_self_update_downloading)

        val window = window
        //设置layout布局的宽高
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp

        dialogContainer = findViewById(R.id.dialog_container)
        closeButton = findViewById(R.id.zy_updateing_close_button)
        progressBar = findViewById(R.id.zy_updateing_progress)
        singleButton = findViewById(R.id.tv_single_button)
        networkTipView = findViewById(R.id.zy_updateing_network_tip)
        closeButton?.setOnClickListener(this)
        // The button starts labelled pause, so a tap before any broadcast arrives takes the pause
        // branch of onClick.
        singleButton?.setText(R.string.zy_download_pause)
        singleButton?.setOnClickListener(this)

        CommonUtils.setSelfUpdateDialogGravity(dialogContainer)
        CommonUtils.setDialogStyle(this, dialogContainer)
        val networkConnectChangedFilter = IntentFilter()
        networkConnectChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // RECEIVER_NOT_EXPORTED keeps other apps from reaching the receiver, and the permission
        // argument requires any sender to hold the named permission.
        registerReceiver(
            mNetworkChangeReceiver, networkConnectChangedFilter,
            "com.obtezo.appstore.lite.permissions.SELF_UPDATE_DOWNLOAD_NETWORK_CHANGE_RECEIVER", null, RECEIVER_NOT_EXPORTED
        )
        val downloadStateFilter = IntentFilter()
        downloadStateFilter.addAction("com.obtezo.market.update_downloading_and_fail.action")
        registerReceiver(
            mUpdateDownloadAndFailReceiver, downloadStateFilter,
            "com.obtezo.appstore.lite.permissions.SELF_UPDATE_DOWNLOAD_STATE_RECEIVER", null, RECEIVER_NOT_EXPORTED
        )
        // isFirst=true lets a mobile connection skip the mobile-data warning when the dialog
        // opens: it goes to type -1 and calls checkLocalInstallApk at once. Only having no
        // connection shows type 3.
        netWorkType(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mNetworkChangeReceiver)
        unregisterReceiver(mUpdateDownloadAndFailReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here and onBackPressed does nothing, so the close button is the
        // only way out of the dialog.
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {}

    override fun onClick(v: View?) {
        val vId = v?.id
        if (R.id.zy_updateing_close_button == vId) {
            (ActionDelegate.getInstance().target as SelfUpdateNotifier).downloading = true
            val closeIntent = Intent(
                this, SelfUpdateDownloadExitActivity::class.java
            )
            startActivity(closeIntent)
            finish()
        }

        if (R.id.tv_single_button == vId) {
            // The visible label is the state. Retry (after type 2) and continue (after types 1, 3,
            // 4 and 5) both resume through checkLocalInstallApk. Both clear isPaused, so later
            // network changes may resume too.
            if (singleButton?.text == getString(R.string.zy_dialog_network_retry) || singleButton?.text == getString(
                    R.string.zy_download_continue
                )
            ) {
                ActionDelegate.getInstance().checkLocalInstallApk()
                isPaused = false
                return
            }
            if (singleButton?.text == getString(R.string.zy_download_pause)) {
                (ActionDelegate.getInstance().target as SelfUpdateNotifier).downloading = true
                isPaused = true
                return
            }
            // The install label comes from type 6, or from types -1 and 1 when
            // isBackgroundApkFileExists passes.
            if (singleButton?.text == getString(R.string.zy_app_install)) {
                ActionDelegate.getInstance().startInstallSelfUpdateApk()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation

        // Only landscape and portrait recompute the screen style stored in CoroutineScopeUtil,
        // before gravity and dialog style are reapplied as in onCreate.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppLog.logErrorWithTag("SelfUpdateDownloadingActivity", "setScreenStyle>>>>>onConfigurationChanged")
            CoroutineScopeUtil.isScreenStyle = CommonUtils.getScreenStyle(this)

            CommonUtils.setSelfUpdateDialogGravity(dialogContainer)
            CommonUtils.setDialogStyle(this, dialogContainer)
        }
    }

    private val mNetworkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every connectivity broadcast passes isFirst=false, so from then on a mobile
            // connection leads to type 1.
            netWorkType(false)
        }
    }

    /**
     * Maps the connection to a type code. No connection gives 3 whatever isFirst is, and a mobile
     * connection on a later call gives 1. Wi-Fi, or mobile on the first call, gives -1 and then,
     * unless paused, calls checkLocalInstallApk. For example, switching from Wi-Fi to mobile shows
     * the mobile hint and a continue label, unless the package is already verified.
     */
    fun netWorkType(isFirst: Boolean) {
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag("SelfUpdateDownloadingActivity", "netWorkType return>>>>>no net")
            showTipContentAndButton(3)
            return
        }
        if (CommonUtils.isMobileNetwork() && !isFirst) {
            showTipContentAndButton(1)
        } else {
            showTipContentAndButton(-1)
            if (isPaused) {
                AppLog.logWarnWithTag("SelfUpdateDownloadingActivity", "netWorkType return>>>>>isPause")
                return
            }
            ActionDelegate.getInstance().checkLocalInstallApk()
        }
    }

    private val mUpdateDownloadAndFailReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing type extra reads as 0, the downloading branch. A missing progress reads as
            // -1 and leaves the bar unchanged; any value from 0 up updates it.
            val mSelfUpdateingType = intent.getIntExtra("SELF_UPDATEING_TYPE", 0)
            showTipContentAndButton(mSelfUpdateingType)

            val progress = intent.getIntExtra("SELF_UPDATEING_PROGRESS", -1)
            if (progress > -1) showDownloadProgress(progress)
        }
    }

    /**
     * Only logs and returns when the tip view or the button is null. Codes outside -1 to 6 match
     * no branch and change nothing.
     */
    fun showTipContentAndButton(type: Int) {
        if (networkTipView == null) {
            AppLog.logWarnWithTag("ls_self_update", "showNetWorkTip mNetworkTip == null")
            return
        }
        if (singleButton == null) {
            AppLog.logWarnWithTag("ls_self_update", "showNetWorkTip mProceedUpdateBtn == null")
            return
        }
        when (type) {
            -1 -> {
                //  Wi-Fi网络或首次检测
                if (CommonUtils.isWifiConnected()) {
                    // The tip is cleared only on Wi-Fi; a mobile connection on the first call
                    // keeps whatever tip was showing.
                    UiUtils.setGone(networkTipView!!)
                    networkTipView?.text = ""
                }
                // A complete, verified package wins: the bar is forced full and the label becomes
                // install.
                if (isBackgroundApkFileExists()) {
                    showDownloadProgress(100)
                    singleButton?.setText(R.string.zy_app_install)
                } else {
                    if (!isPaused) singleButton?.setText(R.string.zy_download_pause)
                }
            }

            0 -> {
                //  正在下载
                if (CommonUtils.isWifiConnected()) {
                    UiUtils.setGone(networkTipView!!)
                    networkTipView?.text = ""
                }
                if (!isPaused) singleButton?.setText(R.string.zy_download_pause)
            }

            //  暂停下载
            5 -> singleButton?.setText(R.string.zy_download_continue)
            // A ready package wins over the warning. Otherwise the hint shows and the label
            // becomes continue, so the user must tap to go on through checkLocalInstallApk.
            1 -> {
                //  移动网络
                if (isBackgroundApkFileExists()) {
                    showDownloadProgress(100)
                    singleButton?.setText(R.string.zy_app_install)
                } else {
                    UiUtils.setVisible(networkTipView!!)
                    networkTipView?.setText(R.string.zy_self_update_mobile_hint)
                    singleButton?.setText(R.string.zy_download_continue)
                }
            }

            2 -> {
                //  下载失败
                UiUtils.setVisible(networkTipView!!)
                networkTipView?.setText(R.string.zy_download_fail_retry)
                singleButton?.setText(R.string.zy_dialog_network_retry)
            }

            3 -> {
                //  无网络
                UiUtils.setVisible(networkTipView!!)
                networkTipView?.setText(R.string.zy_no_network_error)
                singleButton?.setText(R.string.zy_download_continue)
                CommonUtils.showShortBottomToastById(R.string.zy_no_network_error)
            }

            4 -> {
                //  存储空间不足
                UiUtils.setVisible(networkTipView!!)
                networkTipView?.setText(R.string.zy_out_of_memory_tip)
                singleButton?.setText(R.string.zy_download_continue)
                CommonUtils.showShortBottomToastById(R.string.zy_out_of_memory_tip)
            }

            //  可以安装
            6 -> singleButton?.setText(R.string.zy_app_install)
        }
    }

    /**
     * Passes the value straight to the bar, which clamps it to its min and max; callers pass 100
     * for a finished package.
     */
    fun showDownloadProgress(progress: Int) {
        progressBar?.setProgress(progress)
    }

    /**
     * isBackgroundApkFileExists lives here so it can be called without an instance. It returns
     * true only when the self-update info exists, its apkFile exists, the file length equals
     * fileSize and verifyApkSignature accepts sha256 with the canonical path.
     */
    companion object {
        //  判断更新包是否下载成功
        fun isBackgroundApkFileExists(): Boolean {
            val downInfo = AppHelper.getSelfUpdateInfo()
            if (downInfo == null) {
                AppLog.logWarnWithTag("SelfUpdateDownloadingActivity", "isBackgroundApkFileExists return>>>>>downInfo is null")
                return false
            }
            val apkFile = downInfo.apkFile
            if (apkFile.exists().not()) {
                AppLog.logWarnWithTag("SelfUpdateDownloadingActivity", "isBackgroundApkFileExists return>>>>>apkFile == null || !apkFile.exists()")
                return false
            }
            var absolutePath = ""
            // If canonicalPath throws, the exception is logged and the check goes on with the
            // path's initial value.
            try {
                //返回绝对路径,此时可以看到大小写
                absolutePath = apkFile.canonicalPath
            } catch (e: IOException) {
                StringUtils2.logConcat("isBackgroundApkFileExists exception>>>>>", e.message, "SelfUpdateDownloadingActivity")
            }
            // Both checks run before they are combined, so the signature is verified even when the
            // size differs. For example, a fileSize of 1000 against a length of 999 already makes
            // the result false.
            val isApkFileSizeUsable = apkFile.length() == downInfo.fileSize
            val isApkFileSha256Usable = DownloadHelper.verifyApkSignature(MarketApplication.getRootContext(), downInfo.sha256, absolutePath)
            AppLog.logInfo("isBackgroundApkFileExists  isApkFileSizeUsable = $isApkFileSizeUsable isApkFileSha256Usable = $isApkFileSha256Usable")

            return isApkFileSizeUsable && isApkFileSha256Usable
        }
    }
}

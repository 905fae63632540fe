/*
 * Shows the self-update prompt as a full-screen dialog Activity filled from Intent extras. It
 * sends the user's choice to one of three places: installing an already downloaded APK, a
 * downloading screen, or a LiveBus event that carries a DownloadInfoBean. onCreate reads the
 * extras, builds that bean and checks for a verified APK on disk to choose the right button's
 * label. That label text is then the shared state that onClick and the connectivity receiver
 * compare against to pick install or download behaviour. The receiver is registered at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.obtezo.appstore.lite.selfupdate.activity

import app.activitystack.ActivityStackTracker
import app.config.json.Page1Bean
import app.core.AppHelper
import app.selfupdate.event.DownloadOpenEvent
import app.download.util.DownloadHelper
import app.livebus.LiveBus
import app.util2.AppLog
import app.selfupdate.ActionDelegate
import format.FileSizeFormatter
import app.storage.StoragePaths
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.google.gson.Gson
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.widgets.TypefaceTextView
import com.obtezo.appstore.lite.download.service.DownloadInfoBean

import java.io.IOException

import coroutine.CoroutineScopeUtil
import com.obtezo.appstore.lite.corelib.base.api.AppSource

open class SelfUpdateActivity : Activity(), OnClickListener {
    private var dialogContainer: ViewGroup? = null
    private var versionNameView: AppCompatTextView? = null
    private var fileSizeView: AppCompatTextView? = null
    private var contentView: AppCompatTextView? = null
    private var networkTipView: AppCompatTextView? = null

    private var leftButton: TypefaceTextView? = null
    private var rightButton: TypefaceTextView? = null

    /**
     * Update policy from the "selfUpdatetType" extra: 1 and 2 select different button labels and
     * actions, and -1 means the extra was absent.
     */
    private var updateType = -1
    private var versionCode = 0L
    private var versionName: String? = null
    private var fileUrl: String? = null
    private var updateContent: String? = null
    private var fileSha256: String? = null
    private var fileSize: Long = 0
    private var downloadInfo: DownloadInfoBean? = null

    /**
     * Re-evaluates the mobile-data hint on each connectivity broadcast. Once the right button
     * reads the install-now text, no download is needed, so the hint stays hidden; otherwise it
     * shows whenever the device is not on Wi-Fi.
     */
    private val mNetworkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                if (TextUtils.equals(
                        rightButton?.text.toString(),
                        resources.getString(R.string.zy_now_install)
                    )
                ) {
                    showNetWorkTip(false)
                } else {
                    showNetWorkTip(!CommonUtils.isWifiNetwork())
                }
            }
        }
    }



    override fun finish() {
        super.finish()
        //取消activity切换动效
        overridePendingTransition(0, 0)
    }

    private fun initStatusNavigationBar() {
        GlideUtils.resetStatusBar(this)
        GlideUtils.setStatusBarColor(this, R.color.zy_common_color_dialog_bg)
    }


    /**
     * Left empty so the back key cannot dismiss the prompt; onKeyDown also consumes KEYCODE_BACK.
     */
    override fun onBackPressed() {

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onClick(v: View?) {
        when (v?.id) {
            // Type 1 closes this screen and then every activity the tracker holds, so declining
            // leaves the app; other types only close the dialog.
            R.id.tv_left_button -> {
                finish()
                if (updateType == 1) {
                    ActivityStackTracker.getInstance().finishAll()
                }
            }
            R.id.tv_right_button -> {
                // For type 1 the current button label decides the path: a verified APK is
                // installed directly, otherwise the downloading screen takes over.
                if (updateType == 1) {
                    if (TextUtils.equals(
                            rightButton?.text?.toString(),
                            getString(R.string.zy_now_install)
                        )
                    ) {
                        ActionDelegate.getInstance().startInstallSelfUpdateApk()
                    } else {
                        startActivity(
                            Intent(
                                this@SelfUpdateActivity,
                                SelfUpdateDownloadingActivity::class.java
                            )
                        )
                    }
                } else {
                    // Other types hand the prepared DownloadInfoBean to listeners on the
                    // "selfUpdate_option" channel, marked as an update.
                    LiveBus.postEvent(
                        downloadInfo?.let { DownloadOpenEvent(downloadInfo = it, isUpdate = true) },
                        "selfUpdate_option"
                    )
                }
                // The prompt closes after every right-button path, including after launching the
                // downloading screen.
                finish()
            }
            else -> {}
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Width comes from the new configuration's dp width converted to pixels, while height is
        // read from CommonUtils as in onCreate.
        StoragePaths.state = CommonUtils.dipToPx(this, newConfig.screenWidthDp)
        StoragePaths.mode = CommonUtils.getScreenHeight()
        AppLog.logError(
            TAG,
            "onConfigurationChanged>>>>>"
                    + "width=" + StoragePaths.state + ", height=" + StoragePaths.mode
        )
        // Only a landscape or portrait orientation triggers recomputing the screen style and
        // re-laying out the dialog container.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppLog.logError(TAG, "setScreenStyle>>>>>onConfigurationChanged")
            CoroutineScopeUtil.screenStyle = CommonUtils.getScreenStyle(this)
            CommonUtils.setSelfUpdateDialogGravity(dialogContainer)
            CommonUtils.setDialogStyle(this, dialogContainer)
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StoragePaths.state = CommonUtils.getScreenWidth()
        StoragePaths.mode = CommonUtils.getScreenHeight()
        AppLog.logError(
            TAG,
            "onCreate>>>>>"
                    + "width=" + StoragePaths.state + ", height=" + StoragePaths.mode
        )
        initStatusNavigationBar()
        setContentView(R.layout.dialog_self_update)

        // The window is stretched to fill the screen so the layout can place its own dialog
        // container.
        val window = window
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes

        dialogContainer = findViewById(R.id.dialog_container)
        versionNameView = findViewById(R.id.tv_selfupdate_dialog_version_name)
        fileSizeView = findViewById(R.id.tv_selfupdate_dialog_file_size)
        contentView = findViewById(R.id.tv_selfupdate_dialog_content)
        networkTipView = findViewById(R.id.iv_selfupdate_dialog_mobile_net_hint)
        leftButton = findViewById(R.id.tv_left_button)
        rightButton = findViewById(R.id.tv_right_button)
        leftButton?.setOnClickListener(this)
        rightButton?.setOnClickListener(this)



        CommonUtils.setSelfUpdateDialogGravity(dialogContainer)
        CommonUtils.setDialogStyle(this, dialogContainer)

        // Missing extras fall back to -1 for the type, 0 for versionCode and size, and null for
        // the strings.
        updateType = intent.getIntExtra("selfUpdatetType", -1)
        versionCode = intent.getLongExtra("versionCode", 0)
        versionName = intent.getStringExtra("versionName")
        fileSize = intent.getLongExtra("size", 0)
        updateContent = intent.getStringExtra("content")
        fileUrl = intent.getStringExtra("url")
        fileSha256 = intent.getStringExtra("sha256")
        val list: MutableList<Page1Bean> = ArrayList()
        list.add(
            Page1Bean(null, "selfUpdate", "selfUpdate")
        )
        // The id "<packageName>_<versionCode>" uses this app's own package name; for package a.b
        // and versionCode 57 it is "a.b_57", the same key isInstallListApkFileExists looks up. The
        // one-element Page1Bean list is passed as Gson JSON.
        val downloadInfoBean = DownloadInfoBean(
            "$packageName" + "_" + versionCode,
            AppSource.DEVELOP,
            "",
            "",
            packageName,
            versionCode,
            fileSha256,
            fileUrl,
            fileSize,
            "",
            Gson().toJson(list),
            "",
            "",
            "",
            "",
            "",
            ""
        )
        this.downloadInfo = downloadInfoBean
        versionNameView?.text = getString(R.string.zy_self_update_version_name, versionName)
        fileSizeView?.text = getString(R.string.zy_self_update_file_size, FileSizeFormatter.format(fileSize))
        contentView?.text = updateContent

        // Types other than 1 and 2 keep the layout's default left label.
        when (updateType) {
            1 -> {
                leftButton?.setText(R.string.zy_exit_app)
            }
            2 -> {
                leftButton?.setText(R.string.self_update_no_update)
            }
            else -> {}
        }

        // A verified, already downloaded APK can be installed right away
        var showBriefInstall = false
        var showNetworkInstall = false
        // Type 1 checks the background self-update download and type 2 the regular download
        // record; any other type always gets download-and-install.
        if(updateType == 1 && isBackgroundApkFileExists()) {
            showBriefInstall = true
        } else if(updateType == 2 && isInstallListApkFileExists()) {
            showNetworkInstall = true
        }
        if(showBriefInstall || showNetworkInstall) {
            rightButton?.setText(R.string.zy_now_install)
            showNetWorkTip(false)
        } else {
            rightButton?.setText(R.string.zy_download_and_install)
            // When a download is still needed, the hint warns if the device is not on Wi-Fi.
            showNetWorkTip(!CommonUtils.isWifiNetwork())
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered with a permission and RECEIVER_NOT_EXPORTED; it must stay paired with the
        // unregisterReceiver call in onDestroy.
        registerReceiver(mNetworkChangeReceiver, intentFilter,
            "com.obtezo.appstore.lite.permissions.SELF_UPDATE_TIP_NETWORK_CHANGE_RECEIVER",
            null, Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Returns true only when three checks pass: the recorded self-update download exists, its
     * length equals the recorded fileSize, and DownloadHelper.verifyApkSignature accepts it. A
     * null record or a missing file returns false early.
     */
    private fun isBackgroundApkFileExists(): Boolean {
        val downInfo = AppHelper.getSelfUpdateInfo()
        if(downInfo == null) {
            AppLog.logWarn(TAG, "isBackgroundApkFileExists return>>>>>downInfo is null")
            return false
        }
        val apkFile = downInfo.getApkFile()
        if(apkFile == null || !apkFile.exists()) {
            AppLog.logWarn(TAG, "isBackgroundApkFileExists return>>>>>apkFile == null || !apkFile.exists()")
            return false
        }
        var apkPath = ""
        try {
            apkPath = apkFile.canonicalPath
        } catch (e: IOException) {
            AppLog.logWarn(TAG, "isBackgroundApkFileExists exception>>>>>${e.message}")
        }
        // A record of 10,485,760 bytes and a file of 10,000,000 bytes makes this false, so the
        // result is false whatever the hash check says.
        val fileSizeCorrect = apkFile.length() == downInfo.fileSize
        val context: Context = MarketApplication.getRootContext()
        // The file is checked against the recorded sha256.
        val signatureValid = DownloadHelper.verifyApkSignature(
            context,
            downInfo.sha256,
            apkPath
        )
        return fileSizeCorrect && signatureValid
    }

    /**
     * Looks up the download record by the same "<packageName>_<versionCode>" key built in
     * onCreate, so versionCode must already be read from the intent. Unlike
     * isBackgroundApkFileExists, it checks against the intent's sha256 and compares no file size.
     */
    private fun isInstallListApkFileExists(): Boolean {
        val downloadInfo = DownloadHelper.getDownloadEventInfo("$packageName" + "_" + versionCode)
        if(downloadInfo == null) {
            AppLog.logWarn(TAG, "isInstallListApkFileExists return>>>>>downloadInfo is null")
            return false
        }
        val apkFile = downloadInfo.apkFile
        if(apkFile == null || !apkFile.exists()) {
            AppLog.logWarn(TAG, "isInstallListApkFileExists return>>>>>apkFile == null || !apkFile.exists()")
            return false
        }
        var apkPath = ""
        try {
            apkPath = apkFile.canonicalPath
        } catch (e: IOException) {
            AppLog.logWarn(TAG, "isInstallListApkFileExists exception>>>>>${e.message}")
        }
        val context: Context = MarketApplication.getRootContext()
        return DownloadHelper.verifyApkSignature(
            context,
            fileSha256,
            apkPath
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration at the end of onCreate.
        unregisterReceiver(mNetworkChangeReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Hiding uses gone rather than invisible, so the hint gives up its space; a missing view is
     * only logged.
     */
    private fun showNetWorkTip(isShow: Boolean) {
        AppLog.logVerbose("ls_self_update", "showNetWorkTip isShow = $isShow")
        if (networkTipView == null) {
            AppLog.logWarn("ls_self_update", "showNetWorkTip mNetworkTip == null")
            return
        }
        if (isShow) {
            networkTipView?.let { setVisible(it) }
        } else {
            networkTipView?.let { setGone(it) }
        }
    }

    companion object {
        val TAG = "SelfUpdateActivity"
    }
}

/*
 * Runs the About settings screen: initData asks SelfUpdateManager for a check and shows a stored
 * version name, initListener wires the logo and two rows, and initObserver subscribes to three
 * LiveBus events. It also owns an operation-log switch row. initOperationLogView shows the row
 * only when AppInitializer.operationLogPending is set, openLog starts fetching and records the
 * switch and a deadline in the app-config prefs, and resetOperationLogState hides the row and
 * closes the log. The inherited download and restore callbacks are all empty.
 */
package com.obtezo.appstore.lite.setting

import ipc.migrate.StringUtils2
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.about.AboutClickHandler
import app.about.AboutClickHandler1
import app.about.AboutDownloadApkObserver
import app.about.AboutSelfUpdateObserver
import app.callbacks.MultiClickHandler
import app.config.json.Page1Bean
import app.livebus.LiveBus
import app.log.UiUtils
import app.report.ReportUtils
import app.selfupdate.SelfUpdateManager
import app.startup.AppInitializer
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityAboutDroiTongBinding
import app.logging.LogCountDownTimer
import app.logging.OperationLogManager
import app.download3.DownloadTask
import app.download3.RestoreEventInfo

class AboutDroiTongActivity : BaseDownloadVBActivity<ZyLayoutActivityAboutDroiTongBinding>() {
    private var isResumed = false
    var logFetchState: Int = 1
    private var droiTongVerName = ""

    override fun getActivityTitle(): String {
        return getString(R.string.zy_about_title)
    }

    override fun initDownload() {}

    /**
     * The check's outcome is not read here; initObserver subscribes AboutSelfUpdateObserver and
     * AboutDownloadApkObserver to the "selfupdate_check" and "selfUpdate_option" events.
     */
    override fun initData() {
        //  进入关于页面后检测更自更新
        SelfUpdateManager.requestSelfUpdate("setting.in")

        droiTongVerName = PrefsHelper.getInstance(
            "sp_name_app_config").getString("droiTongVerName")
        StringUtils2.logConcat("initData droiTongVerName = ", droiTongVerName, TAG)
        // TextUtils.isEmpty treats null and empty alike, so a missing stored name hides the
        // version label.
        if (!TextUtils.isEmpty(droiTongVerName)) {
            binding.zyAboutVersionName.text = droiTongVerName
            binding.zyAboutVersionName.visibility = View.VISIBLE
        } else {
            binding.zyAboutVersionName.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n", "ServiceCast")
    override fun initListener() {
        super.initListener()

        // One list is shared by both row handlers.
        val setSelfUpdateInfo: ArrayList<Page1Bean> = ArrayList()
        setSelfUpdateInfo.add(Page1Bean(null, "about", "about"))

        val multiClickHandler = MultiClickHandler(this, 3)

        binding.zyAboutAppLogo.setOnClickListener(multiClickHandler)

        UiUtils.onClick(binding.checkUpdateLayout, 800L,
            AboutClickHandler(this, setSelfUpdateInfo))

        UiUtils.onClick(binding.copyUdidLayout, 800L,
            AboutClickHandler1(setSelfUpdateInfo, this))
    }

    override fun initObserver() {
        super.initObserver()
        LiveBus.observeEvent(this, "TIMESATISFY_CLOSE_LOG", false, closeLogObserver)
        LiveBus.observeEvent(this, "selfupdate_check", false, AboutSelfUpdateObserver(this))
        LiveBus.observeEvent(this, "selfUpdate_option", false, AboutDownloadApkObserver(this))
    }

    override fun initView() {
        super.initView()
        initOperationLogView()
    }

    fun initOperationLogView() {
        //  初始化日志采集开关
        StringUtils2.logConcatBoolean("showOperationLog = ", TAG, AppInitializer.operationLogPending)
        // When pending is off, the row is hidden and the log closed. When it is on, the row shows
        // with the switch set from operationLogSwitch. The listener is attached after that, so the
        // initial value does not call openLog. If the switch is already on the method returns;
        // otherwise a LogCountDownTimer is started with 60000 ms and 1000 ms.
        if (AppInitializer.operationLogPending) {
            binding.zySettingOtherItem.contentLayout.visibility = View.VISIBLE
            binding.zySettingOtherItem.operationLogSwitch.isChecked = AppInitializer.operationLogSwitch

            binding.zySettingOtherItem.operationLogSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    openLog()
                } else {
                    // Turning the switch off takes the same path as a timed-out close or a start
                    // with pending off.
                    resetOperationLogState()
                }
            }
            if (binding.zySettingOtherItem.operationLogSwitch.isChecked) {
                return
            }
            //  初始化显示采集日志状态
            LogCountDownTimer(60000L, 1000L).start()
        } else {
            resetOperationLogState()
        }
    }

    fun openLog() {
        // Any earlier fetch is stopped before a new one starts, and the returned code picks the
        // branch.
        OperationLogManager.stopFetchLog()
        val startFetchLogsState = OperationLogManager.startFetchLog()
        val tag = OperationLogManager.tag ?: "OperationLogManager"
        val msg = "openLog startFetchLogsState = $startFetchLogsState"
        AppLog.logInfoWithTag(tag, msg)
        when (startFetchLogsState) {
            1 -> {
                AppInitializer.operationLogSwitch = true
                // The in-memory flag is what initOperationLogView reads for the switch; a copy is
                // also stored in prefs.
                PrefsHelper.getInstance("sp_name_app_config")
                    .putBoolean("operationLogSwitch", true, false)
                CommonUtils.showShortCenterToastById(R.string.zy_operation_log_open_success)

                // Saves a deadline of now plus timeout minutes in milliseconds; a timeout of 30
                // gives now + 1,800,000.
                PrefsHelper.getInstance("sp_name_app_config")
                    .putLong(
                        "key_open_log_time",
                        System.currentTimeMillis() + OperationLogManager.timeout * 60 * 1000, true
                    )
            }

            2 -> {
                CommonUtils.showShortCenterToastById(R.string.zy_operation_log_open_fail_retry)
                // Unchecking fires the switch listener's off path, so resetOperationLogState also
                // hides the row and closes the log; the else branch does the same.
                binding.zySettingOtherItem.operationLogSwitch.isChecked = false
            }

            else -> {
                CommonUtils.showShortCenterToastById(R.string.zy_operation_log_open_fail)
                binding.zySettingOtherItem.operationLogSwitch.isChecked = false
            }
        }
    }

    fun resetOperationLogState() {
        // Hides the row, stops fetching and clears the log state (closeLog does both). This is
        // also the switch-off path.
        binding.zySettingOtherItem.contentLayout.visibility = View.GONE
        logFetchState = 1
        OperationLogManager.closeLog()
    }

    /**
     * The log was closed when its time ran out (TIMESATISFY_CLOSE_LOG): the row goes back to its
     * closed state.
     */
    private val closeLogObserver = Observer<Any?> { resetOperationLogState() }

    /**
     * These download and restore callbacks, like initDownload, do nothing on this screen.
     */
    override fun onDownloadStart(eventInfo: DownloadTask) {
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
    }

    override fun onDownloadError(eventInfo: DownloadTask, errorStatus: Int) {
    }

    override fun onInstalling(eventInfo: DownloadTask) {
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errorStatus: Int) {
    }

    override fun onInstallError(eventInfo: DownloadTask, errorStatus: Int) {
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errorStatus: Int) {
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
    }

    override fun onRestoring(info: RestoreEventInfo) {
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reports the about page again; isResumed is written only
        // here and in onPause.
        isResumed = true
        ReportUtils.reportPageShowName("about")
        setReportPageName("about")
    }
}

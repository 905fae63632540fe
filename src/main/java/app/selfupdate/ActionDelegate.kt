/*
 * Dispatches on which method the caller invokes, not on kind, which is only stored. Each method
 * casts target or item to what its role needs, so calling a method of another role throws
 * ClassCastException. The shared instance from getInstance owns one SelfUpdateNotifier. Its
 * downloadStartCallback and downloadFinishCallback threads stop a second download from starting
 * while one is alive, and its downloading flag stops a running one.
 */
package app.selfupdate

import app.activitystack.ActivityStackTracker
import app.core.AppHelper
import app.update2.DebugLogUtil
import app.util2.AppLog
import com.obtezo.appstore.lite.selfupdate.activity.SelfUpdateDownloadingActivity
import com.obtezo.appstore.lite.setting.SettingVBActivity
import config.AuthorizationChecker
import request.RequestCallback
import android.content.Intent
import android.os.Environment
import app.feedback.FeedbackClickHandler
import app.feedback.UploadErrorHandler
import app.feedback.UploadObserver
import app.feedback2.ScreenshotBean
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.permission.RequestPermissionActivity

/**
 * One delegate that serves several callback roles; [kind] says which, and [target] holds what
 * the role acts on (the screen that asked, or the self-update notifier of the shared instance).
 * [item] and [listeners] carry the values the roles store on it.
 *
 * Kind 2: the withdraw-consent report of the settings screen ([target] the SettingVBActivity);
 * whatever the report's outcome, the consent is withdrawn and the app's screens close.
 */
class ActionDelegate(@JvmField var target: Any?, @JvmField val kind: Int) : RequestCallback, UploadObserver {

    /**
     * For kinds that need no target, such as the log writer, which reads only listeners.
     */
    constructor(kind: Int) : this(null, kind)

    /** A value a role keeps on the delegate, such as the partition database helper. */
    @JvmField
    var item: Any? = null

    /** Sinks registered by key, for the roles that fan a call out to several of them. */
    @JvmField
    val listeners = HashMap<Int, Any?>()

    /**
     * Log writer role (kind 12): listeners hold the log printers. A message of type 1 to 3 (JSON,
     * XML, or a stack trace or raw text) comes in already formatted and goes to every printer.
     */
    fun dispatchCallback(level: Int, type: Int, tag: String, msg: String) {
        // Each value is cast to an xlog Printer and a null value is skipped. The level, tag and
        // message go through unchanged.
        for (printer in listeners.values) {
            (printer as com.elvishew.xlog.printer.Printer?)?.println(level, tag, msg)
        }
    }

    /**
     * Shared instance: installs the downloaded update of this app if it is newer than the
     * installed version and its file checks out.
     */
    fun startInstallSelfUpdateApk() {
        // A null update info is logged under the self-update tag and ends the call without
        // touching any file.
        val info = AppHelper.getSelfUpdateInfo()
        if (info == null) {
            AppLog.logWarnWithTag("ls_self_update", "startInstallSelfUpdateApk return>>>>>no update")
            return
        }
        DebugLogUtil.installApkIfNewer(info, false)
    }

    /**
     * Shared instance: tells the download screen that the update can be installed when its file
     * is already downloaded and verified, else starts (or continues) downloading it.
     */
    fun checkLocalInstallApk() {
        // target must be the SelfUpdateNotifier, as on the shared instance. The cast happens
        // before the null check, so a wrong target fails even when there is no update.
        val notifier = target as SelfUpdateNotifier
        val info = AppHelper.getSelfUpdateInfo()
        if (info == null) {
            AppLog.logWarnWithTag("ls_self_update", "checkLocalInstallApk return>>>>>no update")
            return
        }
        // A file already downloaded in the background is reported as type 6 at once, and no thread
        // is started.
        if (SelfUpdateDownloadingActivity.isBackgroundApkFileExists()) {
            notifier.sendSelfUpdateDownloadFailure(6)
            return
        }
        // A download thread that is still alive owns the file, and a second thread would write
        // into it too, so the call just returns.
        if (notifier.downloadStartCallback?.isAlive == true) {
            return
        }
        // Clears the stop flag that a pause left set. Without this, the new thread would see the
        // flag before its first chunk and end at once with type 5.
        notifier.downloading = false
        // Keeps the thread in this slot so that the isAlive check above sees it on the next call.
        notifier.downloadStartCallback = ApkVerifyThread(info, notifier).also { it.start() }
    }

    /**
     * Shared instance, for an app that may install packages: downloads the update in the
     * background and installs it once it is complete.
     */
    fun execute() {
        val notifier = target as SelfUpdateNotifier
        // Guarded by its own slot, downloadFinishCallback, not by checkLocalInstallApk's
        // downloadStartCallback, and it has no shortcut for an already downloaded file.
        val info = AppHelper.getSelfUpdateInfo() ?: return
        if (notifier.downloadFinishCallback?.isAlive == true) {
            return
        }
        notifier.downloading = false
        // The ApkVerifyThread is not started here. It is handed to a SelfUpdateThread, and only
        // that thread is started, under the name self_update_install.
        notifier.downloadFinishCallback =
            SelfUpdateThread(ApkVerifyThread(info, notifier), "self_update_install", 0).also { it.start() }
    }

    /** Starts [intent] for a result from the screen held in [target]. */
    fun startActivityForResultSafe(intent: android.content.Intent, requestCode: Int) {
        (target as android.app.Activity).startActivityForResult(intent, requestCode)
    }

    override fun onSuccess(result: Any?) {
        withdrawConsent()
    }

    /**
     * The error's message is logged under the settings screen's tag, then the same withdrawal runs
     * as on success.
     */
    override fun onError(error: Throwable) {
        AppLog.logWarnWithTag("SettingVBActivity", "reportPrivacyOperation error>>>>>${error.message}")
        withdrawConsent()
    }

    private fun withdrawConsent() {
        val activity = target as SettingVBActivity
        // Dismissing the dialog and finishing screens are view work, so they run on the activity's
        // UI thread whatever thread the report answered on. The state is set to 0 before finishAll
        // closes every tracked screen, this one included.
        activity.runOnUiThread {
            activity.dismissBottomLoadingDialog()
            AuthorizationChecker.setAuthorizeState(0)
            ActivityStackTracker.getInstance().finishAll()
        }
    }

    // Screenshot strip role of the feedback screen (kind 10, target the FeedbackEditActivity): the
    // re-upload icon, the delete icon and the add tile, as the complaint and add-wish screens do.

    override fun onSuccess(bean: ScreenshotBean) {
        val activity = target as FeedbackEditActivity
        AppLog.logInfoWithTag(activity.TAG, "reUploadImage>>>>>")
        // Submit stays disabled while the image is uploaded again.
        activity.binding.layoutBottomButton.tvBottom.isEnabled = false
        // Upload kind 3 and handler kinds 7, 8 and 2 are passed as they stand. New handlers
        // holding the activity are made for each retry.
        activity.viewModelValue.startUpload(
            activity, bean, 3,
            FeedbackClickHandler(activity, 7), FeedbackClickHandler(activity, 8), UploadErrorHandler(activity, 2)
        )
    }

    override fun onFailure(bean: ScreenshotBean) {
        val activity = target as FeedbackEditActivity
        AppLog.logInfoWithTag(activity.TAG, "delImage>>>>>")
        // The strip and the submit button refresh only in the callback, after the view model has
        // removed the image.
        activity.viewModelValue.removeUpload(bean, 3) {
            activity.screenshotAdapter?.notifyDataSetChanged()
            activity.updateSubmitButtonState()
        }
    }

    override fun onCancel() {
        val activity = target as FeedbackEditActivity
        AppLog.logInfoWithTag(activity.TAG, "addImage>>>>>")
        // Reading images needs all-files access; without it the permission screen opens instead.
        if (Environment.isExternalStorageManager()) {
            activity.startPick()
        } else {
            activity.startActivity(Intent(activity, RequestPermissionActivity::class.java))
        }
    }

    // Partition store role (kind 6): item is the PartitionDbHelper of dduPartition.db, one row per
    // byte range of a download, keyed by pid and grouped by the task id tid.

    /** The file length stored with the task's ranges, 0 when none is stored. */
    @Synchronized
    fun getVersionCode(tid: String): Long =
        (item as app.dispatch.PartitionDbHelper).readableDatabase
            .rawQuery("select length from partition where tid = ? limit 1", arrayOf(tid)).use {
                // Only the first matching row is read (limit 1), so the length comes from
                // whichever of the task's ranges the query returns first.
                if (it.moveToFirst()) it.getLong(0) else 0L
            }

    /** The bytes written so far over all of the task's ranges. */
    @Synchronized
    fun getFinishedSize(tid: String): Long =
        (item as app.dispatch.PartitionDbHelper).readableDatabase
            .rawQuery("select sum(finished) from partition where tid = ?", arrayOf(tid)).use {
                // sum is an aggregate, so it yields a row even for a task with no ranges. For
                // example, ranges with finished 300 and 200 give 500. Like the other two queries
                // it locks the delegate, so queries on one delegate never overlap.
                if (it.moveToFirst()) it.getLong(0) else 0L
            }

    /** The task's stored ranges, with the bytes each has written. */
    @Synchronized
    fun loadListByTaskId(tid: String): List<app.dispatch.DownloadPartialInfo> =
        (item as app.dispatch.PartitionDbHelper).readableDatabase
            .rawQuery("select pid, tid, url, head, tail, finished, length, path from partition where tid = ?", arrayOf(tid)).use {
                val list = ArrayList<app.dispatch.DownloadPartialInfo>()
                while (it.moveToNext()) {
                    // Columns are read by their position in the select. The constructor takes pid,
                    // tid, url, head, tail, length and path (0 to 4, 6 and 7), and finished (5) is
                    // set afterwards on finishedBytes.
                    val info = app.dispatch.DownloadPartialInfo(it.getInt(0), it.getString(1), it.getString(2),
                        it.getLong(3), it.getLong(4), it.getLong(6), it.getString(7))
                    info.finishedBytes = it.getLong(5)
                    // Rows arrive in the order the query returns them; with no ORDER BY they are
                    // not sorted by pid or head.
                    list.add(info)
                }
                list
            }

    companion object {
        /** The kind of the shared instance, which drives the app's own update. */
        const val KIND_SELF_UPDATE = 0

        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance. The second
         * null check inside synchronized stops two threads from each creating one, so the process
         * has a single notifier.
         */
        @Volatile
        private var instance: ActionDelegate? = null

        /** The shared self-update delegate; its target is the process's SelfUpdateNotifier. */
        @JvmStatic
        fun getInstance(): ActionDelegate =
            instance ?: synchronized(this) {
                instance ?: ActionDelegate(SelfUpdateNotifier(), KIND_SELF_UPDATE).also { instance = it }
            }
    }
}

/*
 * Routes callbacks from several listener interfaces, casting the `target` given at construction to
 * the one type each callback expects. So an instance only works for the callbacks that match its
 * target's type. Captcha validation sends a captcha through the dialog's `LoginViewModel`. Upload
 * progress is forwarded to the feedback page. Permission results move the transfer entry page on.
 * The remaining callbacks cover entry creation from a store cache, complaint tag selection, file
 * rename, restore error texts and virus library checks. Other code also uses `target` directly,
 * for example as the account `SharedPreferences`.
 */
package account

import androidx.lifecycle.ViewModelProvider
import com.obtezo.appstore.lite.account.LoginViewModel
import com.obtezo.appstore.lite.account.UnregisterDialog
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import com.obtezo.appstore.lite.apprestore.util.StatusErrorCallback
import com.obtezo.appstore.lite.externalapi.transfer.FileTransferEntryActivity
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.transfer.ui.FileDetailsActivity
import com.obtezo.appstore.transfer.view.EditDialogFragment
import android.media.MediaScannerConnection
import android.widget.Toast
import java.io.File
import model.FileInfo
import com.obtezo.appstore.lite.network.listener.ObsClientUploadListener
import app.feedback.UploadCallback
import app.feedback2.FeedbackTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.dispatch.AppActionHub
import app.util2.AppLog
import permission.PermissionCallback
import restore.RestoreInfo
import store.EntryFactory
import store.EntryKey
import store.EntryStore
import pelmelix.common.module.update.CheckResult
import pelmelix.common.module.update.ICheckListener
import pelmelix.common.module.update.UpdateInfo
import pelmelix.common.module.update.UpdateManager
import com.obtezo.appstore.lite.network.obsclient.ObsClientFactory
import app.clean.VirusScanManager

/**
 * 通用回调分发：根据 target 的实际类型处理各个监听接口的回调
 */
class AccountManager(@JvmField var target: Any?) : StatusErrorCallback, ICheckListener, ValidateListener,
    UploadCallback, PermissionCallback, ObsClientUploadListener, EntryFactory,
    EditDialogFragment.RenameListener {

    /**
     * Leaves `target` null. Every callback here except the three log-only check callbacks casts
     * `target` to a non-null type, so it must be set before such a callback arrives or the cast
     * throws.
     */
    constructor() : this(null)

    /**
     * Needs `target` to be an `UnregisterDialog`. It passes the validation token with the handlers
     * built for type 0 on the same dialog.
     */
    override fun onValidated(validate: String) {
        val dialog = target as UnregisterDialog
        AppLog.logInfoWithTag(dialog.canonicalName, "Send Captcha Start>>>>>")
        ViewModelProvider(dialog).get(LoginViewModel::class.java)
            .sendCaptcha("", validate, UnregisterDialogHandler(dialog, 0), ResultErrorHandler(dialog, 0))
    }

    /**
     * The activity update is posted to the main dispatcher, but the progress-100 step runs at once
     * on the calling thread. So the client can be dropped before the UI sees the final callback.
     */
    override fun callBack(type: Int, progress: Int, msg: String?) {
        val feedbackActivity = target as FeedbackEditActivity
        GlobalScope.launch(Dispatchers.Main) {
            feedbackActivity.onUploadCallback(msg, type, progress)
        }
        // Only an exact 100 completes: the shared upload client is closed and dropped.
        if (progress == 100) {
            ObsClientFactory.onDestory()
        }
    }

    /**
     * Continues to the next step after logging, exactly as `onDenied` does, so the flow does not
     * depend on the permission outcome.
     */
    override fun onGranted(permissions: ArrayList<String>, all: Boolean) {
        val activity = target as FileTransferEntryActivity
        AppLog.logInfoWithTag(activity.TAG, "FileTransferEnter.requestInstallAppPermission.granted")
        activity.toNext()
    }

    /**
     * Needs `target` to be an `EntryStore`. On a cache hit it returns whatever `resolve` builds
     * from the key and entry; on a miss it returns null.
     */
    override fun create(key: EntryKey): Any? {
        val store = target as EntryStore
        val entry = store.cache.find(key)
        return if (entry != null) store.cache.resolve(key, entry) else entry
    }

    /**
     * Selecting the tag already in `complaintType` changes nothing. Only a different tag code
     * updates the model and refreshes the submit button state.
     */
    override fun onResult(checkedTag: FeedbackTag) {
        val activity = target as AppComplaintActivity
        val selected = activity.viewModel.complaintType
        val id = checkedTag.tagCode
        if (selected != id) {
            activity.viewModel.complaintType = id
            activity.updateSubmitButtonState()
        }
    }

    /**
     * The file details page's rename: the file keeps its extension; the page shows the new name and
     * the media store learns of both paths.
     */
    override fun onRename(fileInfo: FileInfo, newName: String) {
        val activity = target as FileDetailsActivity
        // A null path returns with no toast and no change.
        val oldFile = File(fileInfo.path ?: return)
        // `dot > 0` keeps the last extension only: "report.tar.gz" with new name "notes" becomes
        // "notes.gz". A leading dot, as in ".nomedia", counts as no extension.
        val dot = oldFile.name.lastIndexOf('.')
        val extension = if (dot > 0) oldFile.name.substring(dot) else ""
        val newFile = File(oldFile.parentFile, newName + extension)
        // An existing target name, or a failed `renameTo`, shows the failure toast and leaves the
        // model and views untouched.
        if (newFile.exists() || !oldFile.renameTo(newFile)) {
            Toast.makeText(activity, com.obtezo.appstore.lite.R.string.transfer_rename_failed, Toast.LENGTH_SHORT).show()
            return
        }
        // The model and both title views are updated only after the file was actually renamed on
        // disk.
        fileInfo.name = newFile.name
        fileInfo.path = newFile.path
        activity.binding.tvTitle.text = newFile.name
        activity.binding.fileDetailsView.fileName.text = newFile.name
        // Scans the old path and the new path so the media store can drop the old entry and index
        // the new one.
        MediaScannerConnection.scanFile(activity, arrayOf(oldFile.path, newFile.path), null, null)
    }

    override fun onDenied(permissions: ArrayList<String>, never: Boolean) {
        val activity = target as FileTransferEntryActivity
        AppLog.logInfoWithTag(activity.TAG, "FileTransferEnter.requestInstallAppPermission.denied")
        activity.toNext()
    }

    /**
     * Needs `target` to be a `RestoreInfo`. Indexes 0, 1 and 2 fill the first, second and third
     * text; any other index is ignored, and a null text clears its slot.
     */
    override fun onError(index: Int, text: String?) {
        val info = target as RestoreInfo
        when (index) {
            0 -> info.firstText = text
            1 -> info.secondText = text
            2 -> info.thirdText = text
        }
    }

    /**
     * Only logs, as do `onCheckEvent` and `onCheckStarted`; none of them touches `target`.
     */
    override fun onCheckCanceled() {
        AppLog.logInfoWithTag("VirusScanManager", "virus check onCheckCanceled")
    }

    override fun onCheckEvent(eventId: Int) {
        AppLog.logInfoWithTag("VirusScanManager", "virus check onCheckEvent")
    }

    /**
     * Needs `target` to be a `VirusScanManager`. A non-empty update list goes to its
     * `UpdateManager` together with an `AppActionHub` built for type 3; a null result or an empty
     * list is only logged.
     */
    override fun onCheckFinished(result: CheckResult?) {
        val virusScanManager = target as VirusScanManager
        AppLog.logInfoWithTag("VirusScanManager", "virus check onCheckFinished")
        AppLog.logInfoWithTag(
            "VirusScanManager",
            "virus check    p0?.mUpdateInfoList.Size\t" + result?.mUpdateInfoList?.size
        )
        val updateInfoList: List<UpdateInfo>? = result?.mUpdateInfoList
        if (!updateInfoList.isNullOrEmpty()) {
            val manager: UpdateManager = virusScanManager.updateManager
            // `result!!` cannot fail here, because a non-empty list can only come from a non-null
            // result.
            manager.update(result!!.mUpdateInfoList, AppActionHub(virusScanManager, 3))
        } else {
            AppLog.logInfoWithTag("VirusScanManager", "\u65e0\u53ef\u7528\u75c5\u6bd2\u5e93\u66f4\u65b0")
        }
    }

    override fun onCheckStarted() {
        AppLog.logInfoWithTag("VirusScanManager", "virus check start")
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AccountManager? = null
    }
}

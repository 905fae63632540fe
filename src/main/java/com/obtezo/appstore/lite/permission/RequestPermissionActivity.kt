package com.obtezo.appstore.lite.permission

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchCallback
import app.download.manager.DownloadManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.viewmodel.DialogEventViewModel
import app.dialog.action.PromptDialogArgs
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import app.util2.AppLog
import app.restore.storage.OsAppRestoreDao

class RequestPermissionActivity : FragmentActivity() {
    /** A flag to ensure the permission request is only triggered once. */
    var isRequest = false

    /** The log tag for the activity. */
    val logTag = "RequestPermissionActivity"

    /** Lazy initialization for the DialogEventViewModel. */
    val dialogEventViewModel: DialogEventViewModel by lazy {
        ViewModelProvider(this)[DialogEventViewModel::class.java]
    }

    /**
     * Called when the activity is starting. This is where most initialization should go.
     *
     * @param savedInstanceState If the activity is being re-initialized after a previous shutdown,
     * then this Bundle contains the most recent data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_permission)
        // isRequest starts false on every new instance, so this guard only stops a second request
        // within the same instance, not after recreation.
        if (isRequest) {
            return
        }
        isRequest = true
        val ar = ArrayList<String>()
        ar.add("android.permission.READ_MEDIA_IMAGES")
        val listener = OsAppRestoreDao(this)
        listener.addPermissions(ar)
        // DownloadManager(19) is passed as the result callback; its meaning is not shown here, so
        // keep the code as it stands.
        listener.resultCallback = DownloadManager(19)
        // The answer goes to DispatchCallback's permission role: granted posts 0 on
        // APP_MEDIA_PHOTO_PERMISSIONS and closes the activity, a denial posts 2 and closes it, a
        // denial for good shows the settings dialog with the same list.
        listener.request(DispatchCallback(6, this, ar))

        // Collects dialog events from the ViewModel to handle user interaction with permission dialogs.
        lifecycleScope.launchWhenStarted {
            dialogEventViewModel.dialogEventFlow.collect { processDialogCallbackEvent(it) }
        }
    }

    /**
     * Shows a dialog that leads the user to the settings page for the given permissions.
     *
     * @param permissions The permissions that were not granted.
     */
    fun showExternalStoragePermissionSettingDialog(permissions: List<String>?) {
        // Showing a dialog fragment on a finishing or destroyed activity can throw, and an empty
        // list gives the settings page nothing to offer.
        if (!isFinishing && !isDestroyed && !permissions.isNullOrEmpty()) {
            // Dialog id 14 must match the eventId checked in processDialogCallbackEvent.
            val builder = PromptDialogArgs(14)
            builder.titleRes = R.string.zy_permission_request
            builder.contentRes = R.string.zy_permission_content_one
            builder.leftBtnRes = R.string.zy_cancel
            builder.rightBtnRes = R.string.zy_go_setting
            builder.cancelable = false
            // Permissions are joined with "|" so the callback can split them back; a permission
            // name containing "|" would split wrongly.
            builder.extraData = permissions.joinToString("|")
            builder.cancelTouchOutside = false
            BaseDialogFragment.showInActivity(builder.createDialog(), this)
            return
        }
        AppLog.logWarnWithTag(logTag, "showExternalStoragePermissionSettingDialog return>>>>>activity is null")
    }

    /**
     * Handles callback events from dialogs.
     *
     * @param dialogEvent The dialog event.
     */
    fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        // resultCode 1 on dialog 14 opens the permission request again, resultCode 0 closes the
        // activity, and any other event is ignored.
        if (dialogEvent !is AppDialogEvent) return
        val data = dialogEvent.resultCode
        if (dialogEvent.eventId != 14 || data != 1) {
            if (dialogEvent.eventId == 14 && data == 0) {
                finish()
            }
            return
        }
        val extra2 = dialogEvent.payload
        val permissionList = if (extra2 != null) {
            // Splitting an empty payload yields [""], which is not empty, so this check alone does
            // not reject a blank payload.
            extra2.split("|").toMutableList()
        } else {
            null
        }
        if (permissionList == null || permissionList.isEmpty()) {
            return
        }
        OsAppRestoreDao.requestWithCallback(
            this,
            permissionList,
            DownloadManager(21)
        )
        // The activity finishes right after starting the request; the result goes to the
        // DownloadManager(21) callback.
        finish()
    }


}

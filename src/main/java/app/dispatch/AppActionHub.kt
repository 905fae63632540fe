/*
 * Dispatches callbacks from several screens through one object whose target field holds something
 * different for each constructor: an ActionDelegate wrapping the partition database helper, an
 * annotation map keyed by class (kind 10), or a host fragment or activity. Each callback casts
 * target to the host type it expects, so the hub must be built with that target before the
 * callback fires, or the cast throws ClassCastException. The companion keeps a lazily created
 * database hub and merges annotation-map hubs. The update and clean callbacks mostly just log or
 * do nothing.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteStatement
import android.os.Environment
import soldelin.SoldeLinTask
import com.obtezo.appstore.lite.appdetail.AppComplaintActivity
import com.obtezo.appstore.lite.apprestore.util.StatusErrorCallback
import com.obtezo.appstore.lite.soldelin.SoldeLinActivity
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.externalapi.transfer.FileTransferEntryActivity
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.permission.RequestPermissionActivity
import com.obtezo.appstore.lite.usercenter.MarketManageFragment
import com.obtezo.appstore.transfer.ui.FileListActivity
import app.appdetail.callbacks.ComplaintAction
import app.appdetail.callbacks.ComplaintCallback
import app.appdetail.callbacks.ComplaintErrorHandler
import app.feedback.UploadCallback
import app.feedback.UploadObserver
import app.feedback2.FeedbackTag
import app.feedback2.ScreenshotBean
import app.util2.AppLog
import app.selfupdate.ActionDelegate
import pelmelix.common.module.update.IUpdateListener
import pelmelix.common.module.update.UpdateInfo

class AppActionHub : StatusErrorCallback, UploadCallback,
    UploadObserver, IUpdateListener {
    
    companion object {
        @Volatile
        @JvmField
        var instance: AppActionHub? = null

        @JvmStatic
        fun getInstance(context: Context): AppActionHub? {
            if (instance == null) {
                synchronized(AppActionHub::class.java) {
                    if (instance == null) {
                        instance = AppActionHub(context)
                    }
                }
            }
            return instance
        }

        /**
         * Returns the other hub unchanged when one side has a null or empty map, and that hub may
         * itself be null. Otherwise builds a new kind-10 hub keyed by annotation class. Entries
         * from first are written last, so if both hold an annotation of class A, first's one is
         * kept.
         */
        @JvmStatic
        fun merge(first: AppActionHub?, second: AppActionHub?): AppActionHub? {
            val f = first?.target as HashMap<Class<*>, Annotation>?
            if (f.isNullOrEmpty()) {
                return second
            }
            val s = second?.target as HashMap<Class<*>, Annotation>?
            if (s.isNullOrEmpty()) {
                return first
            }
            val map = HashMap<Class<*>, Annotation>()
            for (ann in s.values) {
                map[ann.annotationClass.java] = ann
            }
            for (ann in f.values) {
                map[ann.annotationClass.java] = ann
            }
            return AppActionHub(map, 10)
        }
    }

    val kind: Int
    @JvmField
    var target: Any? = null

    /**
     * Database role: deletePartition later unwraps this delegate's item as the PartitionDbHelper.
     */
    constructor(context: Context) {
        kind = 0
        val self = ActionDelegate(6)
        self.item = PartitionDbHelper(context, "dduPartition.db", null, 2)
        target = self
    }

    constructor(source: Any?, id: Int) {
        kind = id
        target = source
    }

    /**
     * Leaves target null, so annotation lookups give false or null and size gives 0.
     */
    constructor(id: Int) {
        kind = id
    }

    fun hasAnnotation(type: Class<*>): Boolean {
        val map = target as HashMap<Class<*>, Annotation>? ?: return false
        return map.containsKey(type)
    }

    fun findAnnotation(type: Class<*>): Annotation? {
        val map = target as HashMap<Class<*>, Annotation>? ?: return null
        return map[type]
    }

    /**
     * Stops at the first type present; an empty array or a null target gives false.
     */
    fun hasAnyAnnotation(types: Array<Class<*>>): Boolean {
        val map = target as HashMap<Class<*>, Annotation>? ?: return false
        for (item in types) {
            if (map.containsKey(item)) {
                return true
            }
        }
        return false
    }

    /**
     * Code 0 fills the fragment's first restore package, 1 the second, and any other code is
     * ignored.
     */
    override fun onError(errCode: Int, packageName: String) {
        val self = target as MarketManageFragment
        if (errCode == 0) self.firstRestorePackage = packageName
        else if (errCode == 1) self.secondRestorePackage = packageName
    }

    override fun onSuccess(bean: ScreenshotBean) {
        val self = target as AppComplaintActivity
        AppLog.logInfoWithTag(self.TAG, "reUploadImage>>>>>")
        // The submit button is disabled before the re-upload starts.
        self.binding.btnSubmit.isEnabled = false
        AppLog.logInfoWithTag(self.TAG, "Upload Image Again Start>>>>>")
        self.viewModel.startUpload(
            self,
            bean,
            6,
            ComplaintCallback(self, 0),
            ComplaintCallback(self, 1),
            ComplaintErrorHandler(self, 0)
        )
    }

    /**
     * Drops the screenshot from the view model's uploads, handing it a lambda that runs
     * ComplaintAction with code 1.
     */
    override fun onFailure(bean: ScreenshotBean) {
        val self = target as AppComplaintActivity
        AppLog.logInfoWithTag(self.TAG, "delImage>>>>>")
        self.viewModel
            .removeUpload(bean, 6) { ComplaintAction(self, 1).invoke(); Unit }
    }

    fun onCleanPath(cleanPath: String) {
        // Nothing to do for a single cleaned path
    }

    override fun onUpdateEvent(info: UpdateInfo?, eventId: Int) {
        AppLog.logInfoWithTag("VirusScanManager", "virus check onUpdateEvent")
    }

    override fun onUpdateStarted() {
        AppLog.logInfoWithTag("VirusScanManager", "virus check onUpdateStarted")
    }

    override fun onUpdateFinished() {
        AppLog.logInfoWithTag("VirusScanManager", "virus check onUpdateFinished")
    }

    override fun onUpdateCanceled() {
        AppLog.logInfoWithTag("VirusScanManager", "virus check onUpdateCanceled")
    }

    override fun onProgressChanged(info: UpdateInfo?, progress: Int) {
        AppLog.logInfoWithTag("VirusScanManager", "virus check onProgressChanged")
    }

    fun onCleanStarted() {

    }

    /**
     * Queues SoldeLinTask 0 at once and SoldeLinTask 1 2500 ms later on the same activity.
     */
    fun onCleanFinished() {
        val self = target as SoldeLinActivity
        ThreadUtils.postImmediate(SoldeLinTask(self, 0))
        ThreadUtils.postDelayed(SoldeLinTask(self, 1), 2500L)
    }

    override fun onCancel() {
        val self = target as AppComplaintActivity
        AppLog.logInfoWithTag(self.TAG, "addImage>>>>>")
        // The picker opens only with all-files access; otherwise the permission screen is started
        // and no picker opens in this call.
        if (Environment.isExternalStorageManager()) {
            AppLog.logInfoWithTag(self.TAG, "addImage>>>>>is external storage manager")
            self.openImagePicker()
        } else {
            self.startActivity(Intent(self, RequestPermissionActivity::class.java))
            AppLog.logInfoWithTag(self.TAG, "addImage>>>>>not external storage manager")
        }
    }

    fun startSoldeLin() {
        ThreadUtils.postImmediate(SoldeLinTask(target as SoldeLinActivity, 2))
    }

    fun size(): Int {
        val map = target as HashMap<*, *>? ?: return 0
        return map.size
    }

    @Synchronized
    fun deletePartition(guid: String) {
        val db = ((target as ActionDelegate).item as PartitionDbHelper).writableDatabase
        val id = guid
        val args = arrayOf(id)
        val sql = "delete from partition where tid = ?"
        val stmt: SQLiteStatement = db.compileStatement(sql)
        stmt.bindString(1, args[0])
        stmt.execute()
    }

    /**
     * Launches the file list from the transfer entry activity, then finishes that activity whether
     * or not the launch worked; a launch failure is only logged.
     */
    fun openFileTransfer() {
        val self = target as FileTransferEntryActivity?
        if (self != null) {
            try {
                val intent = Intent(self, FileListActivity::class.java)
                intent.putExtra("bundleName", "com.droi.iapps")
                intent.putExtra("source", "FileTransferEntry")
                self.startActivity(intent)
            } catch (e: Throwable) {
                com.obs.services.internal.CommonHelper.logUntagged("Start activity failed: ", FileListActivity::class.java.canonicalName)
            }
        }
        self!!.finish()
    }

    override fun onResult(checkedTag: FeedbackTag) {
        val self = target as FeedbackEditActivity
        // Re-selecting the current tag changes nothing and skips the submit button refresh.
        if (self.selectedProblem != checkedTag) {
            self.selectedProblem = checkedTag
            self.updateSubmitButtonState()
        }
    }

    override fun toString(): String {
        // Prints the map for kind 10, or [null] when target is null; other kinds use the default
        // object text.
        return when (kind) {
            // kind 10 holds an annotation map
            10 -> {
                val map = target as HashMap<*, *>?
                map?.toString() ?: "[null]"
            }
            else -> super.toString()
        }
    }
}

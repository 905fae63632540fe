/*
 * One class plays several roles, chosen by its constructor, and the untyped fields target, payload
 * and state mean something different in each. When built from a RoomDatabase (kind 0), the fields
 * hold the database and its insert and delete adapters for ClickedOsAppRestoreDbStorage. When
 * built with a VirusSituationBean, an ObsClientInfoResp and a path string, callBack turns a status
 * of 100 into a virus report task. In the file role, open fills the fields with a name, the File
 * and an appending writer, and close releases the writer and clears all three.
 */
package mirovia.db.schema

import android.text.TextUtils
import androidx.room.RoomDatabase
import app.db.dao.DeleteAllStatement
import app.db.dao.MultiTableInsertAdapter
import app.db.dao.RecordDeleteUpdateAdapter
import app.log.UiUtils
import app.report.ReportUtils
import app.util2.AppLog
import app.virusscan.UpdateVirusAppCoroutine
import app.virusscan.VirusSituationReporter
import app.virusscan.VirusSituationUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.listener.ObsClientUploadListener
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.virusscan.VirusSituationBean
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

/**
 * 应用点击dao
 * (The shrinker had also merged three roles that nothing here constructs into this class: the
 * URL check's answer callback, kind 7, is urlcheck/UrlCheckFinishCallback.kt; the event report
 * JSON, kind 4, is download/EventReportJson.kt; the nested listener stack, kind 5, is
 * listener/ListenerStackCollector.kt.)
 * @property kind Int
 * @property target Any?
 * @property payload Any?
 * @property state Any?
 */
class ClickedOsAppRestoreDao : ObsClientUploadListener {
    // role of this instance
    val kind: Int
    var target: Any? = null
    var payload: Any? = null
    var state: Any? = null

    constructor(type: Int){
        this.kind = type
    }

    constructor(status: Any?, value: Any?, type: Int, wrs: Any?){
        this.kind = type
        this.target = status
        this.payload = value
        this.state = wrs
    }

    /**
     * Any p1 other than 100 is ignored, and p0 and p2 are never read. The fields must hold the
     * bean, the response and the path string this role expects, or the casts below throw.
     */
    override fun callBack(p0: Int, p1: Int, p2: String?) {
        if (p1 != 100) {
            return
        }
        val utils = VirusSituationUtils
        AppLog.info("VirusSituationUtils", "getHwObsClientInfo  ObsClientUploadListener  Success")
        val bean = target as VirusSituationBean
        // bean.pkg must be non-null here, or !! throws before any report is made.
        val pkgName = bean.pkg!!
        val obsClientInfoResp = payload as ObsClientInfoResp?
        val sb = StringBuilder()
        sb.append(obsClientInfoResp?.riskApkFolder)
        sb.append(state as String?)
        // The URL is riskApkFolder followed by state: for example, folder a/ and state x.apk give
        // a/x.apk. StringBuilder writes a null part as the text null.
        val apkOBSUrl = sb.toString()
        val pkgSizeHash = bean.pkgSizeHash
        AppLog.info("VirusSituationUtils", "reportVirusApp  ---begin--")
        val netAvailable = CommonUtils.isNetworkAvailable()
        // No network or an empty size hash each end with a type 0 report carrying the reason. The
        // report task is launched only when both checks pass.
        if (!netAvailable) {
            AppLog.info("VirusSituationUtils", "getHwObsClientInfo Fail return>>>>>no net")
            ReportUtils.reportVirusUpdateType(0, bean.pkg, "no net")
        } else if (TextUtils.isEmpty(pkgSizeHash)) {
            AppLog.info("VirusSituationUtils", "sizeHash is null")
            ReportUtils.reportVirusUpdateType(0, bean.pkg, "sizeHash is null")
        } else {
            VirusSituationUtils.launchReportTask(
                utils,
                UpdateVirusAppCoroutine(pkgName, pkgSizeHash, apkOBSUrl, bean, null),
                VirusSituationReporter(bean, 2),
                VirusSituationReporter(bean, 3)
            )
        }
    }

    /**
     * 数据库
     * @param db RoomDatabase
     */
    constructor(db: RoomDatabase) {
        // Kind 0: target is the database, payload the insert adapter and state the delete adapter.
        // ClickedOsAppRestoreDbStorage casts these fields to exactly these types.
        this.kind = 0
        this.target = db
        this.payload = MultiTableInsertAdapter(db, 2)
        this.state = RecordDeleteUpdateAdapter(db, 4)
        RecordDeleteUpdateAdapter(
            db,
            5
        )
        DeleteAllStatement(db, 2)
    }

    /**
     * Expects state to be null or the writer that open left there. Failures while closing are only
     * printed, and the three fields are cleared either way.
     */
    fun close() {
        val writer: BufferedWriter? = this.state as BufferedWriter?
        try {
            writer?.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        this.state = null
        this.target = null
        this.payload = null
    }

    /**
     * Returns true once state holds a writer that appends to the file, after creating any missing
     * parent directories and the file itself. A null argument throws, and any other failure calls
     * close and returns false.
     */
    fun open(type: File?): Boolean {
        this.target = type!!.name
        this.payload = type
        val file = this.payload as File
        if (!file.exists()) {
            try {
                val parentFile = (this.payload as File).parentFile
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }
                (this.payload as File).createNewFile()
            } catch (ex: Exception) {
                ex.printStackTrace()
                close()
                return false
            }
        }
        try {
            this.state = BufferedWriter(FileWriter(this.payload as File, true))
            return true
        } catch (ex2: Exception) {
            ex2.printStackTrace()
            close()
            return false
        }
    }
}

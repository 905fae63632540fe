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
import com.qq.taf.jce.JceStruct
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.listener.ObsClientUploadListener
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.virusscan.VirusSituationBean
import download.DownloadResult
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.internal.t
import listener.SearchListener
import org.json.JSONException
import org.json.JSONObject
import pelmelix.common.module.urlcheck.UrlCheckResultV3
import pelmelix.fg.module.urlcheck.ICheckUrlCallbackV3
import pelmelix.core.a8_2
import pelmelix.core.l6_2
import pelmelix.core.pb
import urlcheck.UrlCheckManager

/**
 * 应用点击dao
 * @property kind Int
 * @property target Any?
 * @property payload Any?
 * @property state Any?
 */
class ClickedOsAppRestoreDao : ObsClientUploadListener, l6_2 {
    // role of this instance; toString() builds the event report JSON for kind 4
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
     * Only kind 4 builds JSON. Keys are added in the order detail, source, base. A JSONException
     * stops at the failing key, and the partial object is still returned. Cast failures are not
     * caught, so wrong field types throw.
     */
    override fun toString(): String {
        when (kind) {
            4 -> {
                val obj = JSONObject()
                try {
                    obj.put("detail", (target as DownloadResult).toJson())
                    obj.put("source", payload as String?)
                    obj.put("base", (state as t).a())
                } catch (e: JSONException) {
                    UiUtils.logInfo("[EventReportBean] construction failure:$e")
                }
                return obj.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Only p1 == 100 continues. Every other value returns without reporting.
     */
    override fun callBack(p0: Int, p1: Int, p2: String?) {
        if (p1 != 100) {
            return
        }
        val utils = VirusSituationUtils
        AppLog.info("VirusSituationUtils", "getHwObsClientInfo  ObsClientUploadListener  Success")
        val bean = target as VirusSituationBean
        // Throws when the bean has no package name, before the network check runs.
        val pkgName = bean.getPkg()!!
        val obsClientInfoResp = payload as ObsClientInfoResp?
        val sb = StringBuilder()
        // The URL is riskApkFolder followed by state. For example, "risk/" and "a.apk" give
        // "risk/a.apk". A null response or a null state appends the text "null".
        sb.append(obsClientInfoResp?.riskApkFolder)
        sb.append(state as String?)
        val apkOBSUrl = sb.toString()
        val pkgSizeHash = bean.getPkgSizeHash()
        AppLog.info("VirusSituationUtils", "reportVirusApp  ---begin--")
        val netAvailable = CommonUtils.isNetworkAvailable()
        // The network is checked before the hash, so an offline device reports "no net" even when
        // the hash is also empty.
        if (!netAvailable) {
            AppLog.info("VirusSituationUtils", "getHwObsClientInfo Fail return>>>>>no net")
            ReportUtils.reportVirusApp(0, bean.getPkg(), "no net")
        } else if (TextUtils.isEmpty(pkgSizeHash)) {
            AppLog.info("VirusSituationUtils", "sizeHash is null")
            ReportUtils.reportVirusApp(0, bean.getPkg(), "sizeHash is null")
        } else {
            VirusSituationUtils.launchReportTask(
                utils,
                UpdateVirusAppCoroutine(pkgName, pkgSizeHash, apkOBSUrl, bean, null),
                VirusSituationReporter(bean, 2),
                VirusSituationReporter(bean, 3)
            )
        }
    }

    override fun onFinish(seqNo: Int, cmdId: Int, retCode: Int, dataRetCode: Int, resq: JceStruct?) {
        a8_2.c(
            "UrlCheckManagerV2Impl",
            "onFinish() seqNo: " + seqNo + " cmdId: " + cmdId + " retCode: " + retCode + " dataRetCode: " + dataRetCode
        )
        // A null response, or a null a field, gives the callback null and caches nothing.
        val obj = resq as pb?
        if (obj != null && obj.a != null) {
            val result = UrlCheckResultV3(payload as String?, obj.a)
            (target as ICheckUrlCallbackV3).onCheckUrlCallback(result)
            val now = System.currentTimeMillis()
            val urlCheckResult = state as UrlCheckManager
            // Both maps are keyed by the current millisecond. resultCache is written without a
            // lock, while pendingResults is guarded by its own monitor.
            urlCheckResult.resultCache.put(now, result)
            val urlCheckResultList = state as UrlCheckManager
            synchronized(urlCheckResultList.pendingResults) {
                urlCheckResultList.pendingResults.put(now, result)
            }
            val urlCheckResultV3 = state as UrlCheckManager
            // Zero means no result has arrived yet, so only the first result's time is kept.
            if (urlCheckResultV3.firstResultTime == 0L) {
                urlCheckResultV3.firstResultTime = now
            }
        } else {
            (target as ICheckUrlCallbackV3).onCheckUrlCallback(null)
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
     * Kind 7: onFinish casts state to UrlCheckManager, target to ICheckUrlCallbackV3 and payload
     * to String.
     */
    constructor(manager: UrlCheckManager?, callback: ICheckUrlCallbackV3?, url: String?) {
        this.kind = 7
        this.state = manager
        this.target = callback
        this.payload = url
    }

    /**
     * Kind 5: state starts as an empty list used as a stack of open listeners, and payload is the
     * outer result collection.
     */
    constructor(type: Class<*>?, value: MutableCollection<Any?>?) {
        this.kind = 5
        this.state = mutableListOf<Any>()
        this.target = type
        this.payload = value
    }

    // adds to the innermost open listener, or to the result collection when none is open
    fun add2(type: Any?) {
        // With no listener open, items go straight into payload.
        if ((state as List<*>).isEmpty()) {
            (payload as MutableCollection<Any?>).add(type)
            return
        }
        val wr = state as List<*>
        // The last list element is the innermost open listener.
        val lastWr = wr[wr.size - 1] as SearchListener
        (lastWr.items as MutableCollection<Any?>).add(type)
    }

    fun close() {
        // Only state is closed. A close exception is logged, then all fields are cleared so the
        // instance can be opened again.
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

    fun open(type: File?): Boolean {
        // Throws on a null file. target keeps the file name and payload the file itself.
        this.target = type!!.name
        this.payload = type
        val file = this.payload as File
        // Missing parent directories and the file are created first. On failure the fields are
        // cleared and false is returned.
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
            // true opens in append mode, so existing content is kept instead of truncated.
            this.state = BufferedWriter(FileWriter(this.payload as File, true))
            return true
        } catch (ex2: Exception) {
            ex2.printStackTrace()
            close()
            return false
        }
    }
}

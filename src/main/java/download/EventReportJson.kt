/*
 * The download event report's JSON form, which the shrinker had merged into
 * mirovia/db/schema/ClickedOsAppRestoreDao.kt as its kind 4 (its toString). Nothing in the app
 * creates it, and it names classes no file holds (this package's DownloadResult,
 * kotlinx.coroutines.internal.ReportDevice), so it stays out of the build (build-excludes.txt).
 */
package download

import app.log.UiUtils
import kotlinx.coroutines.internal.ReportDevice
import org.json.JSONException
import org.json.JSONObject

/**
 * The three parts are untyped, but toString casts target to DownloadResult, payload to String and
 * state to ReportDevice, so those are the types callers must store. A null target or state fails
 * at its cast, which the catch does not cover.
 */
class EventReportJson(var target: Any?, var payload: Any?, var state: Any?) {

    /**
     * Keys are added in the order detail, source, base. A JSONException
     * stops at the failing key, and the partial object is still returned. Cast failures are not
     * caught, so wrong field types throw.
     */
    override fun toString(): String {
        val obj = JSONObject()
        try {
            obj.put("detail", (target as DownloadResult).toJson())
            obj.put("source", payload as String?)
            obj.put("base", (state as ReportDevice).toJson())
        } catch (e: JSONException) {
            UiUtils.logInfo("[EventReportBean] construction failure:$e")
        }
        // Whatever was put before a JSONException is returned. If the detail put throws, the
        // result is "{}".
        return obj.toString()
    }
}

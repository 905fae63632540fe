package download

import org.json.JSONObject

/**
 * The outcome of one auto-update download: code 0 is success, a negative code names the failure
 * (-10000 no network ... -10010 canceled) and message says why.
 */
class DownloadResult(val code: Int, val message: String) {

    /** The success result; the callers write it DownloadResult(1). */
    constructor(@Suppress("UNUSED_PARAMETER") success: Int) : this(0, "")

    fun toJson(): JSONObject = JSONObject().put("code", code).put("message", message)

    override fun toString(): String = "DownloadResult(code=$code, message=$message)"
}

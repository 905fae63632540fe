/*
 * Carries one download outcome and turns it into JSON for an event report. name is set after
 * construction and only appears in the JSON.
 */
package download

import org.json.JSONObject

/**
 * The outcome of one auto-update download: code 0 is success, a negative code names the failure
 * (-10000 no network ... -10010 canceled) and message says why.
 */
class DownloadResult(@JvmField var code: Int, val message: String) {

    /** What the result is of, in an event report (the file transfer's is "FileTransfer"). */
    @JvmField
    var name: String? = null

    /** The success result; the callers write it DownloadResult(1). */
    constructor(@Suppress("UNUSED_PARAMETER") success: Int) : this(0, "")

    /**
     * org.json drops a key whose value is null, so while name is unset the JSON holds only code
     * and message.
     */
    fun toJson(): JSONObject = JSONObject().put("code", code).put("message", message).put("name", name)

    /**
     * name is left out here, so two results that differ only by name print the same.
     */
    override fun toString(): String = "DownloadResult(code=$code, message=$message)"
}

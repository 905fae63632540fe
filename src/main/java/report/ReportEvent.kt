/*
 * A mutable holder that serialises itself to a JSON string with three keys.
 */
package report

import download.DownloadResult
import kotlinx.coroutines.internal.ReportDevice
import org.json.JSONObject

/**
 * An event report of the file-transfer part, as its report endpoint takes it (toString): the device
 * block under "base", the business name and the result.
 */
class ReportEvent(@Suppress("UNUSED_PARAMETER") kind: Int) {
    @JvmField
    var device: ReportDevice? = null

    @JvmField
    var business: String? = null

    @JvmField
    var payload: DownloadResult? = null

    /**
     * JSONObject.put with a null value leaves the key out. A null device therefore yields no
     * "base" key.
     */
    override fun toString(): String = JSONObject()
        .put("base", device?.toJson())
        .put("business", business)
        .put("payload", payload?.toJson())
        .toString()
}

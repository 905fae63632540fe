/*
 * Mutable holder filled field by field. The numbers start at 0 and the failure and URL fields
 * start null until they are set.
 */
package app.network

/**
 * What one finished HTTP request reports to the analytics map (AppHelper.buildHaReportMap):
 * the failure, if any, the URL and the request times in milliseconds.
 */
class RequestInfo {
    var exception: Exception? = null
    var errorCode: Int = 0
    var exceptionName: String? = null
    var url: String? = null
    var reqStartTime: Long = 0L
    var reqEndTime: Long = 0L
    var reqTotalTime: Long = 0L
}

/*
 * onExposed saves the timer's last report time before reporting, so the time is kept even if the
 * report throws. Later exposure updates do nothing.
 */
package binding

import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import app.report.ReportUtils
import com.google.gson.Gson
import com.obtezo.appstore.lite.search.result.SearchResultListAdapter

/**
 * Exposure of a card row of the search results (kind 0 the "search the web" entry, 1 an app the
 * server recommends for the keyword, 2 the web search detail): the first exposure reports a
 * card show with the row's report sites.
 */
class ListClickListener(
    private val adapter: SearchResultListAdapter,
    private val sites: List<Any>,
    private val kind: Int,
) : ExposureListener {

    override fun onExposed(timer: ExposureTimer) {
        timer.saveLastReportTime()
        // sites is turned into a JSON array string with a new Gson each time; for example, two
        // sites a and b become ["a","b"].
        ReportUtils.reportSyyCardShow(adapter.trackSource, adapter.trackRef, adapter.trackFrom, Gson().toJson(sites))
    }

    override fun onExposureUpdated(timer: ExposureTimer, exposureTime: Long) {
    }
}

package app.binding

import com.obtezo.appstore.lite.network.response.WebSearchDetail

/** What a search result page is told by its request (SearchResultManager) and its screen. */
interface SearchListener {
    /**
     * A page of results arrived (isDynamicResult) or failed; isSearchResult marks the first page,
     * isDone the last one.
     */
    fun updateResult(
        isSearchResult: Boolean,
        isDynamicResult: Boolean,
        isDone: Boolean,
        appItems: ArrayList<Any?>?,
        isSiteEnd: Boolean,
        related: String?,
        more: Int?,
        callbackCount: Int?,
        detail: WebSearchDetail?,
        startTime: Long,
        trackId: String?
    )

    /** Exposure reporting of the shown rows is turned on or off. */
    fun setExposureEnabled(enable: Boolean)
}

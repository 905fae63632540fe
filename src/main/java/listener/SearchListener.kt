package listener

import com.obtezo.appstore.lite.network.response.WebSearchDetail

/**
 * Hears the pages of one search from SearchResultManager: the items of a result page, whether
 * paging is done, and the details the server sent with it.
 */
interface SearchListener {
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
}

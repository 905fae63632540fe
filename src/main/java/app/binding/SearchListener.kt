/*
 * One call carries the whole search outcome as flat arguments, so an implementer gets the results,
 * flags and tracking values together; only the four Booleans and startTime can never be null.
 */
package app.binding

import com.obtezo.appstore.lite.network.response.WebSearchDetail

/**
 * Told the result of a search request (SearchResultManager's listener; SearchResultPanel shows it).
 */
interface SearchListener {
    fun updateResult(
        isSearchResult: Boolean,
        isDynamicResult: Boolean,
        isDone: Boolean,
        appItems: ArrayList<*>?,
        isSiteEnd: Boolean,
        related: String?,
        more: Int?,
        callbackCount: Int?,
        detail: WebSearchDetail?,
        startTime: Long,
        trackId: String?
    )
}

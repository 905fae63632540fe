/*
 * Passes a search-result request straight to the repository and returns its response unchanged.
 */
package app.search

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.SearchResultReq
import com.obtezo.appstore.lite.network.response.SearchResultResp
import com.obtezo.appstore.lite.network.source.Injection

suspend fun searchResult(
    req: SearchResultReq
): BaseResp<SearchResultResp> {
    return Injection.provideRepository().getSearchResult(req)
}

/*
 * Fetches search suggestions from the repository and turns the raw app list into AssociateItem
 * rows for display.
 */
package app.search

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.SearchPreReq
import com.obtezo.appstore.lite.network.source.Injection
import com.obtezo.appstore.lite.search.SearchViewModel
import app.util2.AppLog
import search.AssociateItem

/**
 * searKeyWord is copied into each row, so every row carries the keyword that produced it.
 */
suspend fun searchPre(req: SearchPreReq, searKeyWord: String, viewModel: SearchViewModel): BaseResp<List<AssociateItem>> {
    val data = Injection.provideRepository().getSearchPre(req)
    // A failed call and a successful one both return a BaseResp, so callers check its code rather
    // than catching errors.
    val result: BaseResp<List<AssociateItem>> = if (data.isSuccess()) {
        val list: MutableList<AssociateItem> = ArrayList()
        if (data.data != null && data.data!!.appList != null && data.data!!.appList!!.isNotEmpty()) {
            for (model in data.data!!.appList!!) {
                // Item type 0 is given row kind 1, type 103 row kind 2, and any other type is
                // logged and dropped.
                if (model.itemType == 0) {
                    list.add(
                        AssociateItem(
                            model,
                            searKeyWord,
                            data.data!!.logicalSource,
                            1
                        )
                    )
                } else if (model.itemType == 103) {
                    list.add(
                        AssociateItem(
                            model,
                            searKeyWord,
                            data.data!!.logicalSource,
                            2
                        )
                    )
                } else {
                    AppLog.logWarnWithTag(
                        "SearchViewModel",
                        "getSearchPre  key = " + searKeyWord + " value = " + model + " itemType = " + model.itemType
                    )
                }
            }
            // The logical source is published to the view model only when present, so an earlier
            // value stays otherwise; it is posted, as the request runs off the main thread.
            data.data!!.logicalSource?.let {
                viewModel.searchSource.postValue(it)
            }
        }
        // A success always reports code 0, even when appList is null or empty; in that case the
        // list is empty.
        BaseResp(0, "success", list)
    } else {
        // A failure keeps the server's error code and message but pairs them with an empty list,
        // never null.
        BaseResp(data.errorCode, data.errorMessage, ArrayList<AssociateItem>())
    }
    return result
}

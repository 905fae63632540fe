/*
 * Writes a loaded page back into SecondaryCategoryMoreListActivity's paging state, or calls
 * loadData again for any other type.
 */
package app.category.callbacks

import com.obtezo.appstore.lite.category.SecondaryCategoryMoreListActivity
import com.obtezo.appstore.lite.network.response.CategoryAppsResp

// type 0: page of apps loaded, otherwise: reload requested from a view click
class SecondaryCategoryMoreListCallback(
    private val activity: SecondaryCategoryMoreListActivity,
    private val type: Int,
) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        when (type) {
            0 -> {
                val resp = result as CategoryAppsResp?
                activity.loadRequested = false
                if (resp != null) {
                    // Only a non-null response advances pageNum, so a null result leaves it
                    // unchanged, for example 2 stays 2. onLoadSuccess then receives null instead
                    // of an app list.
                    activity.pageNum++
                }
                activity.onLoadSuccess(if (resp != null) resp.appList else null)
                return Unit
            }

            else -> activity.loadData()
        }
        return Unit
    }
}

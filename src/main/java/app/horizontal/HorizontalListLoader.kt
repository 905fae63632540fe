/*
 * Passes viewModel.hotList to the callback only when no list was supplied to the loader. A
 * non-empty hotList is first saved as JSON under search_list in the sp_name_app_config
 * preferences. An empty hotList is still delivered but not saved, so an earlier saved value is
 * left in place. The scope argument is not used.
 */
package app.horizontal

import com.google.gson.Gson
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.horizontalList.HorizontalListViewModel
import com.obtezo.appstore.lite.network.data.AppInfoBto
import kotlinx.coroutines.CoroutineScope

class HorizontalListLoader(
    private val viewModel: HorizontalListViewModel,
    private val list: List<*>?,
    private val callback: (List<AppInfoBto?>?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val size = viewModel.hotList.size
        val hotList = viewModel.hotList
        if (size > 0) {
            PrefsHelper
                .getInstance("sp_name_app_config")
                .putString2("search_list", Gson().toJson(hotList), false)
            if (list == null) {
                callback.invoke(hotList)
            }
        } else {
            if (list == null) {
                callback.invoke(hotList)
            }
        }
    }
}

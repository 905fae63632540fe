/*
 * Loads a horizontal app list in two stages. It first parses a cached JSON list from preferences
 * and hands it to successBack on the main thread. It then launches a coroutine in the view model's
 * scope that fetches the hot list remotely. On success the fetched apps are stored in the view
 * model and HorizontalListLoader runs on Main with the cached list. A failed result goes to
 * SearchListener with errorBack, and any thrown exception goes to ClassNameUtils.
 */
package app.horizontal

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.horizontalList.HorizontalListViewModel
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.response.HomeHotListResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.AppLog

class HorizontalListLoadBlock(
    private val viewModel: HorizontalListViewModel,
    private val successBack: (Any?) -> Unit,
    private val errorBack: Function2<Any, Any, Any>
) {
    /**
     * take local data, then remote next.
     */
    suspend fun load() {
        val prefsHelper =
            PrefsHelper.getInstance("sp_name_app_config")
        val jsonData = prefsHelper.getString("search_list")

        // Stays null when the cached string is empty or parsing throws, and that null is what the
        // later callbacks receive.
        var pkgList: List<*>? = null
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                val listType = object : TypeToken<List<AppInfoBto?>?>() {}.type
                pkgList = Gson().fromJson(jsonData, listType)

                // A parse exception skips this callback and is only logged.
                withContext(Dispatchers.Main) {
                    AppLog.logInfoWithTag("${viewModel.TAG} ", "local data success")
                    successBack.invoke(pkgList)
                }
            }
        } catch (e: Exception) {
            AppLog.logErrorWithTag("${viewModel.TAG} ", "local data fail")
            e.printStackTrace()
        }

        // Snapshot as a val so the launched coroutine captures a fixed value.
        val pkgListRight = pkgList
        // launch returns at once, so load() finishes before the remote result arrives.
        viewModel.viewModelScope.launch {
            try {
                AppLog.logInfo("${viewModel.TAG}  Get pkg list begin ")


                // awaitAll over a single async yields a one-element list, so index 0 is the
                // hot-list result.
                val holderList = awaitAll(async {
                    viewModel.fetchHotList()
                })

                val holderSearchHot = holderList[0]
                if (holderSearchHot.isSuccess) {
                    AppLog.logInfo("${viewModel.TAG}  Get pkg list success")
                    // If data is null, the cast on the next line throws and control moves to the
                    // catch, which reports through errorBack.
                    val baseWrapper = holderSearchHot.getOrNull() as BaseResp<HomeHotListResp>?
                    val appList = (baseWrapper?.data as HomeHotListResp).appList
                    viewModel.updateHotList(appList)
                    withContext(Dispatchers.Main, HorizontalListLoader(viewModel, pkgListRight, successBack))
                } else {
                    withContext(
                        Dispatchers.Main,
                        SearchListener(
                            viewModel,
                            pkgListRight,
                            errorBack,
                            holderSearchHot
                        )
                    )
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
                withContext(Dispatchers.Main, ClassNameUtils(errorBack))
            }
        }
    }

}

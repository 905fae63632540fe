/*
 * Holds the hot app list shown in the horizontal list and fetches it from the repository.
 * fetchHotList returns the raw response wrapped in a Result, and updateHotList replaces hotList
 * with a capped, filtered copy of the given apps.
 */
package com.obtezo.appstore.lite.horizontalList

import android.text.TextUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.response.HomeHotListResp
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.request.HomeHotListReq
import com.obtezo.appstore.lite.network.source.IDataSource
import com.obtezo.appstore.lite.network.source.Injection
import config.AuthorizationChecker

class HorizontalListViewModel : BaseViewModel() {

    val TAG = "HorizontalListViewModel"

    /**
     * The JVM getter is renamed so that it does not clash with the explicit getHotList() method,
     * which has the same JVM signature.
     */
    @get:JvmName("hotListValue")
    val hotList: ArrayList<AppInfoBto> = ArrayList<AppInfoBto>()

    fun getHotList(): ArrayList<AppInfoBto> {
        return hotList
    }

    /**
     * A null list leaves hotList unchanged. A non-null one clears it first, so an exception thrown
     * mid-loop, which is only printed, can leave it partly filled.
     */
    fun updateHotList(list: List<AppInfoBto?>?) {
        try {
            if (null != list) {
                // configured cap on the number of shown apps, 20 when not set
                var maxCap = PrefsHelper.getInstance("sp_name_app_config").preferences.getInt(
                    "SP_SHEAR_SHOW_TOTAL", -1
                )
                // A stored cap of zero or below, including the -1 default, falls back to 20.
                if (maxCap <= 0) {
                    maxCap = 20
                }
                // The cap is applied before filtering. With 35 apps and a cap of 20, the first 20
                // are taken, and null entries or ones with an empty package name are then dropped,
                // so fewer than 20 may remain.
                val end = if (list.size > maxCap) maxCap else list.size
                val subList = list.subList(0, end)
                hotList.clear()
                subList.forEach {
                    if (it != null && !TextUtils.isEmpty(it.packageName)) {
                        it.initParamString()
                        hotList.add(it)
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun fetchHotList(): Result<BaseResp<HomeHotListResp>> {
        try {
            val tabId = ""
            val scene = 1
            // The installed app list is sent only when authorizeState is 1; otherwise an empty
            // list goes in the request.
            val pkgList = if (AuthorizationChecker.authorizeState == 1) CommonUtils.installAppList else ArrayList()
            val req = HomeHotListReq(tabId, "", scene, pkgList)
            val dataSource: IDataSource = Injection.provideRepository()
            return Result.success(dataSource.getSearchHomeHotList(req))
        } catch (e: Exception) {
            // Failures are returned to the caller as Result.failure instead of being thrown.
            return Result.failure(e)
        }
    }
}

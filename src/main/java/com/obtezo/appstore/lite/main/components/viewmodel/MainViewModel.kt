/*
 * Holds the home page's app list and banner list and fills them from server responses or from a
 * cached copy. parseBlockList, cacheTopApps and cacheBannerImages each clear a list and refill it,
 * keeping only apps with a package name and banners that pass isValidBanner. saveMainList writes
 * both lists back as a BlockListResp JSON under "main_list", using the block ids that
 * parseBlockList reads. loadContent passes these same list objects to the caller's callbacks, so a
 * later clear or refill changes what they hold. The request methods wrap repository calls so that
 * an exception becomes Result.failure.
 */
package com.obtezo.appstore.lite.main.components.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto
import com.obtezo.appstore.lite.network.request.BlockListReq
import com.obtezo.appstore.lite.network.request.HomeHotListReq
import com.obtezo.appstore.lite.network.response.BlockBean
import com.obtezo.appstore.lite.network.response.BlockListResp
import com.obtezo.appstore.lite.network.response.HomeHotListResp
import com.obtezo.appstore.lite.network.source.Injection
import kotlinx.coroutines.launch
import app.home.BlockListLoader
import config.AuthorizationChecker

class MainViewModel : BaseViewModel() {

    /**
     * Passed by reference to loadContent's callbacks, not copied.
     */
    val appList = ArrayList<AppInfoBto>()
    val imageList = ArrayList<ImageAssInfoBto>()
    var pageId: String = ""
    var pageTitle: String =""

    fun cacheTopApps(appList: ArrayList<AppInfoBto?>?) {
        val list = appList ?: return
        try {
            // 最大显示数量支持配置, 超出的部分裁剪掉
            val showTotal =
                if (PrefsHelper.getInstance("sp_name_app_config").preferences.getInt("SP_MAIN_SHOW_TOTAL", -1) > 0)
                    PrefsHelper.getInstance("sp_name_app_config").preferences.getInt("SP_MAIN_SHOW_TOTAL", -1)
                else 20
            val max = if (list.size > showTotal) showTotal else list.size

            // subList is a view of the caller's list, read here and not changed.
            val newList = list.subList(0, max)
            this.appList.clear()
            for (appInfoBto in newList) {
                // Null entries and blank package names are dropped, so appList can end up shorter
                // than max.
                if (appInfoBto != null && !TextUtils.isEmpty(appInfoBto.packageName)) {
                    appInfoBto.initParamString()
                    this.appList.add(appInfoBto)

                }

            }
        } catch (e: java.lang.Exception) {
            // After an exception appList keeps whatever was added before it.
            e.printStackTrace()
        }
    }

    fun cacheBannerImages(resp: BlockListResp) {
        try {
            // Only the first block of the response is examined, and it must have images.
            if (CommonUtils.isListEmpty(resp.blockList)) return
            if (resp.blockList!![0] == null) return
            if (CommonUtils.isListEmpty(resp.blockList!![0]!!.imgList)) return
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }

        try {
            imageList.clear()
            // A null blockId throws here after imageList was already cleared, so the list is left
            // empty.
            val id = resp.blockList!![0]!!.blockId!!
            if (BLOCK_ID_BANNER == id) {
                for (item in resp.blockList!![0]!!.imgList!!) {
                    if (isValidBanner(item)) imageList.add(item)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    suspend fun requestBlockList(req: BlockListReq): Result<BaseResp<BlockListResp>> {
        return try {
            val repo = Injection.provideRepository()

            val baseResp = repo.getBlockList(req)
            Result.success(baseResp)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun requestHomeHotList(): Result<BaseResp<HomeHotListResp>> {
        return try {
            // The installed app list is sent only when authorizeState is 1; otherwise an empty
            // list is sent.
            val list = if (AuthorizationChecker.authorizeState == 1) {
                CommonUtils.getInstallAppList()
            } else {
                ArrayList()
            }
            val req = HomeHotListReq("", "", 1, list)
            val repo = Injection.provideRepository()

            val baseResp = repo.getHomeHotList(req)
            Result.success(baseResp)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 在协程中请求首页数据并回调结果
     */
    inline fun loadContent(
        crossinline onSuccess: (List<AppInfoBto>, List<ImageAssInfoBto>) -> Unit,
        crossinline onError: (List<AppInfoBto>, List<ImageAssInfoBto>) -> Unit,
        crossinline onFinally: () -> Unit
    ) {
        // Runs on viewModelScope, so the callbacks are dropped if the ViewModel is cleared first.
        // The cached lists are shown first, then the hot list and banners from the network;
        // onFinally runs after success and after failure.
        viewModelScope.launch {
            BlockListLoader(
                this@MainViewModel,
                onFirstPage = { _, _ ->
                    onSuccess(appList, imageList)
                    onFinally()
                },
                onRefresh = {
                    // On failure, the callback gets whatever lists the cache or the last successful
                    // load left behind.
                    onError(appList, imageList)
                    onFinally()
                },
                onLocalLoaded = { onSuccess(appList, imageList) }
            )
        }
    }

    /**
     * 解析app運營位列表
     */
    fun parseBlockList(blockListResp: BlockListResp?) {
        //清理数据
        appList.clear()
        // Both lists are cleared first, so a null or empty response leaves them empty.
        imageList.clear()
        try {
            if (blockListResp == null) return
            if (CommonUtils.isListEmpty(blockListResp.blockList)) return
            val blockList = blockListResp.blockList ?: return
            for (blockBean in blockList) {
                val blockId = blockBean.blockId
                // Blocks with id "61" feed appList and blocks with the banner id feed imageList;
                // other blocks are ignored.
                if ("61" == blockId) {
                    // A "61" block without an app list throws here; the exception is caught and
                    // the lists keep what was parsed before it.
                    for (appInfoBto in blockBean.appList!!) {
                        if (appInfoBto != null && !TextUtils.isEmpty(appInfoBto.packageName)) {
                            appInfoBto.initParamString()
                            appList.add(appInfoBto)
                        }
                    }

                } else if (BLOCK_ID_BANNER == blockId) {
                    for (item in blockBean.imgList!!) {
                        if (isValidBanner(item)) {
                            imageList.add(item)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Writes both lists under the same block ids that parseBlockList reads, so the saved JSON can
     * be parsed back into the same lists.
     */
    fun saveMainList() {
        //保存到本地缓存
        val appBlockBean =
            BlockBean("61", "local", "local", appList, null, null)
        val imageBlockBean =
            BlockBean("41", "local", "local", null, imageList, null)
        val resp = BlockListResp(listOf(appBlockBean, imageBlockBean), false)

        PrefsHelper.getInstance("sp_name_app_config")
            .putString2("main_list", Gson().toJson(resp), false)

    }


    /**
     * 是否是可展示的banner数据
     */
    private fun isValidBanner(item: ImageAssInfoBto): Boolean {
        // linkType 1 needs adAppInfo, 2 needs a non-empty link and 0 needs a non-empty imageUrl;
        // any other linkType is rejected.
        if (item.linkType == 1) {
            if (item.adAppInfo != null) return true
        } else if (item.linkType == 2) {
            if (!android.text.TextUtils.isEmpty(item.link)) return true
        } else if (item.linkType == 0) {
            if (!android.text.TextUtils.isEmpty(item.imageUrl)) return true
        }
        return false
    }

    companion object {
        /**
         * Matches the id "41" that saveMainList gives the banner block.
         */
        const val BLOCK_ID_BANNER = "41"
    }


}

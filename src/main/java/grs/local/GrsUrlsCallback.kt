/*
 * Answers a GRS address query through the IQueryUrlsCallBack held in urlCallback. Every field has
 * to be assigned before loadLocalUrls or onRemoteUrls runs, because each method casts them at use.
 * Each path ends in exactly one success or failure call. Both methods share the order cache, then
 * local config. onRemoteUrls puts the parsed response first, and the two methods differ only in
 * the failure code for an empty cache.
 */
package grs.local

import android.content.Context
import app.download4.DownloadDao
import app.listener.ScanEventListener
import app.net.RemoteResponse
import app.update.db.AppRestoreCallback
import com.huawei.hms.framework.common.Logger
import com.huawei.hms.framework.network.grs.GrsBaseInfo
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack

/**
 * GRS's address-query callback, which the shrinker had merged into the clean screen's
 * app/soldelin/ScanCallbackAdapter.kt. The untyped fields hold the context, query info, URL
 * callback, base info, cached URLs and a string.
 */
class GrsUrlsCallback : ScanEventListener {
    /**
     * Must be a Context on the local-config paths; both its package name and the instance itself
     * are used there.
     */
    @JvmField var context:Any? = null
    @JvmField var queryInfo:Any? = null
    @JvmField var urlCallback:Any? = null
    @JvmField var grsBaseInfo:Any? = null
    @JvmField var cachedUrls:Any? = null
    /**
     * Despite the name, it is cast to String and passed both to DownloadDao.parseUrls and to
     * getAddresses.
     */
    @JvmField var viewModel:Any? = null
    /**
     * A wrong type in urlCallback throws ClassCastException here, before any callback can be told.
     */
    override fun loadLocalUrls() {
        val callBack =
            urlCallback as IQueryUrlsCallBack
        // A non-empty cache wins even if expired. A null cache falls back to local config. An
        // empty, non-null cache fails with -3.
        val map = cachedUrls as Map<String, String>?

        if (map != null && !map.isEmpty()) {
            Logger.i("a", "get expired cache localUrls")
            // The cached map is handed over as is, without any age check.
            callBack.onCallBackSuccess(map)
        } else {
            if (map == null) {
                // 访问本地配置获取域名
                Logger.i(
                    "a",
                    "access local config for return a domain."
                )
                // The proxy is looked up by this app's package name and the base info, then asked
                // for the addresses.
                val localManager =
                    LocalManagerProxy.findProxy(
                        (context as Context).packageName,
                        grsBaseInfo as GrsBaseInfo?
                    )
                // Whatever getAddresses returns counts as success, even an empty result.
                callBack.onCallBackSuccess(
                    localManager.getAddresses(
                        context as Context,
                        queryInfo as AppRestoreCallback?,
                        grsBaseInfo as GrsBaseInfo?,
                        viewModel as String?,
                        true
                    )
                )
            } else {
                // Only reached when the cache exists but is empty.
                callBack.onCallBackFail(-3)
            }
        }
    }

    override fun onRemoteUrls(response: RemoteResponse) {
        // Remote URLs win. If they are empty, the same cache rules apply as in loadLocalUrls,
        // except an empty cache fails with -5.
        val urls = DownloadDao.parseUrls(response.body, viewModel as String?)
        val instanceCallBack =
            urlCallback as IQueryUrlsCallBack

        if (urls.isEmpty()) {
            // Same cache as loadLocalUrls: a non-empty cache still beats local config when the
            // server sends nothing.
            val localUrls = cachedUrls as Map<String, String>?

            if (localUrls == null || localUrls.isEmpty()) {
                if (localUrls == null) {
                    // 远程与缓存均无地址时访问本地配置获取域名
                    Logger.i(
                        "a",
                        "access local config for return a domain."
                    )
                    val localManager =
                        LocalManagerProxy.findProxy(
                            (context as Context).packageName,
                            grsBaseInfo as GrsBaseInfo?
                        )
                    instanceCallBack.onCallBackSuccess(
                        localManager.getAddresses(
                            context as Context,
                            queryInfo as AppRestoreCallback?,
                            grsBaseInfo as GrsBaseInfo?,
                            viewModel as String?,
                            true
                        )
                    )
                } else {
                    // An existing but empty cache ends the query with -5 here, where loadLocalUrls
                    // uses -3.
                    instanceCallBack.onCallBackFail(-5)
                }
                // The returns keep the remote-success call at the end from firing a second time
                // after a cache or local answer.
                return
            }
            Logger.i("a", "get expired cache localUrls")
            instanceCallBack.onCallBackSuccess(localUrls)
            return
        }
        Logger.i("a", "get url is from remote server")
        // Non-empty remote URLs go through directly, and the cache is not looked at.
        instanceCallBack.onCallBackSuccess(urls)
    }
}

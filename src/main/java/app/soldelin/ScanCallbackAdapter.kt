package app.soldelin

import android.content.Context
import app.clean.ScanCallback
import app.download4.DownloadDao
import app.listener.ScanEventListener
import app.net.RemoteResponse
import app.report.ReportUtils
import app.update.db.AppRestoreCallback
import app.util2.AppLog
import com.huawei.hms.framework.common.Logger
import com.huawei.hms.framework.network.grs.GrsBaseInfo
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack
import com.obtezo.appstore.lite.soldelin.ClearMainViewmodel
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import grs.local.LocalManagerProxy
import pelmelix.fg.module.cleanV2.RubbishHolder

/**
 * The untyped fields serve two roles. For address queries they hold the context, query info, URL
 * callback, base info, cached URLs and a string. For scanning they hold the context, finish
 * callback, directory callback, error callback, found-size callback and view model.
 */
class ScanCallbackAdapter : ScanCallback, ScanEventListener {
    // 字段同时供地址查询回调与垃圾扫描回调使用
    @JvmField var context:Any? = null
    @JvmField var queryInfo:Any? = null
    @JvmField var urlCallback:Any? = null
    @JvmField var grsBaseInfo:Any? = null
    @JvmField var cachedUrls:Any? = null
    @JvmField var viewModel:Any? = null
    override fun loadLocalUrls() {
        val callBack =
            urlCallback as IQueryUrlsCallBack
        // A non-empty cache wins even if expired. A null cache falls back to local config. An
        // empty, non-null cache fails with -3.
        val map = cachedUrls as Map<String, String>?

        if (map != null && !map.isEmpty()) {
            Logger.i("a", "get expired cache localUrls")
            callBack.onCallBackSuccess(map)
        } else {
            if (map == null) {
                // 访问本地配置获取域名
                Logger.i(
                    "a",
                    "access local config for return a domain."
                )
                val localManager =
                    LocalManagerProxy.findProxy(
                        (context as Context).packageName,
                        grsBaseInfo as GrsBaseInfo?
                    )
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
                    instanceCallBack.onCallBackFail(-5)
                }
                return
            }
            Logger.i("a", "get expired cache localUrls")
            instanceCallBack.onCallBackSuccess(localUrls)
            return
        }
        Logger.i("a", "get url is from remote server")
        instanceCallBack.onCallBackSuccess(urls)
    }

    override fun onScanError() {
        AppLog.logVerbose("----------scan-------onScanError---")
        // In scan mode viewModel holds the view model and grsBaseInfo holds the failure callback;
        // the callback is posted to the UI thread.
        val viewmodel = viewModel as ClearMainViewmodel
        ReportUtils.reportTrashScan(viewmodel.selectedSize.toString() + "",0,"",viewmodel.selectedSize,2)
        val onFailed = grsBaseInfo as () -> Unit
        ThreadUtils.postImmediate(Runnable { onFailed.invoke() })
    }

    override fun onDirectoryChanged(dirPath: String) {
    }

    /**
     * In scan mode cachedUrls is the size callback and urlCallback is the directory callback.
     */
    override fun onRubbishFound(totalSize: Long, dirPath: String?) {
        ThreadUtils.postImmediate(RubbishFoundRunnable(totalSize,
            viewModel as ClearMainViewmodel,cachedUrls as (Long) -> Unit, urlCallback as (String) -> Unit,dirPath))
    }

    override fun onScanFinished(rubbishHolder: RubbishHolder) {
        ThreadUtils.postImmediate(ScanFinishRunnable(rubbishHolder,viewModel as ClearMainViewmodel,
            context as Context,queryInfo as ()->Unit,this))

        (viewModel as ClearMainViewmodel).rubbishHolder = rubbishHolder
    }

    override fun onScanStarted() {
        AppLog.logVerbose("-----------begin scan----------")
    }
}

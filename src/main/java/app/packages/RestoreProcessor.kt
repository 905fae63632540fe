/*
 * Builds the package query sent for app mapping, then turns the answer, or the lack of one, into
 * restore lists. getAndroidAppList collects the package name and signature of each usable OS
 * restore entry from TaskCenter. processRestoreResp keeps only packages the response marks as
 * android or harmony capable and matches them to those OS entries, while
 * processRestoreRespNetError uses the OS entries alone. Both response paths ask TaskCenter for the
 * status list of the kept entries, then launch a processor coroutine on GlobalScope and return
 * before that work ends. Any empty stage drops the shared task cache and stops.
 */
package app.packages

import android.text.TextUtils
import app.util2.AppLog
import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppMappingIPCRequest
import com.huawei.appmarket.service.externalservice.distribution.appmapping.response.AppMappingIPCResponse
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.data.AppInfoBto
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RestoreProcessor(val loadListener: RestoreManager) {
    /**
     * Volatile so a write from one thread is seen by reads on other threads.
     */
    @Volatile
    @JvmField
    var isRunning = false

    companion object {
        const val NONE = 0

        // 构建查询请求参数
        @JvmStatic
        fun getAndroidAppList(processor: RestoreProcessor): ArrayList<AppMappingIPCRequest.AndroidApp> {
            AppLog.logInfoWithTag("p", "RESTORE>>> getAndroidAppList>>>")
            // This list is returned even when TaskCenter has no entries, so callers always get a
            // list, possibly empty.
            val list = ArrayList<AppMappingIPCRequest.AndroidApp>()
            val osRestoreAppInfoList =
                TaskCenter.getInstance().getAllOsRestoreAppInfoList()
            if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                AppLog.logWarnWithTag(
                    "p",
                    "RESTORE>>> getAndroidAppList>>>osRestoreAppInfoList is null"
                )
            } else {
                AppLog.logWarnWithTag("p", "RESTORE>>> getAndroidAppList>>>osRestoreAppInfoList.size=${osRestoreAppInfoList.size}")
                for (appInfo in osRestoreAppInfoList) {
                    // Entries with no package name are left out of the request.
                    if (appInfo == null || AppLog.isBlank(appInfo.packageName)) {
                        continue
                    }
                    val androidApp = AppMappingIPCRequest.AndroidApp()
                    androidApp.setPkgName(appInfo.packageName)
                    androidApp.setSign(appInfo.signature)
                    list.add(androidApp)
                }
                CommonHelper.logNumber(
                    list.size,
                    "RESTORE>>> getAndroidAppList>>>list.size=",
                    "p"
                )
            }
            return list
        }

        // 处理服务端响应
        @JvmStatic
        fun processRestoreResp(
            processor: RestoreProcessor,
            resp: java.util.ArrayList<AppMappingIPCResponse.MappingInfo>,
            osRestoreAppInfoList: List<RestoreAppInfo?>?,
            listener: RestoreManager
        ) {
            // Shared object from the app.restore2 RestoreManager; its task cache is released on
            // every early return below.
            val shareData = app.restore2.RestoreManager.sLock
            AppLog.logInfoWithTag("p", "RESTORE>>> processRestoreResp>>>")
            // An empty or null response ends the restore: the cache callback is unregistered and
            // the cached data deleted.
            if (CommonUtils.isListEmpty(resp)) {
                AppLog.logWarnWithTag("p", "RESTORE>>> processRestoreResp return>>>resp is null")
                shareData.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                return
            }

            AppLog.logInfoWithTag("p", "RESTORE>>> processRestoreResp>>>resp.appList.size=${resp.size}")

            if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                AppLog.logWarnWithTag("p", "RESTORE>>> processRestoreResp return>>>osRestoreAppInfoList is null")
                shareData.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                return
            }
            val tempAppInfoList = ArrayList<AppInfoBto>()
            val tempOSRestoreAppInfoList = ArrayList<RestoreAppInfo>()

            var isTemp:Boolean
            // For each mapping entry, the type is checked first, then the OS list is scanned for
            // the same package.
            for (mappingInfo in resp) {
                if (mappingInfo == null || AppLog.isBlank(mappingInfo.pkgName)) {
                    continue
                }

                // 类型位按二进制倒序读取，第4位为android，第5位为harmony
                val typeStr =
                    StringBuilder(Integer.toBinaryString(mappingInfo.type)).reverse()
                        .toString()
                // Fewer than five digits means bit 4 cannot be set, so the entry is dropped: type
                // 8 gives "0001" and is removed.
                if (typeStr.length < 5
                ) {
                    AppLog.logWarnWithTag(
                        "p",
                        "RESTORE>>> " + "processRestoreResp>>>remove pkg=" + mappingInfo.pkgName + "  typeStr=" + typeStr
                    )
                    continue
                }
                val android = typeStr[4].toString()
                // Stays empty when the type has no bit 5, which counts as not harmony.
                var harmony = ""
                if (typeStr.length > 5) {
                    harmony = typeStr[5].toString()
                }
                // An entry is kept if either bit 4 or bit 5 is set: type 32, reversed "000001",
                // passes on harmony alone, while type 64, reversed "0000001", fails both and is
                // removed.
                if (!TextUtils.equals("1", android) && !TextUtils.equals("1", harmony)) {
                    AppLog.logWarnWithTag(
                        "p",
                        "RESTORE>>> processRestoreResp>>>remove pkg=" + mappingInfo.pkgName + "  typeStr=" + typeStr
                    )
                    continue
                }
                // The !! is covered by the empty check above, which returns on null.
                for (restoreAppInfo in osRestoreAppInfoList!!) {
                    if (restoreAppInfo == null || AppLog.isBlank(
                            restoreAppInfo.packageName
                        )
                    ) {
                        continue
                    }
                    // Once this package has been added, the scan skips every remaining OS entry,
                    // so a package is added at most once even if the response or the OS list
                    // repeats it.
                    isTemp = false
                    for (temp in tempOSRestoreAppInfoList) {
                        if (temp.packageName == mappingInfo.pkgName) {
                            isTemp = true
                        }
                    }

                    if (isTemp) {
                        continue
                    }
                    if (mappingInfo.pkgName != restoreAppInfo.packageName) {
                        continue
                    }
                    val appInfoBto = AppInfoBto()
                    // A blank version code becomes -1; otherwise the text is parsed with toLong,
                    // which throws on non-numeric text.
                    appInfoBto.versionCode =
                        if (AppLog.isBlank(restoreAppInfo.versionCode)
                        ) -1 else restoreAppInfo.versionCode!!.toLong()
                    appInfoBto.sha256 = restoreAppInfo.signature
                    appInfoBto.name = restoreAppInfo.appName
                    appInfoBto.restoreScene = restoreAppInfo.restoreScene
                    // The OS icon wins. The first harmony app icon in the response is only a
                    // fallback, and with neither the icon stays unset.
                    if (!TextUtils.isEmpty(restoreAppInfo.appIcon)) {
                        appInfoBto.imgUrl = restoreAppInfo.appIcon
                    } else if (mappingInfo.harmonyAppInfos.size > 0 && !TextUtils.isEmpty(
                            (mappingInfo.harmonyAppInfos[0] as AppMappingIPCResponse.HarmonyAppInfo).iconUrl
                        )
                    ) {
                        appInfoBto.imgUrl = (mappingInfo.harmonyAppInfos[0] as AppMappingIPCResponse.HarmonyAppInfo).iconUrl
                    }
                    appInfoBto.packageName = restoreAppInfo.packageName
                    appInfoBto.versionName = restoreAppInfo.versionName
                    appInfoBto.installSource = restoreAppInfo.installSource
                    // Both lists grow together, so index n of tempAppInfoList and
                    // tempOSRestoreAppInfoList describe the same package.
                    tempAppInfoList.add(appInfoBto)
                    tempOSRestoreAppInfoList.add(restoreAppInfo)
                }
            }

            AppLog.logInfoWithTag("p", "RESTORE>>> processRestoreResp>>>tempOSRestoreAppInfoList.size=${tempOSRestoreAppInfoList.size}")
            // If no response entry matched a usable OS package, the restore ends the same way as
            // with an empty response.
            if (CommonUtils.isListEmpty(tempAppInfoList)) {
                AppLog.logWarnWithTag(
                    "p",
                    "RESTORE>>> processRestoreResp return>>>tempAppInfoList is null"
                )
                shareData.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                return
            } else {
                CommonHelper.logNumber(
                    tempAppInfoList.size,
                    "RESTORE>>> processRestoreResp>>>tempAppInfoList.size=",
                    "p"
                )
            }

            // Only the matched OS entries are passed on; an empty result from TaskCenter also
            // releases the cache and stops.
            val finalAppInfoList = TaskCenter.getInstance().getStatusOsRestoreAppInfoList(tempOSRestoreAppInfoList)
            if (CommonUtils.isListEmpty(finalAppInfoList)) {
                AppLog.logWarnWithTag(
                    "p",
                    "RESTORE>>> processRestoreResp return>>>statusOsRestoreAppInfoList is null"
                )
                shareData.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                return
            } else {
                CommonHelper.logNumber(
                    finalAppInfoList!!.size,
                    "RESTORE>>> processRestoreResp>>>statusOsRestoreAppInfoList.size=",
                    "p"
                )
            }

            // Runs on GlobalScope, so the coroutine is not tied to any caller's lifecycle and this
            // method returns at once.
            GlobalScope.launch { RestoreResponseProcessor(tempAppInfoList,finalAppInfoList,listener).process() }
        }

        // 服务端响应异常的处理
        @JvmStatic
        fun processRestoreRespNetError(
            processor: RestoreProcessor,
            osRestoreAppInfoList: List<RestoreAppInfo?>?,
            listener: RestoreManager
        ) {
            val shareData = app.restore2.RestoreManager.sLock

            AppLog.logInfoWithTag("p", "RESTORE>>> processRestoreRespNetError>>>")
            AppLog.logInfoWithTag("p", "RESTORE>>> processRestoreRespNetError>>> osRestoreAppInfoList.size=${osRestoreAppInfoList?.size}")

            if (CommonUtils.isListEmpty(osRestoreAppInfoList)) {
                AppLog.logWarnWithTag("p", "RESTORE>>> processRestoreRespNetError return>>>osRestoreAppInfoList is null")
                shareData.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                return
            }
            val tempAppInfoList = ArrayList<AppInfoBto>()
            val tempOSRestoreAppInfoList = ArrayList<RestoreAppInfo>()
            // Without a server answer, every OS entry with a package name is kept, deduplicated so
            // only the first entry per package is used.
            for (osAppInfo in osRestoreAppInfoList!!) {
                if (osAppInfo == null || AppLog.isBlank(
                        osAppInfo.packageName
                    )
                ) {
                    continue
                }
                var isTemp = false
                for (temp in tempOSRestoreAppInfoList) {
                    if (temp.packageName == osAppInfo.packageName) {
                        isTemp = true
                    }
                }
                if (isTemp) {
                    continue
                }
                val appInfoBto = AppInfoBto()
                appInfoBto.versionCode =
                    if (AppLog.isBlank(osAppInfo.versionCode)
                    ) -1 else osAppInfo.versionCode!!.toLong()
                appInfoBto.sha256 = osAppInfo.signature
                appInfoBto.name = osAppInfo.appName
                appInfoBto.restoreScene = osAppInfo.restoreScene
                // No response exists here, so only the OS icon can be used; otherwise imgUrl stays
                // unset.
                if (!TextUtils.isEmpty(osAppInfo.appIcon)) {
                    appInfoBto.imgUrl = osAppInfo.appIcon
                }
                appInfoBto.packageName = osAppInfo.packageName
                appInfoBto.versionName = osAppInfo.versionName
                appInfoBto.installSource = osAppInfo.installSource
                tempAppInfoList.add(appInfoBto)
                tempOSRestoreAppInfoList.add(osAppInfo)
            }

            AppLog.logInfoWithTag("p", "RESTORE>>> processRestoreRespNetError>>>tempOSRestoreAppInfoList.size=${tempOSRestoreAppInfoList.size}")
            if (CommonUtils.isListEmpty(tempAppInfoList)) {
                AppLog.logWarnWithTag(
                    "p",
                    "RESTORE>>> processRestoreRespNetError return>>>tempAppInfoList is null"
                )
                shareData.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                return
            } else {
                CommonHelper.logNumber(
                    tempAppInfoList.size,
                    "RESTORE>>> processRestoreRespNetError>>>tempAppInfoList.size=",
                    "p"
                )
            }

            // The same status lookup and empty-result handling as the response path, applied to
            // all kept OS entries.
            val statusOsRestoreAppInfoList =
                TaskCenter.getInstance().getStatusOsRestoreAppInfoList(tempOSRestoreAppInfoList)
            if (CommonUtils.isListEmpty(statusOsRestoreAppInfoList)) {
                AppLog.logWarnWithTag(
                    "p",
                    "RESTORE>>> processRestoreRespNetError return>>>statusOsRestoreAppInfoList is null"
                )
                shareData.getRestoreTaskCache().unregisterCallbackAndDeleteCache()
                return
            } else {
                CommonHelper.logNumber(
                    statusOsRestoreAppInfoList!!.size,
                    "RESTORE>>> processRestoreRespNetError>>>statusOsRestoreAppInfoList.size=",
                    "p"
                )
            }
            // Hands both lists to RestoreNetErrorProcessor on GlobalScope; the call returns before
            // processing completes.
            GlobalScope.launch { RestoreNetErrorProcessor(tempAppInfoList, statusOsRestoreAppInfoList, listener).process() }
        }
    }
}

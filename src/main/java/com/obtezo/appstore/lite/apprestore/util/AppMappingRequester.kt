/*
 * Sends an app-mapping IPC request for a list of apps and reports the collected statuses to a
 * callback stored per key. startRequest records the callback info, builds the target-platform
 * fields from system properties, and sends the apps either as one call or as 480-app chunks in
 * sequence through sendRequest. Every path ends in checkResult, which either delivers the results
 * and drops the key or waits two seconds and calls startRequest again. The callbackInfos map is
 * the state these methods share.
 */
package com.obtezo.appstore.lite.apprestore.util

import android.text.TextUtils
import app.download.AgdDownloadManager
import ipc.migrate.StringUtils2
import app.util2.AppLog
import com.huawei.appgallery.coreservice.api.PendingCall
import com.huawei.appmarket.framework.coreservice.Status
import com.huawei.appmarket.service.externalservice.distribution.appmapping.request.AppMappingIPCRequest
import com.obtezo.appstore.lite.apprestore.data.AGIPCCallbackInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppMappingRequester {
    companion object {
        /**
         * Created on the first read of instance and reused on every later read.
         */
        @JvmStatic
        var instance: AppMappingRequester? = null
            get() {
                if (field == null) {
                    field = AppMappingRequester()
                }
                return field
            }
    }

    /**
     * Pending callbacks keyed by request key; an entry lives from startRequest until checkResult
     * delivers its results.
     */
    var callbackInfos = HashMap<String, AGIPCCallbackInfo>()

    /**
     * Sends one chunk per call; the completion callback appends that chunk's status and calls this
     * again with index + 1, so chunks go out one after another.
     */
    fun sendRequest(
        key: String,
        blackListPackageNames: List<List<AppMappingIPCRequest.AndroidApp>>,
        index: Int,
        request: AppMappingIPCRequest,
        results: ArrayList<Status?>
    ) {
        AppLog.info("e", "RESTORE>>> index=" + index + "  IPC_REQUEST>>> pendResult ")
        // Runs once every chunk has answered; false marks the service as reached, so checkResult
        // can look at the statuses.
        if (index >= blackListPackageNames.size) {
            checkResult(key, results, false)
            return
        }
        // The same request object is reused for every chunk, and this replaces its app list each
        // time.
        request.setApps(blackListPackageNames[index] as ArrayList<AppMappingIPCRequest.AndroidApp>)
        //获取AGD客户端
        val agdClient = AgdDownloadManager.getClient()
        val pendResult = PendingCall(agdClient, request)
        AppLog.info(
            "e",
            "RESTORE>>> index=" + index + "  IPC_REQUEST>>> pendResult  apps size = " + request.getApps().size
        )

        pendResult.setCallback(object : AbstractAGIPCTransition<AppMappingResponse?>() {
            override fun onComplete(transition: AbstractAGIPCTransition<AppMappingResponse?>) {
                val response = transition.response
                // Each chunk adds exactly one entry to results: the response status if there is
                // one, otherwise the transition status, which may be null.
                if (response != null) {
                    AppLog.info("e", "RESTORE>>> sql is null  response =" + "  response=" + response.toString())
                    AppLog.info("e", "RESTORE>>> response suc= " + "  " + response.getStatus().statusCode)
                    results.add(response.getStatus())
                } else {
                    AppLog.info("e", "RESTORE>>> sql is null  response =  status is null")
                    results.add(transition.status)
                }
                sendRequest(key, blackListPackageNames, index + 1, request, results)
            }
        })
    }

    /**
     * 黑名单结果判断
     */
    internal fun checkResult(
        key: String?,
        results: ArrayList<Status?>?,
        agServiceNotConnect: Boolean
    ) {
        // A key with no entry, for example one already delivered, is logged and ignored, so the
        // callback is never called twice for it.
        val value = callbackInfos[key]
        if (value == null) {
            AppLog.warn("e", "RESTORE>>> resultCheck >>>value is null  key=$key")
            return
        }
        // Empty or null results, or a service that was not reached, skip the status scan and go to
        // the immediate delivery in the else branch.
        if (!CommonUtils.isListEmpty(results) && !agServiceNotConnect) {
            var isNetWorkError = false
            results?.forEachIndexed { index, status ->
                AppLog.info("e", "RESTORE>>> resultCheck>>> index=" + index + "   statusCode=" + status?.statusCode)
                // A status code of 7 in any position marks the whole batch for retry, even if
                // other chunks succeeded.
                if (status != null && status.statusCode == 7) {
                    isNetWorkError = true
                }
            }
            AppLog.info("e", "RESTORE>>> resultCheck>>> isNetWorkError=" + isNetWorkError + "  retryTimes=" + value.retryTimes)
            if (isNetWorkError) {
                // Retry limit: an entry that starts at retryTimes 0 is retried at 0→1 and 1→2, and
                // on the next failure at 2 the results are delivered.
                if (value.retryTimes >= 2) {
                    value.callback.onResult(results, agServiceNotConnect)
                    callbackInfos.remove(key)
                } else {
                    value.retryTimes += 1
                    // The wait runs in a coroutine, so checkResult returns at once; the old map
                    // entry stays until startRequest overwrites it under the same key.
                    GlobalScope.launch {
                        withContext(Dispatchers.Default) {
                            delay(2 * 1000L)
                        }
                        // Retries resend the whole app list with a fresh info object that carries
                        // the raised count, not only the chunks that failed.
                        startRequest(
                            key!!, AGIPCCallbackInfo(
                                value.retryTimes, value.appsList, value.callback
                            )
                        )
                    }
                }
            } else {
                value.callback.onResult(results, agServiceNotConnect)
                callbackInfos.remove(key)
            }
        } else {
            AppLog.warn("e", "RESTORE>>> resultCheck >>>status is null  agServiceNotConnect$agServiceNotConnect")
            value.callback.onResult(results, agServiceNotConnect)
            callbackInfos.remove(key)
        }
    }

    fun startRequest(key: String, callbackInfo: AGIPCCallbackInfo) {
        AppLog.info(
            "e",
            "RESTORE>>> startBlackListRequest>>> key=$key  retryTimes=${callbackInfo.retryTimes}"
        )
        // Stores the info under the key and replaces any earlier entry with that key, including
        // the one a retry is replacing.
        callbackInfos[key] = callbackInfo
        val info: AGIPCCallbackInfo = callbackInfos[key]!!
        val blackListPackageNames = info.appsList
        AppLog.info("e", "RESTORE>>> IPC_REQUEST>>>")
        val request = AppMappingIPCRequest()
        // shared with the completion callback, which appends to it
        val results = Ref.ObjectRef<ArrayList<Status?>>()
        results.element = ArrayList()
        request.verify = 0
        val targetHarmonyInfo = AppMappingIPCRequest.TargetHarmonyInfo()
        CommonUtils.instance
        var apiVersion = 12
        // A missing property uses the default passed to getSystemProperty, and a value that is not
        // a number makes toInt throw, which leaves apiVersion at 12.
        try {
            val value = CommonUtils.getSystemProperty("ro.system.anco.apiversion", "12")
            if (value != null) {
                apiVersion = value.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        targetHarmonyInfo.setHarmonyApiLevel(apiVersion)
        val deviceType = CommonUtils.getSystemProperty("ro.product.anco.devicetype", "phone")
        targetHarmonyInfo.setHarmonyDeviceType(deviceType ?: "phone")
        val releaseType = CommonUtils.getSystemProperty("ro.system.anco.releasetype", "Beta3")
        targetHarmonyInfo.setHarmonyReleaseType(releaseType ?: "Beta3")
        targetHarmonyInfo.enableArkSupport()
        var hmosApiLevel = 50000

        try {
            val value = CommonUtils.getSystemProperty("ro.product.os.dist.anco.apiversion", "50000")
            if (value != null) {
                hmosApiLevel = value.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        targetHarmonyInfo.setHmosApiLevel(hmosApiLevel)

        // Read through reflection on SystemProperties; an empty result keeps the string default,
        // and a non-numeric value makes toLong throw into the outer catch, which keeps 201328128.
        var arkMaxVersion = 201328128L
        try {
            var value: String? = "201328128"
            try {
                val c = Class.forName("android.os.SystemProperties")
                val property = c.getDeclaredMethod("get", String::class.java).invoke(c, "ro.ark.anco.version") as String
                if (!TextUtils.isEmpty(property)) {
                    value = property
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            arkMaxVersion = value?.toLong() ?: 201328128L
        } catch (e: Exception) {
            e.printStackTrace()
        }
        targetHarmonyInfo.setArkMaxVersion(arkMaxVersion)

        // Same pattern as arkMaxVersion, with a default of 2.
        var arkMinVersion = 2L
        try {
            var value: String? = "2"
            try {
                val c = Class.forName("android.os.SystemProperties")
                val property = c.getDeclaredMethod("get", String::class.java).invoke(c, "ro.ark.anco.minVersion") as String
                if (!TextUtils.isEmpty(property)) {
                    value = property
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            arkMinVersion = value?.toLong() ?: 2L
        } catch (e: Exception) {
            e.printStackTrace()
        }
        targetHarmonyInfo.setArkMinVersion(arkMinVersion)

        // Any reflection failure or empty value leaves hmosReleaseType as "Beta3".
        var hmosReleaseType = "Beta3"
        try {
            val c = Class.forName("android.os.SystemProperties")
            val value = c.getDeclaredMethod("get", String::class.java).invoke(c, "ro.product.os.dist.anco.releasetype") as String
            if (!TextUtils.isEmpty(value)) {
                hmosReleaseType = value
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        targetHarmonyInfo.setHmosReleaseType(hmosReleaseType)

        request.targetHarmonyInfo = targetHarmonyInfo

        AppLog.info("e", "RESTORE>>> IPC_REQUEST>>>  targetHarmonyInfo = $targetHarmonyInfo")

        /**
         * 需要判断一下大于480和小于480两种情况
         */
        if (blackListPackageNames.size > 480) {
            AppLog.info("e", "RESTORE>>> IPC_REQUEST>>> size > 480")

            // For example, 1000 apps become chunks of 480, 480 and 40, sent in that order; a list
            // of exactly 480 takes the single-call branch.
            val subBlackListPackageNames = blackListPackageNames.chunked(480)
            val isConnected = AgdDownloadManager.isConnected()
            // Checked once before the first chunk; when the client is not connected, checkResult
            // gets true and delivers the empty results at once.
            if (!isConnected) {
                StringUtils2.logWithFlag(
                    "RESTORE>>> IPC_REQUEST>> agdClient is null  or   not connected    =  ",
                    "e",
                    AgdDownloadManager.getClient().isConnected()
                )
                checkResult(key, results.element, true)
            } else {
                sendRequest(key, subBlackListPackageNames, 0, request, results.element)
            }
        } else {
            AppLog.info("e", "RESTORE>>> IPC_REQUEST>>> size < 480")
            // The whole list goes in one call; its callback gets the shared results holder, this
            // requester and the key.
            request.setApps(blackListPackageNames as ArrayList<AppMappingIPCRequest.AndroidApp>)
            //获取AGD客户端
            val agdClient = AgdDownloadManager.getClient()
            val pendResult = PendingCall(agdClient, request)
            AppLog.info("e", "RESTORE>>> IPC_REQUEST>>> pendingCall ")
            val isConnected = AgdDownloadManager.isConnected()
            if (isConnected) {
                pendResult.setCallback(androidx.transition.SingleBatchMappingCallback(results, this, key))
            } else {
                StringUtils2.logWithFlag(
                    "RESTORE>>> IPC_REQUEST>> agdClient is null  or   not connected    =  ",
                    "e",
                    AgdDownloadManager.getClient().isConnected()
                )
                // The pending call is built but never given a callback, and the empty results are
                // delivered with the not-connected flag set.
                checkResult(key, results.element, true)
            }
        }
    }
}

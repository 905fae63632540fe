/*
 * Receives restore-progress callbacks over Binder. onTransact checks the interface token, answers
 * the descriptor query, and for transaction 1 reads a JSON list of restore statuses, passing each
 * usable status to AutoRestoreManager as a message and then to reportRestore. reportRestore keeps
 * a per-package timestamp in RestoreManager's map cache: statuses 11, 12 and 21 store the current
 * time. Statuses 13, 22 and 23 build a restore PromotionEventBean, resolving the package and scene
 * from the waiting, pending and stored restore lists and adding the error code, scene info and
 * elapsed seconds, then dispatch it through EventDispatch. Other statuses are ignored.
 */
package restore2

import android.os.Binder
import android.os.IBinder
import android.os.Message
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils

import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo
import com.obtezo.appstore.lite.apprestore.data.RestoreStatus
import com.obtezo.appstore.lite.apprestore.util.AutoRestoreManager
import com.obtezo.appstore.lite.apprestore.util.RestoreJsonUtils
import com.obtezo.appstore.lite.apprestore.util.RestoreManager
import com.obtezo.appstore.lite.apprestore.util.RestoreStatusUtil
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.report.promotion.PromotionEventBean
import com.obtezo.appstore.lite.report.promotion.PromotionExtra

import app.eventlog.EventDispatch
import app.util2.AppLog
import ipc.migrate.RestoreCallback
import ipc.migrate.StringUtils2
import app.restore.storage.OsAppRestoreStorage
import app.packages.TaskCenter

/**
 * 系统备份服务回调接口
 */
class RestoreCallbackStub : Binder(), RestoreCallback{

    /**
     * The stub is itself the Binder, so it hands out this object.
     */
    override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        //校验接口描述符
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            // Only user transaction codes must carry the interface token, and enforceInterface
            // throws SecurityException on a mismatch, so a foreign caller never reaches the
            // switch; system codes such as INTERFACE_TRANSACTION lie outside the range and skip
            // the check.
            data.enforceInterface("com.huawei.systemserver.migrate.IRestoreCallback")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                // Answers a caller that asks which interface this Binder implements.
                reply?.writeString("com.huawei.systemserver.migrate.IRestoreCallback")
                return true
            }

            //onProgress
            1 -> {
                // The whole batch arrives as one string, which RestoreJsonUtils parses below.
                val restoreStatusList = data.readString()
                AppLog.logInfoWithTag("a", "RESTORE>>> onProgress>>>")
                if(AppLog.isBlank(restoreStatusList)){
                    AppLog.logWarnWithTag("a", "RESTORE>>> onProgress>>>restoreStatusList=null")
                    // Empty input is still acknowledged as a successful call rather than
                    // delegated, so the remote side sees no error.
                    reply?.writeNoException()
                    return true
                }

                val restoreStatuses = RestoreJsonUtils.parseRestoreStatusList(restoreStatusList)
                if(CommonUtils.isListEmpty(restoreStatuses)){
                    AppLog.logWarnWithTag("a", "RESTORE>>> onProgress return>>>restoreStatuses=null")
                    reply?.writeNoException()
                    return true
                }

                // One try wraps the whole loop, so an exception on any status stops processing of
                // the rest of the batch; the call is still answered without an exception.
                try {
                    AppLog.logInfoWithTag("a", "RESTORE>>> onProgress>>>restoreStatuses.size=${restoreStatuses.size}")
                    for (restoreStatus in restoreStatuses) {
                        // Entries without app info are skipped, since reportRestore takes that
                        // info as a non-null argument.
                        if(restoreStatus == null ||restoreStatus.restoreAppInfo == null)continue
                        val restoreAppInfo = restoreStatus.restoreAppInfo!!
                        val packageName = restoreAppInfo.packageName
                        val status = restoreStatus.status
                        // This suffix is empty when there is no error, so the log line then ends
                        // after the status.
                        val errorInfo = if(restoreStatus.errorInfo == null) "" else ", errorInfo.code=${restoreStatus.errorInfo?.code}, errorInfo.reason=${restoreStatus.errorInfo?.reason}, errorInfo.canRetry=${restoreStatus.errorInfo?.canRetry}"
                        AppLog.logInfoWithTag("a", "RESTORE>>> onProgress>>>pkg=$packageName, status=$status${errorInfo}")
                        AutoRestoreManager.getInstance().sendMsg(Message().apply {
                            what = 1
                            obj = restoreStatus
                        })
                        //上报
                        reportRestore(restoreStatus, restoreAppInfo)

                    }

                } catch (e: Exception) {
                    StringUtils2.logConcat("RESTORE>>> onProgress exception>>>", e.message, "a")
                }
                reply?.writeNoException()
                return true
            }

            else ->{}
        }
        // Codes not handled above fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags)
    }

    //data上报埋点
    companion object{
        /**
         * Called for every status in a batch, but only the six status values tested below have any
         * effect.
         */
        @JvmStatic
        fun reportRestore(restoreStatus: RestoreStatus, restoreAppInfo: RestoreAppInfo) {
            if (restoreStatus.status == 13 || restoreStatus.status == 22
                || restoreStatus.status == 23) {
                var packageName: String? = null
                var restoreScene: String? = null
                //通过packageName从等待下载列表和待处理列表中查询
                val packageNameWait = restoreAppInfo.packageName
                var downloadInfo: RestoreAppInfo? = null
                if (!AppLog.isBlank(packageNameWait)) {
                    // The waiting auto-download list is searched first, then a snapshot copy of
                    // the pending list, each matched by package name; the first match wins.
                    val waitAutoDownloadList: List<RestoreAppInfo> = TaskCenter.getInstance().getAllOsRestoreAppInfoList()
                    val restoreStatusUtil = RestoreStatusUtil.pool.getRestoreListCache()
                    val pendingList = ArrayList<RestoreAppInfo>()
                    pendingList.addAll(restoreStatusUtil.pendingList)
                    downloadInfo = waitAutoDownloadList.firstOrNull { it.packageName == packageNameWait }
                    if (downloadInfo == null) {
                        downloadInfo = pendingList.firstOrNull { it.packageName == packageNameWait }
                    }
                }

                //缓存中没有查询到，从数据库搜
                if (downloadInfo == null) {
                    val restoreEntityList = OsAppRestoreStorage.queryAll()
                    if (!CommonUtils.isListEmpty(restoreEntityList)) {
                        val restoreEntity = restoreEntityList.firstOrNull { it != null && !AppLog.isBlank(it.packageName) && restoreAppInfo.packageName == it.packageName }
                        if (restoreEntity != null) {
                            packageName = restoreEntity.packageName
                            restoreScene = restoreEntity.restoreScene
                        }
                    } else {
                        packageName = restoreAppInfo.packageName
                        restoreScene = restoreAppInfo.restoreScene
                    }
                } else {
                    packageName = downloadInfo.packageName
                    restoreScene = downloadInfo.restoreScene
                }

                val restoreStatusCache = restoreStatus.status
                val errorInfo = restoreStatus.errorInfo
                // Without a package name there is no key for the scene lookup or the timing cache,
                // so nothing is reported.
                if(packageName == null || AppLog.isBlank(packageName)){
                    AppLog.logWarnWithTag("g", "reportRestore return>>>>>packageName=null")
                    return
                }

                val promptBean = PromotionEventBean()
                promptBean.setEvent("restore")
                promptBean.pkgName = packageName
                promptBean.setRestoreScene(restoreScene)
                //失败原因
                errorInfo?.let {
                    // Only the numeric error code is reported, as text; the reason and retry flag
                    // are left out.
                    val objExt = PromotionExtra()
                    objExt.setErrorMsg(it.code.toString())
                    promptBean.setExtra(objExt)
                }

                if (!TextUtils.isEmpty(packageName)) {
                    val spFile = "sp_restore_site"
                    val spKey = packageName
                    // Scene info comes from the sp_restore_site preferences, keyed by package
                    // name, and is empty when no entry exists.
                    val spHelper = PrefsHelper.getInstance(spFile)
                    promptBean.setSceneInfo(spHelper.preferences.getString(spKey, ""))
                }

                when(restoreStatusCache){
                    // Status 22 is the only one reported as 1; statuses 13 and 23 both report 0.
                    22 ->{
                        promptBean.setResult(1)  //还原是否成功 是：1 否：0
                    }

                    23 ->{
                        promptBean.setResult(0)
                    }

                    13->{
                        promptBean.setResult(0)
                    }
                }


                val downloadManager = RestoreManager.restoreLogTagSix.getRestoreMapCache()
                // A cached value of 0 is treated as having no start time, so no duration is set.
                // For example, a stored time of 1,000,000 ms with now at 1,045,900 ms gives 45
                // seconds, because the division truncates. The entry is then removed, so a later
                // final status cannot reuse it.
                if(0L != downloadManager.getCachedLong(packageName)){
                    promptBean.setDuration((System.currentTimeMillis() - downloadManager.getCachedLong(packageName))/1000) //耗时（秒）
                    //移除
                    downloadManager.remove(packageName)
                }

                promptBean.setTime(System.currentTimeMillis())
                CommonHelper.logValue("reportRestore promptBean = ", Gson().toJson(promptBean), "g")
                EventDispatch.dispatchEvent(promptBean)

            } else if (restoreStatus.status == 11 || restoreStatus.status == 12 ||
                restoreStatus.status == 21) {
                val downloadManager = RestoreManager.restoreLogTagSix.getRestoreMapCache()
                val packageName = restoreAppInfo.packageName
                // Overwrites any earlier time, so a later report measures from the most recent of
                // these statuses.
                downloadManager.postCachedLong(packageName, System.currentTimeMillis())
            }
        }
    }

}

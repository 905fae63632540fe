/*
 * Exposes a content provider whose real work happens only in call: every entry point first checks
 * AuthorizationChecker, and query, getType, insert, delete and update otherwise just log and
 * return fixed values. call dispatches on the method name when extras are present:
 * syncRiskAppInfos stores and filters a JSON list of RiskInfo, then hands it to
 * VirusReportCallback or ShowVirusDialogTask; checkUninstalledApk blocks on a coroutine check
 * bounded by a timeout; notifyOpt starts background work in GlobalScope; two more names return a
 * state flag or a version string. The companion holds the two checks that ShowVirusDialogTask
 * runs.
 */
package com.obtezo.appstore.lite.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.util2.AppLog
import app.util2.PackageUtil
import app.download.manager.DownloadManager
import app.startup.AppInitializer
import app.report.ReportUtils
import ipc.migrate.StringUtils2
import app.virusscan.VirusSituationUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import config.AuthorizationChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MarketContentProvider : ContentProvider() {
    /**
     * Returns true so the provider stays registered; nothing is initialised here, which is why
     * call checks MarketApplication itself.
     */
    override fun onCreate(): Boolean {
        AppLog.logErrorWithTag(TAG, "MarketContentProvider.onCreate......")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // An unauthorized caller gets null instead of a cursor; the same check guards every entry
        // point, with -1 as the failure value for the Int-returning ones.
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logErrorWithTag(TAG, "No Permission")
            return null
        }
        // The cursor has _id and data columns but no rows are ever added, so an authorized caller
        // always gets an empty cursor; DEFAULT_CODE (0) is only its initial capacity.
        val matrixCursor = MatrixCursor(
            arrayOf(
                "_id",
                "data"
            ), DEFAULT_CODE
        )
        AppLog.logErrorWithTag(TAG, "Uri:\t$uri")
        return matrixCursor
    }

    override fun getType(uri: Uri): String? {
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logErrorWithTag(TAG, "No Permission")
            return null
        }
        AppLog.logErrorWithTag(TAG, "Uri:\t$uri")
        return "Test_Type"
    }

    /**
     * Unlike the other methods, insert logs before the authorization check; it returns null on
     * both paths, so no row is ever created.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        AppLog.logErrorWithTag(TAG, "Uri:\t$uri==============")
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logErrorWithTag(TAG, "No Permission")
            return null
        }
        return null
    }

    /**
     * Both paths return -1 and nothing is deleted; only the log line differs.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logErrorWithTag(TAG, "No Permission")
            return -1
        }
        AppLog.logErrorWithTag(TAG, " Uri:\t$uri\t selection :\t$selection" + "selectionArgs:\t")
        return -1
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logErrorWithTag(TAG, "No Permission")
            return -1
        }
        AppLog.logErrorWithTag(TAG, "Uri:\t$uri")
        return -1
    }

    /**
     * Every returned Bundle carries result_code except the getReportVirusState and
     * getHarmonyVersion replies, which carry only their own key; early failures put result_code as
     * the String "-1" while the later paths put an Int, so a caller must read it by the matching
     * type.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        AppLog.logInfoWithTag(TAG, "=========call begin =========method:\t$method")
        if (!AuthorizationChecker.isAuthorized()) {
            AppLog.logInfoWithTag(TAG, "UN hasAppAuthorized")
            return null
        }
        // A null MarketApplication instance means the application is not attached yet, and the
        // call returns null just as for an unauthorized caller.
        if (MarketApplication.getInstance() == null) {
            AppLog.logInfoWithTag(
                TAG,
                "==========MarketApplication.getInstance()==null============="
            )
            return null
        }
        // This bundle is only the error reply, returned with a String "-1" when extras are null or
        // a syncRiskAppInfos list is missing or empty.
        val bundle = Bundle()
        getCallingPackage()
        if (extras != null) {
            // The shared DownloadManager is created on demand, with the argument 10, before any
            // method name is handled, so every branch can rely on it.
            if (DownloadManager.sharedInstance == null) {
                DownloadManager.sharedInstance = DownloadManager(10)
            }
            if ("syncRiskAppInfos" == method) {
                val riskInfoListStr = extras.getString("riskInfos")
                com.obs.services.internal.CommonHelper.logValue(
                    "===========syncRiskAppInfos==============",
                    riskInfoListStr,
                    TAG
                )
                // A missing riskInfos key ends the call here with a String "-1", before anything
                // is stored.
                if (riskInfoListStr == null) {
                    AppLog.logInfoWithTag(TAG, "=========syncRiskAppInfos=========list is null===")
                    bundle.putString("result_code", "-1")
                    return bundle
                }
                // The raw JSON is saved before it is parsed, so a list that then proves empty or
                // wholly uninstalled is still kept in the preferences.
                PrefsHelper.getInstance("sp_name_app_config").putString(
                    "droiScanVirusList",
                    riskInfoListStr,
                    false
                )
                // Gson fills RiskInfo by its field names, so each JSON element needs pkgName and
                // riskType keys; for example [{"pkgName":"a.b","riskType":2}] yields one RiskInfo.
                val gson = Gson()
                val list: ArrayList<RiskInfo> = gson.fromJson(
                    riskInfoListStr,
                    object : TypeToken<ArrayList<RiskInfo>?>() {
                    }.type
                )
                if (list.isEmpty()) {
                    AppLog.logInfoWithTag(TAG, "===========List is null==============")
                    bundle.putString("result_code", "-1")
                    return bundle
                }
                AppLog.logInfoWithTag(TAG, "===========remove installed=============")
                // Entries whose package is not installed on this device are removed in place
                // through the iterator; for example three entries with one installed app leave a
                // list of one.
                val it = list.iterator()
                while (it.hasNext()) {
                    val riskInfo = it.next()
                    if (!PackageUtil.isPackageInstalled(
                            getContext(),
                            riskInfo.pkgName
                        )
                    ) it.remove()
                }
                AppLog.logInfoWithTag(TAG, "===========app size=============" + list.size)
                // When no listed app is installed, neither the report nor the dialog task runs,
                // yet the call still ends with success below.
                if (list.size > 0) {
                    val context = getContext()!!
                    AppLog.logInfoWithTag(
                        TAG,
                        "===isCanReport =======" + AppInitializer.restoreEnabled
                    )
                    // With restoreEnabled, VirusSituationUtils works on the list and
                    // VirusReportCallback later posts ShowVirusDialogTask with a computed
                    // isNeedReport; otherwise the task is posted at once with isNeedReport false.
                    if (AppInitializer.restoreEnabled) {
                        VirusSituationUtils.getAppHashKey(
                            list,
                            context,
                            VirusReportCallback(this, list, context)
                        )
                    } else {
                        ThreadUtils.postImmediate(
                            ShowVirusDialogTask(
                                this,
                                context,
                                false,
                                list
                            )
                        )
                    }
                }
                for (riskInfo2 in list) {
                    AppLog.logInfoWithTag(
                        TAG, "=========syncRiskAppInfos============pkg"
                                + riskInfo2.pkgName + " type \t" + riskInfo2.riskType
                    )
                }
            }
            if (DownloadManager.sharedInstance == null) {
                DownloadManager.sharedInstance = DownloadManager(10)
            }
            // By this point syncRiskAppInfos has done its work; this chain only builds the reply
            // for each method name.
            var result: Bundle? = Bundle()
            if ("syncRiskAppInfos" == method) {
                // Reached for every syncRiskAppInfos call that passed the checks above, so this 0
                // does not depend on whether any app remained after filtering.
                result!!.putInt("result_code", 0)
                AppLog.logInfoWithTag(TAG, "=========syncRiskAppInfos    end==============")
                ReportUtils.reportExternalInterface(4, 0, "SUCCESS")
            } else if ("checkUninstalledApk" == method) {
                ReportUtils.reportExternalInterface(3, 0, "SUCCESS")
                result!!.putInt("result_code", -2)
                result.putInt("virus_type", 1)
                AppLog.logInfoWithTag(
                    TAG, "=========checkUninstalledApk===========filePath==="
                            + extras.getString("filePath") + "====="
                )
                AppLog.logInfoWithTag(
                    TAG, "=========checkUninstalledApk===========sourcePkg==="
                            + extras.getString("sourcePkg") + "====="
                )
                AppLog.logInfoWithTag(
                    TAG, "=========checkUninstalledApk===========timeOutMillis==="
                            + extras.getLong("timeOutMillis") + "====="
                )
                // Outcomes: an empty or missing filePath answers result_code -2 with virus_type
                // -1; otherwise the reply is the Bundle the check produces, or -2 and -1 again
                // when it produces null.
                val filePath = extras.getString("filePath")
                if (TextUtils.isEmpty(filePath)) {
                    result.putInt("result_code", -2)
                    result.putInt("virus_type", -1)
                } else {
                    result.putInt("result_code", 0)
                    result.putInt("virus_type", 0)
                    // getLong gives 0 for a missing key, so an absent, zero or negative timeout
                    // falls back to 5000 ms; for example -1 becomes 5000 while 8000 stays 8000.
                    var timeOutMillis = extras.getLong("timeOutMillis")
                    if (timeOutMillis <= 0) {
                        timeOutMillis = 5 * 1000L
                    }
                    // runBlocking keeps the calling thread blocked until CheckUninstalledApkLambda
                    // completes, and the Bundle it yields replaces the one built above.
                    result = runBlocking { CheckUninstalledApkLambda(this, filePath!!, timeOutMillis).run() }
                    // A null result is treated as a timeout and answered the same way as an empty
                    // path.
                    if (result == null) {
                        AppLog.logInfoWithTag(
                            TAG,
                            "=========checkUninstalledApk===========timeOut========"
                        )
                        result = Bundle()
                        result.putInt("result_code", -2)
                        result.putInt("virus_type", -1)
                    }
                }
            } else if ("notifyOpt" == method) {
                // notifyOpt always answers result_code 0 immediately; the work for types 1, 2 and
                // 1000 runs later in GlobalScope, so its outcome never reaches the reply, and any
                // other type does nothing.
                result!!.putInt("result_code", 0)
                if (extras.getInt("type") == 1) {
                    AppLog.logInfoWithTag(TAG, "=========notifyOpt===============")
                    // checkForUpdates is a suspend function, so it is launched rather than called,
                    // in GlobalScope with no lifecycle owner.
                    GlobalScope.launch { checkForUpdates() }
                } else if (extras.getInt("type") == 2) {
                    ReportUtils.reportExternalInterface(5, 0, "SUCCESS")
                    result.putInt("result_code", 0)
                    GlobalScope.launch(block = NotifyOptTypeTwoTask(2, null) as suspend CoroutineScope.() -> Unit)
                    AppLog.logInfoWithTag(TAG, "=========notifyOpt===============")
                } else if (extras.getInt("type") == 1000) {
                    ReportUtils.reportExternalInterface(11, 0, "SUCCESS")
                    result.putInt("result_code", 0)
                    GlobalScope.launch(block = NotifyOptTypeThousandTask(2, null) as suspend CoroutineScope.() -> Unit)
                    AppLog.logInfoWithTag(TAG, "=========notifyOpt===============")
                }
            } else if ("getReportVirusState" == method) {
                StringUtils2.logWithFlag(
                    "getReportVirusState state = ",
                    TAG,
                    AppInitializer.restoreEnabled
                )
                ReportUtils.reportExternalInterface(12, 0, "SUCCESS")
                // reportVirusState is 0 when restoreEnabled is true and 1 otherwise.
                if (AppInitializer.restoreEnabled) {
                    result!!.putInt("reportVirusState", 0)
                } else {
                    result!!.putInt("reportVirusState", 1)
                }
            } else if ("getHarmonyVersion" == method) {
                val versionName = CommonUtils.getHarmonyVersion()
                com.obs.services.internal.CommonHelper.logValue("getHarmonyVersion state = ", versionName, TAG)
                ReportUtils.reportExternalInterface(13, 0, "SUCCESS")
                result!!.putString("harmonyVersion", versionName)
            } else {
                // Any other method name still gets an Int result_code 0.
                result!!.putInt("result_code", 0)
            }
            AppLog.logInfoWithTag(TAG, "=========call end =========method:\t$method")
            return result
        }
        // Reached only when extras are null: every method name then gets the String "-1".
        bundle.putString("result_code", "-1")
        AppLog.logInfoWithTag(TAG, "=========call end =========method:\t$method")
        return bundle
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
        private const val TAG = "DispatcherContentProvider"

        /**
         * Looks up the ActivityManagerEx class named below by reflection and invokes its static
         * getRunningPackageInfos with a null receiver, returning true only when more than one
         * entry comes back, so a size of 1 gives false; a missing class or method, or a result
         * that is not an ArrayList, is caught, logged and answered with false.
         */
        @JvmStatic
        fun checkRunningPackage(context: MarketContentProvider): Boolean {
            try {
                // 获取 ActivityManagerEx 类
                val activityManagerExClass =
                    Class.forName("com.huawei.android.app.ActivityManagerEx")
                // 获取 getRunningPackageInfos 方法
                val getRunningPackageInfosMethod =
                    activityManagerExClass.getMethod("getRunningPackageInfos")

                // 调用该方法并获取返回结果，返回结果的类型为 ArrayList
                val infos =
                    getRunningPackageInfosMethod.invoke(null) as ArrayList<*>

                // 输出获取到的运行包数量
                AppLog.logInfoWithTag(TAG, "getRunningPackageInfos size = " + infos.size)

                // 运行包数量大于 1 时返回 true
                return infos.size > 1

            } catch (e: Exception) {
                // 输出异常信息
                AppLog.logErrorWithTag(TAG, "checkRunningPackage error = $e")
                e.printStackTrace()
            }

            return false
        }

        /**
         * Compares the time since the last shown dialog (default -1 when never shown) with
         * AuthorizationChecker.virusManageInterval, but only logs the outcome and shows nothing.
         */
        @JvmStatic
        fun checkCanShowDialog(context: MarketContentProvider) {
            try {
                // 获取当前时间戳
                val currentTimeMillis = System.currentTimeMillis()
                // 通过 PrefsHelper 获取 SharedPreferences
                val virusManageShowTime: Long = PrefsHelper.getInstance("sp_name_app_config")
                    .preferences.getLong("sp_virus_manage_show_time", -1)
                // For example now 1,000,000 ms, a stored 400,000 and an interval of 500,000 give
                // 600,000 >= 500,000, so true; the -1 default when nothing is stored makes the
                // difference now + 1.
                val isCanShowDialog = (currentTimeMillis - virusManageShowTime
                        >= AuthorizationChecker.virusManageInterval)
                AppLog.logInfoWithTag(
                    TAG,
                    (" isCanShowDialog "
                            + isCanShowDialog
                            + "       lastShowTime    "
                            + virusManageShowTime
                            + "   interval " + AuthorizationChecker.virusManageInterval)
                )
                AppLog.logInfoWithTag(
                    TAG,
                    " isCanShowDialog always false"
                )
            } catch (e: Exception) {
                // 异常处理，打印错误信息
                AppLog.logErrorWithTag(TAG, "isCanShowDialog error = $e")
                e.printStackTrace()
            }
        }

    }
}

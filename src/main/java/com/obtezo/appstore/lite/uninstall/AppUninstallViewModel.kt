/*
 * Builds the list of apps this store may uninstall and drives their removal.
 * collectUninstallAppList runs under the view model's lock and fills three shared collections from
 * installed packages whose installer is this app: ordered names, rows and a name-to-row map.
 * loadUninstallAppList publishes that list through LiveData. doUninstallAppOperation either starts
 * AppUninstallService or opens the system uninstall screen, depending on hasDeletePermission.
 * onAppUninstalled and onAppUninstallTimeout then find rows by package name through the map.
 */
package com.obtezo.appstore.lite.uninstall

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import androidx.core.content.PermissionChecker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import config.AuthorizationChecker
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.base.BaseResult
import config.AppConfig
import app.livebus.LiveBus
import app.uninstall.UninstallAppInfo
import app.uninstall.UninstallCheckContinuation
import app.util2.AppLog

class AppUninstallViewModel : BaseViewModel() {
    val logTag = "AppUninstallViewModel"
    /**
     * Names already taken in the current collect; the filter's contains check uses it to skip
     * duplicates, and onAppUninstalled removes from it too.
     */
    val packageNames = ArrayList<String?>()
    /**
     * Rows in installed-package order; collect returns this very list, so the screen and later
     * removals share one object.
     */
    val uninstallAppList = ArrayList<UninstallAppInfo?>()
    /**
     * The same rows keyed by package name, so the timeout and removal callbacks find a row without
     * scanning the list.
     */
    val uninstallAppMap = LinkedHashMap<String?, UninstallAppInfo?>()

    // The three lists carry BaseResults: the first load, the uninstall results (the removed row's
    // position and app) and the refreshes.
    val mutableUninstallAppList = MutableLiveData<Any?>()

    @Suppress("UNCHECKED_CAST")
    val uninstallAppListLiveData: LiveData<BaseResult<Any?>> =
        mutableUninstallAppList as LiveData<BaseResult<Any?>>

    val mutableLoadingState = MutableLiveData<BaseResult<Any?>>()
    val loadingState: LiveData<BaseResult<Any?>> = mutableLoadingState

    val mutableCollectState = MutableLiveData<Any?>()

    @Suppress("UNCHECKED_CAST")
    val collectState: LiveData<BaseResult<Any?>> = mutableCollectState as LiveData<BaseResult<Any?>>
    /**
     * Computed once, when the view model is built, for this process's pid and uid; a failing check
     * counts as no permission, which sends every uninstall to the system screen.
     */
    val hasDeletePermission: Boolean = run {
        val context = MarketApplication.getRootContext()
        try {
            val permission = Manifest.permission.DELETE_PACKAGES
            PermissionChecker.checkPermission(
                context, permission,
                Process.myPid(), Process.myUid(),
                context.packageName
            ) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
    }

    fun loadUninstallAppList(context: Context, uninstallingAppList: ArrayList<String?>?) {
        AppLog.logInfoWithTag(
            logTag,
            "getUninstallAppList>>>>>uninstallingAppList.size=" + uninstallingAppList?.size.toString()
        )
        // Publishes into mutableUninstallAppList, the first-load stream behind
        // uninstallAppListLiveData.
        launchLiveData(
            {
                collectUninstallAppList(
                    this,
                    context,
                    uninstallingAppList
                )
            }, mutableUninstallAppList,
        )
    }

    /**
     * Collects the list again for the screen coming back, into collectState, whose observer keeps
     * the rows' selected and pending marks.
     */
    @Suppress("UNCHECKED_CAST")
    fun refreshUninstallAppList(context: Context) {
        launchLiveData(
            UninstallCheckContinuation(this, context, null) as suspend () -> Any?,
            mutableCollectState
        )
    }

    /**
     * Starts the uninstall of one selected app. With DELETE_PACKAGES the uninstall service removes
     * it silently (the first call also hands the service the whole batch) and 1 is returned; else
     * the system's uninstall screen opens for it and 0 is returned.
     */
    fun doUninstallAppOperation(
        context: Context,
        uninstallAppInfo: UninstallAppInfo,
        isFirstPkg: Boolean,
        uninstallPackageList: ArrayList<String>
    ): Int {
        val packageName = uninstallAppInfo.pkgName
        if (TextUtils.isEmpty(packageName)) {
            return 0
        }
        if (!hasDeletePermission) {
            val intent = Intent(Intent.ACTION_DELETE, Uri.parse("package:$packageName"))
            context.startActivity(intent)
            return 0
        }
        // The row stays pending until onAppUninstalled drops it or onAppUninstallTimeout clears
        // the mark.
        uninstallAppInfo.isPending = true
        val intent = Intent(context, AppUninstallService::class.java)
        intent.putExtra("uninstall_package", packageName)
        if (isFirstPkg) {
            intent.putStringArrayListExtra("uninstall_package_list", uninstallPackageList)
        }
        context.startService(intent)
        return 1
    }

    /**
     * An uninstall took too long: the app stays, and the screen hears it failed.
     */
    fun onAppUninstallTimeout(context: Context, packageName: String) {
        AppLog.logInfoWithTag(logTag, "onAppUninstallTimeout>>>>>packageName=$packageName")
        // A package no longer in the map is skipped here, but the failure event is still posted.
        uninstallAppMap[packageName]?.isPending = false
        LiveBus.postEvent(packageName, "SILENT_UNINSTALL_FAIL")
    }

    /**
     * A listed app was removed: its position and row go to the uninstall results.
     */
    fun onAppUninstalled(packageName: String?) {
        // An unknown or already removed package changes nothing and posts nothing.
        val info = uninstallAppMap.remove(packageName) ?: return
        // Taken before the removal, so it is the row's old index. Example: with rows a, b and c,
        // removing b gives position 1 and leaves a and c.
        val position = uninstallAppList.indexOf(info)
        uninstallAppList.remove(info)
        packageNames.remove(packageName)
        // postValue lets this be called from any thread.
        mutableLoadingState.postValue(BaseResult.Success(Pair(position, info)))
    }

    companion object {
        @JvmStatic
        fun collectUninstallAppList(
            viewModel: AppUninstallViewModel,
            context: Context,
            uninstallingAppList: ArrayList<String?>?
        ): BaseResult.Success<ArrayList<UninstallAppInfo?>?> {
            // The lock keeps one collect's clearing and refilling of the shared lists from
            // interleaving with another's.
            synchronized(viewModel) {
                AppLog.logInfoWithTag(viewModel.logTag, "doUninstallAppListCollect>>>>>")
                if (!AuthorizationChecker.isAuthorized()) {
                    AppLog.logWarnWithTag(
                        viewModel.logTag,
                        "doAppInstallListCollect return>>>>>app is not authorized"
                    )
                    // Returns before clearing, so rows from an earlier collect stay in place.
                    return BaseResult.Success(null)
                }
                AppLog.logInfoWithTag(
                    viewModel.logTag,
                    "doUninstallAppListCollect>>>>>uninstallingAppList.size=" + uninstallingAppList?.size.toString()
                )
                CommonUtils.clearList(viewModel.packageNames)
                CommonUtils.clearList(viewModel.uninstallAppList)
                viewModel.uninstallAppMap.clear()
                // Without either permission the package list stays empty, and the result is an
                // empty list.
                val hasPermission =
                    (CommonUtils.hasPermission("com.android.permission.GET_INSTALLED_APPS")
                            || CommonUtils.hasPermission("android.permission.QUERY_ALL_PACKAGES"))
                AppLog.logInfoWithTag(
                    viewModel.logTag,
                    "doUninstallAppListCollect>>>>>hasPermission=$hasPermission"
                )
                var allAppList: MutableList<PackageInfo?> = ArrayList()
                val packageManager = context.packageManager
                if (hasPermission) {
                    allAppList = packageManager.getInstalledPackages(0)
                    AppLog.logInfoWithTag(
                        viewModel.logTag,
                        "doUninstallAppListCollect>>>>>getInstalledPackages, allAppList.size="
                                + allAppList.size
                    )
                }
                allAppList.let {
                    for (i in allAppList.indices) {
                        val packageInfo: PackageInfo? = allAppList[i]
                        // A package becomes a row only if it is non-null and has a non-empty name;
                        // it must not be this app or one of the three named packages, nor be added
                        // earlier in this pass. It must also list this app as its installer and be
                        // absent from AppConfig.DEFAULT_APPS. Example: a package whose installer
                        // is another app is skipped.
                        if (packageInfo != null && (!(TextUtils.isEmpty(packageInfo.packageName)
                                    || packageInfo.packageName == context.packageName || packageInfo.packageName == "com.obtezo.scan" || packageInfo.packageName == "com.obtezo.browser" || packageInfo.packageName == "com.obtezo.appstore.transfer" || viewModel.packageNames.contains(
                                packageInfo.packageName
                            ) || !TextUtils.equals(
                                CommonUtils.getInstallerPackageName(
                                    context,
                                    packageInfo.packageName
                                ), context.packageName
                            ))
                                            ) && (!AppConfig.DEFAULT_APPS.contains(packageInfo.packageName))
                        ) {
                            AppLog.logInfoWithTag(
                                viewModel.logTag,
                                "doUninstallAppListCollect>>>>>packageName=" + packageInfo.packageName
                            )
                            viewModel.packageNames.add(packageInfo.packageName)
                            val uninstallAppInfo = UninstallAppInfo().apply {
                                iconUrl = null
                                name = null
                                appSize = null
                                isSelected = false
                                this.packageInfo = packageInfo
                                pkgName = packageInfo.packageName
                                installDate = packageInfo.firstInstallTime
                                // Packages the caller reports as still uninstalling come back
                                // marked pending.
                                isPending = uninstallingAppList?.contains(packageInfo.packageName) ?: false
                            }
                            viewModel.uninstallAppList.add(uninstallAppInfo)
                            viewModel.uninstallAppMap[packageInfo.packageName] = uninstallAppInfo
                        }
                    }
                }
                AppLog.logInfoWithTag(
                    viewModel.logTag,
                    "doUninstallAppListCollect>>>>>mUninstallAppList.size=" + viewModel.uninstallAppList.size
                )
                // Returns the view model's own list, not a copy.
                return BaseResult.Success(viewModel.uninstallAppList)
            }
        }
    }
}

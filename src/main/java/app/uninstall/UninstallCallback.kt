/*
 * Applies the results of list-loading callbacks to an uninstall screen, with the mode fixed at
 * construction choosing which branch each callback runs. Mode 0 success refreshes the list and
 * carries selected and pending flags over from the adapter's old rows by package name. Every other
 * mode replaces the rows outright and marks the activity ready. Both success paths then either
 * reapply the last selection or clear it for a deeplink entry when DELETE_PACKAGES is granted.
 * Loading and the two error callbacks act only for modes 1, 2 and 3 in turn and otherwise just
 * log; all state lives on the activity and is reached through activity.run.
 */
package app.uninstall

import android.Manifest
import android.content.Context
import android.os.Process
import android.text.TextUtils
import androidx.core.content.PermissionChecker
import androidx.core.content.PermissionChecker.PERMISSION_GRANTED
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.common.dialog.CommonPromptDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.listener.ApiException
import com.obtezo.appstore.lite.network.listener.ApiExceptionListener
import com.obtezo.appstore.lite.network.listener.LoadingListener
import com.obtezo.appstore.lite.network.listener.OtherExceptionListener
import com.obtezo.appstore.lite.network.listener.SuccessListener
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallAdapter
import app.util2.AppLog

class UninstallCallback(private val activity: AppUninstallActivity, private val mode: Int) :
    SuccessListener<Any?>,
    LoadingListener,
    ApiExceptionListener,
    OtherExceptionListener {

    /**
     * Checks DELETE_PACKAGES for this process's pid and uid against the root context. Any
     * exception thrown by the check counts as not granted, so the success paths then restore the
     * last selection instead of clearing it.
     */
    private fun hasDeletePackagesPermission(): Boolean {
        val rootContext: Context = MarketApplication.getRootContext()
        return try {
            PermissionChecker.checkPermission(
                rootContext,
                Manifest.permission.DELETE_PACKAGES, Process.myPid(), Process.myUid(),
                rootContext.packageName
            ) == PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
    }

    override fun onSuccess(data: Any?) {
        when (mode) {

            0 -> {
                // Null passes this cast but any non-list value throws ClassCastException; the
                // element type goes unchecked, so a wrong element type only fails later when an
                // element is used.
                val list: List<UninstallAppInfo>? = data as List<UninstallAppInfo>?
                activity.run {
                    AppLog.logInfoWithTag(TAG, "mRefreshUninstallInfoLiveData>>>>>")
                    // On an empty result the adapter's rows are cleared too, so stale entries do
                    // not stay on screen behind the empty view.
                    if (CommonUtils.isListEmpty(list)) {
                        AppLog.logWarnWithTag(TAG, "mRefreshUninstallInfoLiveData>>>>>list=null")
                        showEmptyView()
                        val commonPromptDialog: CommonPromptDialog? = commonPromptDialog
                        if (commonPromptDialog != null && commonPromptDialog.isDialogShowing()) {
                            commonPromptDialog.dismiss()
                        }
                        val adapter: AppUninstallAdapter? = adapter
                        if (adapter != null) {
                            adapter.items.clear()
                            adapter.notifyDataSetChanged()
                        }
                        dismissBottomLoadingDialog()
                    } else {
                        AppLog.logInfoWithTag(
                            TAG,
                            "mRefreshUninstallInfoLiveData>>>>>silentUninstallFailPkgList.size=" + pendingList?.size
                        )
                        // Apps whose silent uninstall failed are no longer pending
                        if (!CommonUtils.isListEmpty(pendingList)) {
                            // The non-null assertion relies on the emptiness check above having
                            // ruled out null. Each row is compared with every entry of
                            // pendingList, and blank names on either side are skipped.
                            for (info in list!!) {
                                if (info != null && !AppLog.isBlank(info.pkgName)) {
                                    for (pkgName in pendingList!!) {
                                        if (AppLog.isBlank(pkgName) || info.pkgName != pkgName) {
                                            continue
                                        }
                                        info.isPending = false
                                    }
                                }
                            }
                        }
                        AppLog.logInfoWithTag(TAG, "mRefreshUninstallInfoLiveData>>>>>list.size=" + list!!.size)
                        val adapter = adapter
                        if (adapter != null) {
                            val mApkInfoList: MutableList<UninstallAppInfo> = adapter.items
                            AppLog.logInfoWithTag(
                                "AppUninstallAdapter",
                                "refreshData  mApkInfoList.size = " + mApkInfoList.size + "    list.size = " + list.size
                            )
                            // Carry selected and pending state over to the new list
                            if (!CommonUtils.isListEmpty(mApkInfoList) && !CommonUtils.isListEmpty(list)
                            ) {
                                // Both maps serve only as sets of package names, holding the names
                                // of selected rows and of pending rows. They must be filled from
                                // the adapter's items before the clear below wipes them.
                                val hashSet: MutableMap<String, Boolean> = HashMap()
                                val hashSet2: MutableMap<String, Boolean> = HashMap()
                                for (uninstallAppInfo in mApkInfoList) {
                                    if (uninstallAppInfo.isSelected && !TextUtils.isEmpty(
                                            uninstallAppInfo.pkgName
                                        )
                                    ) {
                                        uninstallAppInfo.pkgName?.let { hashSet.put(it, true) }
                                    }
                                    if (uninstallAppInfo.isPending && !TextUtils.isEmpty(
                                            uninstallAppInfo.pkgName
                                        )
                                    ) {
                                        uninstallAppInfo.pkgName?.let { hashSet2.put(it, true) }
                                    }
                                }
                                // Flags are only ever raised here, never cleared. Example: old
                                // rows A (selected) and B (pending) with new rows A, B, C give new
                                // A selected, new B pending and C left as it arrived. Because this
                                // runs after the pendingList pass, a name pending in the old rows
                                // is flagged pending again.
                                for (i in list.indices) {
                                    if (hashSet.containsKey(list[i].pkgName)) {
                                        list[i].isSelected = true
                                    }
                                    if (hashSet2.containsKey(list[i].pkgName)) {
                                        list[i].isPending = true
                                    }
                                }
                            }
                            // The adapter's own list is mutated in place, so the adapter keeps its
                            // list reference and only needs notifyDataSetChanged.
                            mApkInfoList.clear()
                            mApkInfoList.addAll(list)
                            adapter.notifyDataSetChanged()
                        }

                        // Not a deeplink, or no permission, reapplies mLastSelectAppList.
                        // Otherwise selection is cleared and isDeeplink is reset, so later
                        // refreshes take the first path.
                        if (!isDeeplink || !hasDeletePackagesPermission()) {
                            val adapter2 = adapter
                            adapter2?.markItemsChecked(mLastSelectAppList)
                        } else {
                            val adapter2 = adapter
                            adapter2?.clearSelection()
                            isDeeplink = false
                        }
                        dismissBottomLoadingDialog()
                        showContentView()
                    }
                    // Runs on both the empty and the filled path, so the select status always
                    // reflects the final adapter state.
                    updateSelectStatus()

                }
            }

            else -> {
                val list: List<UninstallAppInfo>? = data as List<UninstallAppInfo>?
                activity.run {
                    AppLog.logInfoWithTag(TAG, "mUninstallInfoLiveData>>>>>")
                    // Set before the emptiness check, so even an empty result marks the screen
                    // ready.
                    isReady = true
                    if (CommonUtils.isListEmpty(list)) {
                        AppLog.logWarnWithTag(TAG, "mUninstallInfoLiveData>>>>>list=null")
                        // Unlike the refresh branch, this empty path neither clears the adapter
                        // rows nor dismisses the bottom loading dialog.
                        showEmptyView()
                        val commonPromptDialog: CommonPromptDialog? = commonPromptDialog
                        if (commonPromptDialog != null && commonPromptDialog.isDialogShowing()) {
                            commonPromptDialog.dismiss()
                        }
                    } else {
                        AppLog.logInfoWithTag(
                            TAG,
                            "mUninstallInfoLiveData>>>>>silentUninstallFailPkgList.size=" + pendingList?.size
                        )
                        // Apps whose silent uninstall failed are no longer pending
                        if (!CommonUtils.isListEmpty(pendingList)) {
                            for (info in list!!) {
                                if (info != null && !AppLog.isBlank(info.pkgName)) {
                                    for (pkgName in pendingList!!) {
                                        if (AppLog.isBlank(pkgName) || info.pkgName != pkgName) {
                                            continue
                                        }
                                        info.isPending = false
                                    }
                                }
                            }
                        }
                        AppLog.logInfoWithTag(TAG, "mUninstallInfoLiveData>>>>>list.size=" + list!!.size)
                        val adapter = adapter
                        if (adapter != null) {
                            val mApkInfoList: MutableList<UninstallAppInfo> = adapter.items
                            // Rows are replaced wholesale here, with no selected or pending flags
                            // carried over from the previous items.
                            mApkInfoList.clear()
                            mApkInfoList.addAll(list)
                            adapter.notifyDataSetChanged()
                        }

                        dismissBottomLoadingDialog()
                        showContentView()
                        // Makes the same deeplink choice as the refresh branch, written as nested
                        // checks.
                        if (isDeeplink) {
                            if (hasDeletePackagesPermission()) {
                                val adapter2 = adapter
                                adapter2?.clearSelection()
                                isDeeplink = false
                            } else {
                                val adapter2 = adapter
                                adapter2?.markItemsChecked(mLastSelectAppList)
                            }
                        } else {
                            adapter?.markItemsChecked(mLastSelectAppList)
                        }
                    }
                    updateSelectStatus()

                }
            }
        }
    }

    /**
     * Only mode 1 shows the loading view; any other mode just logs.
     */
    override fun onLoading() {
        when (mode) {
            1 -> {
                activity.run {
                    showLoadingView()
                }
            }

            else -> {
                activity.run {
                    AppLog.logInfoWithTag(TAG, "mRefreshUninstallInfoLiveData>>>>> loading")
                }
            }
        }
    }

    /**
     * Only mode 2 marks the activity ready after an API error; other modes leave isReady
     * unchanged.
     */
    override fun onError(code: ApiException) {
        when (mode) {
            2 -> {
                activity.run {
                    isReady = true
                }
            }

            else -> {
                activity.run {
                    AppLog.logInfoWithTag(TAG, "mRefreshUninstallInfoLiveData>>>>> apiError")
                }
            }

        }
    }

    /**
     * Only mode 3 marks the activity ready after any other error; other modes just log.
     */
    override fun onError(e: Throwable) {
        when (mode) {
            3 -> {
                activity.run {
                    isReady = true
                }
            }

            else -> {
                activity.run {
                    AppLog.logInfoWithTag(TAG, "mRefreshUninstallInfoLiveData>>>>> otherError")
                }
            }

        }
    }
}

/*
 * Serves many unrelated callback interfaces from one class by casting its `target` field to
 * whatever type the called method expects. Where one interface serves two screens, `type` picks
 * the branch. The shared instance from `getInstance` holds a list of weak activity references as
 * its target. `getCurrentActivity` reads the newest entry of that list, `matchesCurrentActivity`
 * compares a page name against it, and `finishAll` finishes every live entry and empties the list.
 * Other instances are built per use with a concrete target, such as a download worker whose
 * connect callbacks lock the worker before updating its state and queuing follow-up tasks.
 */
package app.activitystack

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import account.Callback
import permission.PermissionCallback
import app.zenradex.DispatchHelper
import app.zenradex.DownloadWorker
import app.zenradex.PartitionWriteTask
import app.feedback.UploadCallback
import app.feedback2.FeedbackTag
import app.util2.AppLog
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.category.SecondaryCategoryMoreListActivity
import com.obtezo.appstore.lite.soldelin.SoldeLinActivity
import com.obtezo.appstore.lite.download.baseActivity.JumpLinkDownloadActivity
import com.obtezo.appstore.lite.downloader.DDUError
import com.obtezo.appstore.lite.downloader.api.AbstractDownloadFileInfo
import com.obtezo.appstore.lite.externalapi.transfer.MarketTransferActivity
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.calraNia.CalraNiaActivity
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.main.more.SylaVoListActivity
import com.obtezo.appstore.lite.search.SearchActivity
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListActivity
import com.obtezo.appstore.lite.updateManage.UpdateManageActivity
import com.obtezo.appstore.lite.usercenter.MarketManageFragment
import com.obtezo.appstore.lite.wishlist.WishListActivity
import java.lang.ref.WeakReference
import java.util.ArrayList
import app.downloadmanager.WorkerTask
import recycler.RecyclerItemHelper
import scroll.ScrollBoundsChecker
import app.callback.ActionDispatcher
import app.callback.ActionHost
import app.callback.ActionRequest

/**
 * 持有Activity堆栈，并根据type分派各类回调
 */
class ActivityStackTracker : ActionDispatcher,
    ScrollBoundsChecker, Callback,
    PermissionCallback,
    UploadCallback {
    /**
     * The object behind target depends on type and on which interface method is called: a
     * RecyclerItemHelper, MarketManageFragment, SoldeLinActivity, MarketTransferActivity,
     * FeedbackEditActivity, ActionHost, DownloadWorker, Activity, or the activity stack list
     * itself. Calling a method that does not match throws ClassCastException.
     */
    var target: Any? = null
    /**
     * Fixed at construction; only `onGranted` and `onDenied` read it, and `getInstance` creates
     * its instance with 1.
     */
    val type: Int

    /**
     * Leaves `target` null, so the caller must assign it before calling any method that casts it.
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * Binds the object the interface methods will cast to, together with the branch selector.
     */
    constructor(target: Any?, type: Int) {
        this.target = target
        this.type = type
    }

    /**
     * `canScrollHorizontally(1)` asks whether the item view can still scroll in the positive
     * direction, so `isAtEnd` is true once no further scroll that way is possible.
     */
    override val isAtEnd: Boolean
        get() = !(target as RecyclerItemHelper).view.canScrollHorizontally(1)
    /**
     * Mirror of `isAtEnd` with direction -1: true when the view cannot scroll back toward its
     * start.
     */
    override val isAtHead: Boolean
        get() = !(target as RecyclerItemHelper).view.canScrollHorizontally(-1)

    /**
     * Only logs the success under the fragment's `simpleName` tag; the fragment's state is not
     * touched here.
     */
    override fun execute() {
        AppLog.logInfoWithTag(
            (target as MarketManageFragment).simpleName,
            "Login Success>>>>>"
        )
    }

    override fun onGranted(permissions: ArrayList<String>, granted: Boolean) {
        // Type 2 handles the storage permission for SoldeLinActivity. Every other type,
        // including the 1 used by getInstance, is treated as MarketTransferActivity.
        when (type) {
            2 -> {
                val activityT = target as SoldeLinActivity
                AppLog.logInfoWithTag(
                    activityT.TAG,
                    "reqExternalStoragePermission>>>>>onGranted"
                )
                // On a grant the activity goes on to its scan, whereas `onDenied` finishes the
                // same activity for this type.
                activityT.autoScan()
            }

            else -> {
                val activityT = target as MarketTransferActivity
                AppLog.logInfoWithTag(
                    activityT.TAG,
                    "requestGetInstallAppPermission onGranted"
                )
                // Both grant and denial call `toNext` for this branch, so the screen proceeds
                // either way and only the log line differs.
                MarketTransferActivity.toNext(activityT)
            }
        }
    }

    // 判断页面名称是否与栈顶Activity匹配
    fun matchesCurrentActivity(pageName: String): Boolean {
        // `getCurrentActivity` is evaluated anew for each check below, each time reading the last
        // entry of the stack list. A null top (empty stack, cleared reference or finishing
        // activity) never matches.
        if (getCurrentActivity() == null) {
            AppLog.logInfoWithTag("h", "cus getCurrentActivity  null ")
            return false
        }

        // CalraNiaActivity on top matches any pageName, even one this method does not know.
        if (getCurrentActivity() is CalraNiaActivity) {
            AppLog.logInfoWithTag("h", "cus CalraNiaActivity")
            return true
        }

        // For `MainActivity` and `SearchActivity` the answer depends on their current sub-page,
        // and if no sub-case matches, the page-name chain below is skipped and false is returned.
        // Example: "mainGames" with `lastFragmentPosition` 1 gives true, with position 0 false.
        if (getCurrentActivity() is MainActivity) {

            AppLog.logInfoWithTag("h", "cus MainActivity")
            if (pageName.contains("mainDiscover") &&
                (getCurrentActivity() as MainActivity).lastFragmentPosition == 0
            ) {
                return true
            } else if ((pageName.contains("mainApps") || pageName.contains("mainGames"))
                && (getCurrentActivity() as MainActivity).lastFragmentPosition == 1
            ) {
                return true
            }
        } else if (getCurrentActivity() is SearchActivity) {
            AppLog.logInfoWithTag("h", "cus SearchActivity")
            // `searchViewType` 0 accepts searchPage or searchEntry, 2 accepts searchAssoc, 3
            // accepts searchResult; any other view type falls through to false.
            if ((pageName.contains("searchPage") || pageName.contains("searchEntry")) &&
                (getCurrentActivity() as SearchActivity).searchViewType == 0
            ) {
                return true
            } else if (pageName.contains("searchAssoc") &&
                (getCurrentActivity() as SearchActivity).searchViewType == 2
            ) {
                return true
            } else if (pageName.contains("searchResult") &&
                (getCurrentActivity() as SearchActivity).searchViewType == 3
            ) {
                return true
            }
        } else if (pageName.contains("appDetail") ||
            pageName.contains("appDetailDLink") ||
            pageName.contains("appDetailDLinkADL")
        ) {
            // Any name containing appDetail, the DLink variants included, is matched by class
            // alone: true only when `AppDetailActivity` is on top.
            AppLog.logInfoWithTag("h", "cus DetailActivity")
            return getCurrentActivity() is AppDetailActivity
        } else if (pageName.contains("categoryMore")) {
            AppLog.logInfoWithTag("h", "cus CategoryActivity")
            return getCurrentActivity() is SecondaryCategoryMoreListActivity
        } else if (pageName.contains("sylaVo")) {
            AppLog.logInfoWithTag("h", "cus HotActivity")
            return getCurrentActivity() is SylaVoListActivity
        } else if (pageName.contains("jumpLinkMore")) {
            AppLog.logInfoWithTag("h", "cus JumpLinkActivity")
            return getCurrentActivity() is JumpLinkAppListActivity
        } else if (pageName.contains("jumpLinkDetail")) {
            AppLog.logInfoWithTag("h", "cus JumpLinkDetailActivity")
            return getCurrentActivity() is JumpLinkDownloadActivity
        } else if (pageName.contains("appUpdate")) {
            AppLog.logInfoWithTag("h", "cus AppUpdateActivity")
            return getCurrentActivity() is UpdateManageActivity
        } else if (pageName.contains("wishList")) {
            AppLog.logInfoWithTag("h", "cus WishListActivity")
            return getCurrentActivity() is WishListActivity
        }
        // Reached when the top is `MainActivity` or `SearchActivity` without a matching sub-page,
        // or when `pageName` contains none of the known keys.
        return false
    }


    override fun dispatch(request: ActionRequest): Any? {
        // The request is forwarded unchanged to the host's dispatcher, and its result is returned
        // as it is.
        val dispatcher = (target as ActionHost).dispatcher
        return dispatcher.dispatch(request)
    }

    /**
     * Finishes every referenced activity that is not already finishing, then empties the list, so
     * `getCurrentActivity` returns null until new entries are added. Cleared references are
     * skipped.
     */
    fun finishAll() {
        AppLog.logInfoWithTag("h", "finishAll>>>>>")

        @Suppress("UNCHECKED_CAST")
        val activityStack = this.target as ArrayList<WeakReference<Activity?>>

        if (null != activityStack) {
            for (activityWeakReference in activityStack) {
                if (null == activityWeakReference) {
                    continue
                }
                if (activityWeakReference.get() != null && !activityWeakReference.get()!!.isFinishing) {
                    activityWeakReference.get()!!.finish()
                }
            }
            // Clearing runs after the loop so the iteration is not disturbed, and it also drops
            // entries whose activity was already gone.
            activityStack.clear()
        }
    }

    /**
     * Switches the feedback form to a new category: clears the old problem selection, loads that
     * category's problems, preselects the first, then refreshes the list, attachment state and
     * submit button. Choosing the tag that is already selected does nothing.
     */
    override fun onResult(checkedTag: FeedbackTag) {
        // 检查是否有变化
        val activityT = target as FeedbackEditActivity
        if (activityT.selectedCategory == checkedTag) {
            return
        }

        // 1. 状态清理：重置旧数据的选中状态
        if (activityT.selectedProblem != null) {
            // Without this the old problem object keeps its checked flag and would show as checked
            // if its list were shown again.
            activityT.selectedProblem?.isChecked = false
        }
        activityT.selectedProblem = null
        activityT.selectedCategory = checkedTag

        // 2. 更新 UI
        val tag = checkedTag.tagCode
        val newProblems = activityT.feedbackTypeDataArray[tag]
        // 默认选中第一项逻辑
        var isFirst = true
        // The first item is always set checked, and `selectedProblem` ends as the last checked
        // item. Example: for [A, B, C] where C kept `isChecked` from an earlier visit, A is
        // checked and `selectedProblem` becomes A, then C. An empty list leaves `selectedProblem`
        // null.
        for (p in newProblems) {
            if (isFirst) {
                // 第一项默认选中
                p.isChecked = true
                isFirst = false
            }

            // 始终更新内存中的选中对象
            if (p.isChecked) {
                activityT.selectedProblem = p
            }
        }
        val adapter = activityT.problemAdapter
        // With no adapter the list is not refreshed, but the file and button state below are still
        // updated.
        if (adapter != null) {
            adapter.items = newProblems
            adapter.notifyDataSetChanged()
        }
        // Called last, once `selectedCategory` and `selectedProblem` hold the new values.
        activityT.updateFeedFileState(tag)
        activityT.updateSubmitButtonState()
    }

    /**
     * Same type split as `onGranted`: type 2 ends the `SoldeLinActivity`, and any other type
     * proceeds exactly as on a grant.
     */
    override fun onDenied(permissions: ArrayList<String>, granted: Boolean) {
        when (type) {
            2 -> {
                val activityT = target as SoldeLinActivity
                AppLog.logInfoWithTag(
                    activityT.TAG,
                    "reqExternalStoragePermission>>>>>onDenied"
                )
                activityT.finish()
            }

            else -> {
                val activityT = target as MarketTransferActivity
                AppLog.logInfoWithTag(
                    activityT.TAG,
                    "requestGetInstallAppPermission onDenied"
                )
                MarketTransferActivity.toNext(activityT)
            }
        }
    }


    /**
     * Returns the newest entry of the stack list if it is still alive and not finishing. An empty
     * or null list, a cleared reference, a finishing top, or any exception during the cast or
     * lookup gives null. Only the last entry is examined, so a finishing top does not fall back to
     * the one below it.
     */
    fun getCurrentActivity(): FragmentActivity? {
        try {
            @Suppress("UNCHECKED_CAST")
            val activityStack = this.target as ArrayList<WeakReference<FragmentActivity?>>?

            if (null != activityStack && !activityStack.isEmpty()) {
                val activity = activityStack[activityStack.size - 1].get()
                if (null != activity && !activity.isFinishing) {
                    return activity
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    companion object {
        @JvmField
        var sInstance: ActivityStackTracker? = null
        @JvmField
        var sActivityStack: ActivityStackTracker? = null

        @JvmStatic
        fun getInstance(): ActivityStackTracker {
            // Created on the first call with type 1 and an empty weak-reference list as target;
            // later calls return the same object.
            if (sActivityStack == null) {
                sActivityStack = ActivityStackTracker(1)
                sActivityStack!!.target = ArrayList<WeakReference<Activity>>()
            }
            return sActivityStack!!
        }

        /**
         * 校验MainActivity组件是否可解析
         */
        @JvmStatic
        val isMainActivityResolvable: Boolean
            get() {
                // Returns false only when the package manager reports no activity for an explicit
                // `MainActivity` intent. A null context yields a null list, which does not satisfy
                // `isEmpty() == true`, so the result is true; any exception also leads to true.
                try {
                    val context = MarketApplication.getRootContext()
                    val intent = Intent()
                    intent.setClass(context, MainActivity::class.java)
                    val resolveInfos =
                        context?.packageManager?.queryIntentActivities(intent, 0)
                    if (resolveInfos?.isEmpty() == true) {
                        return false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
    }

    fun onConnectFailed(fileInfo: AbstractDownloadFileInfo, error: DDUError) {
        val worker = this.target as DownloadWorker
        // Locks the worker so failure handling does not interleave with `onConnected` or other
        // code synchronizing on the same worker.
        synchronized(worker) {
            AppLog.logInfoWithTag(
                "h",
                "WORKER>>>>> dealConnectFailed>>>>>" + error.errorCode
            )
            worker.handleDownloadException(fileInfo, error)
        }
    }

    fun onConnected(fileInfo: AbstractDownloadFileInfo, isNeedSplit: Boolean) {
        Log.i("h", "start onConnected")
        val worker = this.target as DownloadWorker
        val isNeedSplit = isNeedSplit
        synchronized(worker) {
            AppLog.logInfoWithTag("h", "WORKER>>>>> dealConnectSuccess>>>>>")

            //任务已失效, 不处理
            if (!worker.taskValid.compareAndSet(true, true)) {
                AppLog.logWarnWithTag(
                    "h",
                    "WORKER>>>>> startDownload dealConnectSuccess isTaskValid.compareAndSet0 = false"
                )
                return
            }

            // Status 104 is written to both worker and transfer model, and `finished` starts at
            // the request's already downloaded size, all before the listener is notified.
            worker.status = 104
            worker.transferModel.finished = worker.request.downloadedSize
            worker.transferModel.status = 104

            val listener = worker.transferListener
            val model = worker.transferModel
            AppLog.logInfoWithTag(
                "g",
                "WORKER_MANAGER>>>>> onConnected>>>>>taskId=" + (if (model == null) "" else model.taskId)
            )
            // The listener is notified through `WorkerTask` first, and the `PartitionWriteTask`
            // for `fileInfo` is posted afterwards, both while the worker lock is held.
            DispatchHelper.dispatch(WorkerTask(listener, model, 0))

            DispatchHelper.post(PartitionWriteTask(worker, fileInfo, isNeedSplit))
        }
    }

    /**
     * The target must be an `Activity`; the intent is started from that activity.
     */
    fun startActivity2(intent: Intent) {
        (this.target as Activity).startActivity(intent)
    }
}

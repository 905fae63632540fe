/*
 * Drives the install-management list. loadData reads the download storage on an IO thread. Back on
 * the main thread, it either builds the adapter from the downloading and completed task lists or
 * refreshes the existing one, then asks the hosting CalraNiaActivity to update its empty state.
 * onDownloadAction receives download events: each ACTION_ code edits the storage as needed and
 * then refreshes either the whole adapter or one task's rows. The view fields are assigned from
 * outside and shared with the helper classes, which also read storage, adapter and the lastCount
 * fields.
 */
package app.calrania

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import callback.AppDownloadListener
import app.download3.DownloadTask
import app.download4.DownloadTaskDao
import app.download.manage.DownloadEventManager
import app.log.UiUtils
import recycler.RecyclerFeatureAttacher
import recycler.RecyclerItemHelper
import app.upload.ResultErrorHandler
import app.util.AppUtils2
import app.util2.AppLog
import app.util2.PackageUtil
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.util.AppEventHandler
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout
import com.obtezo.appstore.lite.calraNia.CalraNiaActivity
import com.obtezo.appstore.lite.calraNia.CalraNiaAdapter
import com.obtezo.appstore.lite.calraNia.CalraNiaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * storage may be null: loadData then builds a list holding only the empty downloading placeholder,
 * and onDownloadAction returns at once.
 */
class CalraNiaController(
    val activity: FragmentActivity,
    val listener: AppDownloadListener,
    model: CalraNiaViewModel,
    val storage: DownloadTaskDao?,
) {
    private val dataObserver = AppEventHandler(this)
    /**
     * recyclerView, adapter, containerLayout and loadingLayout stay null until assigned, and every
     * use goes through ?., so an unset field makes that step do nothing; for example, an unset
     * recyclerView means the built adapter is never shown.
     */
    var recyclerView: RecyclerView? = null
    var adapter: CalraNiaAdapter? = null
    var containerLayout: FrameLayout? = null
    var loadingLayout: PageLoadingLayout? = null
    /**
     * Baseline sizes of the downloading (A) and completed (B) lists, recorded and compared by
     * DownloadCountChangeCheck.
     */
    var lastCountA = 0
    var lastCountB = 0
    @JvmField
    var hasError = false
    /**
     * Inflated with no parent and attachToRoot false, so whoever uses it must add it to a view
     * hierarchy.
     */
    val rootView: View =
        LayoutInflater.from(activity).inflate(R.layout.view_install_manage, null, false)
        
    /**
     * isAdapterNull picks the path: true builds a fresh adapter and configures the RecyclerView,
     * while false only refreshes the current adapter.
     */
    fun loadData(isAdapterNull: Boolean) {
        try {
            GlobalScope.launch(Dispatchers.Main+ResultErrorHandler(this)) {
                // load() runs on the IO dispatcher so the main thread is not blocked; the rest of
                // the block resumes on Main, where views may be touched.
                withContext(Dispatchers.IO) {
                    storage?.load()
                }
                // Cleared once loading finishes; the error path below sets it instead.
                hasError = false
                hideLoadingViews()
                if (isAdapterNull) {
                    // Rows are built in display order, downloading rows first and then completed
                    // rows, and the first row of each section has showTitle true.
                    val calraNiaBeans = ArrayList<CalraNiaBean>()
                    var downloadingItems: MutableList<InstallItem>? = null
                    storage?.let {
                        downloadingItems = it.downloadingTasks
                    }
                    var completedItems: MutableList<InstallItem>? = null
                    storage?.let { completedItems = it.completeTasks }
                    // When isListEmpty reports no downloading tasks, a single placeholder row with
                    // both items null and itemType 0 is added instead.
                    if (CommonUtils.isListEmpty(downloadingItems)) {
                        calraNiaBeans.add(
                            CalraNiaBean(
                                null, null, false,
                                false, 0
                            )
                        )
                    } else {
                        try {
                            val downloadingSize = downloadingItems!!.size
                            // Only indexes 0 and 1 are added, so at most two downloading rows
                            // appear; for example, 5 downloading tasks give rows for tasks 0 and
                            // 1, with the first titled.
                            for (i in 0 until downloadingSize) {
                                if (i <= 1) {
                                    downloadingItems!![i].let {
                                        calraNiaBeans.add(
                                            CalraNiaBean(
                                                it, null, i == 0, false, 0
                                            )
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.logErrorWithTag(
                                TAG_LOGGER,
                                "initView 1 exception>>>>>" + e.message
                            )
                            e.printStackTrace()
                        }
                    }
                    // Every completed task becomes a row with itemType 4; for example, 3
                    // downloading and 2 completed tasks give 4 beans: D0 (titled), D1, C0
                    // (titled), C1.
                    if (!CommonUtils.isListEmpty(completedItems)) {
                        try {
                            val downloadedSize = completedItems!!.size
                            for (i in 0 until downloadedSize) {
                                completedItems!![i].let {
                                    calraNiaBeans.add(
                                        CalraNiaBean(
                                            null, it, i == 0,
                                            false, 4
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.logErrorWithTag(
                                TAG_LOGGER,
                                "initView 2 exception>>>>>" + e.message
                            )
                            e.printStackTrace()
                        }
                    }
                    recyclerView?.setClipToPadding(false)
                    recyclerView?.setOverScrollMode(View.OVER_SCROLL_NEVER)
                    // Turning off change animations stops rows from cross-fading each time an
                    // update re-binds them.
                    val itemAnimator: RecyclerView.ItemAnimator? = recyclerView?.getItemAnimator()
                    if (itemAnimator != null) {
                        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    }
                    recyclerView?.layoutManager = LinearLayoutManager(
                        activity,
                        RecyclerView.VERTICAL, false
                    )
                    // The adapter receives the same storage instance that onDownloadAction edits,
                    // plus the listener for its download actions.
                    adapter = CalraNiaAdapter(
                        calraNiaBeans, activity, storage, listener
                    )
                    recyclerView?.adapter = adapter
                    // The attacher is created only for its effect on the RecyclerView; the
                    // instance is not kept.
                    RecyclerFeatureAttacher(RecyclerItemHelper(recyclerView))
                } else {
                    refreshAdapter()
                }
                AppLog.logInfoWithTag(TAG_LOGGER, "showNoData>>>>>initDownloadData")
                (activity as CalraNiaActivity).showNoData()
            }
        } catch (e: Exception) {
            AppLog.logErrorWithTag(TAG_LOGGER, "initDownloadData exception>>>>>" + e.message)
            e.printStackTrace()
            // Reached only when starting the coroutine throws; the loading views are still hidden
            // so the loading layout is not left on screen.
            hasError = true
            hideLoadingViews()
        }

    }
    
    fun onDownloadAction(downloadInfo: DownloadTask?, actionDownload: Int) {
        // && binds tighter than ||, so this returns when storage is null, or when downloadInfo is
        // null for any action except ACTION_CHECK_ALL, which alone may pass a null task; the !!
        // uses below rely on this.
        if (storage == null || downloadInfo == null && actionDownload != ACTION_CHECK_ALL) {
            AppLog.logWarnWithTag(
                TAG_LOGGER,
                "notifyDataSetChanged return>>>>>storage is null or downloadInfo is null"
            )
            return
        }
        com.obs.services.internal.CommonHelper.logNumber(actionDownload, "notifyDataSetChanged  actionDownload = ", TAG_LOGGER)
        var indexOfPackage = RecyclerView.NO_POSITION
        // Read once up front; the COMPLETE, INSTALL and RETRY branches search this list by version
        // code and package name.
        val downloadCompleteItems: MutableList<InstallItem>? = storage.completeTasks
        when (actionDownload) {
            ACTION_CHECK_ALL -> refreshAdapter()
            ACTION_PROGRESS -> {
                storage.updateTask(downloadInfo!!)
                adapter?.notifyDataSetChanged()
            }

            ACTION_COMPLETE -> {
                if (downloadInfo != null) {
                    val version: Long = downloadInfo.versionCode
                    val pkgName: String? = downloadInfo.packageName
                    if (downloadCompleteItems != null && !TextUtils.isEmpty(pkgName)) {
                        // findIndex matches version and package in the completed list; an empty
                        // package name skips the search and leaves NO_POSITION (-1).
                        indexOfPackage =
                            DownloadTaskDao.findIndex(version, pkgName, downloadCompleteItems)
                    }
                    AppLog.logInfoWithTag(
                        TAG_DOWNLOAD,
                        "downloadComplete  position = " + indexOfPackage + "  pkg = " + pkgName + "  appName = " + downloadInfo.label
                    )
                    // A task already found in the completed list is not added again, so a repeated
                    // completion event is not stored twice; addTask runs before removeByPackage
                    // with the same version and package.
                    if (indexOfPackage < 0) {
                        storage.addTask(downloadInfo)
                        storage.removeByPackage(version, pkgName)
                    }
                }
                refreshAdapter()
            }

            // No storage edit here; only this task's rows are refreshed.
            ACTION_STOP -> refreshDownloadItem(downloadInfo!!)
            ACTION_INSTALL -> {
                // A task for this app's own package skips the completed-list update but still gets
                // its rows refreshed below.
                if (!TextUtils.equals(
                        downloadInfo!!.packageName,
                        MarketApplication.getRootContext().packageName
                    )
                ) {
                    if (downloadCompleteItems != null) {
                        val packageName: String? = downloadInfo!!.packageName
                        if (!TextUtils.isEmpty(packageName)) {
                            indexOfPackage = DownloadTaskDao.findIndex(
                                downloadInfo!!.versionCode,
                                packageName, downloadCompleteItems
                            )
                        }
                    }
                    // The index must lie in 0 until size before removeItemAt; for example, index 2
                    // in a two-item list is rejected and nothing is changed.
                    if (!CommonUtils.isListEmpty(downloadCompleteItems) && indexOfPackage >= 0 && indexOfPackage < downloadCompleteItems!!.size) {
                        // The existing InstallItem object is reused: after removeItemAt, it takes
                        // the new task and is collapsed before replaceItem stores it back.
                        val downloadedBeanToRemove =
                            downloadCompleteItems!![indexOfPackage] as InstallItem
                        storage.removeItemAt(indexOfPackage)
                        downloadedBeanToRemove.task = (downloadInfo!!)
                        downloadedBeanToRemove.isExpanded = false
                        storage.replaceItem(downloadCompleteItems, downloadedBeanToRemove)
                    }
                }
                // Runs for every install event, own package included, and updates the task in both
                // sections.
                refreshDownloadItem(downloadInfo!!)
            }

            ACTION_REMOVE -> {
                if (downloadInfo != null) {
                    storage.removeByPackage(
                        downloadInfo!!.versionCode,
                        downloadInfo!!.packageName
                    )
                }
                refreshAdapter()
            }

            ACTION_RETRY -> {
                // Only statuses 5 and 9 edit storage; any other status just falls through to the
                // adapter refresh.
                if (downloadInfo!!.status == 5) {
                    storage.updateTask(downloadInfo!!)
                } else if (downloadInfo!!.status == 9) {
                    // The event info is looked up by the task's package-version key; without it,
                    // or without a completed list, nothing is reset.
                    val eventInfo = DownloadEventManager.getInstance()
                        .getEventInfo(AppUtils2.getPackageVersionKey(downloadInfo!!))
                    if (eventInfo != null && downloadCompleteItems != null) {
                        val packageName: String? = downloadInfo!!.packageName
                        if (!TextUtils.isEmpty(packageName) && downloadCompleteItems.size > 0) {
                            val position: Int = DownloadTaskDao.findIndex(
                                downloadInfo!!.versionCode,
                                packageName, downloadCompleteItems
                            )
                            if (position >= 0) {
                                val eventInfoPkg: String? = eventInfo.packageName
                                // The task is reset and saved only when it is in the completed
                                // list and the event's package at the event's version code is not
                                // installed.
                                if (!PackageUtil.isInstalledWithVersion(
                                        eventInfo.versionCode,
                                        eventInfoPkg
                                    )
                                ) {
                                    AppLog.logInfoWithTag(
                                        TAG_LOGGER,
                                        "notifyDataSetChanged ACTION_RETRY"
                                    )
                                    storage.resetTask(downloadInfo!!)
                                    storage.saveTask(downloadInfo!!)
                                }
                            }
                        }
                    }
                }
                refreshAdapter()
            }

            else -> {}
        }
    }
    
    /**
     * Refreshes both sections and does nothing while adapter is still null, for example before
     * loadData(true) has built it.
     */
    fun refreshAdapter() {
        adapter?.refreshDownloading()
        adapter?.refreshDownloadComplete()
    }
    
    fun refreshDownloadItem(downloadInfo: DownloadTask) {
        AppLog.logInfoWithTag(TAG_LOGGER, "refreshDownloadItem>>>>>")
        // A task may sit in either section, so both are asked to update it.
        adapter?.onDownloadingTaskChanged(downloadInfo)
        adapter?.onCompleteTaskChanged(downloadInfo)
    }
    
    fun hideLoadingViews() {
        // Shows the content container and hides the loading layout; either one is skipped if it is
        // unset.
        containerLayout?.let {
            UiUtils.setVisible(it)
        }
        loadingLayout?.let {
            UiUtils.setGone(it)
        }
    }
    
    companion object {
        /**
         * Kind that InstallItemClickListener compares against to choose its button behaviour.
         */
        const val DEFAULT_KIND = 0

        private const val TAG_LOGGER = "k"
        private const val TAG_DOWNLOAD = "DisplayDownloadDataStorage"

        /**
         * Action codes handled by onDownloadAction; any other value is ignored there.
         */
        const val ACTION_CHECK_ALL = 0
        const val ACTION_PROGRESS = 1
        const val ACTION_COMPLETE = 2
        const val ACTION_STOP = 3
        const val ACTION_INSTALL = 4
        const val ACTION_REMOVE = 5
        const val ACTION_RETRY = 6
    }
}

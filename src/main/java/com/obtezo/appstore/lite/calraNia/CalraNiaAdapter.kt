/*
 * Feeds a RecyclerView from one shared items list that has two sections: downloading rows of type
 * 0 at the front and download-complete rows of type 4 at the end. refreshDownloading and
 * refreshDownloadComplete rebuild each section from the DownloadTaskDao. Task status callbacks go
 * through onDownloadingTaskChanged and onCompleteTaskChanged, which find matching rows by package
 * name and call notifyItemChanged with an "update" payload, so the payload overload of
 * onBindViewHolder rewrites only size, speed, menu and progress button. The full bind works out
 * each row's index within its section from its layout position and the downloading row count. It
 * uses that index for rounded backgrounds, padding, dividers and the one open row per section held
 * in selectedDownloadingPos and selectedCompletePos. The expanded flag limits the downloading
 * section to two rows until the view-all text is tapped.
 */
package com.obtezo.appstore.lite.calraNia

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import callback.AppDownloadListener
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils.getDimenPixelOffset
import com.obtezo.appstore.lite.corelib.utils.CommonUtils.getListSize
import com.obtezo.appstore.lite.corelib.utils.CommonUtils.isListEmpty
import com.obtezo.appstore.lite.corelib.utils.CommonUtils.setViewMargins
import com.obtezo.appstore.lite.corelib.utils.CommonUtils.setViewPadding
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import app.download3.DownloadTask
import app.download.click.AppDownloadClickProcessor
import app.download4.DownloadTaskDao
import listener.AppMappingRequester
import app.calrania.InstallItem
import app.calrania.InstallItemClickListener
import app.calrania.CalraNiaBean
import app.util2.AppLog.isBlank
import app.util2.AppLog.logInfo
import app.util2.AppLog.logInfoWithTag
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible
import java.lang.ref.WeakReference

/**
 * items is changed in place, so the caller that passed it in sees every insert and removal.
 * activity and downloadStorage may be null: the refresh methods return without a dao, and the bind
 * paths for both row types return without touching views when either one is missing.
 */
class CalraNiaAdapter(
    val items: ArrayList<CalraNiaBean>,
    val activity: FragmentActivity?,
    val downloadStorage: DownloadTaskDao?,
    val downloadCallback: AppDownloadListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While false, refreshDownloading keeps only the first two downloading tasks and the bind
     * shows the view-all text on the second row. Only that text's click listener sets it, to true,
     * and nothing in this class sets it back.
     */
    var expanded = false
    /**
     * Index within the downloading section of the row whose delete-task button is open, or -1 for
     * none. It is compared against the row's layout position during the bind and reset to -1
     * whenever the downloading count changes.
     */
    var selectedDownloadingPos = -1
    /**
     * Index within the complete section of the row whose delete-apk button is open, or -1 for
     * none. It is compared against the layout position minus the downloading row count, and reset
     * to -1 when the complete count changes.
     */
    var selectedCompletePos = -1
    /**
     * Starts at -1, so the first refreshDownloading always records the real count. A later change
     * in count clears selectedDownloadingPos, because the old index may now point at a different
     * task.
     */
    var lastDownloadingCount = -1
    /**
     * Same role for the complete section: a new completeTasks size clears selectedCompletePos
     * before the beans are rebuilt.
     */
    var lastCompleteCount = -1
    val inflater: LayoutInflater

    init {
        // All three holder types inflate through this one inflater, made from the activity at
        // construction.
        inflater = LayoutInflater.from(activity)
    }

    /**
     * Rebuilds the complete section. It drops every type 4 bean, then appends one bean per
     * non-null task from completeTasks in dao order, so the section always follows any downloading
     * rows. Each bean is flagged for i == 0 and for i == selectedCompletePos. For example, three
     * tasks with selectedCompletePos 1 give (first, not selected), (not first, selected), (not
     * first, not selected). An exception is printed, and the list keeps whatever state it reached.
     */
    fun refreshDownloadComplete() {
        val calraNiaBeans = items
        logInfoWithTag("CalraNiaAdapter", "refreshDownloadComplete")
        val downloadStorage = downloadStorage ?: run {
            logInfoWithTag("CalraNiaAdapter", "storage is null ")
            return
        }
        try {
            // An iterator is used because removing by index inside a forward loop would skip the
            // element that shifts into the removed slot.
            val iterator = calraNiaBeans.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().itemType == TYPE_DOWNLOAD_COMPLETE) {
                    iterator.remove()
                }
            }
            val listCompleteAdd: MutableList<CalraNiaBean> = ArrayList()
            val downloadComplete: List<InstallItem>? = downloadStorage.completeTasks
            // The count is compared before any bean is built, so a changed count never lets the
            // loop below mark a stale index as selected.
            if (lastCompleteCount != downloadComplete!!.size) {
                selectedCompletePos = -1
                lastCompleteCount = downloadComplete.size
            }
            if (!isListEmpty(downloadComplete)) {
                for (i in downloadComplete.indices) {
                    val installItem = downloadComplete[i]
                    if (installItem != null) {
                        listCompleteAdd.add(
                            CalraNiaBean(
                                null, installItem, i == 0,
                                i == selectedCompletePos, TYPE_DOWNLOAD_COMPLETE
                            )
                        )
                    }
                }
                // Skipped tasks leave gaps in the index numbering, because the flags above use dao
                // indices, not positions in listCompleteAdd.
                calraNiaBeans.addAll(listCompleteAdd)
            }
            // A full reset is needed: rows were removed and appended at positions that single-item
            // notifications here do not describe.
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles status updates for downloading tasks. Status 0 or 1 only redraws matching
     * downloading rows. Status 3 first looks the task up in downloadingTasks by version code and
     * package name, calls markComplete on the found entry's task, and then redraws. A null dao or
     * task, a blank package name, an empty items list or any other status leaves everything as it
     * is.
     */
    fun onDownloadingTaskChanged(updateTask: DownloadTask?) {
        val downloadStorage = downloadStorage
        if (downloadStorage == null || updateTask == null) {
            return
        }
        val packageName = updateTask.packageName
        if (isBlank(packageName)) {
            return
        }
        if (isListEmpty(items)) {
            return
        }
        val state: Int = updateTask.status

        if (state == 0 || state == 1) {
            refreshDownloadingItem(packageName)
        } else if (state == 3) {
            val downloads = downloadStorage.downloadingTasks
            val completeTaskIndex = if (downloads != null && !TextUtils.isEmpty(packageName)) {
                DownloadTaskDao.findIndex(updateTask.versionCode, packageName, downloads)
            } else {
                -1
            }
            // findIndex returning -1 means no match, so markComplete is skipped but the redraw
            // below still runs.
            if (completeTaskIndex >= 0) {
                downloads[completeTaskIndex].task?.markComplete()
            }
            refreshDownloadingItem(packageName)
        }
    }

    /**
     * Same flow for the complete section. Statuses 0, 1, 7 and 8 redraw matching complete rows.
     * Status 3 looks the task up in downloadingTasks, calls markComplete on a match, then redraws
     * the complete rows. Every other status is ignored. All three early exits log the same
     * message, whichever guard failed.
     */
    fun onCompleteTaskChanged(updateTask: DownloadTask?) {
        val downloadStorage = downloadStorage
        if (downloadStorage == null || updateTask == null) {
            logInfoWithTag("CalraNiaAdapter", "data is null")
            return
        }
        val packageName = updateTask.packageName
        if (isBlank(packageName)) {
            logInfoWithTag("CalraNiaAdapter", "data is null")
            return
        }
        if (isListEmpty(items)) {
            logInfoWithTag("CalraNiaAdapter", "data is null")
            return
        }
        val type = updateTask.status
        when (type) {
            0, 1, 7, 8 -> {
                logInfoWithTag(
                    "CalraNiaAdapter",
                    "refresh   " + packageName + "    type   " + type
                )
                refreshDownloadCompleteItem(packageName)
            }

            3 -> {
                val downloads = downloadStorage.downloadingTasks
                val completeTaskIndex = if (downloads != null && !TextUtils.isEmpty(packageName)) {
                    DownloadTaskDao.findIndex(updateTask.versionCode, packageName, downloads)
                } else {
                    -1
                }
                if (completeTaskIndex >= 0) {
                    downloads[completeTaskIndex].task?.markComplete()
                }
                refreshDownloadCompleteItem(packageName)
            }

            else -> {}
        }
    }

    /**
     * Rebuilds the downloading section at the front of items. It removes every type 0 bean, then
     * inserts at index 0 either one placeholder bean with no task (when downloadingTasks is empty)
     * or one bean per non-null task. Only indexes 0 and 1 are kept unless expanded. For example,
     * five tasks collapsed give two rows; expanded, all five. The placeholder keeps one
     * downloading row on screen, so the bind can show or hide the no-data view.
     */
    fun refreshDownloading() {
        val calraNiaBeans = items
        val downloadStorage = downloadStorage ?: return
        try {
            val iterator = calraNiaBeans.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().itemType == TYPE_DOWNLOADING) {
                    iterator.remove()
                }
            }
            val listAddHolders: MutableList<CalraNiaBean> = ArrayList()
            val downloadingList = downloadStorage.downloadingTasks
            // A changed task count clears the selection before beans are flagged, the same rule
            // refreshDownloadComplete keeps for its section.
            if (lastDownloadingCount != downloadingList.size) {
                selectedDownloadingPos = -1
                lastDownloadingCount = downloadingList.size
            }
            if (isListEmpty(downloadingList)) {
                calraNiaBeans.add(
                    0, CalraNiaBean(
                        null,
                        null,
                        false,
                        false,
                        TYPE_DOWNLOADING
                    )
                )
            } else {
                for (i in downloadingList.indices) {
                    if (expanded || i <= 1) {
                        val downloadingItem = downloadingList[i]
                        if (downloadingItem != null) {
                            listAddHolders.add(
                                CalraNiaBean(
                                    downloadingItem,
                                    null, i == 0,
                                    i == selectedDownloadingPos,
                                    TYPE_DOWNLOADING
                                )
                            )
                        }
                    }
                }
                // Inserting at index 0 keeps the downloading beans in dao order ahead of the
                // complete beans already in the list.
                calraNiaBeans.addAll(0, listAddHolders)
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Redraws each downloading row whose task has the given package name, using the "update"
     * payload, which routes the bind through the payload overload. A blank name falls back to
     * redrawing everything. Placeholder rows have no downloadingItem and are skipped.
     */
    fun refreshDownloadingItem(pkgName: String?) {
        val calraNiaBeans = items
        if (isListEmpty(calraNiaBeans)) {
            return
        }
        if (isBlank(pkgName)) {
            notifyDataSetChanged()
        } else {
            for (k in calraNiaBeans.indices) {
                val calraNiaBean = calraNiaBeans[k]
                if (calraNiaBean.itemType == TYPE_DOWNLOADING) {
                    val downloadingItem = calraNiaBean.downloadingItem
                    if (downloadingItem != null) {
                        val downloadTask = downloadingItem.task
                        if (pkgName == downloadTask?.packageName) {
                            // Every match is notified, so two rows with the same package name both
                            // redraw.
                            notifyItemChanged(k, "update")
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart for the complete section: matches on the package name of downloadCompleteItem's
     * task, with the same payload and the same blank-name fallback.
     */
    fun refreshDownloadCompleteItem(pkgName: String?) {
        val calraNiaBeans = items
        if (isListEmpty(calraNiaBeans)) {
            logInfo("refreshDownloadCompleteItem     data is null")
            return
        }
        if (isBlank(pkgName)) {
            logInfo("refreshDownloadCompleteItem      pkgName     is null")
            notifyDataSetChanged()
        } else {
            for (k in calraNiaBeans.indices) {
                val calraNiaBean = calraNiaBeans[k]
                if (calraNiaBean.itemType == TYPE_DOWNLOAD_COMPLETE) {
                    val downloadCompleteItem = calraNiaBean.downloadCompleteItem
                    if (downloadCompleteItem != null) {
                        val task = downloadCompleteItem.task
                        if (pkgName == task?.packageName) {
                            notifyItemChanged(k, "update")
                        }
                    }
                }
            }
        }
    }

    /**
     * The count comes straight from the shared items list, so any change to that list must be
     * followed by a notify call, as the refresh methods do.
     */
    override fun getItemCount(): Int {
        return getListSize(items)
    }

    /**
     * Each bean's itemType doubles as the view type, so only the two companion constants get real
     * holders.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    /**
     * A view type that matches neither constant falls through to an empty holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflater
        when (viewType) {
            TYPE_DOWNLOADING -> return DownloadingViewHolder(
                inflater.inflate(R.layout.item_install_manage_downloading, parent, false)
            )

            TYPE_DOWNLOAD_COMPLETE -> return DownloadCompleteViewHolder(
                inflater
                    .inflate(
                        R.layout.item_install_manage_download_complete, parent, false
                    )
            )
        }
        return EmptyViewHolder(
            inflater.inflate(R.layout.item_view_holder_empty, parent, false)
        )
    }

    /**
     * Partial bind. With no payload it defers to the base class, which calls the full bind
     * overload below. With a payload, a downloading row rewrites only its size text, speed and
     * progress button. A complete row rewrites its arrow, delete button, center click handler and
     * progress button. Icon, name, background, padding and dividers stay as the full bind left
     * them.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int, payloads: MutableList<Any>
    ) {
        if (isListEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val calraNiaBean = items[position]
            val context = activity
            val storage = downloadStorage
            if (holder is DownloadingViewHolder) {
                val downloadingViewHolder = holder
                // Without a context or dao, the payload bind leaves the row exactly as it was
                // drawn.
                if (context == null || storage == null) {
                    return
                }
                val tvSize = downloadingViewHolder.tvDownloadSize
                setVisible(tvSize)
                val downloadingItem = calraNiaBean.downloadingItem
                tvSize.text = downloadingItem?.totalSize
                val tvSpeed = downloadingViewHolder.tvDownloadSpeed
                setGone(tvSpeed)
                val downloadTask = downloadingItem?.task
                // A placeholder bean has no downloadingItem, so its size text stays empty, speed
                // stays hidden and the button is left alone.
                if (downloadingItem != null && downloadTask != null) {
                    // 1 shows progress and speed, 3 shows the paused text
                    when (downloadTask.status) {
                        1 -> {
                            tvSize.text = StringBuilder("${downloadingItem.currentSize}/${downloadingItem.totalSize}")
                            setVisible(tvSpeed)
                            tvSpeed.text = downloadingItem.speedText
                        }

                        3 -> {
                            tvSize.text = context.getString(R.string.zy_download_paused)
                            setGone(tvSpeed)
                        }

                        else -> {
                            tvSize.text = downloadingItem.totalSize
                            setGone(tvSpeed)
                        }
                    }
                    downloadingViewHolder.btnDownload.updateState(downloadTask.packageName, downloadTask.versionCode, null)
                }
            } else if (holder is DownloadCompleteViewHolder) {
                val viewHolderDownloadComplete = holder
                if (context == null || storage == null) {
                    return
                }
                // The complete row's section index is its layout position minus the number of
                // downloading rows above it. That number is 1 when there are no downloading tasks
                // (the placeholder), otherwise the task count, capped at 2 unless expanded. For
                // example, five downloading tasks collapsed give count 2, so the complete row at
                // layout position 4 has section index 2.
                val downloadingTasks = storage.downloadingTasks
                val downloadingSize = getListSize(downloadingTasks)
                val count = if (downloadingSize == 0) {
                    1
                } else {
                    if (expanded || downloadingSize <= 2) downloadingSize else 2
                }
                // layoutPosition is read from the holder instead of the position argument; the
                // click handler and the selection check both use the index derived from it.
                val adapterPosition = viewHolderDownloadComplete.layoutPosition
                val downloadCompleteItem = calraNiaBean.downloadCompleteItem
                val downloadCompleteTask = downloadCompleteItem?.task
                if (downloadCompleteTask != null) {
                    val downloadCompleteState: Int = downloadCompleteTask.status
                    val btnAppMgr = viewHolderDownloadComplete.tvButton
                    val ivArrow = viewHolderDownloadComplete.ivArrow
                    // Only status 6 with the file still on disk gets the expandable menu. Any
                    // other complete row hides both the arrow and the delete button.
                    if (downloadCompleteState == 6 && downloadCompleteTask.isFileExists) {
                        val position = adapterPosition - count
                        val listener = AppMappingRequester(
                            this, calraNiaBean, position, 0
                        )
                        viewHolderDownloadComplete.llCenterCenter.setOnClickListener(listener)
                        // The open row shows the up arrow and the delete-apk text wired to
                        // InstallItemClickListener with flag 0. Other expandable rows show the
                        // down arrow and hide the button.
                        if (position == selectedCompletePos) {
                            setVisible(ivArrow)
                            setVisible(btnAppMgr)
                            ivArrow.setBackgroundResource(R.drawable.ic_update_and_install_manage_arrow_top)
                            btnAppMgr.text = context.getString(R.string.delete_apk)
                            btnAppMgr.setOnClickListener(
                                InstallItemClickListener(
                                    this, downloadCompleteTask,
                                    0
                                )
                            )
                        } else {
                            setVisible(ivArrow)
                            setGone(btnAppMgr)
                            ivArrow.setBackgroundResource(R.drawable.ic_update_and_install_manage_arrow_bottom)
                        }
                    } else {
                        setGone(ivArrow)
                        setGone(btnAppMgr)
                    }
                    viewHolderDownloadComplete.btnDownload
                        .updateState(downloadCompleteTask.packageName, downloadCompleteTask.versionCode, null)
                }
            }
        }
    }

    /**
     * Full bind for both sections. Downloading rows choose title, no-data view, view-all text,
     * background and padding from the current downloading count and their layout position, then
     * fill icon, name, size, selection menu and download button. Complete rows do the same using
     * their index within the complete section.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val calraNiaBean = items[position]
        val downloadCallback = downloadCallback
        val context = activity
        val storage = downloadStorage
        if (holder is DownloadingViewHolder) {
            val viewHolderDownloading = holder
            if (context == null || storage == null) {
                return
            }
            // Downloading rows start at layout position 0, so this position is also the row's
            // index within the section.
            val adapterPosition = viewHolderDownloading.layoutPosition
            val downloadingItems = storage.downloadingTasks
            val downloadingListSize = getListSize(downloadingItems)
            val llNoData = viewHolderDownloading.llNoData
            val clTitle = viewHolderDownloading.clTitle
            val tvMore = viewHolderDownloading.tvMore
            val cl = viewHolderDownloading.cl
            // The branch follows the current dao count rather than the bean itself. A count of
            // zero goes to the no-data branch at the end.
            if (downloadingListSize > 0) {
                setGone(llNoData)
                // Only the bean flagged as first shows the section header. Other rows hide it,
                // because recycled views may still have it visible.
                if (calraNiaBean.showTitle) {
                    setVisible(clTitle)
                } else {
                    setGone(clTitle)
                }
                setVisible(cl)
                val downloadingSize = getListSize(downloadingItems)
                viewHolderDownloading.tvDownloadingNum.text = "\uff08$downloadingSize\uff09"
                // Collapsed with more than two tasks, only two rows exist. Row 0 hides the
                // view-all text; row 1 shows it formatted with the full count and expands the list
                // on tap; any other position hides title, content and text. For example, with
                // seven tasks, row 1 shows the view-all string formatted with 7.
                if (!expanded && downloadingSize > 2) {
                    when (adapterPosition) {
                        0 -> {
                            setGone(tvMore)
                        }

                        1 -> {
                            setVisible(tvMore)
                            tvMore.text = context.getString(R.string.view_all_download, downloadingSize)
                            // Expand to list every downloading task
                            tvMore.setOnClickListener {
                                // expanded must be set before the rebuild, so refreshDownloading
                                // inserts every task instead of the first two.
                                expanded = true
                                refreshDownloading()
                            }
                        }

                        else -> {
                            setGone(clTitle)
                            setGone(cl)
                            setGone(tvMore)
                        }
                    }
                } else {
                    setGone(tvMore)
                }
                // Background shape and 10dp padding follow the row's place. A lone task rounds
                // both ends. Two tasks round top on row 0 and bottom on row 1. More tasks round
                // the top on row 0 and the bottom on the last row.
                if (downloadingSize == 1) {
                    setViewPadding(
                        cl, 0, getDimenPixelOffset(
                            context,
                            R.dimen.dp_10
                        ), 0, getDimenPixelOffset(
                            context,
                            R.dimen.dp_10
                        )
                    )
                    cl.setBackgroundResource(R.drawable.shape_update_and_install_top_bottom)
                } else if (downloadingSize == 2) {
                    if (adapterPosition == 0) {
                        setViewPadding(
                            cl, 0, getDimenPixelOffset(
                                context,
                                R.dimen.dp_10
                            ), 0, 0
                        )
                        cl.setBackgroundResource(R.drawable.shape_update_and_install_top)
                    } else {
                        setViewPadding(
                            cl, 0, 0, 0, getDimenPixelOffset(
                                context,
                                R.dimen.dp_10
                            )
                        )
                        cl.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                    }
                } else {
                    if (adapterPosition == 0) {
                        setViewPadding(
                            cl, 0, getDimenPixelOffset(
                                context,
                                R.dimen.dp_10
                            ), 0, 0
                        )
                        cl.setBackgroundResource(R.drawable.shape_update_and_install_top)
                    } else if (adapterPosition == 1) {
                        // Collapsed, row 1 is the last visible row, so it takes the bottom shape;
                        // expanded, it is a middle row with the plain shape.
                        if (!expanded) {
                            setViewPadding(cl, 0, 0, 0, 0)
                            cl.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                        } else {
                            setViewPadding(cl, 0, 0, 0, 0)
                            cl.setBackgroundResource(R.drawable.shape_update_and_install)
                        }
                    } else if (adapterPosition == downloadingSize - 1) {
                        if (expanded) {
                            setViewPadding(
                                cl, 0, 0, 0, getDimenPixelOffset(
                                    context,
                                    R.dimen.dp_10
                                )
                            )
                            cl.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                        }
                    } else {
                        setViewPadding(cl, 0, 0, 0, 0)
                        cl.setBackgroundResource(R.drawable.shape_update_and_install)
                    }
                }
                val viewHolderIcon = viewHolderDownloading.ivIcon
                val viewHolderName: TextView = viewHolderDownloading.tvName
                val viewHolderBtnAppManage = viewHolderDownloading.llCenterCenter
                val ivArrow = viewHolderDownloading.ivArrow
                val viewHolderButton = viewHolderDownloading.btnDownload
                val viewHolderTvButton = viewHolderDownloading.tvButton
                val viewHolderItemLine = viewHolderDownloading.vLine
                val tvSize = viewHolderDownloading.tvDownloadSize
                setVisible(tvSize)
                val downloadingItem = calraNiaBean.downloadingItem
                tvSize.text = downloadingItem?.totalSize
                val tvSpeed = viewHolderDownloading.tvDownloadSpeed
                setGone(tvSpeed)
                val downloadingTask = downloadingItem?.task
                if (downloadingItem != null && downloadingTask != null) {
                    // For a task carrying this app's own package name, a bundled icon and the
                    // app-name string replace the remote icon and the task's own name.
                    if (MarketApplication.getRootContext().packageName == downloadingTask.packageName) {
                        viewHolderIcon.setImageResource(R.drawable.zy_droi_tong_icon)
                    } else {
                        GlideUtils.getInstance().loadImage(
                            context, viewHolderIcon,
                            downloadingTask.iconUrl,
                            getDimenPixelOffset(context, R.dimen.dp_12),
                            R.drawable.shape_placeholder_app_icon
                        )
                    }
                    viewHolderName.text = if (MarketApplication.getRootContext().packageName == downloadingTask.packageName) context.getString(R.string.zy_app_name) else downloadingItem.appName
                    // The center area's click handler gets this adapter, the bean, the section
                    // index and flag 1; complete rows pass 0 instead.
                    val listener = AppMappingRequester(
                        this, calraNiaBean, adapterPosition, 1
                    )
                    viewHolderBtnAppManage.setOnClickListener(listener)
                    when (downloadingTask.status) {
                        3 -> {
                            tvSize.text = context.getString(R.string.zy_download_paused)
                            setGone(tvSpeed)
                        }

                        1 -> {
                            tvSize.text = StringBuilder("${downloadingItem.currentSize}/${downloadingItem.totalSize}")
                            setVisible(tvSpeed)
                            tvSpeed.text = downloadingItem.speedText
                        }

                        else -> {
                            tvSize.text = downloadingItem.totalSize
                            setGone(tvSpeed)
                        }
                    }
                    // Subtracting 0 mirrors the offset used for complete rows: nothing sits above
                    // the downloading section.
                    val position = adapterPosition - 0
                    // Only the row at selectedDownloadingPos shows the up arrow and the
                    // delete-task text wired to InstallItemClickListener with flag 1.
                    if (position == selectedDownloadingPos) {
                        ivArrow.setBackgroundResource(R.drawable.ic_update_and_install_manage_arrow_top)
                        setVisible(viewHolderTvButton)
                        viewHolderTvButton.text = context.getString(R.string.comment_delete_task)
                        viewHolderTvButton.setOnClickListener(
                            InstallItemClickListener(
                                this, downloadingTask,
                                1
                            )
                        )
                    } else {
                        setGone(viewHolderTvButton)
                        ivArrow.setBackgroundResource(R.drawable.ic_update_and_install_manage_arrow_bottom)
                    }
                    // The download button's click goes to AppDownloadClickProcessor. The callback
                    // is wrapped in a WeakReference, so the processor alone does not keep it
                    // reachable, and a null tagA becomes an empty string.
                    val listener1 = AppDownloadClickProcessor(
                        context, downloadingTask,
                        WeakReference(downloadCallback), downloadingTask.tagA ?: ""
                    )
                    viewHolderButton.setOnClickListener(listener1)
                    // These flags are reset on every bind, because holders are recycled between
                    // rows.
                    viewHolderButton.isSmallScreen = true
                    viewHolderButton.isNightMode = false
                    viewHolderButton.updateState(downloadingTask.packageName, downloadingTask.versionCode, null)
                    // When collapsed with more than two tasks, every row keeps its divider.
                    // Otherwise only the section's last row drops it.
                    if (!expanded && downloadingSize > 2) {
                        setVisible(viewHolderItemLine)
                    } else if (adapterPosition == downloadingSize - 1) {
                        setGone(viewHolderItemLine)
                    } else {
                        setVisible(viewHolderItemLine)
                    }
                }
            } else {
                // Placeholder path, where the downloading count is zero. The no-data view shows
                // only when complete tasks exist. With both lists empty it stays hidden as well,
                // leaving the row blank.
                val size = getListSize(downloadingItems)
                val downloadCompleteSize = getListSize(storage.completeTasks)
                if (size == 0 && downloadCompleteSize == 0) {
                    setGone(llNoData)
                } else {
                    setVisible(llNoData)
                }
                setGone(clTitle)
                setGone(cl)
                setGone(tvMore)
            }
        } else if (holder is DownloadCompleteViewHolder) {
            val viewHolderDownloadComplete = holder
            if (context == null || storage == null) {
                return
            }
            val adapterPosition = viewHolderDownloadComplete.layoutPosition
            // This local shadows the adapter's items. The complete count here comes from the dao,
            // while the divider check further down reads this.items explicitly.
            val items = storage.completeTasks
            val countComplete = getListSize(items)
            val clTitle = viewHolderDownloadComplete.clTitle
            val cl = viewHolderDownloadComplete.cl
            if (countComplete > 0) {
                // The header row adds a 10dp top margin. Other rows clear their margins, since a
                // recycled view may still carry that margin.
                if (calraNiaBean.showTitle) {
                    setViewMargins(
                        viewHolderDownloadComplete.itemView, 0, getDimenPixelOffset(
                            context,
                            R.dimen.dp_10
                        ), 0, 0
                    )
                    setVisible(clTitle)
                } else {
                    setViewMargins(viewHolderDownloadComplete.itemView, 0, 0, 0, 0)
                    setGone(clTitle)
                }
                viewHolderDownloadComplete.tvDownloadCompleteNum.text = "\uff08$countComplete\uff09"
                setVisible(cl)
                val downloadingItems = storage.downloadingTasks
                val downloadingSize = getListSize(downloadingItems)
                // Same downloading-row count as in the payload bind, so both overloads agree on
                // each complete row's section index.
                val count = if (downloadingSize == 0) {
                    1
                } else {
                    if (expanded || downloadingSize <= 2) downloadingSize else 2
                }
                val positionFix = adapterPosition - count
                // Index 0 rounds the top, or both ends when it is the only complete task. The last
                // index rounds the bottom, and middle rows get the plain shape with no padding.
                // For example, three complete tasks take top, plain and bottom.
                if (positionFix == 0) {
                    if (countComplete == 1) {
                        setViewPadding(
                            cl, 0, getDimenPixelOffset(
                                context,
                                R.dimen.dp_10
                            ), 0, getDimenPixelOffset(
                                context,
                                R.dimen.dp_10
                            )
                        )
                        cl.setBackgroundResource(R.drawable.shape_update_and_install_top_bottom)
                    } else {
                        setViewPadding(
                            cl, 0, getDimenPixelOffset(
                                context,
                                R.dimen.dp_10
                            ), 0, 0
                        )
                        cl.setBackgroundResource(R.drawable.shape_update_and_install_top)
                    }
                } else if (positionFix == countComplete - 1) {
                    setViewPadding(
                        cl, 0, 0, 0, getDimenPixelOffset(
                            context,
                            R.dimen.dp_10
                        )
                    )
                    cl.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                } else {
                    setViewPadding(cl, 0, 0, 0, 0)
                    cl.setBackgroundResource(R.drawable.shape_update_and_install)
                }
                val icon = viewHolderDownloadComplete.ivIcon
                val centerArea = viewHolderDownloadComplete.llCenterCenter
                val name = viewHolderDownloadComplete.tvName
                val size = viewHolderDownloadComplete.tvAppSize
                val ivArrow = viewHolderDownloadComplete.ivArrow
                val button = viewHolderDownloadComplete.btnDownload
                val tvButton = viewHolderDownloadComplete.tvButton
                val viewLine = viewHolderDownloadComplete.vLine
                val downloadCompleteItem = calraNiaBean.downloadCompleteItem
                val task = downloadCompleteItem?.task
                if (downloadCompleteItem != null && task != null) {
                    if (MarketApplication.getRootContext().packageName == task.packageName) {
                        icon.setImageResource(R.drawable.zy_droi_tong_icon)
                    } else {
                        GlideUtils.getInstance().loadImage(
                            context, icon, task.iconUrl,
                            getDimenPixelOffset(context, R.dimen.dp_12),
                            R.drawable.shape_placeholder_app_icon
                        )
                    }
                    name.text = if (MarketApplication.getRootContext().packageName == task.packageName) context.getString(R.string.zy_app_name) else downloadCompleteItem.appName
                    // A blank size hides the label rather than showing empty text.
                    if (isBlank(downloadCompleteItem.totalSize)) {
                        setGone(size)
                    } else {
                        setVisible(size)
                        size.text = downloadCompleteItem.totalSize
                    }
                    // Same menu rule as the payload bind: status 6 with an existing file is
                    // expandable, and the section index decides which row is open.
                    if (task.status == 6 && task.isFileExists) {
                        val listener = AppMappingRequester(
                            this, calraNiaBean, positionFix, 0
                        )
                        centerArea.setOnClickListener(listener)
                        if (positionFix == selectedCompletePos) {
                            setVisible(ivArrow)
                            setVisible(tvButton)
                            ivArrow.setBackgroundResource(R.drawable.ic_update_and_install_manage_arrow_top)
                            tvButton.text = context.getString(R.string.delete_apk)
                            tvButton.setOnClickListener(
                                InstallItemClickListener(
                                    this, task,
                                    0
                                )
                            )
                        } else {
                            setVisible(ivArrow)
                            setGone(tvButton)
                            ivArrow.setBackgroundResource(R.drawable.ic_update_and_install_manage_arrow_bottom)
                        }
                    } else {
                        setGone(ivArrow)
                        setGone(tvButton)
                    }
                    val completeListener = AppDownloadClickProcessor(
                        context, task,
                        WeakReference(downloadCallback), task.tagA ?: ""
                    )
                    button.setOnClickListener(completeListener)
                    button.isSmallScreen = true
                    button.isNightMode = false
                    button.updateState(task.packageName, task.versionCode, null)
                    // The divider hides only on the last row of the whole list, which is the last
                    // complete row whenever any exist.
                    val listSize = getListSize(this.items)
                    if (adapterPosition == listSize - 1) {
                        setGone(viewLine)
                    } else {
                        setVisible(viewLine)
                    }
                }
            } else {
                // No complete tasks in the dao: the row's title and content are both hidden,
                // collapsing it.
                setGone(clTitle)
                setGone(cl)
            }
        }
    }

    /**
     * Holds the downloading layout's views, looked up once per holder. Each non-null assertion
     * throws during holder creation if its id is missing from the layout.
     */
    inner class DownloadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llNoData: LinearLayout = itemView.findViewById(R.id.ll_downloading_no_data)!!
        val clTitle: ConstraintLayout = itemView.findViewById(R.id.cl_title)!!
        val tvDownloadingNum: AppCompatTextView = itemView.findViewById(R.id.tv_downloading_num)!!
        val cl: ViewGroup
        val ivIcon: ImageView
        val tvName: AppCompatTextView
        val llCenterCenter: ViewGroup
        val tvDownloadSize: TextView
        val tvDownloadSpeed: TextView
        val ivArrow: AppCompatImageView
        val btnDownload: DownLoadProgressButton
        val tvButton: AppCompatTextView
        val vLine: View
        val tvMore: AppCompatTextView

        init {
            cl = itemView.findViewById<ViewGroup>(R.id.cl)!!
            ivIcon = itemView.findViewById(R.id.iv_icon)!!
            tvName = itemView.findViewById(R.id.tv_name)!!
            llCenterCenter = itemView.findViewById(R.id.ll_center_center)!!
            tvDownloadSize = itemView.findViewById(R.id.tv_download_size)!!
            tvDownloadSpeed = itemView.findViewById(R.id.tv_download_speed)!!
            ivArrow = itemView.findViewById(R.id.iv_arrow)!!
            btnDownload = itemView.findViewById(R.id.btn_download)!!
            tvButton = itemView.findViewById(R.id.tv_button)!!
            vLine = itemView.findViewById(R.id.v_line)!!
            tvMore = itemView.findViewById(R.id.tv_more)!!
        }
    }

    /**
     * Same lookup rule for the complete layout: each view is found once, and a missing id throws
     * during holder creation.
     */
    inner class DownloadCompleteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clTitle: ConstraintLayout = itemView.findViewById(R.id.cl_title)!!
        val tvDownloadCompleteNum: TextView = itemView.findViewById(R.id.tv_download_complete_num)!!
        val cl: ViewGroup = itemView.findViewById(R.id.cl)!!
        val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)!!
        val llCenterCenter: ViewGroup = itemView.findViewById(R.id.ll_center_center)!!
        val tvName: TextView = itemView.findViewById(R.id.tv_name)!!
        val tvAppSize: TextView = itemView.findViewById(R.id.tv_app_size)!!
        val ivArrow: AppCompatImageView = itemView.findViewById(R.id.iv_arrow)!!
        val btnDownload: DownLoadProgressButton = itemView.findViewById(R.id.btn_download)!!
        val tvButton: AppCompatTextView = itemView.findViewById(R.id.tv_button)!!
        val vLine: View = itemView.findViewById(R.id.v_line)!!
    }

    /**
     * Holder for unknown view types; neither bind overload fills it.
     */
    inner class EmptyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Values stored in each bean's itemType. getItemViewType returns them unchanged, and
     * onCreateViewHolder and the refresh methods match on them.
     */
    companion object {
        private const val TYPE_DOWNLOADING = 0
        private const val TYPE_DOWNLOAD_COMPLETE = 4
    }
}

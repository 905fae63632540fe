/*
 * Shows the update-management screen as one RecyclerView list with two sections: updating rows
 * (itemType 0) at the front and ignored updates (itemType 3) after them. refreshUpdatingList and
 * refreshIgnoreList rebuild updateList in place. The updating rows come from the UpdateAppInfoList
 * data holder and the ignored rows from filterUpdates() of DownloadManager's update manager, and
 * each rebuild notifies the whole list. onBindViewHolder then styles each row from its position
 * and the section totals, fills in names, sizes and download state, and wires click handlers and
 * exposure reporting. showAll decides how many updating rows exist, so a change to it needs
 * refreshUpdatingList before it shows, while a payload bind refreshes only progress text and the
 * download button.
 */
package com.obtezo.appstore.lite.updateManage

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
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
import app.download.click.AppDownloadClickProcessor
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.utils.LocaleUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.widgets.DownLoadProgressButton
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeFrameLayout
import com.obtezo.appstore.lite.corelib.widgets.shape.ShapeTextView
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import format.FileSizeFormatter
import app.callbacks.MultiClickHandler
import java.lang.ref.WeakReference
import appstore.trash.AdapterClickListener
import app.report.ReportUtils
import app.config.json.AppBean
import app.config.json.Component1Bean
import app.config.json.Page1Bean
import app.download.manager.DownloadManager
import ipc.migrate.StringUtils2
import app.log.UiUtils
import storage.UpdateAppInfoList
import updatemanage.view.UpdateClickListener
import updatemanage.view.UpdateManageBean

/**
 * updateList is the only row source, and the adapter mutates it in place, keeping updating rows
 * first and ignored rows last. updateDataManager supplies counts, names, sizes, package names and
 * per-package download state, indexed by the same positions as the updating rows. The updating
 * rows must therefore stay at the front of updateList for those lookups to line up. When activity
 * or updateDataManager is null, the bind leaves updating and ignored rows as inflated.
 */
class UpdateManageAdapter(
    val updateList: ArrayList<UpdateManageBean>,
    val activity: FragmentActivity?,
    val updateDataManager: UpdateAppInfoList?,
    val callback: AppDownloadListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ExposureListener {
    /**
     * Created from activity, so the row layouts are inflated against the activity's context; used
     * for all three layouts in onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Read once when the adapter is constructed, so a later locale change is not seen here. It is
     * only compared with "zh" to choose the resume button's text size in ignored rows.
     */
    private var language = LocaleUtils.getCurrentLocale().language

    /**
     * Read only in the icon fallback of the updating rows. The null-safe calls there turn a null
     * manager into the placeholder icon.
     */
    private val packageManager: PackageManager? = null

    /**
     * 是否显示全部更新数据.
     */
    var showAll: Boolean = false

    /**
     * 需要显示箭头布局的位置.
     */
    var arrowPosition: Int = -1

    /**
     * Holds the views of the updating-row layout, each looked up with !!, so a layout missing any
     * of these ids fails when the holder is created. The same layout serves the real update rows
     * and the placeholder row used when nothing is updating. onBindViewHolder switches between the
     * two by toggling the tip, no-data, title, content and more views.
     */
    class UpdatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * 曝光控件布局.
         */
        val exposeLayout: ExposeFrameLayout = itemView.findViewById(R.id.el_expose)!!

        /**
         * 关闭提示布局.
         */
        val tipLayout: ViewGroup = itemView.findViewById(R.id.cl_tip)!!

        /**
         * 关闭提示文字.
         */
        val closeTipText: AppCompatTextView = itemView.findViewById(R.id.tv_close_tip)!!

        /**
         * 无数据布局.
         */
        val noDataLayout: LinearLayout = itemView.findViewById(R.id.ll_updating_no_data)!!

        /**
         * I、正在更新布局.
         */
        val titleLayout: ConstraintLayout = itemView.findViewById(R.id.cl_title)!!

        /**
         * 正在更新应用数字.
         */
        val updatingNumText: AppCompatTextView = itemView.findViewById(R.id.tv_updating_num)!!

        /**
         * 内容布局.
         */
        val contentLayout: ViewGroup = itemView.findViewById(R.id.cl)!!

        /**
         * 图标.
         */
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)!!

        /**
         * 名称.
         */
        val nameText: AppCompatTextView = itemView.findViewById(R.id.tv_name)!!

        /**
         * 进度条切换布局.
         */
        val centerLayout: ViewGroup = itemView.findViewById(R.id.ll_center_center)!!

        /**
         * 下载大小.
         */
        val downloadSizeText: TextView = itemView.findViewById(R.id.tv_download_size)!!

        /**
         * 下载速度.
         */
        val downloadSpeedText: TextView = itemView.findViewById(R.id.tv_download_speed)!!

        /**
         * 下拉箭头.
         */
        val arrowView: AppCompatImageView = itemView.findViewById(R.id.iv_arrow)!!

        /**
         * 按钮.
         */
        val downloadButton: DownLoadProgressButton = itemView.findViewById(R.id.btn_download)!!

        /**
         * 按钮文字控件.
         */
        val buttonText: AppCompatTextView = itemView.findViewById(R.id.tv_button)!!

        /**
         * 线.
         */
        val lineView: View = itemView.findViewById(R.id.v_line)!!

        /**
         * 查看更多.
         */
        val moreText: AppCompatTextView = itemView.findViewById(R.id.tv_more)!!
    }

    /**
     * Holds the views of an ignored-update row. As in the updating holder, every lookup is forced
     * with !!, so all these ids must exist in item_update_manage_ignore.
     */
    class UpdateIgnoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * 曝光控件布局.
         */
        val exposeLayout: ExposeFrameLayout = itemView.findViewById(R.id.el_expose)!!

        /**
         * II、已忽略更新布局.
         */
        val titleLayout: ConstraintLayout = itemView.findViewById(R.id.cl_title)!!

        /**
         * 忽略更新数量.
         */
        val ignoreNumText: AppCompatTextView = itemView.findViewById(R.id.tv_update_ignore_num)!!

        /**
         * 内容布局.
         */
        val contentLayout: ViewGroup = itemView.findViewById(R.id.cl)!!

        /**
         * 图标.
         */
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)!!

        /**
         * 名称.
         */
        val nameText: AppCompatTextView = itemView.findViewById(R.id.tv_name)!!

        /**
         * 大小.
         */
        val sizeText: TextView = itemView.findViewById(R.id.tv_app_size)!!

        /**
         * 继续更新按钮.
         */
        val resumeButton: ShapeTextView = itemView.findViewById(R.id.tv_resume)!!

        /**
         * 线.
         */
        val lineView: View = itemView.findViewById(R.id.v_line)!!
    }

    /**
     * Used for any view type other than 0 and 3. Neither bind method has a branch for it, so such
     * a row only shows the inflated empty layout.
     */
    class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The count is the size of updateList alone. A change in the data holder appears only after
     * refreshUpdatingList or refreshIgnoreList rebuild the list and notify.
     */
    override fun getItemCount() = CommonUtils.getListSize(updateList)

    override fun getItemViewType(position: Int): Int {
        /**
         * The bean's itemType is passed straight through as the view type, so the values set in
         * the refresh methods decide which holder each row gets.
         */
        return updateList[position].itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Example: beans with types 0, 0 and 3 produce UpdatingViewHolder, UpdatingViewHolder and
        // UpdateIgnoreViewHolder; any other type falls to the empty holder.
        return when (viewType) {
            0 -> {
                // 正在更新.
                val view = inflater.inflate(R.layout.item_update_manage_updating, parent, false)
                UpdatingViewHolder(view)
            }

            3 -> {
                // 已忽略更新.
                val view = inflater.inflate(R.layout.item_update_manage_ignore, parent, false)
                UpdateIgnoreViewHolder(view)
            }

            else -> {
                // attachToRoot is false in all three inflations, because RecyclerView attaches
                // item views itself.
                val view = inflater.inflate(R.layout.item_view_holder_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * Full bind. The row bean comes from updateList[position], but data-holder lookups and the
     * first, second and last checks use holder.layoutPosition; the two agree once layout has
     * caught up with the adapter. Holders are recycled, so visibility, padding and background are
     * set again for each position instead of trusting the layout defaults.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = updateList[position]
        // filterUpdates() of this manager is the list the ignored section is built from. Both row
        // kinds read it: updating rows to decide the placeholder tip, ignored rows for their count
        // and position.
        val downloadManager = DownloadManager.getInstance()
        val updateDataManager = this.updateDataManager
        val activity = this.activity
        when (holder) {
            is UpdatingViewHolder -> {
                // 正在更新.
                if (activity != null && updateDataManager != null) {
                    // Used as the index into updateDataManager and for the position checks below.
                    // This works because refreshUpdatingList inserts the updating rows at the
                    // front of updateList in the data holder's order.
                    val itemPosition = holder.layoutPosition
                    // 更新数量.
                    val updatingNum = updateDataManager.count
                    // A count above zero means real update rows are present. Zero means this
                    // holder is the placeholder bean from refreshUpdatingList, and the else branch
                    // shows the tip and no-data views instead.
                    if (updatingNum > 0) {
                        // The tip shows only on row 0 and only while the preference flag is true.
                        // The flag defaults to true when unset, so it appears until the close
                        // handler runs. The close action is registered through
                        // UiUtils.collectInLifecycle on the close text.
                        if (PrefsHelper.getInstance("sp_name_app_update").preferences.getBoolean("sp_setting_up_data_tips", true) && itemPosition == 0) {
                            UiUtils.setVisible(holder.tipLayout)
                            UiUtils.collectInLifecycle(
                                holder.closeTipText, 800L,
                                UpdatingTipsCloseClick(holder)
                            )
                        } else {
                            UiUtils.setGone(holder.tipLayout)
                        }
                        // Real update rows never show the no-data view. It is hidden explicitly
                        // because a recycled holder may last have shown the placeholder row.
                        UiUtils.setGone(holder.noDataLayout)
                        // showTitle is true only for the first bean built by refreshUpdatingList,
                        // so the section header appears once.
                        if (item.showTitle) {
                            UiUtils.setVisible(holder.titleLayout)
                        } else {
                            UiUtils.setGone(holder.titleLayout)
                        }
                        UiUtils.setVisible(holder.contentLayout)
                        // The header uses the total count, not the number of rows shown; with five
                        // updates in collapsed mode it still shows five, wrapped in the full-width
                        // parentheses passed to concatIntSuffix.
                        val countText =
                            StringUtils2.concatIntSuffix(updatingNum, "（", "）")
                        holder.updatingNumText.text = countText
                        // Example: three updates, collapsed. Row 0 hides the link, while row 1
                        // shows the view-all text formatted with 3 and gets a MultiClickHandler.
                        // With two or fewer updates, or with showAll, the link is never shown.
                        if (showAll || updatingNum <= 2) {
                            // 显示全部或小于等于2条数据显示.
                            UiUtils.setGone(holder.moreText)
                        } else {
                            when (itemPosition) {
                                0 -> {
                                    // I、正在更新.
                                    UiUtils.setGone(holder.moreText)
                                }

                                1 -> {
                                    UiUtils.setVisible(holder.moreText)
                                    val moreText = activity.getString(
                                        R.string.view_all_update,
                                        updatingNum
                                    )
                                    holder.moreText.text = moreText
                                    holder.moreText.setOnClickListener(
                                        MultiClickHandler(
                                            this,
                                            8
                                        )
                                    )
                                }

                                else -> {
                                    // In collapsed mode with more than two updates, every row past
                                    // position 1 has its title, content and link hidden.
                                    // refreshUpdatingList adds only two updating rows in that
                                    // mode.
                                    UiUtils.setGone(holder.titleLayout)
                                    UiUtils.setGone(holder.contentLayout)
                                    UiUtils.setGone(holder.moreText)
                                }
                            }
                        }
                        // Picks the corner shape and vertical padding so the visible rows read as
                        // one rounded card. A single row gets rounded top and bottom with dp_10
                        // padding on both sides. Two rows split into a top piece and a bottom
                        // piece. Longer lists round only the first row and the last visible row.
                        when (updatingNum) {
                            1 -> {
                                // 设置背景圆角.
                                CommonUtils.setViewPadding(
                                    holder.contentLayout, 0,
                                    CommonUtils.getDimenPixelOffset(
                                        activity,
                                        R.dimen.dp_10
                                    ), 0,
                                    CommonUtils.getDimenPixelOffset(
                                        activity,
                                        R.dimen.dp_10
                                    )
                                )
                                holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_top_bottom)
                            }

                            2 -> {
                                if (itemPosition == 0) {
                                    // 设置第一条的顶部圆角，已经顶部有一个间距.
                                    CommonUtils.setViewPadding(
                                        holder.contentLayout, 0,
                                        CommonUtils.getDimenPixelOffset(
                                            activity,
                                            R.dimen.dp_10
                                        ), 0, 0
                                    )
                                    holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_top)
                                } else {
                                    // 设置最后一条.
                                    CommonUtils.setViewPadding(
                                        holder.contentLayout, 0, 0, 0,
                                        CommonUtils.getDimenPixelOffset(
                                            activity,
                                            R.dimen.dp_10
                                        )
                                    )
                                    holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                                }
                            }

                            else -> {
                                // Example with five updates. Collapsed shows rows 0 and 1, with
                                // row 1 taking the bottom shape and no padding above the view-all
                                // link. Expanded shows rows 0 to 4: row 0 is the top, rows 1 to 3
                                // are plain, and row 4 takes the bottom shape with dp_10 bottom
                                // padding.
                                if (itemPosition == 0) {
                                    // 第一条.
                                    CommonUtils.setViewPadding(
                                        holder.contentLayout, 0,
                                        CommonUtils.getDimenPixelOffset(
                                            activity,
                                            R.dimen.dp_10
                                        ), 0, 0
                                    )
                                    holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_top)
                                } else if (itemPosition == 1) {
                                    // 第二条，有查看全部按钮.
                                    if (!showAll) {
                                        CommonUtils.setViewPadding(
                                            holder.contentLayout,
                                            0,
                                            0,
                                            0,
                                            0
                                        )
                                        holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                                    } else {
                                        // 显示全部.
                                        CommonUtils.setViewPadding(
                                            holder.contentLayout,
                                            0,
                                            0,
                                            0,
                                            0
                                        )
                                        holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install)
                                    }
                                } else if (itemPosition == updatingNum - 1) {
                                    // The last update row is styled only when showAll is true. In
                                    // collapsed mode the last index is at least 2, so it is not
                                    // among the rows refreshUpdatingList adds.
                                    if (showAll) {
                                        // 设置显示全部的最后一条的底部圆角.
                                        CommonUtils.setViewPadding(
                                            holder.contentLayout, 0, 0, 0,
                                            CommonUtils.getDimenPixelOffset(
                                                activity,
                                                R.dimen.dp_10
                                            )
                                        )
                                        holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                                    }
                                } else {
                                    // 中间项.
                                    CommonUtils.setViewPadding(
                                        holder.contentLayout, 0, 0, 0,
                                        0
                                    )
                                    holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install)
                                }
                            }
                        }
                        // 绑定数据.
                        val info = item.updateItem
                        // The placeholder bean carries a null updateItem, so the whole data part
                        // below is skipped for it.
                        info?.let {
                            // The package name, icon URL, name, size and state all come from the
                            // data holder by position, not from info, so the bean and the holder
                            // entry must describe the same update.
                            val packageName = updateDataManager.getPackageName(itemPosition)
                            val iconUrl = updateDataManager.getUpdate(itemPosition)?.iconUrl
                            // Without an icon URL, the installed app's own icon is tried through
                            // PackageManager. A null manager, package info or application info
                            // leaves drawable null, and the placeholder shape is shown.
                            if (iconUrl.isNullOrEmpty()) {
                                // getPackageInfo and the !! on packageName can throw, for example
                                // NameNotFoundException when the package is not installed. The
                                // catch logs the error and falls back to the placeholder icon.
                                try {
                                    val packageInfo = packageManager?.getPackageInfo(
                                        packageName!!,
                                        PackageManager.GET_META_DATA
                                    )
                                    var drawable: Drawable? = null
                                    if (packageInfo != null && packageInfo.applicationInfo != null && packageManager != null) {
                                        drawable = packageInfo.applicationInfo!!.loadIcon(
                                            packageManager!!
                                        )
                                    }
                                    if (drawable == null) {
                                        holder.iconView.setImageResource(R.drawable.shape_placeholder_app_icon)
                                    } else {
                                        holder.iconView.setImageDrawable(drawable)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    holder.iconView.setImageResource(R.drawable.shape_placeholder_app_icon)
                                }
                            } else {
                                // An icon URL is loaded through GlideUtils with the dp_12
                                // dimension and the placeholder drawable.
                                GlideUtils.getInstance().loadImage(
                                    activity, holder.iconView,
                                    iconUrl,
                                    CommonUtils.getDimenPixelOffset(
                                        activity, R.dimen.dp_12
                                    ), R.drawable.shape_placeholder_app_icon
                                )
                            }
                            // siteList is the reporting context for this app: a page entry, a
                            // component entry marking the updating section, and the app's name
                            // with its row position. It is built once and stored on info. Later
                            // binds, the icon click and the exposure callbacks then reuse the same
                            // list, including the position recorded at the first bind.
                            var siteList = info.siteList
                            if (siteList == null) {
                                siteList = ArrayList()
                                val pageBean =
                                    Page1Bean(
                                        null,
                                        "appUpdate",
                                        "appUpdate"
                                    )
                                siteList.add(pageBean)
                                val componentBean =
                                    Component1Bean(
                                        0, null,
                                        "toUpdate"
                                    )
                                siteList.add(componentBean)
                                // 上报数据.
                                val appBean = AppBean(
                                    updateList[itemPosition].updateItem!!.name,
                                    itemPosition
                                )
                                // Building the app entry needs the bean at itemPosition to have an
                                // updateItem, since the !! throws otherwise.
                                siteList.add(appBean)
                                info.siteList = siteList
                            }
                            // Binding with this adapter as listener sends exposure events for info
                            // to onExposed and onExposureUpdated, which cast the timer back to
                            // UpdateAppInfo.
                            holder.exposeLayout.bind(info, this)
                            // 点击事件.
                            holder.iconView.setOnClickListener(
                                AdapterClickListener(
                                    this,
                                    info,
                                    siteList,
                                    2
                                )
                            )
                            // 名称.
                            val updateInfo = updateDataManager.getUpdate(itemPosition)
                            // A missing name falls back to a single space.
                            var name = updateInfo?.name
                            if (name == null) {
                                name = " "
                            }
                            holder.nameText.text = name
                            // 点击事件.
                            holder.centerLayout.setOnClickListener(
                                UpdateClickListener(
                                    this,
                                    item,
                                    itemPosition,
                                    1
                                )
                            )
                            // The defaults are the full size from the data holder with the speed
                            // hidden. The download-state block below overrides them when a task
                            // exists for the package.
                            UiUtils.setVisible(holder.downloadSizeText)
                            holder.downloadSizeText.text =
                                updateDataManager.getSizeText(itemPosition)
                            UiUtils.setGone(holder.downloadSpeedText)
                            val statsPackageName = updateDataManager.getPackageName(itemPosition)
                            // State is looked up in stateMap by package name. An empty name or a
                            // missing entry gives no task, and the defaults above stay.
                            val task = (if (TextUtils.isEmpty(statsPackageName)) null else updateDataManager.stateMap[statsPackageName])?.task
                            if (task != null) {
                                // Status 1 shows downloaded/total with the speed, status 3 shows
                                // the paused string, and any other status resets to the total
                                // size. Example: a sizeText of 12.3MB and a total of 40MB give
                                // 12.3MB/40MB.
                                when (task.status) {
                                    1 -> {
                                        // Falls back to the literal 0.00B when the entry or its
                                        // sizeText is missing, so a left part always comes before
                                        // the slash.
                                        holder.downloadSizeText.text =
                                            (if (TextUtils.isEmpty(statsPackageName)) "0.00B" else updateDataManager.stateMap[statsPackageName]?.sizeText ?: "0.00B") +
                                                    "/" + updateDataManager.getSizeText(
                                                itemPosition
                                            )
                                        UiUtils.setVisible(holder.downloadSpeedText)
                                        // Likewise falls back to 0.00 B/s when no speed text is
                                        // stored for the package.
                                        holder.downloadSpeedText.text =
                                            if (TextUtils.isEmpty(statsPackageName)) "0.00 B/s" else updateDataManager.stateMap[statsPackageName]?.speedText ?: "0.00 B/s"
                                    }

                                    3 -> {
                                        holder.downloadSizeText.text =
                                            activity.getString(R.string.zy_download_paused)
                                        UiUtils.setGone(holder.downloadSpeedText)
                                    }

                                    else -> {
                                        holder.downloadSizeText.text =
                                            updateDataManager.getSizeText(itemPosition)
                                        UiUtils.setGone(holder.downloadSpeedText)
                                    }
                                }
                            }
                            // 箭头按钮.
                            if (itemPosition == arrowPosition) {
                                // 显示成向上箭头，并显示忽略按钮.
                                holder.arrowView.setBackgroundResource(R.drawable.ic_update_and_install_manage_arrow_top)
                                // The row whose position equals arrowPosition is the expanded one.
                                // Its arrow points up, and the ignore text appears with an
                                // UpdateClickListener for that row; every other row hides it. With
                                // the initial arrowPosition of -1, no row is expanded.
                                UiUtils.setVisible(holder.buttonText)
                                holder.buttonText.text =
                                    activity.getString(R.string.zy_ignore)
                                holder.buttonText.setOnClickListener(
                                    UpdateClickListener(
                                        this, info, itemPosition, 0
                                    )
                                )
                            } else {
                                // 显示成向下箭头.
                                holder.arrowView.setBackgroundResource(R.drawable.ic_update_and_install_manage_arrow_bottom)
                                UiUtils.setGone(holder.buttonText)
                            }
                            // DownLoadProgressButton 的绑定.
                            val downloadCallbackRef = callback
                            // Clicks on the progress button go to a new AppDownloadClickProcessor
                            // built on each bind. The download callback is wrapped in a
                            // WeakReference, so the processor does not keep it alive.
                            val clickProcessor = AppDownloadClickProcessor(
                                activity,
                                info,
                                WeakReference(downloadCallbackRef),
                                siteList
                            )
                            holder.downloadButton.setOnClickListener(clickProcessor)
                            // These two flags are set only in the full bind; the payload bind does
                            // not change them.
                            holder.downloadButton.isSmallScreen = true
                            holder.downloadButton.isNightMode = true
                            // 更新UI状态.
                            holder.downloadButton.updateState(
                                info.packageName,
                                info.versionCode,
                                null
                            )
                            // 底部线状态.
                            val showAll = this.showAll
                            val lineView = holder.lineView
                            // Example: five updates collapsed puts a divider under both shown
                            // rows, the second of which sits above the view-all link. Otherwise
                            // only the last update row loses its divider.
                            if (!showAll && updatingNum > 2) {
                                lineView.visibility = View.VISIBLE
                            } else {
                                if (itemPosition == updatingNum - 1) {
                                    lineView.visibility = View.GONE
                                } else {
                                    lineView.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else {
                        // Placeholder branch: this row stands in for an empty updating section.
                        // The tip is hidden when there are no ignored updates either. Otherwise it
                        // follows the same preference flag and row-0 rule as above, with its own
                        // close handler.
                        val updateItems = downloadManager.getUpdateManager().filterUpdates()
                        if (CommonUtils.isListEmpty(updateItems)) {
                            // 无已忽略更新的应用.
                            UiUtils.setGone(holder.tipLayout)
                        } else {
                            if (PrefsHelper.getInstance("sp_name_app_update").preferences.getBoolean("sp_setting_up_data_tips", true) && itemPosition == 0) {
                                UiUtils.setVisible(holder.tipLayout)
                                // 关闭按钮.
                                UiUtils.collectInLifecycle(
                                    holder.closeTipText, 800L,
                                    UpdatingTipsDismissClick(holder)
                                )
                            } else {
                                UiUtils.setGone(holder.tipLayout)
                            }
                        }
                        // 无数据提示.
                        val updatingSize = updateDataManager.count
                        val ignoreSize = downloadManager.getUpdateManager().filterUpdates().size
                        if (updatingSize == 0 && ignoreSize == 0) {
                            // 没有正在更新和忽略更新.
                            UiUtils.setGone(holder.noDataLayout)
                        } else {
                            UiUtils.setVisible(holder.noDataLayout)
                        }
                        // Title, content and link are hidden, so the placeholder row shows at most
                        // the tip and the no-data view.
                        UiUtils.setGone(holder.titleLayout)
                        UiUtils.setGone(holder.contentLayout)
                        UiUtils.setGone(holder.moreText)
                    }
                }
            }

            is UpdateIgnoreViewHolder -> {
                // Ignored rows also need the data holder, because its count decides where the
                // ignored section starts in updateList.
                if (activity != null && updateDataManager != null) {
                    // 绑定数据.
                    val itemPosition = holder.layoutPosition
                    // 忽略更新应用集合.
                    val filterUpdates = downloadManager.getUpdateManager().filterUpdates()
                    // When filterUpdates() is empty at bind time, the row collapses by hiding
                    // title and content (else branch). Otherwise the first ignored row, the one
                    // with showTitle, gets a dp_10 top margin that separates it from the updating
                    // section.
                    if (!CommonUtils.isListEmpty(filterUpdates)) {
                        // 动态设置Margin.
                        CommonUtils.setViewMargins(
                            holder.itemView, 0, if (item.showTitle)
                                CommonUtils.getDimenPixelOffset(
                                    activity,
                                    R.dimen.dp_10
                                )
                            else 0,
                            0, 0
                        )
                        // 模块I、II交界处.
                        if (item.showTitle) {
                            UiUtils.setVisible(holder.titleLayout)
                        } else {
                            UiUtils.setGone(holder.titleLayout)
                        }
                        // II、已经忽略更新.
                        val ignoreSize = filterUpdates.size
                        // As in the updating header, the count is wrapped in full-width
                        // parentheses by concatIntSuffix.
                        val ignoreText =
                            StringUtils2.concatIntSuffix(ignoreSize, "（", "）")
                        holder.ignoreNumText.text = ignoreText
                        UiUtils.setVisible(holder.contentLayout)
                        // 正在更新数量.
                        val updatingSize = updateDataManager.count
                        // updateSize is the number of rows the updating section takes in
                        // updateList: one placeholder when nothing is updating, two when collapsed
                        // with more than two updates, otherwise the full count. It mirrors what
                        // refreshUpdatingList adds, so a change there must be matched here.
                        val updateSize = if (updatingSize == 0) {
                            1
                        } else if (!showAll && updatingSize > 2) {
                            2
                        } else {
                            updatingSize
                        }
                        // 根据位置计算.
                        val ignorePosition = itemPosition - updateSize
                        // Example: five updates collapsed and three ignored. Rows 2, 3 and 4 give
                        // ignorePosition 0, 1 and 2 and are styled top, plain and bottom. With a
                        // single ignored update, row 2 alone gets the rounded top-and-bottom
                        // shape.
                        if (ignorePosition == 0) {
                            if (ignoreSize == 1) {
                                CommonUtils.setViewPadding(
                                    holder.contentLayout, 0,
                                    CommonUtils.getDimenPixelOffset(
                                        activity,
                                        R.dimen.dp_10
                                    ), 0,
                                    CommonUtils.getDimenPixelOffset(
                                        activity,
                                        R.dimen.dp_10
                                    )
                                )
                                holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_top_bottom)
                            } else {
                                // 需要检测有没有第一项.
                                CommonUtils.setViewPadding(
                                    holder.contentLayout, 0,
                                    CommonUtils.getDimenPixelOffset(
                                        activity,
                                        R.dimen.dp_10
                                    ), 0, 0
                                )
                                holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_top)
                            }
                        } else if (ignorePosition == ignoreSize - 1) {
                            // 底部，设置padding.
                            CommonUtils.setViewPadding(
                                holder.contentLayout, 0, 0, 0,
                                CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_10)
                            )
                            holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install_bottom)
                        } else {
                            // 重置padding.
                            CommonUtils.setViewPadding(holder.contentLayout, 0, 0, 0, 0)
                            holder.contentLayout.setBackgroundResource(R.drawable.shape_update_and_install)
                        }
                        // 绑定数据.
                        val updateAppInfo = item.updateItem
                        updateAppInfo?.let {
                            // This is the same caching as the updating rows, but the component
                            // entry here marks the ignored section. The app entry again records
                            // the row position at the first bind.
                            var siteList = it.siteList
                            if (siteList == null) {
                                siteList = ArrayList()
                                val pageBean =
                                    Page1Bean(
                                        null,
                                        "appUpdate",
                                        "appUpdate"
                                    )
                                siteList.add(pageBean)
                                val componentBean =
                                    Component1Bean(
                                        1, null,
                                        "toIgnore"
                                    )
                                siteList.add(componentBean)
                                // 上报数据.
                                val appBean = AppBean(
                                    updateList[itemPosition].updateItem!!.name,
                                    itemPosition
                                )
                                siteList.add(appBean)
                                it.siteList = siteList
                            }
                            holder.exposeLayout.bind(it, this)
                            // Ignored rows always load the icon from iconUrl; there is no
                            // installed-app fallback here.
                            GlideUtils.getInstance().loadImage(
                                activity,
                                holder.iconView,
                                it.iconUrl,
                                CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_12),
                                R.drawable.shape_placeholder_app_icon
                            )
                            // 点击事件.
                            holder.iconView.setOnClickListener(
                                AdapterClickListener(
                                    this,
                                    it,
                                    siteList,
                                    2
                                )
                            )
                            holder.nameText.text = it.name
                            holder.sizeText.text =
                                FileSizeFormatter.format(it.iAppFileSize)
                            // 大字体适配.
                            val tvSize = if ("zh" == language) {
                                13f
                            } else {
                                11.5f
                            }
                            holder.resumeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tvSize)
                            // 取消忽略.
                            UiUtils.collectInLifecycle(
                                holder.resumeButton, 800L,
                                IgnoreUpdateClickAction(it, filterUpdates, this)
                            )
                            // 线条显示和隐藏.
                            val totalSize = CommonUtils.getListSize(updateList) - 1
                            // The divider is hidden only on the last row of the whole list. That
                            // row is the last ignored row, because ignored rows are appended at
                            // the end.
                            val lineView = holder.lineView
                            if (itemPosition == totalSize) {
                                lineView.visibility = View.GONE
                            } else {
                                lineView.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // 无已忽略更新的应用.
                        UiUtils.setGone(holder.titleLayout)
                        UiUtils.setGone(holder.contentLayout)
                    }
                }
            }
        }
    }

    /**
     * Partial bind, used when notifyItemChanged passes a payload, as refreshUpdateAppStatus does.
     * It refreshes only the progress text and the download button of updating rows. Layout, icon,
     * name and arrow are left as the last full bind set them.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base implementation forwards to the full onBindViewHolder.
        if (CommonUtils.isListEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Ignored and empty holders are not touched on this path.
            val item = updateList[position]
            when (holder) {
                is UpdatingViewHolder -> {
                    val activity = this.activity
                    val updateDataManager = this.updateDataManager
                    if (activity != null && updateDataManager != null) {
                        val itemPosition = holder.layoutPosition
                        // 绑定数据.
                        val info = item.updateItem
                        info?.let {
                            UiUtils.setVisible(holder.downloadSizeText)
                            holder.downloadSizeText.text =
                                updateDataManager.getSizeText(itemPosition)
                            UiUtils.setGone(holder.downloadSpeedText)
                            val packageName = updateDataManager.getPackageName(itemPosition)
                            // Same state lookup as the full bind. Here an unknown status only
                            // hides the speed and keeps the total size set just above.
                            val task =
                                (if (TextUtils.isEmpty(packageName)) null else updateDataManager.stateMap[packageName])?.task
                            if (task != null) {
                                when (task.status) {
                                    1 -> {
                                        holder.downloadSizeText.text =
                                            (if (TextUtils.isEmpty(packageName)) "0.00B" else updateDataManager.stateMap[packageName]?.sizeText ?: "0.00B") +
                                                    "/" + updateDataManager.getSizeText(
                                                itemPosition
                                            )
                                        UiUtils.setVisible(holder.downloadSpeedText)
                                        holder.downloadSpeedText.text =
                                            if (TextUtils.isEmpty(packageName)) "0.00 B/s" else updateDataManager.stateMap[packageName]?.speedText ?: "0.00 B/s"
                                    }

                                    3 -> {
                                        holder.downloadSizeText.text =
                                            activity.getString(R.string.zy_download_paused)
                                        UiUtils.setGone(holder.downloadSpeedText)
                                    }

                                    else -> {
                                        UiUtils.setGone(holder.downloadSpeedText)
                                    }
                                }
                            }

                            // 重置绑定数据.
                            val siteList = ArrayList<Any>()
                            // 静态补录siteList.
                            val pageBean =
                                Page1Bean(null, "appUpdate", "appUpdate")
                            // This siteList is built fresh on each partial bind with only a page
                            // entry and an app entry. It is not stored on info, so exposure
                            // reports keep using the list cached by the full bind.
                            siteList.add(pageBean)
                            // 上报数据.
                            val appBean = AppBean(
                                updateList[itemPosition].updateItem!!.name,
                                itemPosition
                            )
                            siteList.add(appBean)
                            // DownLoadProgressButton 的绑定.
                            val downloadCallbackRef = callback
                            // The click processor is replaced, so later clicks carry this
                            // siteList; the callback is again held through a WeakReference.
                            val clickProcessor = AppDownloadClickProcessor(
                                activity,
                                info,
                                WeakReference(downloadCallbackRef),
                                siteList
                            )
                            holder.downloadButton.setOnClickListener(clickProcessor)
                            // 更新UI状态.
                            holder.downloadButton.updateState(
                                it.packageName,
                                it.versionCode,
                                null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Called for objects bound to the expose layouts in the full bind. The cast requires each of
     * them to be an UpdateAppInfo and throws ClassCastException otherwise. saveLastReportTime runs
     * before the show report is sent with the cached siteList.
     */
    override fun onExposed(timer: ExposureTimer?) {
        val info = timer as UpdateAppInfo
        // 标记是否曝光过.
        info.saveLastReportTime()
        // 上报分发.
        ReportUtils.reportAppShow(
            info.packageName,
            info.versionCode,
            info.appSource,
            info.trackData,
            info.siteList
        )
    }

    /**
     * Timed counterpart of onExposed: it sends the same fields plus the exposure time it is given,
     * and does not call saveLastReportTime.
     */
    override fun onExposureUpdated(timer: ExposureTimer?, exposureTime: Long) {
        val info = timer as UpdateAppInfo
        // 上报分发.
        ReportUtils.reportAppShowTimed(
            info.packageName,
            info.versionCode,
            info.appSource,
            info.trackData,
            info.siteList,
            exposureTime
        )
    }

    /**
     * Rebuilds both sections, the updating rows from the data holder (reloaded from the update
     * manager, so an update no longer ignored comes back) and the ignored rows from the manager.
     */
    fun refresh() {
        // Order matters here. The data holder reloads first so that refreshUpdatingList builds
        // rows from the new entries, and refreshIgnoreList then appends the ignored rows after
        // them. Each of the two calls notifies the whole list.
        updateDataManager?.refresh()
        refreshUpdatingList()
        refreshIgnoreList()
    }

    /**
     * Redraws the updating rows of one package.
     */
    fun refreshUpdateAppStatus(packageName: String?) {
        // Sends the payload "update", so only the partial bind runs for matching rows. A null
        // packageName also matches type 0 rows whose updateItem is null, such as the placeholder,
        // where the partial bind does nothing.
        updateList.forEachIndexed { index, item ->
            if (item.itemType == 0 && item.updateItem?.packageName == packageName) {
                notifyItemChanged(index, "update")
            }
        }
    }

    /**
     * 刷新正在更新.
     */
    fun refreshUpdatingList() {
        val updateList = this.updateList
        val updateDataManager = this.updateDataManager
        // Without a data holder, updateList is left unchanged.
        if (updateDataManager == null) {
            return
        }
        try {
            // 清除原来的数据.
            val iterator = updateList.iterator()
            // Removes every updating row, including an earlier placeholder, before re-adding them,
            // so calling this twice does not duplicate rows.
            while (iterator.hasNext()) {
                val `item` = iterator.next()
                if (`item`.itemType == 0) {
                    iterator.remove()
                }
            }
            val list = ArrayList<UpdateManageBean>()
            val updates = updateDataManager.itemList
            // An empty holder still produces one type 0 bean with a null updateItem. The bind uses
            // that placeholder to show the tip and the no-data view.
            if (CommonUtils.isListEmpty(updates)) {
                updateList.add(
                    0, UpdateManageBean(
                        null, false, false,
                        0
                    )
                )
            } else {
                // Collapsed example: four updates give beans for indices 0 and 1, then the loop
                // breaks at index 2, while showAll adds all four. The first bean gets showTitle,
                // and the bean at arrowPosition gets the arrow flag. Null entries are skipped but
                // still use up an index.
                for (i in updates.indices) {
                    val info = updates[i] ?: continue
                    when {
                        showAll -> {
                            // 已经显示全部.
                            list.add(
                                UpdateManageBean(
                                    info,
                                    i == 0,
                                    i == arrowPosition,
                                    0
                                )
                            )
                        }

                        i <= 1 -> {
                            // 只显示前两条.
                            list.add(
                                UpdateManageBean(
                                    info,
                                    i == 0,
                                    i == arrowPosition,
                                    0
                                )
                            )
                        }

                        else -> {
                            // 直接终止.
                            break
                        }
                    }
                }
                // 添加到第一条.
                updateList.addAll(0, list)
            }
            // Every row is redrawn. Exceptions from the holder or the list are only logged, which
            // leaves updateList in whatever state it had reached.
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新已经忽略更新.
     */
    fun refreshIgnoreList() {
        val updateList = this.updateList
        try {
            // Needs the data holder even though ignored rows come from the download manager;
            // without it, updateList stays unchanged.
            if (updateDataManager == null) {
                return
            }
            // 清除原来的数据.
            val iterator = updateList.iterator()
            // Removes all ignored rows first, so repeated calls replace the section instead of
            // appending to it.
            while (iterator.hasNext()) {
                val `item` = iterator.next()
                if (`item`.itemType == 3) {
                    iterator.remove()
                }
            }
            val list = ArrayList<UpdateManageBean>()
            // 现在需要从UpdateManager中获取最新的忽略更新数据.
            val downloadManager = DownloadManager.getInstance()
            // 更新忽略列表.
            val ignoreUpdates = downloadManager.getUpdateManager().filterUpdates()
            // Ignored rows are appended after all other rows in filterUpdates() order. Only the
            // first gets showTitle, none get the arrow flag, and null entries are skipped.
            if (!CommonUtils.isListEmpty(ignoreUpdates)) {
                for (i in ignoreUpdates.indices) {
                    val updateItem = ignoreUpdates[i] ?: continue

                    list.add(
                        UpdateManageBean(
                            updateItem,
                            i == 0,
                            false,
                            3
                        )
                    )
                }
            }
            updateList.addAll(list)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除.
     */
    fun clearAndReload() {
        try {
            if (updateDataManager == null) {
                return
            }
            // Clearing itemList and stateMap first drops the cached entries and download states
            // before the holder reloads, so older state is not kept unless refresh adds it back.
            // The row lists are then rebuilt in the same order as in refresh.
            updateDataManager.itemList.clear()
            updateDataManager.stateMap.clear()
            updateDataManager.refresh()
            refreshUpdatingList()
            refreshIgnoreList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

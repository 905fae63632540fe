/*
 * Takes a loaded app list and shows it in container. Each non-null app is wrapped in a
 * HorizontalListBean of type 1, and layout_horizontal_list is inflated into the updater's
 * rootView. The RecyclerView is then configured and the beans go to the adapter. The container and
 * list are hidden when the adapter ends up with no data. Finally a search report is sent with the
 * time elapsed since updater.startTime. The updater must be non-null, and its startTime should be
 * set before invoke. isHorizontal, showTitle, title and titleType are fixed values, so only one
 * side of each branch on them runs.
 */
package app.horizontal

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.View
import app.report.ReportUtils
import app.update3.SearchLoadCounter
import app.log.UiUtils
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.horizontalList.HorizontalListAdapter
import com.obtezo.appstore.lite.horizontalList.HorizontalScrollListener
import com.obtezo.appstore.lite.network.data.AppInfoBto

class HorizontalListInitializer(
    private val activity: Activity?,
    private val callback: SearchLoadCounter?,
    private val updater: HorizontalListUpdater?,
    private val container: FrameLayout?,
    private val adapter: HorizontalListAdapter?
) : (List<AppInfoBto?>?) -> Unit {
    private val isHorizontal = true
    private val title: String? = null

    private val showTitle = false

    private val titleType = "51"

    override fun invoke(p1: List<AppInfoBto?>?) {
        val appList = p1 // 返回值
        // Returns without touching any view when the activity is missing, finishing or destroyed,
        // or the list is null. An empty list still proceeds and ends with everything hidden.
        val actValid = activity != null && !activity.isFinishing && !activity.isDestroyed // 页面上下文是否有效
        if (activity == null || !actValid || appList == null) return // 不处理

        // 初始化Item的数据实体
        val rvDataList = ArrayList<HorizontalListBean>()
        // isHorizontal is true, so every bean gets type 1.
        val type = if (isHorizontal) 1 else 0
        for (app in appList) {
            if (app == null) continue
            val listBean = HorizontalListBean(app, type)
            rvDataList.add(listBean)
        }

        // 显示列表内容
        val u = updater!!
        // Removes views from an earlier invoke, so only the freshly inflated root stays in the
        // container.
        container?.removeAllViews()
        // Each call replaces rootView. It is inflated without a parent and attached to the
        // container further down.
        u.rootView = View.inflate(activity, R.layout.layout_horizontal_list, null) // 内容布局
        // Unlike the title and RecyclerView lookups, this one has no !!, so it may be null; later
        // uses check for that.
        val viewNoMore = u.rootView!!.findViewById<ConstraintLayout>(R.id.layout_title_no_more)
        val viewTitle = u.rootView!!.findViewById<AppCompatTextView>(R.id.tv_title)!!
        val viewRv = u.rootView!!.findViewById<RecyclerView>(R.id.rv)!!
        // showTitle is false, so this always takes the else path and hides viewNoMore.
        if (showTitle) {
            val t = title
            if (t.isNullOrEmpty()) {
                when (titleType) {
                    "51" -> {
                        viewTitle.text = activity.getString(R.string.horizontal_list_title_search)
                    }
                    "42" -> {
                        viewTitle.text = activity.getString(R.string.horizontal_list_title_install_manage)
                    }
                }
            } else {
                viewTitle.text = t
            }
        } else {
            // 不需要标题，清除标题布局
            UiUtils.setGone(viewNoMore)
        }
        val startPadding: Int =
            if (isHorizontal) 0 else CommonUtils.getDimenPixelOffset(activity, R.dimen.dp_14)
        viewRv.clipToPadding = false
        viewRv.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        viewRv.setPadding(startPadding, 0, 0, 0)
        val itemAnimator = viewRv.itemAnimator!!
        // Turning off change animations stops the notifyItemChanged calls with the update payload
        // from HorizontalListUpdater from cross-fading rows.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        viewRv.clipToPadding = false
        viewRv.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        viewRv.isNestedScrollingEnabled = false
        // With isHorizontal true, this picks a vertical LinearLayoutManager.
        viewRv.layoutManager =  // RecyclerView布局管理器
            if (isHorizontal) LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            ) else LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        viewRv.adapter =  // RecyclerView设置适配器
            adapter
        container?.addView(u.rootView)
        // 有回调时要求根布局已创建
        if (callback != null) {
            u.rootView!!
        }
        // A new listener is added per invoke, but onto the RecyclerView just inflated, not onto an
        // earlier one.
        viewRv.addOnScrollListener(HorizontalScrollListener())
        adapter?.setList(rvDataList)

        // 筛选列表是否为空
        if (CommonUtils.isListEmpty(adapter?.data)) {
            container?.visibility = View.GONE
            if (showTitle && viewNoMore != null) viewNoMore.visibility = View.GONE
            viewRv.visibility = View.GONE
        } else {
            container?.visibility = View.VISIBLE
            if (showTitle && viewNoMore != null) viewNoMore.visibility = View.VISIBLE
            viewRv.visibility = View.VISIBLE
        }
        // For example, startTime 1000 and a current time of 1350 give 350 ms. A startTime left at
        // 0 yields the full epoch milliseconds.
        val costTime = System.currentTimeMillis() - u.startTime
        ReportUtils.reportAppSearch(
            "home",
            "",
            null,
            0,
            "",
            costTime
        )
    }
}

/*
 * Shows the discover page as a grid list and switches between loading, content, no-network and
 * no-data screens. loadData clears the adapter, shows the loading state and asks
 * MainViewModel.loadContent for content, passing callback objects built around this fragment.
 * updateHomeList turns the app and banner lists into a banner item, a spacer, a break item and one
 * item per app, then creates or refills the adapter. onVisible and onInvisible report how long the
 * page was shown, toggle the shared discoverVisible flag and tell the adapter. updateAppStatus
 * refreshes either every row or only the rows for one package.
 */
package com.obtezo.appstore.lite.main.components.page

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import callback.RefreshCallback
import callback.ResultCallback
import com.obtezo.appstore.lite.corelib.base.fragment.BaseVBFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyFragmentMainCommonBinding
import com.obtezo.appstore.lite.main.components.adapter.DiscoverV2Adapter
import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.ImageAssInfoBto
import discover.DiscoverItem
import ipc.migrate.StringUtils2
import java.lang.ref.WeakReference
import app.util2.AppLog
import app.report.ReportUtils
import app.utils.CoreSystemUtils
import config.AuthorizationChecker
import callback.AppDownloadListener

class DiscoverFragment : BaseVBFragment<ZyFragmentMainCommonBinding>() {
    var layoutManager: GridLayoutManager? = null
    var viewModel: MainViewModel? = null
    var source = "homerec"
    var exposureHelper: AppDownloadListener? = null
    /**
     * Cast unchecked to WeakReference<AppDownloadListener> when the adapter is first built in
     * updateHomeList.
     */
    var hostRef: WeakReference<*>? = null
    /**
     * loadData returns at once while this is false.
     */
    var refreshFinished = true
    var adapter: DiscoverV2Adapter? = null
    /**
     * Set when the page becomes visible and read when it is hidden to measure how long it was
     * shown.
     */
    var startTime: Long? = null
    var loadFlag = false

    override fun initArgs() {
        source = "homerec"
    }

    override fun initView() {

        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        // Both empty-state screens load the page again.
        binding.layoutNoDataFull.retryView.setOnClickListener { loadData(false) }
        binding.layoutNoNetFull.refreshView.setOnClickListener { loadData(false) }

        // The first load runs as soon as the views are set up.
        loadData(false)
    }

    override fun onInvisible() {
        val endTime = System.currentTimeMillis()
        startTime?.let {
            // Only a positive duration is reported, and nothing is reported if the page was never
            // visible. Example: shown at 1000 ms and hidden at 4500 ms reports 3500.
            if (endTime - it > 0) {
                val timeDifference = endTime - it
                ReportUtils.reportPageShowTime(timeDifference, "discover")
            }
        }
        AuthorizationChecker.discoverVisible = false
        if (adapter != null) adapter?.onVisibilityChanged(false)

    }

    override fun onVisible() {

        // A null package name makes updateAppStatus re-check the grid span count and refresh every
        // row.
        updateAppStatus(null)
        AppLog.logInfoWithTag(logTag, "RESTORE>>> onRestoreAppChange>>>")
        // Position 1 holds the spacer item that updateHomeList places after the banner; the
        // "update" payload allows a partial rebind.
        if (adapter != null) adapter!!.notifyItemChanged(1, "update")
        startTime = System.currentTimeMillis()
        ReportUtils.reportPageShowName("discover")
        AuthorizationChecker.discoverVisible = true
        if (adapter != null) adapter?.onVisibilityChanged(true)
    }

    /**
     * 获取数据
     */
    fun loadData(refreshLoading: Boolean) {
        if (!refreshFinished) {
            AppLog.logWarnWithTag(logTag, "getData return>>>>>!mRefreshFinished")
            return
        }
        // Dropping the adapter makes updateHomeList build a new one, and makes updateAppStatus do
        // nothing until it exists again.
        adapter = null
        showState(0)
        AppLog.logInfoWithTag(logTag, "Get Home Data Start>>>>>")
        val curTime = System.currentTimeMillis()
        // Records the time of the first load only once, in a shared static field.
        if (CoreSystemUtils.sActivityCreate == null) CoreSystemUtils.sActivityCreate = curTime


        // refreshLoading reaches only the RefreshCallback used for onFinally.
        viewModel!!.loadContent(
            onSuccess = ResultCallback(this, 0),
            onError = ResultCallback(this, 1),
            onFinally = RefreshCallback(this, 0, refreshLoading)
        )
    }

    /**
     * 更新app状态
     *
     * @param packageName 包名
     */
    fun updateAppStatus(packageName: String?) {
        // A null or empty name also covers a change in device style, so the span count is checked
        // first.
        if (TextUtils.isEmpty(packageName)) {
            onOrientationChanged()
        }
        if (adapter == null) {
            return
        }
        val itemDataList: List<DiscoverItem?> = adapter!!.items
        if (CommonUtils.isListEmpty(itemDataList)) {
            return
        }
        // An empty name refreshes every row; a name refreshes only the rows whose app has that
        // package, each with the "update" payload.
        if (TextUtils.isEmpty(packageName)) {
            adapter!!.notifyDataSetChanged()
        } else {
            var itemData: DiscoverItem?
            var infoBto: AppInfoBto?
            var index = 0
            val size = itemDataList.size
            while (index < size) {
                itemData = itemDataList[index]
                if (itemData != null) {
                    infoBto = itemData.appInfo
                    if (infoBto != null) {
                        if (!TextUtils.isEmpty(infoBto.packageName)) {
                            if (infoBto.packageName == packageName) {
                                adapter!!.notifyItemChanged(index, "update")
                            }
                        }
                    }
                }
                index++
            }
        }
    }

    fun onOrientationChanged() {
        val rowSize = CommonUtils.getDeviceStyle()
        // A new manager is built only when none exists or the span count from getDeviceStyle has
        // changed.
        if (layoutManager == null || layoutManager!!.spanCount != rowSize) {
            AppLog.logInfoWithTag(logTag, "setLayoutManager rowSize = $rowSize")
            layoutManager = GridLayoutManager(context, rowSize).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            // The banner, spacer and break items at positions 0 to 2 fill a whole
                            // row; each app takes one column. Example: with rowSize 3, apps from
                            // position 3 appear three to a row.
                            0, 1, 2 -> rowSize
                            else -> 1
                        }
                    }
                }
            }
            binding.rvRecommend.layoutManager = layoutManager
        }
    }

    /**
     * 显示状态
     * state 0 为加载中；1为加载完成；2为无网络；3为无数据
     *
     * @param state 状态
     */
    fun showState(state: Int) {
        // Any other value leaves every view as it is.
        when (state) {
            0 -> {
                binding.rvRecommend.visibility = View.GONE
                binding.loadingView.visibility = View.VISIBLE
                binding.layoutNoNetFull.contentLayout.visibility = View.GONE
                binding.layoutNoDataFull.contentLayout.visibility = View.GONE
            }

            1 -> {
                binding.rvRecommend.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                binding.layoutNoNetFull.contentLayout.visibility = View.GONE
                binding.layoutNoDataFull.contentLayout.visibility = View.GONE
            }

            2 -> {
                binding.rvRecommend.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.layoutNoNetFull.contentLayout.visibility = View.VISIBLE
                binding.layoutNoDataFull.contentLayout.visibility = View.GONE
            }

            3 -> {
                binding.rvRecommend.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.layoutNoNetFull.contentLayout.visibility = View.GONE
                binding.layoutNoDataFull.contentLayout.visibility = View.VISIBLE
            }

            else -> {}
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Clears the adapter's items when the view is torn down; an exception here is only
            // logged.
            if (adapter != null) CommonUtils.clearList(adapter!!.items)

        } catch (e: Exception) {
            val tag = this.logTag
            StringUtils2.logError("onDestroyView exception>>>>>", e.message, tag)
        }
    }

    companion object {
        /**
         * 更新服务器请求数据到首页
         *
         * @param srvList   应用列表
         * @param squareAss 广告位数据
         */
        @JvmStatic
        fun updateHomeList(
            fragment: DiscoverFragment,
            srvList: List<AppInfoBto?>,
            squareAss: List<ImageAssInfoBto>
        ) {
            // result is true when the server returned at least one entry.
            val result = !CommonUtils.isListEmpty(srvList)
            // The content state is shown even when the list is empty; then only the
            // layoutHomeAllNew container is made visible and no items are built.
            fragment.showState(1)
            fragment.binding.layoutHomeAllNew.container.visibility = if (result) View.GONE else View.VISIBLE
            if (!result) {
                return
            }
            //构建数据
            val mapHomeItems: MutableList<DiscoverItem> = ArrayList()
            val bannerItem = DiscoverItem().apply {
                banner = squareAss
            }

            val spaceItem = DiscoverItem()

            mapHomeItems.add(bannerItem)
            mapHomeItems.add(spaceItem)
            val breakItem = DiscoverItem()
            mapHomeItems.add(breakItem)

            // Null entries are skipped. Example: [a, null, b] gives five items: banner, spacer,
            // break, a and b.
            for (appInfo in srvList) {
                appInfo?.let {
                    val homeItem = DiscoverItem()
                    homeItem.appInfo = it
                    mapHomeItems.add(homeItem)
                }
            }
            // On the first call the adapter is built with the page id and title from the
            // ViewModel, falling back to empty strings, and filled before it is attached.
            if (fragment.adapter == null) {
                @Suppress("UNCHECKED_CAST")
                fragment.adapter = DiscoverV2Adapter(fragment.requireActivity(), fragment.source,
                        fragment.hostRef as WeakReference<AppDownloadListener>?, fragment.viewModel?.pageId ?: "",
                        fragment.viewModel?.pageTitle ?: "").also {
                    if (!CommonUtils.isListEmpty(mapHomeItems)) {
                        CommonUtils.clearList(it.items)
                        it.items.addAll(mapHomeItems)
                    }
                }
                // The layout manager is set before the adapter is attached to the list.
                fragment.onOrientationChanged()
                fragment.binding.rvRecommend.adapter = fragment.adapter
            } else {
                // An existing adapter keeps its list object and gets its contents replaced, then a
                // full refresh.
                if (!CommonUtils.isListEmpty(mapHomeItems)) {
                    CommonUtils.clearList(fragment.adapter!!.items)
                    fragment.adapter!!.items.addAll(mapHomeItems)
                }
                fragment.adapter!!.notifyDataSetChanged()
                return


            }
            fragment.adapter!!.notifyDataSetChanged()
        }
    }
}

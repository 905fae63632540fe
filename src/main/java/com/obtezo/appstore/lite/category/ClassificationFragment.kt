/*
 * A category page with a list of category labels on the left and a pager of right fragments. Each
 * time it becomes visible, it requests the labels through an activity-scoped
 * ClassificationViewModel if none are loaded. Otherwise it restores the empty-state layouts and
 * tells the selected right fragment to refresh. It also reports the page name and how long the
 * page was shown. Pull-to-refresh and load-more on the right step to the previous or next category
 * through the same click listener as the left list. selectCategory keeps the list, the refresh
 * layout and the pager on one position. The no-network and no-data layouts are kept from showing
 * together.
 */
package com.obtezo.appstore.lite.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.category.callbacks.CategoryResponseHandler
import app.category.callbacks.ErrorResponseHandler
import app.category.callbacks.RetryRefreshClickListener
import callback.AppDownloadListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.report.ReportUtils
import app.ui.listeners.CategoryItemClickListener
import app.util2.AppLog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.category.adapter.LeftAdapter
import com.obtezo.appstore.lite.corelib.base.fragment.BaseVBFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.NoScrollViewPager
import com.obtezo.appstore.lite.corelib.widgets.PageLoadingLayout
import com.obtezo.appstore.lite.databinding.FragmentClassificationBinding
import com.obtezo.appstore.lite.network.request.SortLeftReq
import com.obtezo.appstore.lite.network.data.CategoryLabelBean

class ClassificationFragment : BaseVBFragment<FragmentClassificationBinding>(),
    OnRefreshListener, OnLoadMoreListener {

    /**
     * These lateinit views are assigned in onViewCreated; reading any of them before then throws.
     */
    lateinit var rightViewPager: NoScrollViewPager
    lateinit var loadingLayout: PageLoadingLayout
    lateinit var noNetLayout: ViewGroup
    lateinit var noDataLayout: ViewGroup
    lateinit var retryButton: AppCompatTextView
    lateinit var refreshButton: AppCompatTextView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var dividerLine: View

    var leftRecyclerView: RecyclerView? = null
    @JvmField
    var leftAdapter: LeftAdapter? = null

    /**
     * Built once per fragment in onCreate with reqType 1, and reused by every requestLeftData
     * call.
     */
    lateinit var sortLeftReq: SortLeftReq
    @JvmField
    var currentCategory: String? = null
    @JvmField
    var currentPosition = 0;

    var pageStatus: AppDownloadListener? = null

    /**
     * Indexed by the left adapter's selectedPosition in notifyRightFragment.
     */
    val rightFragments = ArrayList<Fragment>()
    /**
     * An empty list means the labels are not loaded, so onVisible requests them; its size also
     * bounds category switching.
     */
    @JvmField
    var leftItems: MutableList<CategoryLabelBean> = ArrayList()

    val reqType = 1
    /**
     * Null until the first onVisible; onInvisible reports elapsed time only when this is set and
     * the difference is positive.
     */
    var lastResumeTime: Long? = null

    /**
     * Example: visible at 10000 ms and invisible at 13500 ms reports 3500 ms for the apps page.
     */
    override fun onInvisible() {
        val now = System.currentTimeMillis()
        val t = lastResumeTime
        if ((t != null) && ((now - t) > 0)) {
            ReportUtils.reportPageShowTime(now - t, "apps")
        }
    }

    /**
     * With labels already loaded, no request is made; packName null is passed to the selected
     * right fragment.
     */
    override fun onVisible() {
        if (leftItems.isEmpty()) {
            requestLeftData(false)
        } else {
            updateLeftListVisibility()
            notifyRightFragment(null)
        }

        lastResumeTime = System.currentTimeMillis()
        ReportUtils.reportPageShowName("apps")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sortLeftReq = SortLeftReq()
        sortLeftReq.reqType = reqType
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_classification, container, false)
    }

    /**
     * The !! after each findViewById makes a wrong view id fail here rather than at first use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rightViewPager = view.findViewById<NoScrollViewPager>(R.id.nsv_layout)!!
        loadingLayout = view.findViewById<PageLoadingLayout>(R.id.loading_view_left)!!
        retryButton = view.findViewById<AppCompatTextView>(R.id.tv_retry)!!
        refreshButton = view.findViewById<AppCompatTextView>(R.id.tv_refresh)!!
        noNetLayout = view.findViewById<ViewGroup>(R.id.layout_no_net_full)!!
        noDataLayout = view.findViewById<ViewGroup>(R.id.layout_no_data_full)!!
        dividerLine = view.findViewById<View>(R.id.view_line)!!
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        // Refresh starts disabled, matching selectCategory's rule for position 0, which the pager
        // is set to below.
        refreshLayout.apply {
            setHeaderTriggerRate(0.7f)
            setFooterTriggerRate(0.7f)
            setReboundDuration(5)
            setOnRefreshListener(this@ClassificationFragment)
            setOnLoadMoreListener(this@ClassificationFragment)
            setEnableRefresh(false)
        }

        leftRecyclerView = view.findViewById(R.id.left_recyclerView)
        // This must follow the findViewById above; while leftRecyclerView is still null it only
        // logs and returns.
        setLeftRecyclerViewSize()

        leftRecyclerView!!.layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
        leftAdapter = LeftAdapter(leftRecyclerView)
        leftRecyclerView!!.adapter = leftAdapter

        rightViewPager.currentItem = 0;

        leftAdapter!!.itemClickListener = androidx.core.view.inputmethod.KindListener(this, 5)

        retryButton.setOnClickListener(
            RetryRefreshClickListener(
                this, 0
            )
        )
        refreshButton.setOnClickListener(RetryRefreshClickListener(this, 1))

    }

    /**
     * Sends packName to the right fragment at the left adapter's selected position, and only if
     * that fragment is a ClassificationRightFragment. A selected position outside rightFragments
     * throws, and the catch logs the exception instead of letting it escape.
     */
    fun notifyRightFragment(packName: String?) {
        try {
            if (!CommonUtils.isListEmpty(rightFragments) && leftAdapter != null) {
                val selectPosition: Int = leftAdapter!!.selectedPosition
                AppLog.logErrorWithTag(
                    "ClassificationFragment",
                    "notifyDataSetChanged selectPosition = $selectPosition packName = $packName"
                )
                val currentFragment = rightFragments[selectPosition]
                if (currentFragment is ClassificationRightFragment) {
                    currentFragment.notifyPackageChanged(packName)
                }
            }
        } catch (e: Exception) {
            AppLog.logErrorWithTag(
                "ClassificationFragment",
                "notifyDataSetChanged Exception = $e"
            )
        }
    }

    /**
     * Shows again whichever empty-state layout is currently the only one visible. When both or
     * neither are visible, nothing changes. The list width is recomputed first.
     */
    fun updateLeftListVisibility() {
        setLeftRecyclerViewSize()
        if (noNetLayout.isVisible && !noDataLayout.isVisible) {
            setNoNetVisibility(View.VISIBLE)
        } else if (!noNetLayout.isVisible && noDataLayout.isVisible) {
            setNoDataVisibility(View.VISIBLE)
        }
    }

    /**
     * Showing the no-network layout hides the no-data layout; hiding it leaves the no-data layout
     * as it was.
     */
    fun setNoNetVisibility(visible: Int) {
        noNetLayout.visibility = visible
        if (visible == View.VISIBLE) {
            noDataLayout.visibility = View.GONE
        }
    }

    /**
     * The mirror of setNoNetVisibility: showing the no-data layout hides the no-network layout.
     */
    fun setNoDataVisibility(visible: Int) {
        if (visible == View.VISIBLE)
            noNetLayout.visibility = View.GONE
        noDataLayout.visibility = visible
    }


    /**
     * Without a network, this shows the no-network layout and stops; the toast appears only when
     * the call comes from that layout. Otherwise it hides both empty layouts, shows loading,
     * clears the left list and asks the view model for labels, with responses and errors going to
     * the two handlers.
     */
    fun requestLeftData(fromNoNetLayout: Boolean) {
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logWarnWithTag("ClassificationFragment", "requestLeftData return>>>>>no net")
            setNoNetVisibility(View.VISIBLE)
            if (fromNoNetLayout) CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            return
        }

        setNoNetVisibility(View.GONE)
        setNoDataVisibility(View.GONE)
        loadingLayout.visibility = View.VISIBLE

        // The old labels are cleared before the request, so stale categories are not shown while
        // loading.
        leftAdapter!!.items.clear()
        leftAdapter!!.notifyDataSetChanged()

        AppLog.logInfoWithTag("ClassificationFragment", "Get Classification Left start>>>>>")
        // The view model is scoped to the activity, so fragments sharing that activity get the
        // same instance.
        val model = activity?.let { f -> ViewModelProvider(f).get(ClassificationViewModel::class.java) }
        // With no activity, the method returns after logging, and the loading view and the cleared
        // list stay as set above.
        if (model == null) {
            AppLog.logInfoWithTag("ClassificationFragment", "Get Classification Left fail>>>>> viewmodel not prepared")
            return
        }
        model.leftData(
            sortLeftReq,
            CategoryResponseHandler(this, 0),
            ErrorResponseHandler(
                this, 0
            )
        )
    }

    fun selectCategory(position: Int) {
        AppLog.logErrorWithTag("ClassificationFragment", "setCurrentItem position = $position")
        leftRecyclerView!!.smoothScrollToPosition(position)
        // Refresh is off only for the first category and load-more only for the last, so the
        // refresh layout does not move past either end of the list.
        refreshLayout.setEnableRefresh(position != 0)
        // With 5 items, position 4 turns load-more off; position 0 turns refresh off at the line
        // above.
        val lastPosition = position == (leftItems.size - 1)
        refreshLayout.setEnableLoadMore(!lastPosition)
        // false moves the pager straight to the page, without a scroll animation.
        rightViewPager.setCurrentItem(position, false)
    }

    /** Pulling down at the top of a category's apps goes to the previous category. */
    override fun onRefresh(layout: RefreshLayout) {
        // Finished at once, because the gesture only switches the category and loads nothing
        // itself.
        layout.finishRefresh()
        switchCategory(-1)
    }

    /** Pulling up at the end of a category's apps goes to the next category. */
    override fun onLoadMore(layout: RefreshLayout) {
        layout.finishLoadMore()
        switchCategory(1)
    }

    /**
     * Steps from the pager's current item. For example, item 0 with step -1 gives -1, which lies
     * outside leftItems.indices, so nothing happens. Otherwise a click on the left list is
     * simulated at that position, so selection takes the same path as a tap.
     */
    private fun switchCategory(step: Int) {
        val position = rightViewPager.currentItem + step
        if (position in leftItems.indices) {
            CategoryItemClickListener(leftAdapter!!, position).onClick(leftRecyclerView!!)
        }
    }

    /**
     * The left list width is dp_82 on small screens and dp_120 otherwise, at full parent height.
     * It is checked again each time updateLeftListVisibility runs.
     */
    private fun setLeftRecyclerViewSize() {
        if (leftRecyclerView == null) {
            AppLog.logWarnWithTag(
                "ClassificationFragment",
                "setLeftRecyclerViewSize return>>>>>leftRecyclerView is null"
            )
            return
        }
        val leftWidthSmall = CommonUtils.getDimenPixelSize(context, R.dimen.dp_82)
        val leftWidthNormal = CommonUtils.getDimenPixelSize(context, R.dimen.dp_120)
        val isSmallScreen: Boolean = CommonUtils.isSmallScreen()
        AppLog.logInfoWithTag(
            "ClassificationFragment",
            "setLeftRecyclerViewSize isSmall = $isSmallScreen"
        )
        val wid = if (isSmallScreen) leftWidthSmall else leftWidthNormal
        CommonUtils.setWidthAndHeight(leftRecyclerView!!, wid, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}

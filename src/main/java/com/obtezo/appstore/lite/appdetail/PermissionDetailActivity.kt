/*
 * Shows the permission list for one app. initIntent reads the track data extra, initView creates
 * the view model and the list, and initData starts loadPermissionDetail only when track data is
 * present. Loading switches the page to the loading state, then passes a PermissionReq to the view
 * model's launchWithLoading along with success and error handlers built around this activity.
 * setViewState is the only switch between the loading, list, empty and offline layouts. A view in
 * each of the offline and empty layouts is wired to a click action, with codes 1 and 2.
 */
package com.obtezo.appstore.lite.appdetail

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityPermissionDetailBinding
import com.obtezo.appstore.lite.network.request.PermissionReq
import app.category.callbacks.ApiErrorHandler
import app.util2.AppLog
import app.appdetail.callbacks.getPermissionDetailSuspend
import app.appdetail.callbacks.PermissionAdapterFactory
import app.appdetail.callbacks.PermissionDetailClickAction
import app.about.ResultCallbackHandler
import app.log.UiUtils.collectInLifecycle
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible

/**
 * 权限详情页面
 */
class PermissionDetailActivity : BaseTitleVBActivity<ZyLayoutActivityPermissionDetailBinding>(){
    /**
     * Holds the "intent_track_data" extra. It stays null when the intent lacks that extra, and
     * then initData loads nothing.
     */
    var trackData: String? = null
    /**
     * Set in initView. While it is still null, loadPermissionDetail only shows the loading state
     * and sends no request.
     */
    private var viewModel:PermissionDetailViewModel? = null
    val adapter by lazy(PermissionAdapterFactory.factory)

    override fun getActivityTitle(): String {
        return getString(R.string.zy_app_permission_detail)
    }

    override fun initData() {
        trackData?.let {
            loadPermissionDetail(it)
        }
    }

    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        intent?.run {
            trackData = getStringExtra("intent_track_data")
        }
        return super.initIntent(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // This must be assigned before any loadPermissionDetail call, because that method reaches
        // the view model only through this field.
        viewModel = ViewModelProvider(this)[PermissionDetailViewModel::class.java]
        binding.initRecyclerView()

        val noNetView = binding.noNetFull.refreshView
        noNetView.collectInLifecycle(800L, PermissionDetailClickAction(this, 1))

        val noDataView = binding.noDataFull.retryView
        noDataView.collectInLifecycle(800L, PermissionDetailClickAction(this, 2))
    }

    private fun ZyLayoutActivityPermissionDetailBinding.initRecyclerView() {
        val leftMargin = CommonUtils.getDimenPixelOffset(this@PermissionDetailActivity,
            R.dimen.dp_16)
        val rightMargin = CommonUtils.getDimenPixelOffset(this@PermissionDetailActivity,
            R.dimen.dp_16)
        val bottomMargin = CommonUtils.getDimenPixelOffset(this@PermissionDetailActivity,
            R.dimen.dp_16)
        // The list gets 16dp padding on the left, right and bottom. With clipToPadding off, rows
        // still scroll through the padded area instead of being cut off at its edge.
        recyclerView.clipToPadding = false
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.setPadding(leftMargin, 0, rightMargin, bottomMargin)
        recyclerView.layoutManager = LinearLayoutManager(this@PermissionDetailActivity)
        recyclerView.adapter = adapter
    }

    /**
     * 页面状态展示
     */
    fun setViewState(viewState: Int) {
        // Each known state makes exactly one of the four layouts visible and hides the other
        // three. A value outside the companion constants matches no branch and leaves every view
        // unchanged.
        binding.run {
            val noNetView = noNetFull
            val noDataView = noDataFull
            val loadingLayout = loadingView
            val recyclerScrollView = scrollView
            when (viewState) {
                NO_NET_VIEW -> {
                    setGone(recyclerScrollView)
                    setGone(loadingLayout)
                    setGone(noDataView.root)
                    setVisible(noNetView.root)
                }
                NO_DATA_VIEW -> {
                    setGone(recyclerScrollView)
                    setGone(loadingLayout)
                    setVisible(noDataView.root)
                    setGone(noNetView.root)
                }
                DATA_VIEW -> {
                    setVisible(recyclerScrollView)
                    setGone(loadingLayout)
                    setGone(noDataView.root)
                    setGone(noNetView.root)
                }
                LOADING_VIEW -> {
                    setGone(recyclerScrollView)
                    setVisible(loadingLayout)
                    setGone(noDataView.root)
                    setGone(noNetView.root)
                }
            }
        }
    }

    fun loadPermissionDetail(trackerData:String) {
        // The loading state is set first, so the page shows it even when the view model is missing
        // and no request follows.
        setViewState(LOADING_VIEW)
        AppLog.i(TAG, "Get Permission Detail Start>>>>>")

        viewModel?.run {
            val successAction = PermissionDetailClickAction(this@PermissionDetailActivity, 0)
            val errorHandler = ResultCallbackHandler(this@PermissionDetailActivity, 3)
            // The request carries the argument passed in, not the trackData field, so a caller can
            // supply any value.
            val permissionReq = PermissionReq().apply {
                setTrackData(trackerData)
            }
            launchWithLoading(
                { getPermissionDetailSuspend(permissionReq) },
                successAction,
                ApiErrorHandler({ code, message -> errorHandler(code, message) }, 14)
            )
        }
    }

    /**
     * These are the values setViewState accepts. It compares them by value only, so they must stay
     * distinct.
     */
    companion object{
        const val LOADING_VIEW = 0
        const val DATA_VIEW = 1
        const val NO_DATA_VIEW = 2
        const val NO_NET_VIEW = 3
    }
}

/*
 * Shows app management's installed-app list. initData asks AppManageViewModel to reload. Its
 * result LiveData reaches an AppManageListener through BaseObserver.handleResult, as both the
 * loading and the success handler. AppManageAdapter draws the rows. pageType is read before the
 * adapter is bound, because the adapter reads it on every bind to choose what a row click does.
 */
package com.obtezo.appstore.lite.setting

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.about.AppManageListener
import app.report.ReportUtils
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.databinding.ActivityListBinding
import com.obtezo.appstore.lite.network.base.BaseObserver
import com.obtezo.appstore.lite.network.base.BaseResult

/**
 * App management: the apps this store installed, with their sizes; a row opens the app's system
 * info page. Started with "pageType" "ACTIVITY_LOG" it picks an app for the caller instead.
 */
class AppManageActivity : BaseTitleVBActivity<ActivityListBinding>() {
    var adapter: AppManageAdapter? = null
    /**
     * The "pageType" extra; only "ACTIVITY_LOG" changes the row click, and any other value, null
     * included, keeps the normal click.
     */
    var pageType: String? = null
    private lateinit var viewModel: AppManageViewModel

    override fun getActivityTitle(): String = getString(R.string.zy_app_manage)

    override fun supportLoadAndRetry(): Boolean = true

    override fun customEmptyLayoutId(): Int = R.layout.layout_no_appmanage_list_data

    override fun initView() {
        super.initView()
        pageType = intent.getStringExtra("pageType")
        adapter = AppManageAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel = ViewModelProvider(this).get(AppManageViewModel::class.java)
        val listener = AppManageListener(this)
        // The cast lets the view model's result LiveData be observed with handleResult's
        // BaseResult<Any?> observer, tied to this activity's lifecycle.
        @Suppress("UNCHECKED_CAST")
        (viewModel.resultLiveData as androidx.lifecycle.LiveData<BaseResult<Any?>>).observe(
            this, BaseObserver.handleResult(loading = listener, success = listener)
        )
    }

    override fun initData() {
        // Passes the activity itself to the reload.
        viewModel.reload(this)
    }

    /**
     * The access-record menu opens the system's record of permission use.
     */
    override fun onIconMenuClick(view: View) {
        // startActivity throws ActivityNotFoundException when no activity handles this action; the
        // exception is logged and the click does nothing.
        try {
            startActivity(Intent("android.intent.action.REVIEW_PERMISSION_USAGE"))
        } catch (e: Exception) {
            AppLog.logWarnWithTag(TAG, "onIconMenuClick exception>>>>>" + e.message)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the screen is reported again.
        ReportUtils.reportPageShowName("appManage")
        setReportPageName("appManage")
    }
}

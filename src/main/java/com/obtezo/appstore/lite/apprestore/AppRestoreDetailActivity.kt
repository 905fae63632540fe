/*
 * Shows the restore screen for one app package, named by the packageName extra, with its icon,
 * name, a tip line and a download button. refreshView turns the package name into a
 * RestoreEventInfo and a click processor for the button. onStart shows the loading layout and asks
 * the view model for data, and each value on resultLiveData switches to the data layout.
 * updateView picks the tip from a per-package int in the sp_restore_detail preferences, then the
 * restore state held by DownloadEventManager, then whether the package is installed. Restore
 * events for the same package redraw the tip between loads, and onDestroy clears those
 * preferences.
 */
package com.obtezo.appstore.lite.apprestore

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import common.StringUtils
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.apprestore.util.RestoreImageLoader
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDetailViewModel
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import app.ui.nav.TitleStyle
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.ConfirmDialogUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.databinding.ActivityAppRestoreDetailBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.download.manage.DownloadEventManager
import app.util2.PackageUtil
import util.AppLogger
import app.download.click.AppDownloadClickProcessor
import java.lang.ref.WeakReference
import app.log.UiUtils.setGone as hideView
import app.log.UiUtils.collectInLifecycleWithDefaultDelay as setDebounceClickListener
import app.log.UiUtils.setVisible as showView
import com.obtezo.appstore.lite.apprestore.util.AutoRestoreManager
import callback.AppDownloadListener

class AppRestoreDetailActivity : BaseDownloadVBActivity<ActivityAppRestoreDetailBinding>(), AppDownloadListener {

    companion object {

        private const val LOG_TAG = "AppRestoreDetailActivity"

        /**
         * Intent extra key read by initIntent and onNewIntent; a missing extra leaves packageName
         * as an empty string rather than null.
         */
        const val PKG_NAME = "packageName"

        /**
         * Values passed to show; show ignores any other int and changes nothing.
         */
        const val LOADING_VIEW = 1

        const val DATA_VIEW = 2

    }

    private lateinit var viewModel: AppRestoreDetailViewModel

    private var packageName: String? = null
    /**
     * Assigned by refreshView, so updateView's non-null assertions depend on refreshView having
     * run first, from initView or onNewIntent.
     */
    private var restoreInfo: RestoreEventInfo? = null

    override fun initIntent(bundle: Bundle?): Boolean {
        intent?.run {
            packageName = getStringExtra(PKG_NAME) ?: ""
            PrefsHelper.getInstance("sp_restore_detail")
        }
        AppLogger.i(LOG_TAG, "RESTORE>>> initIntent>>>pkg=$packageName")
        return super.initIntent(bundle)
    }

    override fun initView() {
        super.initView()

        // Scoped to this activity, so the same view model survives configuration changes that
        // recreate the activity.
        viewModel = ViewModelProvider(this).get(AppRestoreDetailViewModel::class.java)

        // The top margin adds the status bar height to dp_14 because this screen has no title bar
        // and a floating top bar style, so the close button would otherwise sit under the status
        // bar.
        CommonUtils.setMargins(
            binding.ivClose,
            CommonUtils.getDimenPx(this, R.dimen.dp_22),
            CommonUtils.getDimenPx(this, R.dimen.dp_14) + CommonUtils.statusBarHeight(this),
            0,
            0
        )
        binding.ivClose.setDebounceClickListener {
            AppLogger.i(LOG_TAG, "RESTORE>>> ivClose debounceClick>>>")
            onBackPressed()
        }

        CommonUtils.adjustLayout(this, binding.btnDownload)

        binding.btnDownload.reset()

        // The observer ignores the emitted value except to log it; any emission moves to the data
        // layout, which rereads all state.
        viewModel.resultLiveData.observe(this) {
            AppLogger.i(LOG_TAG, "RESTORE>>> refreshRestoreObserver>>> updateTime = $it")
            show(DATA_VIEW)
        }

        // Binds the button's click handler for the package read in initIntent; the icon and tip
        // are drawn later by show.
        refreshView()
    }

    override fun initData() {
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun getTopBarStyle(): TitleStyle {
        return TitleStyle.TITLE_STYLE_FLOAT
    }

    override fun initStatusNavigationBar() {
        // The third argument follows the current dark mode, so the status bar style flips with the
        // theme.
        GlideUtils.updateStatusBarStyle(this, true, !CommonUtils.isDarkMode())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.run {
            // Reusing this instance for another package only swaps the name and rebinds the button
            // here; the icon and tip change on the next show call.
            packageName = getStringExtra(PKG_NAME) ?: ""
            PrefsHelper.getInstance("sp_restore_detail")
        }
        AppLogger.i(LOG_TAG, "RESTORE>>> onNewIntent>>>pkg=$packageName")
        refreshView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other orientation values, such as undefined, skip the layout adjustment.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_PORTRAIT -> {
                CommonUtils.adjustLayout(this, binding.btnDownload)
            }
        }
    }

    private fun refreshView() {
        AppLogger.i(LOG_TAG, "RESTORE>>> refreshView>>>pkg=$packageName")
        // Only the package name is set, so later use of restoreInfo relies on that field alone.
        restoreInfo = RestoreEventInfo().apply {
            setPackageName(this@AppRestoreDetailActivity.packageName)
        }
        val info = AppInfoBto(1).apply {
            this.packageName = this@AppRestoreDetailActivity.packageName
        }
        // Each call installs a new processor holding this package's AppInfoBto, an empty list, and
        // a weak reference to this activity, so a pending click does not keep a destroyed activity
        // alive.
        binding.btnDownload.setOnClickListener(AppDownloadClickProcessor(this, info, WeakReference(this), ArrayList<Any>()))
    }

    private fun updateIcon() {
        // Reads cached info first; only when nothing is found does it fall through to the
        // background load below.
        val info = AutoRestoreManager.findRestoreAppInfo(packageName)
        AppLogger.i(LOG_TAG, "RESTORE>>> updateIcon>>>pkg=${info?.packageName}, " +
                "name=${info?.appName}, " +
                "icon=${RestoreImageLoader.describe(info?.appIcon)}")

        if (info == null) {
            // 后台加载应用信息后再刷新图标
            // The load posts nothing to resultLiveData, whose observer would run updateView and so
            // this load again, without end for an app whose info is not found.
            ConfirmDialogUtils.runAsync(this, {
                // runCatching keeps an exception from the load inside the background block; the
                // second block then reads the cache again whatever the load did.
                runCatching { viewModel.loadRestoreAppData() }
            }, {
                val appInfoKt = AutoRestoreManager.findRestoreAppInfo(packageName)
                AppLogger.i(LOG_TAG, "RESTORE>>> updateIcon>>>pkg=${appInfoKt?.packageName}, " +
                        "name=${appInfoKt?.appName}, " +
                        "icon=${RestoreImageLoader.describe(appInfoKt?.appIcon)}")

                if (appInfoKt != null) {
                    // Unlike the synchronous path, an empty icon string here leaves the current
                    // image in place instead of setting the placeholder.
                    if (!StringUtils.isEmpty(appInfoKt.appIcon)) {
                        // A string that does not decode to a bitmap yields null, so the elvis
                        // branch shows the placeholder.
                        CommonUtils.convertBase64ToBitmap(appInfoKt.appIcon)?.run {
                            binding.ivIcon.setImageBitmap(this)
                        } ?: binding.ivIcon.setImageResource(R.drawable.shape_placeholder_app_icon)
                    }
                    binding.vName.hideView()
                    binding.tvName.showView()
                    binding.tvName.text = appInfoKt.appName
                } else {
                    binding.ivIcon.setImageResource(R.drawable.shape_placeholder_app_icon)
                    binding.vName.showView()
                    binding.tvName.hideView()
                }
            })
            return
        }

        if (!StringUtils.isEmpty(info.appIcon)) {
            CommonUtils.convertBase64ToBitmap(info.appIcon)?.run {
                binding.ivIcon.setImageBitmap(this)
            } ?: binding.ivIcon.setImageResource(R.drawable.shape_placeholder_app_icon)
        } else {
            binding.ivIcon.setImageResource(R.drawable.shape_placeholder_app_icon)
        }
        binding.vName.hideView()
        binding.tvName.showView()
        binding.tvName.text = info.appName
    }

    private fun show(state: Int) {
        AppLogger.i(LOG_TAG, "RESTORE>>> show>>>state=$state")
        when (state) {
            LOADING_VIEW -> {
                binding.loadingView.showView()
                binding.llTip.hideView()
                binding.btnDownload.hideView()
                // The icon and name are drawn while loading, so they can appear before the tip and
                // button.
                updateIcon()
            }

            DATA_VIEW -> {
                binding.loadingView.hideView()
                binding.llTip.showView()
                binding.btnDownload.showView()
                // updateView calls updateIcon again, so the icon is refreshed from the cache each
                // time data arrives.
                updateView()
            }
        }
    }

    private fun updateView() {
        AppLogger.i(LOG_TAG, "RESTORE>>> updateView>>>pkg=$packageName")
        updateIcon()

        // -1 is the default when the key is absent and sends control on to the restore state
        // check; any stored value returns early with the button disabled.
        val removeState = PrefsHelper.getInstance("sp_restore_detail").preferences.getInt(packageName!!, -1)
        if (removeState != -1) {
            AppLogger.w(LOG_TAG, "RESTORE>>> updateView return>>>isRemove, pkg=$packageName, removeState=$removeState")
            binding.ivTip.hideView()

            // Example: a stored 3 shows restore_tip_8, a 1 shows restore_tip_6, and 2 or any other
            // stored value shows restore_tip_7.
            when (removeState) {
                1 -> {
                    binding.tvTip.text = getString(R.string.restore_tip_6)
                }

                3 -> {
                    binding.tvTip.text = getString(R.string.restore_tip_8)
                }

                else -> {
                    binding.tvTip.text = getString(R.string.restore_tip_7)
                }
            }

            bindRestoreInfo(restoreInfo!!, false)
            return
        }

        // 恢复状态
        if (DownloadEventManager.getInstance().isSaveRestoreState(packageName)) {
            val restoreState = DownloadEventManager.getInstance().getRestoreState(packageName)
            AppLogger.w(LOG_TAG, "RESTORE>>> updateView return>>>isSaveRestoreState, pkg=$packageName, restoreState=$restoreState")
            // A state outside 10 to 14 leaves the tip text and icon as they were, while the button
            // is still rebound and enabled.
            when (restoreState) {
                10,
                11 -> {
                    binding.ivTip.hideView()
                    binding.tvTip.text = getString(R.string.restore_tip_1)
                }

                13 -> {
                    binding.ivTip.showView()
                    binding.ivTip.setImageResource(R.drawable.ic_restore_warn)
                    binding.tvTip.text = getString(R.string.restore_tip_2)
                }

                12 -> {
                    binding.ivTip.showView()
                    binding.ivTip.setImageResource(R.drawable.ic_restore_warn)
                    binding.tvTip.text = getString(R.string.restore_tip_3)
                }

                14 -> {
                    binding.ivTip.showView()
                    binding.ivTip.setImageResource(R.drawable.ic_restore_warn)
                    binding.tvTip.text = getString(R.string.restore_tip_4)
                }
            }

            bindRestoreInfo(restoreInfo!!, true)
            return
        }

        // Reached only when neither the preferences nor DownloadEventManager hold a state for this
        // package.
        if (PackageUtil.isPackageInstalled(this@AppRestoreDetailActivity, packageName)) {
            AppLogger.i(LOG_TAG, "updateView>>>app is installed, pkg=$packageName")
            binding.ivTip.showView()
            binding.ivTip.setImageResource(R.drawable.ic_restore_ok)
            binding.tvTip.text = getString(R.string.restore_tip_5)
        } else {
            binding.ivTip.hideView()
            binding.tvTip.text = getString(R.string.restore_tip_1)
        }

        bindRestoreInfo(restoreInfo!!, true)
    }

    override fun onStart() {
        super.onStart()
        AppLogger.i(LOG_TAG, "RESTORE>>> onStart>>>")
        // Runs on every start, so returning to the screen shows the loading layout and requests
        // fresh data before the observer switches back.
        show(LOADING_VIEW)
        viewModel.requestRestoreAppData()
    }

    override fun onStop() {
        super.onStop()
        AppLogger.i(LOG_TAG, "RESTORE>>> onStop>>>")
    }

    override fun onDestroy() {
        AppLogger.i(LOG_TAG, "RESTORE>>> onDestroy>>>")
        PrefsHelper.getInstance("sp_restore_detail")
        // Clears every key in the file, not only this package's, so stored values last only until
        // this activity is destroyed; apply writes to disk without blocking.
        PrefsHelper.getInstance("sp_restore_detail").preferences.edit().clear().apply()
        super.onDestroy()
    }

    private fun bindRestoreInfo(info: RestoreEventInfo, canDownload: Boolean) {
        // The button's state is recomputed from the package name alone, with 0L and null for the
        // other arguments; canDownload then sets whether it accepts clicks.
        binding.btnDownload.updateState(info.packageName, 0L, null)
        binding.btnDownload.isEnabled = canDownload
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        // Events for other packages are ignored; the != compares string contents, and a null
        // packageName matches only a null event name.
        if (info.packageName != packageName)
            return

        binding.ivTip.hideView()
        binding.tvTip.text = getString(R.string.restore_tip_1)

        bindRestoreInfo(info, true)
    }

    /**
     * Same warn icon and restore_tip_3 text that updateView shows for stored state 12.
     */
    override fun onRestoreRetry(info: RestoreEventInfo) {
        if (info.packageName != packageName)
            return

        binding.ivTip.showView()
        binding.ivTip.setImageResource(R.drawable.ic_restore_warn)
        binding.tvTip.text = getString(R.string.restore_tip_3)

        bindRestoreInfo(info, true)
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        if (info.packageName != packageName)
            return

        binding.ivTip.hideView()
        binding.tvTip.text = getString(R.string.restore_tip_1)

        bindRestoreInfo(info, true)
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
    }

    /**
     * Same warn icon and restore_tip_4 text that updateView shows for stored state 14.
     */
    override fun onRestoreContinue(info: RestoreEventInfo) {
        if (info.packageName != packageName)
            return

        binding.ivTip.showView()
        binding.ivTip.setImageResource(R.drawable.ic_restore_warn)
        binding.tvTip.text = getString(R.string.restore_tip_4)

        bindRestoreInfo(info, true)
    }

    override fun onRestoring(info: RestoreEventInfo) {
        if (info.packageName != packageName)
            return

        binding.ivTip.hideView()
        binding.tvTip.text = getString(R.string.restore_tip_1)

        bindRestoreInfo(info, true)
    }

    /**
     * Same result as updateView's installed-package branch: the ok icon with restore_tip_5.
     */
    override fun onRestoreSuccess(info: RestoreEventInfo) {
        if (info.packageName != packageName)
            return

        binding.ivTip.showView()
        binding.ivTip.setImageResource(R.drawable.ic_restore_ok)
        binding.tvTip.text = getString(R.string.restore_tip_5)

        bindRestoreInfo(info, true)
    }

    /**
     * Same warn icon and restore_tip_2 text that updateView shows for stored state 13.
     */
    override fun onRestoreFailed(info: RestoreEventInfo) {
        if (info.packageName != packageName)
            return

        binding.ivTip.showView()
        binding.ivTip.setImageResource(R.drawable.ic_restore_warn)
        binding.tvTip.text = getString(R.string.restore_tip_2)

        bindRestoreInfo(info, true)
    }

    /**
     * The download and install callbacks below do nothing, so only restore events change this
     * screen.
     */
    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, isRequest: Boolean) {
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {
    }

    override fun initDownload() {
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
    }

    override fun onDownloadStart(eventInfo: DownloadTask) {
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
    }

    override fun onDownloadError(eventInfo: DownloadTask, i: Int) {
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, i: Int) {
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
    }

    override fun onInstallError(eventInfo: DownloadTask, i: Int) {
    }

    override fun onInstallFailed(eventInfo: DownloadTask, i: Int) {
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
    }

    override fun onInstalling(eventInfo: DownloadTask) {
    }

    /**
     * Returns false without pausing any task.
     */
    override fun pauseAppDownload(taskId: String): Boolean {
        return false
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, flag: Boolean) {

    }

}

/*
 * Shows the installed apps the user can remove, lets them select some and uninstalls the
 * selection. On start it asks AppUninstallService for the removable package list, and the service
 * answers through UninstallServiceReceiver, which hands the list to the view model. The activity
 * observes the view model's LiveData, and a package broadcast receiver and a LiveBus channel
 * report when uninstalls finish or fail. Binding to the view model waits until the user has
 * accepted the welcome dialog. Selection state lives on the adapter's items: changeSelectStatus,
 * oneKeyUnInstall and dismissBottomLoadingDialog all read isSelected and isPending from them.
 */
package com.obtezo.appstore.lite.uninstall

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.View
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.contentprovider.ViewActionLambda
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.common.dialog.CommonPromptDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.corelib.widgets.WrapContentLinearLayoutManager
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityUninstallAppsBinding
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog
import com.obtezo.appstore.lite.network.base.BaseObserver
import app.about.ActivityCallback
import app.uninstall.UninstallCallback
import app.uninstall.UninstallClickListener
import app.uninstall.UninstallReceiver
import app.download.manager.FeedbackActivityRef
import app.livebus.LiveBus
import recycler.RecyclerFeatureAttacher
import recycler.RecyclerItemHelper
import format.FileSizeFormatter
import app.util2.AppLog
import config.AuthorizationChecker
import app.startup.AppInitializer
import app.activitystack.ActivityStackTracker
import app.log.UiUtils
import app.report.ReportUtils
import app.dialog.action.PromptDialogArgs
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import welcome.WelcomeDialogEvent
import java.io.File
import java.lang.ref.WeakReference

class AppUninstallActivity : BaseTitleVBActivity<ZyLayoutActivityUninstallAppsBinding>(),
    View.OnClickListener {
    companion object {
        const val EXTRA_KEY_IS_DEEPLINK = "isDeeplink"
        /**
         * The nested UninstallServiceReceiver has no activity instance, so it logs under this
         * constant.
         */
        val LOG_TAG = "AppUninstallActivity"
    }

    private lateinit var uninstallAppListView: RecyclerView
    var adapter: AppUninstallAdapter? = null
    private lateinit var appUninstallReceiver: UninstallReceiver
    var isDeeplink:Boolean = false

    /**
     * Indices of the items that were selected when the state was saved; onSaveInstanceState writes
     * them and onCreate reads them back.
     */
    var mLastSelectAppList: ArrayList<Int>? = null

    var commonPromptDialog: CommonPromptDialog? = null
    var isReady = false
    private var needRefresh = false

    /**
     * The view model is built the first time it is read, which happens in initIntent when the
     * service receiver is created. All later reads return that same instance.
     */
    private val viewModelDelegate = lazy<AppUninstallViewModel> {
        AppUninstallViewModel()
    }

    val viewModel: AppUninstallViewModel get() = viewModelDelegate.value


    /**
     * The saved selection is read before super.onCreate runs, so it is already set when the base
     * class starts its own setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if(savedInstanceState != null){
            mLastSelectAppList = savedInstanceState.getIntegerArrayList("lastSelectApp")
        }
        super.onCreate(savedInstanceState)
    }

    override fun customEmptyLayoutId() = R.layout.layout_uninstall_no_data

    override fun supportLoadAndRetry() = true

    /**
     * Asks the uninstall service for the list of removable packages. The reply comes back
     * asynchronously through UninstallServiceReceiver. That receiver holds the view model only
     * through a WeakReference, so a pending reply does not keep the view model alive.
     */
    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        isDeeplink = intent.getBooleanExtra(EXTRA_KEY_IS_DEEPLINK, false)
        val uninstallAppIntent = Intent(this, AppUninstallService::class.java)
        uninstallAppIntent.putExtra(
            "uninstall_action",
            "com.obtezo.market.uninstall.action.QUERY_UNINSTALL_LIST"
        )
        val bundle = Bundle()
        bundle.putParcelable("uninstall_receiver", UninstallServiceReceiver(WeakReference(viewModel)))
        uninstallAppIntent.putExtra("uninstall_receiver_bundle", bundle)
        startService(uninstallAppIntent)
        return super.initIntent(savedInstanceState)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        super.initView()
        // The data scheme "package" is needed: package-removed and package-replaced broadcasts
        // carry a package: URI, and a filter without that scheme would not match them. Only
        // senders holding the named permission can deliver, and RECEIVER_NOT_EXPORTED limits it
        // further. The receiver is removed again in onDestroy.
        appUninstallReceiver = UninstallReceiver(this, 0)
        val filter = IntentFilter()
        filter.addDataScheme("package")
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        registerReceiver(
            appUninstallReceiver, filter,
            "com.obtezo.appstore.lite.permissions.UNINSTALL_RESULT_RECEIVER",
            null, Context.RECEIVER_NOT_EXPORTED
        )
        binding.allSelectedTextView.setOnClickListener(UninstallClickListener(this, 0))
        UiUtils.collectInLifecycle(
            binding.oneKeyUninstallSizeTextView,
            800L,
            ViewActionLambda(this, 5)
        )

        // "select all" is only offered when the app may delete packages itself
        val rootContext = MarketApplication.getRootContext()
        binding.allSelectedTextView.visibility = try {
            if (PermissionChecker.checkPermission(
                    rootContext, "android.permission.DELETE_PACKAGES",
                    Process.myPid(), Process.myUid(), rootContext.packageName
                ) == PermissionChecker.PERMISSION_GRANTED
            ) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            View.GONE
        }
        binding.bottomButtonLayout.setOnClickListener(UninstallClickListener(this, 1))
        binding.oneKeyUninstallTextView.setOnClickListener(UninstallClickListener(this, 2))
        LiveBus.observe(this, "SILENT_UNINSTALL_FAIL", false, silentUninstallFailListener)
        uninstallAppListView = binding.uninstallRecyclerView
        uninstallAppListView.clipToPadding = false
        uninstallAppListView.overScrollMode = View.OVER_SCROLL_NEVER
        // Turning off change animations stops the notifyItemChanged(position, "update") calls in
        // oneKeyUnInstall from cross-fading the row.
        if (null != uninstallAppListView.itemAnimator) {
            (uninstallAppListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
        }
        uninstallAppListView.layoutManager = WrapContentLinearLayoutManager(this)
        // attaches the item helper to the list
        RecyclerFeatureAttacher(RecyclerItemHelper(binding.uninstallRecyclerView))
        adapter = AppUninstallAdapter(this, UninstallActivityCallback(this))
        uninstallAppListView.adapter = adapter

        dealWelcomeView()
    }

    /**
     * If the user has not yet accepted the welcome dialog, the view model is not bound here.
     * Binding then happens in processDialogCallbackEvent when the dialog reports event type 0.
     */
    private fun dealWelcomeView() {
        if (AuthorizationChecker.isAuthorized()) {
            AppLog.logInfoWithTag(TAG, "dealWelcomeView dealMenuView")
            bindViewModel()
        } else {
            val welcomeDialog = MarketWelcomeDialog()
            welcomeDialog.showByTag(this, "WelcomeDialog")
            AppLog.logInfoWithTag(TAG, "dealWelcomeView show MarketWelcomeDialog")
        }
    }

      /**
       * Shows the content container and the loading view, then attaches observers for the app
       * list, collectState and loadingState. It is called from dealWelcomeView, or after the user
       * accepts the welcome dialog.
       */
      fun bindViewModel() {
        binding.containerLayout.visibility = View.VISIBLE
        showLoadingView()
        viewModel.uninstallAppListLiveData.observe(
            this, BaseObserver.handleResult(
            UninstallCallback(this, 1),
            UninstallCallback(this, 2),
            UninstallCallback(this, 3),
            UninstallCallback(this, 4),
        ))
        viewModel.collectState.observe(this, BaseObserver.handleResult(
            UninstallCallback(this, 5),
            UninstallCallback(this, 6),
            UninstallCallback(this, 7),
            UninstallCallback(this, 0),
        ))

        viewModel.loadingState.observe(this, BaseObserver.handleResult(
            success = FeedbackActivityRef(this, 4),
        ))
    }

    val pendingList = ArrayList<String>()

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {

    }

    /**
     * Setting the flag only on pause means the first onResume after creation does not reload the
     * list. It is never cleared here, so every later resume reloads it.
     */
    override fun onPause() {
        super.onPause()
        needRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            viewModel.refreshUninstallAppList(this)
        }
        ReportUtils.reportPageShowName("uninstallManage")
        setReportPageName("uninstallManage")
    }

    override fun onDestroy() {
        unregisterReceiver(appUninstallReceiver)
        super.onDestroy()
    }

    /**
     * Saves the positions of the selected items. For example, items [A selected, B, C selected]
     * are saved as [0, 2]. When the list is empty or nothing is selected, no key is written, and
     * onCreate then reads null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val lastSelectAppList =  ArrayList<Int>()
        if (CommonUtils.isListEmpty(adapter?.items)) {
            AppLog.logWarnWithTag(TAG, "onSaveInstanceState return>>>>>mUninstallAppListAdapter.getData() is null")
            return super.onSaveInstanceState(outState)
        }
        val dataList = adapter?.items
        for (i in dataList!!.indices) {
            if (adapter?.items?.get(i)?.isSelected!!) {
                lastSelectAppList.add(i)
            }
        }

        if (CommonUtils.isListEmpty(lastSelectAppList)) {
            AppLog.logWarnWithTag(TAG, "onSaveInstanceState return>>>>>lastSelectAppList is null")
            return super.onSaveInstanceState(outState)
        }
        outState.putIntegerArrayList("lastSelectApp", lastSelectAppList)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back is ignored while the "uninstalling" bottom dialog is visible, so the user cannot leave
     * during a silent uninstall.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("BottomLoadingDialog")
        if (fragment is BottomLoadingDialog && fragment.isDialogShowing()) {
            AppLog.logInfoWithTag(TAG, "is unInstalling return back key")
            return
        }
        super.onBackPressed()
    }

    override fun getActivityTitle(): String {
        return getString(R.string.zy_uninstall_manage)
    }
    /**
     * 全选,取消全选
     */
    fun updateSelectStatus() = changeSelectStatus()

    /**
     * Recomputes the footer from the adapter items. It counts the selected apps and adds up the
     * sizes of their APK files. If an app has no sourceDir, the !! throws, the error is caught and
     * the app adds 0.
     */
    fun changeSelectStatus() {
        AppLog.logInfoWithTag(TAG, "changeSelectStatus>>>>>")
        binding.allAppCountTextView.text =
            getString(R.string.zy_uninstall_all_app_count, adapter?.items?.size.toString())
        val apkInfoList = adapter?.items
        var selectCount = 0
        var selectAppSize: Long = 0
        if (apkInfoList != null) {

            for (uninstallApk in apkInfoList) {

                if (uninstallApk.isSelected) {
                    selectCount++
                    val packageInfo = uninstallApk.packageInfo
                    selectAppSize += try {
                        File(packageInfo?.applicationInfo?.sourceDir!!).length()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    com.obs.services.internal.CommonHelper.logValue("change pkg >>>>>> ", uninstallApk.pkgName, TAG)
                } else {
                    com.obs.services.internal.CommonHelper.logValue("unChange pkg >>>>>> ", uninstallApk.pkgName, TAG)
                }
            }
        }
        // The label is "cancel all" when every item is selected and "select all" otherwise. An
        // empty list gives 0 >= 0, so it also shows "cancel all".
        binding.allSelectedTextView.text = getString(
            if (selectCount >= adapter?.items?.size!!
            ) R.string.cancel_all_select_uppercase else R.string.zy_install_check_all_uppercase
        )
        AppLog.logInfoWithTag(
            TAG,
            "changeSelectStatus>>>>>selectCount=$selectCount, selectAppSize=$selectAppSize"
        )
        // The size button needs both a selection and a non-zero total. If the only selected app
        // contributes 0 bytes, the plain button is shown instead. The else branch also tries to
        // close the loading dialog, because nothing is selected any more.
        if (selectCount > 0 && selectAppSize > 0) {
            AppLog.logInfoWithTag(TAG, "changeSelectStatus>>>>>can click")
        binding.oneKeyUninstallTextView.visibility = View.GONE
        binding.oneKeyUninstallSizeTextView.visibility = View.VISIBLE
            binding.oneKeyUninstallSizeTextView.text =
                getString(R.string.zy_one_key_uninstall_size, FileSizeFormatter.format(selectAppSize))
        } else {
            AppLog.logInfoWithTag(TAG, "changeSelectStatus>>>>>can not click")

            binding.oneKeyUninstallTextView.visibility = View.VISIBLE
            binding.oneKeyUninstallSizeTextView.visibility = View.GONE
            dismissBottomLoadingDialog()
        }
        CommonUtils.setBottomButtonStyle(this, binding.oneKeyUninstallTextView)
        CommonUtils.setBottomButtonStyle(this, binding.oneKeyUninstallSizeTextView)
    }

    /**
     * Does nothing unless a BottomLoadingDialog fragment exists. It scans the items in order and
     * stops at the first pending one, which keeps the dialog open. If no item is pending, it
     * dismisses the dialog. If any scanned item is still selected and the dialog was visible, it
     * also shows an uninstall error toast.
     */
    fun dismissBottomLoadingDialog() {
        AppLog.logInfoWithTag(TAG, "dismissBottomLoadingDialog>>>>>")
        val fragment = supportFragmentManager.findFragmentByTag("BottomLoadingDialog")
        var needShowUninstallErrorToast = false
        if (fragment is BottomLoadingDialog) {
            AppLog.logInfoWithTag(TAG, "dismissBottomLoadingDialog>>>>>is")
            var needDismiss = true
            // Only items before the first pending one can set the toast flag. Once a pending item
            // is found the method returns, so the flag is not used in that case.
            adapter!!.items.any {
                it?.let {
                    if (it.isSelected) needShowUninstallErrorToast = true
                    if (it.isPending) {
                        needDismiss = false
                        return@any true
                    }
                }
                return@any false
            }
            if (!needDismiss) return
            val dialogIsShowing = fragment.isDialogShowing()
            AppLog.logInfoWithTag(
                TAG,
                "dismissBottomLoadingDialog>>>>>dismiss dialogIsShowing = $dialogIsShowing" +
                        " needShowUninstallErrorToast = $needShowUninstallErrorToast"
            )
            fragment.dismissAllowingStateLoss()
            if (needShowUninstallErrorToast && dialogIsShowing) {
                CommonUtils.showShortBottomToastById(R.string.zy_uninstall_error)
            }
        }
    }

    /**
     * Event type 1 from the prompt dialog, its right button, is the "uninstall" button set in
     * showCustomUninstallDialog, and it starts the uninstall. On the welcome dialog, type 0 stores
     * the consent, initialises the app, binds and loads the list; type 1 closes every tracked
     * activity.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is AppDialogEvent) {
            when (dialogEvent.eventType) {
                0 -> {
                    AppLog.logInfoWithTag(TAG, "processDialogCallbackEvent>>>>>EVENT_TYPE_LEFT_CLICK")
                }

                1 -> {
                    AppLog.logInfoWithTag(TAG, "processDialogCallbackEvent>>>>>EVENT_TYPE_RIGHT_CLICK")
                    oneKeyUnInstall()
                }
            }

        } else if (dialogEvent is WelcomeDialogEvent) {
            when (dialogEvent.eventType) {
                0 -> {
                    AuthorizationChecker.setAuthorizeState(1)
                    PrefsHelper.getInstance("sp_name_app_config").putLong("last_agree_time", System.currentTimeMillis(), false)
                    AppInitializer.initialize(applicationContext)
                    bindViewModel()
                    // Passing null means there is no service-supplied package list. This differs
                    // from the reply path in UninstallServiceReceiver, which passes the list it
                    // received.
                    viewModel.loadUninstallAppList(this, null)
                }

                1 -> {
                    ActivityStackTracker.getInstance().finishAll()
                }
            }
        }
    }

    /**
     * The bottom button styles are applied again after an orientation change, because the layout
     * size changes with it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> {
                CommonUtils.setBottomButtonStyle(this, binding.oneKeyUninstallTextView)
                CommonUtils.setBottomButtonStyle(this, binding.oneKeyUninstallSizeTextView)
            }
        }
    }

    /**
     * Works in two passes. The first collects the package names of the selected items, skipping
     * empty names. The second calls doUninstallAppOperation for each selected item and passes it
     * that whole list.
     */
    fun oneKeyUnInstall() {
        AppLog.logInfoWithTag(TAG, "oneKeyUnInstall>>>>>")
        val apkInfoList = adapter?.items
        if (CommonUtils.isListEmpty(apkInfoList)) {
            AppLog.logWarnWithTag(TAG, "oneKeyUnInstall return>>>>>data=null")
            return
        }
        val uninstallPackageList = ArrayList<String>()
        for (uninstallAppInfo in apkInfoList!!) {
            if (TextUtils.isEmpty(uninstallAppInfo.pkgName) || !uninstallAppInfo.isSelected) {
                continue
            }
            uninstallAppInfo.pkgName?.let { uninstallPackageList.add(it) }
        }
        AppLog.logInfoWithTag(TAG, "oneKeyUnInstall uninstallPackageList size=" + uninstallPackageList.size + "}")
        var needShowBottomLoadingDialog = true
        var isFirstPkg = true
        // isFirstPkg becomes false only after a call returns a positive count. For example, if A
        // is selected and returns 0 and B is selected after it, B still gets isFirstPkg = true.
        // The loading dialog is shown at most once per call, on the first positive count.
        for (uninstallAppInfo in apkInfoList) {
            if (uninstallAppInfo.isSelected) {
                AppLog.logInfoWithTag(TAG, "oneKeyUnInstall>>>>>packageName=" + uninstallAppInfo.pkgName)
                val silentUninstallCount = viewModel.doUninstallAppOperation(
                    this,
                    uninstallAppInfo,
                    isFirstPkg,
                    uninstallPackageList
                )
                if (silentUninstallCount > 0) {
                    if (needShowBottomLoadingDialog) {
                        AppLog.logInfoWithTag(
                            TAG,
                            "showBottomLoadingDialog>>>>>"
                        )
                        val bottomLoadingDialog = BottomLoadingDialog()
                        val bundle = Bundle()
                        bundle.putInt("key_content", R.string.is_uninstalling)
                        bottomLoadingDialog.arguments = bundle
                        bottomLoadingDialog.show(
                            supportFragmentManager,
                            "BottomLoadingDialog"
                        )
                        needShowBottomLoadingDialog = false
                    }
                    // Only the changed row is refreshed; if the item is no longer in the list,
                    // indexOf gives -1 and the refresh is skipped.
                    val position = adapter?.items?.indexOf(uninstallAppInfo) ?: -1
                    if (position >= 0) {
                        adapter?.notifyItemChanged(position, "update")
                    }
                    isFirstPkg = false
                }
            }
        }
    }

    /**
     * Any earlier prompt with the same tag is closed first, so only one confirmation dialog is
     * showing at a time. The message uses the name of the first selected app, with the singular
     * text when exactly one app is selected and the plural text when more are. It is null when the
     * list is empty and an empty string when nothing is selected.
     */
    private fun showCustomUninstallDialog() {
        AppLog.logInfoWithTag(TAG, "showCustomUninstallDialog>>>>>")
        if (UiUtils.isActivityDestroyed(this)) {
            AppLog.logWarnWithTag(TAG, "showCustomUninstallDialog return>>>>>activity is null")
        } else {
            dismissCustomUninstallDialog()
            val promptDialogArgs = PromptDialogArgs(7)
            var contentText: String? = null
            AppLog.logInfoWithTag(TAG, "getCustomUnInstallTitleName>>>>>")
            val apkInfoList = adapter?.items
            if (CommonUtils.isListEmpty(apkInfoList)) {
                AppLog.logWarnWithTag(TAG, "getCustomUnInstallTitleName return>>>>>apkInfoList=null")
            } else {
                var selectCount = 0
                if (apkInfoList != null) {
                    for (uninstallAppInfo in apkInfoList) {
                        if (uninstallAppInfo.isSelected) {
                            selectCount++
                            com.obs.services.internal.CommonHelper.logValue("change pkg>>>>>> ", uninstallAppInfo.pkgName, TAG)
                        }
                    }
                }
                AppLog.logInfoWithTag(
                    TAG,
                    "getCustomUnInstallTitleName>>>>>selectCount=$selectCount"
                )
                contentText = ""
                val apkSize = apkInfoList!!.size
                for (i in 0 until apkSize) {
                    val uninstallAppInfo = apkInfoList[i]
                    if (uninstallAppInfo?.isSelected == true) {
                        contentText = if (selectCount == 1) {
                            getString(R.string.zy_is_un_install_app, uninstallAppInfo.name)
                        } else if (selectCount > 1) {
                            getString(R.string.zy_is_un_install_apps, uninstallAppInfo.name)
                        } else {
                            ""
                        }
                        break
                    }
                }
            }
            promptDialogArgs.contentString = contentText
            promptDialogArgs.leftBtnRes = R.string.zy_cancel
            promptDialogArgs.rightBtnRes = R.string.zy_app_uninstall
            promptDialogArgs.cancelable = false
            promptDialogArgs.cancelTouchOutside = false
            // Because cancellation and outside touches are turned off, the user must press one of
            // the two buttons. Those buttons reach processDialogCallbackEvent as event types 0 and
            // 1.
            promptDialogArgs.enableRecreate = false
            commonPromptDialog = promptDialogArgs.createDialog()
            commonPromptDialog!!.showByTag(this, "tag_silent_uninstall")
        }
    }

    /**
     * Found by tag rather than through the commonPromptDialog field, so a dialog restored by the
     * fragment manager is dismissed too.
     */
    private fun dismissCustomUninstallDialog() {
        AppLog.logInfoWithTag(TAG, "dismissCustomUninstallDialog>>>>>")
        if (UiUtils.isActivityDestroyed(this)) {
            AppLog.logWarnWithTag(TAG, "dismissCustomUninstallDialog return>>>>>activity is null")
        } else {
            try {
                val fragment = supportFragmentManager.findFragmentByTag("tag_silent_uninstall")
                if (fragment is CommonPromptDialog) {
                    fragment.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                AppLog.logWarnWithTag(
                    TAG,
                    "dismissCustomUninstallDialog exception>>>>>" + e.message
                )
            }
        }
    }

    /**
     * Refreshes the rows that are already shown, then reloads the whole list without a package
     * list from the service.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        adapter?.notifyDataSetChanged()
        viewModel.loadUninstallAppList(this, null)
    }

    /**
     * A null Handler means onReceiveResult is not posted to a looper; it runs on the thread that
     * delivers the result. Results are dropped while the user has not authorised the app, or after
     * the view model has been garbage-collected.
     */
    class UninstallServiceReceiver(private val viewModel: WeakReference<AppUninstallViewModel>) : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (!AuthorizationChecker.isAuthorized()) {
                AppLog.logInfoWithTag(
                    LOG_TAG,
                    "UninstallServiceReceiver return>>>>>app has not authorized"
                )
                return
            }
            AppLog.logInfoWithTag(
                LOG_TAG,
                "onReceiveResult>>>>>"
            )
            when (resultCode) {
                10047 -> {
                    AppLog.logInfoWithTag(
                        LOG_TAG,
                        "onReceiveResult>>>>>QUERY_UNINSTALL_LIST_RESULT_CODE"
                    )
                    // For the list reply, the view model receives the "uninstall_list" string
                    // array, which may be null if the bundle lacks it.
                    val packageList = resultData?.getStringArrayList("uninstall_list")
                    viewModel.get()?.loadUninstallAppList(
                        MarketApplication.getRootContext(),
                        packageList
                    )
                }
                10048 -> {
                    AppLog.logInfoWithTag(
                        LOG_TAG,
                        "onReceiveResult>>>>>UNINSTALL_APP_TIMEOUT_CODE"
                    )
                    // For a timeout, the view model is told only when the bundle carries an
                    // "uninstall_package" name.
                    if (resultData != null) {
                        val packageName = resultData.getString("uninstall_package")
                        if (packageName != null) {
                            AppLog.logInfoWithTag(
                                LOG_TAG,
                                "onReceiveResult>>>>>uninstall_package, packageName=$packageName"
                            )
                            viewModel.get()?.onAppUninstallTimeout(MarketApplication.getRootContext(),packageName)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Property initialisers run when the activity is constructed, before onCreate. So this
     * listener is already set when initView passes it to LiveBus, even though it is declared
     * further down.
     */
    private val silentUninstallFailListener = ActivityCallback(this, 2)

    /**
     * Selecting all toggles the adapter, then recomputes the footer. The size button asks for
     * confirmation when the view model has delete permission, and otherwise starts oneKeyUnInstall
     * straight away.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_all_selected -> {
                adapter?.toggleSelectAll()
                changeSelectStatus()
            }

            R.id.btn_one_key_uninstall_size -> {
                AppLog.logInfoWithTag(TAG, "onClick one_key_uninstall")
                if (viewModel.hasDeletePermission) {
                    showCustomUninstallDialog()
                } else {
                    oneKeyUnInstall()
                }
            }
        }
    }

}

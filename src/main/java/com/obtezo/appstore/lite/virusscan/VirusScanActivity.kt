/*
 * Shows the apps that a risk-check content provider reports as risky, or a copy cached in
 * preferences, sorted into six group rows by risk type. The user can expand groups, select apps
 * and uninstall them. A scan starts with a provider call, is stamped in preferences and is
 * followed by a countdown. getSpData then rebuilds the groups in the view model and switches
 * between the scanning, empty-result and list layouts. Uninstalls go either to
 * AppUninstallService, whose ResultReceiver updates the view model's groups and scanCount, or to
 * the system uninstall screen.
 */
package com.obtezo.appstore.lite.virusscan

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.soldelin.UpdateCountDownTimer
import app.selfupdate.ActionDelegate
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.contentprovider.RiskInfo
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.common.dialog.CommonPromptDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.databinding.ZyLayoutActivityVirusScanBinding
import com.obtezo.appstore.lite.report.data.VirusScanUninstallEvent
import com.obtezo.appstore.lite.setting.AutoReportAppSettingActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallService
import com.obtezo.appstore.lite.uninstall.BottomLoadingDialog
import app.context.AppContextHolder
import coroutine.CoroutineScopeUtil
import app.config.json.Page1Bean
import app.dialog.action.PromptDialogArgs
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import app.eventlog.EventDispatch
import java.lang.ref.WeakReference
import app.list.ListItem
import app.livebus.LiveBus
import app.report.ReportUtils
import virusmodel.VirusItem
import virusmodel.VirusScanAppItem
import app.log.UiUtils
import app.uninstall.UninstallReceiver
import app.util2.AppLog
import app.util2.PackageUtil
import app.virusscan.VirusScanClickListener
import app.virusscan.VirusScanLazyInit
import app.virusscan.VirusScanObserver
import app.virusscan.VirusSituationUtils

class VirusScanActivity : BaseTitleVBActivity<ZyLayoutActivityVirusScanBinding>() {

    companion object {
        /**
         * Returns the milliseconds elapsed since the scan start time stored under
         * "droiScanVirusScanTime", but only while that is between 0 and 10000; otherwise it
         * returns 0, which callers read as no scan in progress. Example: a start stored 4000 ms
         * ago gives 4000, and one stored 12000 ms ago gives 0. With the stored default of -1 the
         * difference is the current time plus 1, far above 10000, so the result is 0.
         */
        fun getRemainingScanTime(): Long {
            val startTime = PrefsHelper.getInstance("sp_name_app_config")
                .preferences.getLong("droiScanVirusScanTime", -1L)
            val remainingTime = System.currentTimeMillis() - startTime
            // A start time in the future or exactly now gives a non-positive difference; the
            // stored value is reset to -1 so later calls fall into the large-difference case.
            if (remainingTime <= 0) {
                PrefsHelper.getInstance("sp_name_app_config")
                    .putLong("droiScanVirusScanTime", -1L, false)
            }
            return if (10000L < remainingTime || remainingTime < 0L) {
                0L
            } else {
                remainingTime
            }
        }
    }


    override fun getActivityTitle(): String =
        getString(R.string.zy_virus_scan)

    /**
     * Set to this in initView; startScan and getSpData dereference it with !!, so they may only
     * run after initView.
     */
    var currentActivity: VirusScanActivity? = null

    /**
     * Built in initView over the view model's group list; initData and getSpData use it with !!.
     */
    var virusListAdapter: VirusListAdapter? = null

    var virusSafeAdapter: VirusSafeAdapter? = null

    lateinit var virusList: ArrayList<ListItem>

    lateinit var safeList: ArrayList<VirusItem>

    var linearLayoutManager: LinearLayoutManager? = null

    var safeLayoutManager: LinearLayoutManager? = null

    /**
     * Set by startDownTimer; while it is true, changeButton returns without touching the layout.
     */
    var isScanning: Boolean = false

    private lateinit var appUninstallReceiver: UninstallReceiver

    /**
     * Wall-clock time of the last scan started here, reused as the task id in scan and uninstall
     * reports; it stays 0 if no scan was started on this screen.
     */
    var scanTaskId: Long = 0

    var countDownTimer: CountDownTimer? = null

    var commonPromptDialog: CommonPromptDialog? = null

    var anim: AnimationDrawable? = null


    /**
     * Attaches the adapters built in initView and subscribes refreshListener to the
     * "virus_refresh_list" bus event. It then loads the last stored result with isFirst true, so
     * no scan-result report is sent.
     */
    override fun initData() {
        binding.rcv.adapter = virusListAdapter
        binding.rcvSafe.adapter = virusSafeAdapter
        virusListAdapter!!.notifyDataSetChanged()
        virusSafeAdapter!!.notifyDataSetChanged()
        LiveBus.observeEvent(this, "virus_refresh_list", true, refreshListener)

        getSpData(true)

        // If a scan started within the last 10 s, even from an earlier instance of this screen,
        // the scanning view is resumed instead of the result view. Example: a scan started 4000 ms
        // ago gives a 5000 ms countdown.
        val remainingScanTime = getRemainingScanTime()
        if (remainingScanTime > 0) {
            AppLog.logInfoWithTag(TAG, "===========剩余发起请求时间为-----$remainingScanTime")
            showScanView()
            startDownTimer(remainingScanTime + 1000)
        }
    }


    /**
     * Asks AppUninstallService for its current uninstall list; the answer arrives in
     * UninstallServiceReceiver, which holds the view model only weakly.
     */
    override fun initIntent(bundle: Bundle?): Boolean {
        val intent = Intent(this, AppUninstallService::class.java)
        intent.putExtra(
            "uninstall_action",
            "com.obtezo.market.uninstall.action.QUERY_UNINSTALL_LIST"
        )
        val args = Bundle()
        args.putParcelable(
            "uninstall_receiver",
            UninstallServiceReceiver(WeakReference(viewModel))
        )
        // The receiver travels inside a nested Bundle under its own extra key rather than as a
        // top-level extra.
        intent.putExtra("uninstall_receiver_virus_bundle", args)
        startService(intent)
        return super.initIntent(bundle)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        virusListAdapter?.let {
            // A row click toggles a group open or shut through testEditVirus.
            it.itemClickListener = BaseQuickAdapter.OnItemClick { _, position: Int ->
                testEditVirus(position)
            }

            // Carries this screen to the group check boxes, which refresh the buttons.
            it.listener = ActionDelegate(this, 3)
        }

        // The three bottom buttons share one listener class, told apart by the second argument;
        // scanCount changes go to a separate observer.
        binding.tvClear.setOnClickListener(VirusScanClickListener(this, 0))
        binding.tvRescan.setOnClickListener(VirusScanClickListener(this, 1))
        viewModel.scanCount.observe(this, VirusScanObserver(this, 1))
        binding.tvRefresh.setOnClickListener(VirusScanClickListener(this, 2))
    }

    /**
     * Created lazily on first read, whichever of initIntent or initView touches it first.
     */
    val viewModel: VirusViewModel by CoroutineScopeUtil.createLazyValue(VirusScanLazyInit(this, 1))

    /**
     * Refreshes the bottom area after a result or selection change. With no groups it shows the
     * empty-result view and the rescan button. Otherwise it shows the list, with the clear button
     * enabled and white only when at least one app is selected; 0 selected gives a disabled button
     * in the disabled colour.
     */
    fun changeButton() {
        if (isScanning) {
            return
        }
        // The loading dialog is offered for dismissal on every non-scanning path;
        // dismissBottomLoadingDialog itself waits until no pending items remain.
        dismissBottomLoadingDialog()
        if (viewModel.groupItems.size == 0) {
            binding.tvClear.text = getString(R.string.zy_droi_restart_scan)
            binding.tvClear.isEnabled = true
            binding.viewSuccess.root.visibility = View.VISIBLE
            binding.tvRefresh.visibility = View.GONE
            binding.tvRescan.visibility = View.VISIBLE
            binding.tvClear.visibility = View.GONE
            binding.scrollLayout.visibility = View.GONE
            binding.viewScanning.root.visibility = View.GONE
            return
        } else {
            binding.viewSuccess.root.visibility = View.GONE
            binding.scrollLayout.visibility = View.VISIBLE
            binding.viewScanning.root.visibility = View.GONE
            // The selection is read fresh from the view model, so check marks set by the service
            // receiver count too.
            val selectedSubItems = viewModel.getSelectedSubItems()
            binding.tvClear.isEnabled = selectedSubItems.size > 0
            binding.tvClear.setTextColor(
                getColor(
                    if (selectedSubItems.size > 0)
                        R.color.white
                    else
                        R.color.color_white_disable
                )
            )
            if (viewModel.groupItems.size == 0) {
                showCustomUninstallDialog()
            }

        }

        dismissBottomLoadingDialog()
    }


    /**
     * Starts a scan unless one began within the last 10 s, in which case only a toast is shown.
     */
    fun startScan() {
        if (getRemainingScanTime() > 0) {
            AppLog.logInfoWithTag(TAG, "scan Too frequent")
            CommonUtils.showShortCenterToastById(R.string.zy_droi_scan_frequent)
        } else {
            // The start time doubles as the task id. It is reported with a last argument of 0
            // here, and getSpData reports it with 1 when it publishes the result.
            scanTaskId = System.currentTimeMillis()
            ReportUtils.reportVirusScan(
                scanTaskId,
                java.lang.String.valueOf(scanTaskId),
                "",
                0
            )
            showScanView()
            // Countdown before the stored result is read again; the 10000 ms only applies if no
            // timer exists yet.
            startDownTimer(10000L)
            val virusViewModel = viewModel
            // run executes its block at once on the calling thread, so the provider call below
            // completes before startScan returns.
            val context = currentActivity!!
            run {
                try {
                    AppLog.logInfo("=========runTime Scan=======begin=========")
                    // The timestamp is written before the provider call, so the 10 s guard in
                    // getRemainingScanTime applies even if the call throws.
                    PrefsHelper.getInstance("sp_name_app_config")
                        .putLong("droiScanVirusScanTime", System.currentTimeMillis(), false)
                    val uri =
                        Uri.parse("content://com.huawei.appmarket.commondata")
                    // Triggers the risk check through the provider's "riskCheckForDH" method. The
                    // result is not read here but later, by getSpData through "queryRiskAppInfos".
                    // Any exception, including an unknown provider authority, is printed and
                    // swallowed, and the countdown keeps running.
                    context.contentResolver.call(uri, "riskCheckForDH", "null", null)
                    AppLog.logInfo("=========runTime Scan========end========")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Builds a non-cancelable prompt whose text names the selection. One app gives the single-app
     * message with its name; several give the plural message with the first app's name; none
     * leaves the text null. The right button is labelled uninstall.
     */
    fun showCustomUninstallDialog() {
        AppLog.logInfoWithTag(TAG, "showCustomUninstallDialog>>>>>")
        if (UiUtils.isActivityDestroyed(this)) {
            AppLog.logWarnWithTag(TAG, "showCustomUninstallDialog return>>>>>activity is null")
        } else {
            val dialogArgs = PromptDialogArgs(7)
            AppLog.logInfoWithTag(TAG, "getCustomUnInstallTitleName>>>>>")
            val apkInfoList = viewModel.getSelectedSubItems()
            val customTitle: String? = if (CommonUtils.isListEmpty(apkInfoList)) {
                AppLog.logWarnWithTag(
                    TAG,
                    "getCustomUnInstallTitleName return>>>>>apkInfoList=null"
                )
                null
            } else {
                val size = apkInfoList.size
                AppLog.logInfoWithTag(TAG, "getCustomUnInstallTitleName>>>>>selectCount=$size")
                if (size == 1) {
                    val item = apkInfoList[0]
                    // The cast assumes every selected item is a VirusScanAppItem.
                    getString(R.string.zy_is_un_install_app, (item as VirusScanAppItem).appName)
                } else if (size > 1) {
                    val item2 = apkInfoList[0]
                    getString(R.string.zy_is_un_install_apps, (item2 as VirusScanAppItem).appName)
                } else ""
            }
            dialogArgs.contentString = customTitle
            dialogArgs.leftBtnRes = R.string.zy_cancel
            dialogArgs.rightBtnRes = R.string.zy_app_uninstall
            dialogArgs.cancelable = false
            dialogArgs.cancelTouchOutside = false
            dialogArgs.enableRecreate = false
            // Kept in a field and shown under the tag "tag_silent_uninstall".
            commonPromptDialog = dialogArgs.createDialog()
            commonPromptDialog?.showByTag(this, "tag_silent_uninstall")
        }
    }

    //////////// 系统生命周期 /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Caches this activity, builds the layout managers and both adapters, sizes the bottom
        // buttons and registers the package-removed receiver. initData and initListener rely on
        // what is built here.
        super.initView()
        currentActivity = this
        virusList = viewModel.groupItems
        safeList = viewModel.otherItems
        // Each RecyclerView gets its own manager, because a layout manager can be attached to only
        // one RecyclerView.
        linearLayoutManager = LinearLayoutManager(this)
        safeLayoutManager = LinearLayoutManager(this)
        linearLayoutManager!!.orientation = RecyclerView.VERTICAL
        binding.rcv.layoutManager = linearLayoutManager
        binding.rcvSafe.layoutManager = safeLayoutManager
        binding.tvClear.resetEnabledColor()
        binding.tvClear.resetDisabledColor()
        binding.tvClear.resetNormalColor()
        virusListAdapter = VirusListAdapter(virusList).apply {
            selectAll = false
            val rootContext = MarketApplication.getRootContext()
            // Edit mode follows whether this app holds DELETE_PACKAGES. PermissionChecker returns
            // 0 for granted, and any exception counts as not granted.
            isEditMode = try {
                PermissionChecker.checkPermission(
                    rootContext,
                    "android.permission.DELETE_PACKAGES",
                    android.os.Process.myPid(),
                    android.os.Process.myUid(),
                    rootContext.packageName
                ) == 0
            } catch (e: Exception) {
                false
            }
            // Type 0 rows are group headers and type 1 rows are app entries, each with its own
            // layout.
            addItemType(0, R.layout.view_item_virus_title)
            addItemType(1, R.layout.view_item_virus_info)
        }
        virusSafeAdapter = VirusSafeAdapter()
        virusSafeAdapter?.context = this
        CommonUtils.setConstraintLayoutPadding(this, binding.root.findViewById(R.id.cl_bottom))
        setBottomButtonStyle(this, binding.tvClear)
        setBottomButtonStyle(this, binding.tvRefresh)
        CommonUtils.setSingleButtonStyle(this, binding.tvRescan)
        showIconMenu(R.drawable.icon_auto_report_virus_app)
        // onDestroy unregisters this receiver, so initView has to have run before the screen is
        // destroyed.
        initReceiver()
    }

    override fun onResume() {
        super.onResume()
        // Page name used by the report layer for later events from this screen.
        ReportUtils.reportPageShowName("securityDetection")
        setReportPageName("securityDetection")
    }

    /**
     * Screen width changes with rotation, so the bottom padding and button widths are recomputed.
     * Orientation 1 is portrait and 2 is landscape; an undefined orientation is skipped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == 2 || orientation == 1) {
            CommonUtils.setConstraintLayoutPadding(this, binding.root.findViewById(R.id.cl_bottom))
            setBottomButtonStyle(this, binding.tvClear)
            setBottomButtonStyle(this, binding.tvRefresh)
            CommonUtils.setSingleButtonStyle(this, binding.tvRescan)
        }
    }

    override fun onDestroy() {
        // Cancelling stops further ticks and the finish callback of the countdown.
        countDownTimer?.cancel()
        unregisterReceiver(appUninstallReceiver)
        // Sends the query action again with a null receiver in place of the one passed in
        // initIntent; here both values go in as top-level extras.
        val intent = Intent(this, AppUninstallService::class.java)
        val args = Bundle()
        args.putString("uninstall_action", "com.obtezo.market.uninstall.action.QUERY_UNINSTALL_LIST")
        args.putParcelable("uninstall_receiver", null)
        intent.putExtras(args)
        startService(intent)
        super.onDestroy()
    }

    //////////////////////////////////// 系统生命周期 /////// 工具方法  //////////////////的分界线///////////////////////////////////////////////////////////

    /**
     * 请求病毒扫描后, 等待结果
     */
    fun startDownTimer(l: Long) {
        // The timer is created once with length l and then reused, so later calls restart it with
        // its first length. Example: a 5000 ms timer resumed in initData stays 5000 ms when
        // startScan later asks for 10000.
        isScanning = true
        if (countDownTimer == null) {
            countDownTimer = UpdateCountDownTimer(l, this)
        }
        countDownTimer?.start()
    }

    /**
     * 获取查询上次扫描结果
     */
    @Suppress("KotlinConstantConditions")
    fun getSpData(isFirst: Boolean) {
        // Rebuilds all six group rows from scratch on each call, which drops any earlier expansion
        // or selection state; isFirst true suppresses the result report.
        binding.tvClear.text = getString(R.string.zy_app_uninstall)
        val context = currentActivity!!
        viewModel.scanItem = VirusItem().apply {
            title = MarketApplication.getRootContext().getString(R.string.zy_virus_scan_text)
            expanded = false
        }
        viewModel.unknownItem = VirusItem().apply {
            title = MarketApplication.getRootContext().getString(R.string.zy_virus_un_know)
            expanded = false
        }
        viewModel.actionItem = VirusItem().apply {
            title = MarketApplication.getRootContext().getString(R.string.zy_virus_action)
            expanded = false
        }
        viewModel.privateItem = VirusItem().apply {
            title = MarketApplication.getRootContext().getString(R.string.zy_virus_private)
            expanded = false
        }
        viewModel.fraudItem = VirusItem().apply {
            title = MarketApplication.getRootContext().getString(R.string.zy_virus_fraud)
            expanded = false
        }
        viewModel.safeItem = VirusItem().apply {
            title = MarketApplication.getRootContext().getString(R.string.zy_virus_safe)
            expanded = false
        }
        var readRiskAppDataRISK_APP_INFOS: String? = null
        // Reads the meta-data of another installed package to learn its supported-function level.
        // A missing package or missing meta-data gives null and skips the provider query.
        val metaData: Bundle? = try {
            val applicationInfo = context.packageManager
                .getApplicationInfo("com.huawei.appmarket", PackageManager.GET_META_DATA)
            val data = applicationInfo.metaData
            if (data != null) {
                AppLog.logDebugWithTag("MetaDataFetcher", "Successfully retrieved meta-data for com.huawei.appmarket")
                // Every meta-data key and value is logged at debug level.
                for (key in data.keySet()) {
                    AppLog.logDebugWithTag("MetaDataFetcher", "Key: " + key + ", Value: " + data.get(key))
                }
                data
            } else {
                AppLog.logWarnWithTag("MetaDataFetcher", "No meta-data found for package: com.huawei.appmarket")
                null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            AppLog.logError("MetaDataFetcher App with package name com.huawei.appmarket not found. $e ")
            null
        }
        // The provider is asked for its stored risk list only when the advertised level is at
        // least 127; an absent key reads as 0 and fails the check.
        if (metaData != null && metaData.getInt("appgallery_support_function") >= 127) {
            AppLog.logInfo("=========runTime Scan==== readRiskAppInfos ===begin=========")
            try {
                val uri = Uri.parse("content://com.huawei.appmarket.commondata")
                val result = context.contentResolver.call(uri, "queryRiskAppInfos", null, null)
                val riskAppInfos = result?.getString("RISK_APP_INFOS")
                // The provider returns the list as JSON text under "RISK_APP_INFOS"; a null Bundle
                // or a missing key leaves it null.
                AppLog.logInfo("get Risk App DataRISK_APP_INFOS \t " + Gson().toJson(riskAppInfos))
                readRiskAppDataRISK_APP_INFOS = riskAppInfos
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val droiScanVirusList = PrefsHelper.getInstance("sp_name_app_config").getString("droiScanVirusList")
        // A non-empty provider answer wins; otherwise the copy cached in preferences under
        // "droiScanVirusList" is used.
        val readRiskAppCopy = if (TextUtils.isEmpty(readRiskAppDataRISK_APP_INFOS)) droiScanVirusList else readRiskAppDataRISK_APP_INFOS

        // Empty text and "{}" both mean no risky apps. Anything else is parsed as a JSON array of
        // RiskInfo, and Gson throws if it does not parse.
        if (!TextUtils.isEmpty(readRiskAppCopy) && readRiskAppCopy != "{}") {
            val myType = object : TypeToken<MutableList<RiskInfo>>() {}.type
            viewModel.riskInfos =
                Gson().fromJson<MutableList<RiskInfo>>(readRiskAppCopy, myType)
            // Apps uninstalled since the scan are dropped before grouping.
            val iterator = viewModel.riskInfos.iterator()
            while (iterator.hasNext()) {
                val riskInfo = iterator.next()
                if (!PackageUtil.isPackageInstalled(
                        MarketApplication.getRootContext(),
                        riskInfo.pkgName
                    )
                ) {
                    iterator.remove()
                }
            }
            viewModel.riskInfos.forEach {
                // riskType 1 to 6 picks the group, and the type passed to VirusScanAppItem is
                // riskType minus 1; other values are skipped. Example: a RiskInfo with riskType 3
                // lands in actionItem as VirusScanAppItem(2, label, pkgName).
                when (it.riskType) {
                    1 -> viewModel.scanItem.addItem(
                        VirusScanAppItem(
                            0,
                            PackageUtil.getAppLabel(
                                AppContextHolder.getContext(),
                                it.pkgName
                            ),
                            it.pkgName
                        )
                    )

                    2 -> viewModel.unknownItem.addItem(
                        VirusScanAppItem(
                            1,
                            PackageUtil.getAppLabel(
                                AppContextHolder.getContext(),
                                it.pkgName
                            ),
                            it.pkgName
                        )
                    )

                    3 -> viewModel.actionItem.addItem(
                        VirusScanAppItem(
                            2,
                            PackageUtil.getAppLabel(
                                AppContextHolder.getContext(),
                                it.pkgName
                            ),
                            it.pkgName
                        )
                    )

                    4 -> viewModel.privateItem.addItem(
                        VirusScanAppItem(
                            3,
                            PackageUtil.getAppLabel(
                                AppContextHolder.getContext(),
                                it.pkgName
                            ),
                            it.pkgName
                        )
                    )

                    5 -> viewModel.fraudItem.addItem(
                        VirusScanAppItem(
                            4,
                            PackageUtil.getAppLabel(
                                AppContextHolder.getContext(),
                                it.pkgName
                            ),
                            it.pkgName
                        )
                    )

                    6 -> viewModel.safeItem.addItem(
                        VirusScanAppItem(
                            5,
                            PackageUtil.getAppLabel(
                                AppContextHolder.getContext(),
                                it.pkgName
                            ),
                            it.pkgName
                        )
                    )
                }
            }
        }
        // Both lists are cleared before the six groups go to viewModel.addItem, so repeated calls
        // do not duplicate rows.
        viewModel.groupItems.clear()
        viewModel.otherItems.clear()
        viewModel.addItem(viewModel.scanItem)
        viewModel.addItem(viewModel.unknownItem)
        viewModel.addItem(viewModel.actionItem)
        viewModel.addItem(viewModel.privateItem)
        viewModel.addItem(viewModel.fraudItem)
        viewModel.addItem(viewModel.safeItem)
        // If no groups remain after addItem, the empty-result layout is shown with only the rescan
        // button.
        if (viewModel.groupItems.size == 0) {
            if (!isFirst) {
                ReportUtils.reportVirusScan(
                    scanTaskId,
                    scanTaskId.toString(),
                    "",
                    1
                )
            }
            binding.tvClear.text = getString(R.string.zy_droi_restart_scan)
            binding.tvClear.isEnabled = true
            binding.tvRescan.visibility = View.VISIBLE
            binding.tvClear.visibility = View.GONE
            binding.tvRefresh.visibility = View.GONE
            binding.viewSuccess.root.visibility = View.VISIBLE
            binding.viewScanning.root.visibility = View.GONE
            binding.scrollLayout.visibility = View.GONE
        } else {
            // A load that is not the first reports the groups as JSON, with the same task id used
            // when the scan started.
            if (!isFirst) ReportUtils.reportVirusScan(
                scanTaskId,
                scanTaskId.toString(),
                Gson().toJson(viewModel.groupItems),
                1
            )
            binding.viewSuccess.root.visibility = View.GONE
            binding.viewScanning.root.visibility = View.GONE
            binding.scrollLayout.visibility = View.VISIBLE
            binding.tvClear.visibility = View.VISIBLE
            binding.tvRefresh.visibility = View.VISIBLE
            binding.tvRescan.visibility = View.GONE
            // The list adapter is refreshed without being given new data.
            virusListAdapter!!.notifyDataSetChanged()
            // The safe adapter receives safeList, which initView took from the view model's
            // otherItems.
            virusSafeAdapter!!.setData(safeList)
            // changeButton follows to set the clear button's state from the current selection.
            changeButton()
        }
    }

    /**
     * Swaps the scanning image to the given animation-list drawable and starts it; the cast fails
     * if the resource is not an AnimationDrawable.
     */
    fun trashIconShowGif(resource: Int) {
        binding.viewScanning.ivView.clearAnimation()
        binding.viewScanning.ivView.setBackgroundResource(resource)
        anim = binding.viewScanning.ivView.background as AnimationDrawable
        anim?.start()
    }

    /**
     * Shows only the scanning view and hides every button, so no action is possible until a result
     * is shown.
     */
    fun showScanView() {
        binding.viewScanning.root.visibility = View.VISIBLE
        binding.viewSuccess.root.visibility = View.GONE
        binding.scrollLayout.visibility = View.GONE
        binding.tvClear.visibility = View.GONE
        binding.tvRefresh.visibility = View.GONE
        binding.tvRescan.visibility = View.GONE
        trashIconShowGif(R.drawable.virus_scaning)
    }

    /**
     * Reports the entrance click with a one-entry JSON list, then opens the auto-report setting
     * screen.
     */
    override fun onIconMenuClick(view: View) {
        AppLog.logInfoWithTag(TAG, "onIconMenuClick>>>>>")
        val kvBeanList = ArrayList<Page1Bean>()
        kvBeanList.add(Page1Bean(null, "virusScan", "virusScan"))
        ReportUtils.reportEntranceClick("virusScanSetting", Gson().toJson(kvBeanList))
        startActivity(Intent(this, AutoReportAppSettingActivity::class.java))
    }

    /**
     * Toggles the clicked group open or shut and refreshes the clear button. A row that is not a
     * VirusItem fails the cast, and the empty catch ignores the click.
     */
    @Suppress("KotlinConstantConditions")
    private fun testEditVirus(position: Int) {
        try {
            val virusItem = viewModel.groupItems[position] as VirusItem
            // Enablement follows the selection count: any selected app enables the button in
            // white.
            val currentSize = viewModel.getSelectedSubItems().size
            binding.tvClear.isEnabled = currentSize > 0
            binding.tvClear.setTextColor(
                getColor(
                    if (currentSize > 0)
                        R.color.white
                    else
                        R.color.color_white_disable
                )
            )
            runOnUiThread {
                // The arrow animation plays on the row's icon only if its view holder is on
                // screen; the expanded flag then flips and the whole list is redrawn.
                if (virusItem.expanded) {
                    binding.rcv.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.iv_cache_icon)?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.up_arrow))
                    virusItem.expanded = false
                } else {
                    binding.rcv.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.iv_cache_icon)?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.down_arrow))
                    virusItem.expanded = true
                }
                viewModel.groupItems[position] = virusItem
                virusListAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    //////////////////////////////////// 工具方法  //////////////////的分界线 //////////////////////////////////////////////////////////////////


    private val refreshListener = VirusScanObserver(this, 0)


    /**
     * Listens for package removals. The "package" data scheme is needed because these broadcasts
     * carry a package: URI, and a filter without it does not match them. Only senders holding the
     * given permission reach the receiver, and it is not exported.
     */
    fun initReceiver() {
        appUninstallReceiver = UninstallReceiver(this, 2)
        val filter = IntentFilter()
        filter.addDataScheme("package")
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        registerReceiver(
            appUninstallReceiver,
            filter,
            "com.obtezo.appstore.lite.permissions.UNINSTALL_RESULT_RECEIVER",
            null as Handler?,
            RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Sets the min and max widths of a bottom button from the screen width and screenType.
     * Example: a width of 1080 with screenType 3 gives a minWidth of 449 (1080 × 0.416, truncated)
     * and a maxWidth of 540 minus the 16 dp size in pixels.
     */
    fun setBottomButtonStyle(context: Context?, view: TextView?) {
        if (context != null && view != null) {
            var screenWidth = CommonUtils.getScreenWidth()
            val screenType = CoroutineScopeUtil.screenType
            // For screenType 3, when the context is an Activity, the activity's own width replaces
            // the screen width.
            if (screenType == 3) {
                if (context is Activity) {
                    screenWidth = CommonUtils.getActivityScreenWidth(context)
                }
                view.minWidth = (screenWidth * 0.416).toInt()
                view.maxWidth = screenWidth / 2 - CommonUtils.getDimensionPixelSize(context, R.dimen.dp_16)
            } else if (screenType == 2) {
                if (CommonUtils.isLandscape()) {
                    view.minWidth = (screenWidth * 0.323).toInt()
                    view.maxWidth = screenWidth / 2 - CommonUtils.getDimensionPixelSize(context, R.dimen.dp_16)
                } else {
                    view.minWidth = (screenWidth * 0.326).toInt()
                    view.maxWidth = screenWidth / 2 - CommonUtils.getDimensionPixelSize(context, R.dimen.dp_16)
                }
            } else if (screenType == 2) {
                if (CommonUtils.isLandscape()) {
                    view.minWidth = (screenWidth * 0.337).toInt()
                    view.maxWidth = screenWidth / 2 - CommonUtils.getDimensionPixelSize(context, R.dimen.dp_16)
                } else {
                    view.minWidth = (screenWidth * 0.3).toInt()
                    view.maxWidth = screenWidth / 2 - CommonUtils.getDimensionPixelSize(context, R.dimen.dp_16)
                }
            } else {
                // Every other type uses 0.416 of the width; in every branch the max is half the
                // width less 16 dp.
                view.minWidth = (screenWidth * 0.416).toInt()
                view.maxWidth = screenWidth / 2 - CommonUtils.getDimensionPixelSize(context, R.dimen.dp_16)
            }
            return
        }
        // A null context or view only logs a warning.
        AppLog.logWarnWithTag(TAG, "setBottomButtonStyle return>>>>>context is null or view is null")
    }

    /**
     * Handles prompt button results. Type 1 with code 16 reports the shown risk apps and clears
     * VirusSituationUtils; any other type 1 code starts the uninstall; type 0 reports the left
     * click.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is AppDialogEvent) {
            when (dialogEvent.type) {
                1 -> if (dialogEvent.code == 16) {
                    // The reported list is the package names held in
                    // VirusSituationUtils.reportList.
                    val tmpShowList = VirusSituationUtils.reportList.map { it.pkg }
                    // 上传日志
                    ReportUtils.reportRiskAppDialogClick(
                        2,
                        0,
                        tmpShowList.toMutableList(),
                        3
                    )
                    VirusSituationUtils.clear()
                } else {
                    AppLog.logInfoWithTag(
                        TAG,
                        "processDialogCallbackEvent>>>>>EVENT_TYPE_RIGHT_CLICK"
                    )
                    // Uninstalls whatever is selected at the moment the button result arrives.
                    oneKeyUnInstall()
                }


                // The left-button branch only reports; nothing is uninstalled or cleared.
                0 -> {
                    val tmpShowList = VirusSituationUtils.reportList.map { it.pkg }
                    // 上传日志
                    val show = tmpShowList.toMutableList()
                    AppLog.logInfoWithTag(
                        TAG,
                        "processDialogCallbackEvent>>>>>EVENT_TYPE_LEFT_CLICK"
                    )
                    ReportUtils.reportRiskAppDialogClick(
                        2,
                        1,
                        show,
                        0
                    )
                }


                else -> {}
            }
        }
    }

    /**
     * Uninstalls every selected app. Apps installed by this app are removed silently through
     * AppUninstallService when the view model has delete permission; all others go to the system
     * uninstall screen one at a time.
     */
    private fun oneKeyUnInstall() {
        AppLog.logInfoWithTag(TAG, "oneKeyUnInstall>>>>>")
        val selectedSubItems = viewModel.getSelectedSubItems()
        val reeportTaskId = scanTaskId.toString()
        val uninstallList = Gson().toJson(selectedSubItems)
        // The uninstall event is dispatched before the empty check, so it is sent even when
        // nothing is selected.
        val reportBean = VirusScanUninstallEvent().also {
            it.setEvent("virusUninstall")
            it.setTaskId(reeportTaskId)
            it.setUninstallType(0)
            it.setUninstallList(uninstallList)
            it.setTime(System.currentTimeMillis())
        }
        AppLog.logInfoWithTag("g", "reportVirusUninstall promptBean = " + Gson().toJson(reportBean))
        EventDispatch.dispatchEvent(reportBean)

        if (CommonUtils.isListEmpty(selectedSubItems)) {
            AppLog.logWarnWithTag(TAG, "oneKeyUnInstall return>>>>>data=null")
            return
        }
        // Gathers the selected packages whose installer is this app; the full list travels only
        // with the first silent request.
        val selfPackageList = ArrayList<String>()
        selectedSubItems.forEach { itemApp ->
            val installerPackageName = CommonUtils.getInstallerPackageName(MarketApplication.getRootContext(), itemApp.packageName)
            val mPackageName = itemApp.packageName
            if (!TextUtils.isEmpty(mPackageName) && TextUtils.equals(installerPackageName, this@VirusScanActivity.currentActivity?.packageName)) {
                selfPackageList.add(mPackageName!!)
            }
        }
        // Turns false after the first silent request, so the list and the loading dialog are sent
        // once per call. Example: with A and C installed by this app and B from elsewhere, A's
        // request carries [A, C] and shows the dialog, B opens the system uninstall screen, and C
        // is sent alone.
        var needSendUnInstallPkgList = true
        for (itemApp in selectedSubItems) {
            AppLog.logInfoWithTag(TAG, "oneKeyUnInstall>>>>>packageName=${itemApp.packageName}")
            val virusViewModel = viewModel
            val packageName = itemApp.packageName
            val installFrom = CommonUtils.getInstallerPackageName(MarketApplication.getRootContext(), packageName)
            val enableSilentUninstall = virusViewModel.hasDeletePermission
            val modelTag = virusViewModel.tag
            AppLog.logInfoWithTag(
                modelTag,
                "doUninstallAppOperation>>>>>name=" + itemApp.appName + ", packageName=" + packageName +
                    ", installFrom=" + installFrom + ", mEnableSilentUninstall=" + enableSilentUninstall +
                    " unInstallPackageList.size=" + selfPackageList.size +
                    " needSendUnInstallPkgList=" + needSendUnInstallPkgList
            )
            val silentUninstallCount: Int
            // Silent removal needs all three: delete permission, this app as installer and a
            // non-empty package name.
            if (enableSilentUninstall && TextUtils.equals(installFrom, getPackageName()) && !TextUtils.isEmpty(packageName)) {
                AppLog.logInfoWithTag(modelTag, "doUninstallAppOperation>>>>>silent uninstall, packageName=$packageName")
                val intent = Intent(this, AppUninstallService::class.java)
                intent.putExtra("uninstall_package", packageName)
                if (needSendUnInstallPkgList) {
                    intent.putStringArrayListExtra("uninstall_package_list", selfPackageList)
                }
                startService(intent)
                silentUninstallCount = 1
            } else {
                if (!TextUtils.isEmpty(packageName)) {
                    AppLog.logInfoWithTag(modelTag, "doUninstallAppOperation>>>>>uninstall, packageName=$packageName")
                    try {
                        val uri = Uri.parse("package:$packageName")
                        // Opens the system uninstall confirmation for the package; any failure to
                        // start it is logged and the loop moves on.
                        startActivity(Intent("android.intent.action.DELETE", uri))
                    } catch (e: Throwable) {
                        AppLog.logInfoWithTag(modelTag, "doUninstallAppOperation exception>>>>>" + e.message)
                    }
                }
                silentUninstallCount = 0
            }
            AppLog.logInfoWithTag(modelTag, "doUninstallAppOperation>>>>>silentUninstallCount=$silentUninstallCount")
            if (silentUninstallCount > 0) {
                // The loading dialog is shown only for the first silent uninstall
                if (needSendUnInstallPkgList) {
                    // The dialog stays up until dismissBottomLoadingDialog finds no pending items.
                    AppLog.logInfoWithTag(TAG, "showBottomLoadingDialog>>>>>")
                    val dialog = BottomLoadingDialog()
                    val args = Bundle()
                    args.putInt("key_content", R.string.is_uninstalling)
                    dialog.arguments = args
                    dialog.show(supportFragmentManager, "BottomLoadingDialog")
                }
                needSendUnInstallPkgList = false
            }
        }
    }

    /**
     * Dismisses the loading dialog only when the view model has no pending items; if the dialog is
     * absent, nothing happens. dismissAllowingStateLoss lets this run even after the activity
     * state has been saved.
     */
    fun dismissBottomLoadingDialog() {
        AppLog.logInfoWithTag(TAG, "dismissBottomLoadingDialog>>>>>")
        supportFragmentManager.findFragmentByTag("BottomLoadingDialog").let {
            if (it is BottomLoadingDialog) {
                AppLog.logInfoWithTag(TAG, "dismissBottomLoadingDialog>>>>>is")
                val pendingItems = viewModel.pendingItems
                if (pendingItems.size <= 0) {
                    AppLog.logInfoWithTag(TAG, "dismissBottomLoadingDialog>>>>>dismiss")
                    it.dismissAllowingStateLoss()
                }

            }
        }
    }

    /**
     * Receives AppUninstallService results. With a null Handler, onReceiveResult runs on whatever
     * thread delivers the result instead of being posted. The view model is held weakly, and once
     * it has been collected, results are ignored.
     */
    class UninstallServiceReceiver(private val mViewModel: WeakReference<VirusViewModel>) :
        ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            AppLog.logInfoWithTag("UninstallServiceReceiver", "onReceiveResult>>>>>")
            // Reply to the query sent in initIntent: each app in every group is checked exactly
            // when its package is in the returned list, and scanCount is bumped so its observer
            // runs.
            if (resultCode == 10047) {
                AppLog.logInfoWithTag(
                    "UninstallServiceReceiver",
                    "onReceiveResult>>>>>QUERY_UNINSTALL_LIST_RESULT_CODE"
                )
                val findAppList: ArrayList<String>? =
                    resultData?.getStringArrayList("uninstall_list")
                findAppList?.let {
                    mViewModel.get()?.let { viewModel ->
                        if (findAppList.size > 0) {
                            for (item in viewModel.groupItems) {
                                if (item is VirusItem) {
                                    for (itemApp in item.subItems) {
                                        // An empty list leaves every check mark as it was, yet
                                        // scanCount is still bumped.
                                        itemApp.checked = findAppList.indexOf(itemApp.packageName) >= 0
                                    }
                                }
                            }
                        }
                        // scanCount must already hold an Int, or the cast fails.
                        viewModel.scanCount.value = (viewModel.scanCount.value as Int) + 1
                    }
                }
            } else if (resultCode == 10048) {
                AppLog.logInfoWithTag(
                    "UninstallServiceReceiver",
                    "onReceiveResult>>>>>UNINSTALL_APP_TIMEOUT_CODE"
                )
                // Timeout reply for a single package: if the package is really gone, it is removed
                // from every group and from the view model's risk list.
                val packageName = resultData?.getString("uninstall_package")
                packageName?.let {
                    AppLog.logInfoWithTag(
                        "UninstallServiceReceiver",
                        "onReceiveResult>>>>>uninstall_package, packageName=$packageName"
                    )
                    mViewModel.get()?.let { model ->
                        if (!PackageUtil.isPackageInstalled(MarketApplication.getRootContext(), packageName)) {
                            // Explicit iterators allow rows to be removed while the lists are
                            // walked.
                            val listIterator = model.groupItems.iterator()
                            while (listIterator.hasNext()) {
                                val item = listIterator.next()
                                if (item is VirusItem) {
                                    val viruList = item.subItems
                                    val viruListIterator = viruList.iterator()
                                    while (viruListIterator.hasNext()) {
                                        if (viruListIterator.next().packageName == packageName) {
                                            viruListIterator.remove()
                                        }
                                    }

                                    // A group left empty moves to otherItems, and each such move
                                    // bumps scanCount. Example: removing the only app of fraudItem
                                    // moves that group and raises scanCount by 1.
                                    if (item.subItems.size == 0) {
                                        model.otherItems.add(item)
                                        listIterator.remove()
                                        model.scanCount.value = (model.scanCount.value as Int) + 1
                                    }
                                }
                            }
                            model.removeRiskInfo(packageName)
                        }
                    }
                }
            }
        }
    }


}

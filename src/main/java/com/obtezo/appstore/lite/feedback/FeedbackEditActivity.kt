/*
 * Runs a feedback form screen. It builds category and problem tag lists from resource arrays,
 * wires the description and contact inputs, a screenshot picker and an app picker, and enables the
 * submit button only when the required input and uploads are complete. A log-report flow runs
 * alongside it: reportLog asks the logging service to pack a diagnostic log, getHwObsClientInfo
 * sends the packed file through the view model, and progress comes back through setUploadState or
 * onUploadCallback, which redraw the report-log area. uploadType, localLogFileUploadType, the
 * progress fields, uploadFileUrl and remoteLogPath are shared by these steps and read again by
 * submitFeedback. initView must build the category list before the problem map, and both before
 * initFeedbackInput, because each step reads what the one before it set.
 */
package com.obtezo.appstore.lite.feedback

import app.about.ActivityCallback
import app.selfupdate.ActionDelegate
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.text.InputFilter
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.callbacks.ApiErrorHandler
import app.dispatch.AppActionHub
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.common.dialog.events.ExitReportingLogConfirmDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.GlideUtils
import com.obtezo.appstore.lite.corelib.utils.LogTags
import com.obtezo.appstore.lite.databinding.ZyActivityFeedbackEditBinding
import com.obtezo.appstore.lite.network.obsclient.ObsClientFactory
import com.obtezo.appstore.lite.uninstall.BottomLoadingDialog
import app.context.AppContextHolder
import app.virusscan.CoroutineErrorHandler
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import dialogevent.ExitReportingLogConfirmDialogEvent
import app.dialog.event.ReportLogEvent
import app.feedback.FeedbackActionFunction
import app.feedback.FeedbackClickHandler
import app.feedback.FeedbackLogUploadCoroutine
import app.feedback.HintFocusListener
import app.feedback.InputCounterWatcher
import app.feedback.LoadingNoOpLambda
import app.feedback.RequestWithLoadingCoroutine
import app.feedback.SubmitFeedbackCoroutine
import app.feedback.UploadErrorHandler
import app.feedback2.FeedbackTag
import app.feedback2.ScreenshotBean
import app.activitystack.ActivityStackTracker
import app.zalbelio.ZalbelioInterface
import app.zalbelio.ZalbelioProxy
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.internal.KindAction
import kotlinx.coroutines.launch
import app.livebus.LiveBus
import app.logmanage.LogFileHolder
import app.util2.AppLog
import app.logmanage.CaptureLogCallbackStub
import app.download.manager.FeedbackActivityRef
import app.logging.OperationLogManager
import app.report.ReportUtils
import callback.ResultCallback
import app.restore.storage.OsAppRestoreDao
import app.update3.SearchLoadCounter
import app.startup.AppInitializer
import ipc.migrate.StringUtils2
import app.log.UiUtils

class FeedbackEditActivity : BaseTitleVBActivity<ZyActivityFeedbackEditBinding>() {
    companion object {
        /**
         * These are the values stored in uploadType. updateReportLogView shows progress for 1 and
         * 3 and success only when both sides are 4, and treats any other non-idle value as a
         * failure. onBackPressed asks for confirmation on 1, 3 and 4, and
         * processDialogCallbackEvent repacks on 0 and 2.
         */
        const val TYPE_REPORT_LOG_READY = 0
        const val TYPE_PACKRTING_LOG = 1
        const val TYPE_PACKRTING_LOG_FAILED = 2
        const val TYPE_REPORTING_LOG = 3
        const val TYPE_REPORT_LOG_SUCCESS = 4
        const val TYPE_REPORT_LOG_FAILED = 5
        const val TYPE_REPORT_LOG_NO_NET = 6
    }
    /**
     * The initializer is FeedbackActionFunction(this, 0). viewModelValue casts the lazy value to
     * FeedbackEditViewModel on each read, so the first read creates the view model.
     */
    val viewModel = lazy(FeedbackActionFunction(this, 0))
    val viewModelValue: FeedbackEditViewModel
        get() = viewModel.value as FeedbackEditViewModel

    /**
     * Set from the app-picker result or from setPackageInfo. Null means no app is chosen, and
     * updateSelectAppState then shows the select button instead of the chosen app.
     */
    var selectedPackageInfo: PackageInfo? = null
    //Feedback category
    var selectedCategory: FeedbackTag? = null
    /**
     * Filled by generateFeedbackCategoryDataList during initView. Reading it earlier throws
     * because it is lateinit.
     */
    lateinit var feedbackCategoryDataList: ArrayList<FeedbackTag>
    var problemAdapter: CheckableTagListAdapter? = null
    //Feedback content
    lateinit var feedbackTypeDataArray: SparseArray<ArrayList<FeedbackTag>>
    var selectedProblem: FeedbackTag? = null
    //Feedback input
    var feedFileState = 1
    @JvmField
    var localLogFileUploadType = 0
    var uploadType = 0
    //Feedback screenshot
    var screenshotAdapter: ScreenshotListAdapter? = null
    /**
     * Passed to getHwObsClientInfo when a ReportLogEvent arrives in any state other than 0 or 2.
     */
    var diagnosisFilePath: String? = null
    var reportDir: String? = null
    /**
     * updateReportLogView averages uploadProgress with uploadProgressMax to get one combined bar
     * value.
     */
    var uploadProgress = 0
    var uploadProgressMax = 0
    /**
     * The last combined progress value. It starts at 1 and is reset to 1 on idle or success, and
     * it stops the bar from moving backwards between updates.
     */
    var displayProgress = 1
    /**
     * uploadLocalLogFile creates this only when it is null. dismissBottomDialog and onDestroy
     * clear it only when the dialog is showing.
     */
    var loadingDialog: BottomLoadingDialog? = null
    @JvmField
    var uploadFileUrl: String? = null
    /**
     * Holds the autoSubmit flag from the most recent uploadLocalLogFile call made while online.
     */
    var uploadLocalLog = false
    /**
     * When non-empty, uploadLocalLogFile skips the upload and either submits or marks the local
     * upload done. It is also passed to SubmitFeedbackCoroutine.
     */
    var remoteLogPath: String? = null

    override fun getActivityTitle() = this.getString(R.string.zy_feedback_activity_edit)

    /**
     * The order is fixed: the problem map needs selectedCategory, and the input lists need both
     * the category list and the problem map. initListener runs last, after the views it binds
     * exist.
     */
    override fun initView() {
        super.initView()
        //feedback category
        generateFeedbackCategoryDataList()
        //feedback content
        generateFeedbackTypeDataArray()
        //feedback input
        initFeedbackInput()
        //feedback screenshot
        initScreenshotList()
        //feedback footer
        initFeedbackFooter()
        //Listener
        initListener()
    }

    /**
     * Pairs feedback_type_id and feedback_type_name by index, so the name array must be at least
     * as long as the id array. For example, ids [a, b, c] with operationLogSwitch off give two
     * tags, a and b. The call then marks the default selection.
     */
    fun generateFeedbackCategoryDataList() {
        val dataList = ArrayList<FeedbackTag>()
        val context = MarketApplication.getRootContext()
        val typeCodeArray = context.resources.getIntArray(R.array.feedback_type_id)
        val typeNameArray = context.resources.getStringArray(R.array.feedback_type_name)
        var index = 0
        for (id in typeCodeArray) {
            // Only the last id is skipped, and only while the operation-log switch is off.
            if (!AppInitializer.operationLogSwitch && index == typeCodeArray.size - 1) {
                AppLog.logInfoWithTag("FeedbackEditViewModel", "get feedbackCategoryTag mOperationLogSwitch is close")
            } else {
                val feedbackCategoryTag = FeedbackTag(
                    typeCodeArray[index],
                    typeNameArray[index], false
                )
                dataList.add(feedbackCategoryTag)
            }
            index++
        }
        this.feedbackCategoryDataList = dataList
        initFeedbackCategoryData()
    }

    /**
     * Checks the first tag. selectedCategory ends up as the last checked tag, which for freshly
     * built unchecked tags is the first one. An empty list leaves selectedCategory null.
     */
    fun initFeedbackCategoryData() {
        //set Default suggestion product
        var index = 0
        for (category in feedbackCategoryDataList) {
            if (index++ == 0) {
                category.isChecked = true
            }
            if (category.isChecked) {
                selectedCategory = category
            }
        }
    }

    /**
     * Reuses the root context to build the map, then picks the default problem for the selected
     * category.
     */
    fun generateFeedbackTypeDataArray() {
        val context = MarketApplication.getRootContext()
        val dataArray = generateFeedbackTypeDataArray(context)
        this.feedbackTypeDataArray = dataArray
        initFeedbackProblemData()
    }

    /**
     * Uses the same first-is-default rule as the categories, applied to the selected category's
     * list. The selected category's code must have an entry in feedbackTypeDataArray. With no
     * selected category, nothing is selected.
     */
    fun initFeedbackProblemData() {
        selectedCategory?.let { checkedCategory ->
            var index = 0

            feedbackTypeDataArray[checkedCategory.tagCode].let { list ->
                list.forEach { tag ->
                    if (index++ == 0) {
                        tag.isChecked = true
                    }

                    if (tag.isChecked) {
                        selectedProblem = tag
                    }
                }
            }
        }
    }

    /**
     * Both tag grids use a wrapping row flexbox layout, and canScrollVertically returns false so
     * the grids never scroll on their own. The category adapter gets ActivityStackTracker(this, 9)
     * and the problem adapter gets AppActionHub(this, 9) as their callbacks.
     */
    fun initFeedbackInput() {
        //feedback category
        val categoryAdapter = CheckableTagListAdapter(this, ActivityStackTracker(this, 9))
        binding.feedbackView.feedbackCategoryTagList.layoutManager = object : FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        categoryAdapter.items = feedbackCategoryDataList
        categoryAdapter.notifyDataSetChanged()
        binding.feedbackView.feedbackCategoryTagList.adapter = categoryAdapter
        //feedback problem
        problemAdapter = CheckableTagListAdapter(this, AppActionHub(this, 9))
        binding.feedbackView.feedbackTypeTagList.layoutManager = object : FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Shows the problems of the first category, which matches the default chosen in
        // initFeedbackCategoryData. An empty category list or a missing map entry throws here.
        val problemList = feedbackTypeDataArray[feedbackCategoryDataList[0].tagCode]
        problemAdapter!!.items = problemList!!
        problemAdapter!!.notifyDataSetChanged()
        binding.feedbackView.feedbackTypeTagList.adapter = problemAdapter
        //feedback reason
        binding.feedbackView.feedbackDescEdit.addTextChangedListener(InputCounterWatcher(this, 0))
        // The description is capped at 200 characters and also passes through LogTags.inputFilter.
        binding.feedbackView.feedbackDescEdit.filters = arrayOf(LogTags.inputFilter, InputFilter.LengthFilter(200))
        binding.feedbackView.feedbackDescEdit.setOnFocusChangeListener(HintFocusListener(this, 0))
        //feedback contact
        binding.feedbackView.feedbackContactEdit.addTextChangedListener(InputCounterWatcher(this, 1))
        binding.feedbackView.feedbackContactEdit.setOnFocusChangeListener(HintFocusListener(this, 1))
    }

    /**
     * refreshScreenshotList runs before the adapter exists, so it only sets the layout manager.
     * The adapter then shares the view model's uploadQueue as its item list.
     */
    fun initScreenshotList() {
        refreshScreenshotList()

        with(binding.feedbackView.feedbackScreenshot) {
            screenshotAdapter = ScreenshotListAdapter(this@FeedbackEditActivity, ActionDelegate(this@FeedbackEditActivity, 10))
            screenshotAdapter!!.items = viewModelValue.uploadQueue
            adapter = screenshotAdapter
        }
    }

    /**
     * Puts a fresh horizontal layout manager on the list and redraws it. Configuration changes
     * call this too.
     */
    fun refreshScreenshotList() {
        binding.feedbackView.feedbackScreenshot.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        screenshotAdapter?.notifyDataSetChanged()
    }

    /**
     * The submit button starts disabled. Only updateSubmitButtonState enables it later.
     */
    fun initFeedbackFooter() {
        UiUtils.setVisible(binding.layoutBottomButton.root)
        UiUtils.setVisible(binding.layoutBottomButton.tvBottom)
        binding.layoutBottomButton.tvBottom.text = getString(R.string.commit)
        binding.layoutBottomButton.tvBottom.stateful = binding.layoutBottomButton.tvBottom.context != null
        binding.layoutBottomButton.tvBottom.resetNormalColor()
        binding.layoutBottomButton.tvBottom.resetEnabledColor()
        binding.layoutBottomButton.tvBottom.resetDisabledColor()
        binding.layoutBottomButton.tvBottom.isEnabled = false
        CommonUtils.setBottomButtonStyle(this, binding.layoutBottomButton.tvBottom)
    }

    /**
     * Each view gets a FeedbackClickHandler with its own code: 2 submit, 3 report log, 4 retry, 5
     * select app, 6 delete selected app. Each is passed the same 800 ms interval argument.
     */
    override fun initListener() {
        UiUtils.collectInLifecycle(
            binding.layoutBottomButton.tvBottom,
            800L,
            FeedbackClickHandler(this, 2)
        )
        UiUtils.collectInLifecycle(
            binding.feedbackView.tvReportLog,
            800L,
            FeedbackClickHandler(this, 3)
        )
        UiUtils.collectInLifecycle(
            binding.feedbackView.tvReportLogRetry,
            800L,
            FeedbackClickHandler(this, 4)
        )
        UiUtils.collectInLifecycle(
            binding.feedbackView.tvReportSelectApp,
            800L,
            FeedbackClickHandler(this, 5)
        )
        UiUtils.collectInLifecycle(
            binding.feedbackView.zyFeedbackSelectedDelete,
            800L,
            FeedbackClickHandler(this, 6)
        )
        // ActivityCallback(this, 6) handles the APP_MEDIA_PHOTO_PERMISSIONS bus event for this
        // activity.
        LiveBus.observeEvent(this, "APP_MEDIA_PHOTO_PERMISSIONS", false, ActivityCallback(this, 6))
    }

    /**
     * Launches an image picker with request code 0. If it fails, for example because no activity
     * handles the intent, the error is logged rather than thrown.
     */
    fun startPick() {
        val intent = Intent("android.intent.action.PICK")
        intent.type = "image/*"

        try {
            startActivityForResult(intent, 0)
        } catch (th: Throwable) {
            StringUtils2.logException("startPick exception>>>>>", th.message, TAG)
        }
    }

    /**
     * Selected app and picked picture callback
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // The app-picker branch needs both request code 1002 and result code 0.
            if (requestCode == 1002 && resultCode == 0) {
                val appInfoBundle = data?.getBundleExtra("appInfo_bundle")
                // The bundle needs PackageInfo's class loader before the parcelable can be read
                // from it.
                appInfoBundle?.classLoader = PackageInfo::class.java.classLoader
                val parcelableExtra = appInfoBundle?.getParcelable<PackageInfo>("appInfo")
                // A missing result clears any earlier selection, and updateSelectAppState then
                // shows the select button again.
                this.selectedPackageInfo = parcelableExtra
                if (parcelableExtra != null) {
                    GlideUtils.getInstance().loadAppIcon(this, binding.feedbackView.zyFeedbackSelectedIcon, this.selectedPackageInfo, 12, R.drawable.shape_placeholder_app_icon)
                    val textView: TextView = binding.feedbackView.zyFeedbackSelectedName
                    val packageInfo = this.selectedPackageInfo
                    textView.text = packageInfo?.applicationInfo?.loadLabel(MarketApplication.getRootContext().getPackageManager())
                }
                updateSelectAppState()
                // Returning here means super.onActivityResult is not called for app-picker
                // results.
                return
            } else {
                // Any other result that carries a data Uri is treated as a picked screenshot,
                // whatever its request code. The submit button stays disabled until the upload
                // callbacks re-check it.
                if (data != null) {
                    val picUri = data.data
                    if (picUri != null) {
                        binding.layoutBottomButton.tvBottom.isEnabled = false
                        AppLog.logInfoWithTag(TAG, "Upload Image Start>>>>>")
                        viewModelValue.startUpload(
                            this,
                            ScreenshotBean(picUri),
                            3,
                            FeedbackClickHandler(this, 7),
                            FeedbackClickHandler(this, 8),
                            UploadErrorHandler(this, 2)
                        )
                    }
                }
            }
        } catch (th: Throwable) {
            StringUtils2.logException("onActivityResult exception>>>>>", th.message, TAG)
        }

        // Reached for screenshot results, for results without data, and after a caught exception.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Category, problem and description are always required. For example, in feedFileState 3 with
     * all three set and the contact filled, an empty uploadFileUrl still keeps the button
     * disabled. In other states the view model's isAllUploadSucceeded decides instead.
     */
    fun updateSubmitButtonState() {
        val isInputCompleted = selectedCategory != null
                && selectedProblem != null
                && !binding.feedbackView.feedbackDescEdit.text.isNullOrEmpty()
        if (feedFileState == 3) {
            binding.layoutBottomButton.tvBottom.isEnabled = isInputCompleted
                    && !TextUtils.isEmpty(uploadFileUrl) && !binding.feedbackView.feedbackContactEdit.text.isNullOrEmpty()
        } else {
            binding.layoutBottomButton.tvBottom.isEnabled = isInputCompleted && viewModelValue.isAllUploadSucceeded
        }
    }

    fun updateSelectAppState() {
        if (this.selectedPackageInfo == null) {
            UiUtils.setGone(binding.feedbackView.zyFeedbackSelectedContainer)
            UiUtils.setVisible(binding.feedbackView.tvReportSelectApp)
        } else {
            UiUtils.setVisible(binding.feedbackView.zyFeedbackSelectedContainer)
            UiUtils.setGone(binding.feedbackView.tvReportSelectApp)
        }
    }

    /**
     * Switches between the log-report layout (state 3: log row, app picker, contact title top
     * margin of dp_37) and the screenshot layout (top margin of dp_16). In state 3 it replays the
     * current upload state and app selection so the newly shown views match them.
     */
    fun updateFeedFileState(state: Int) {
        feedFileState = state
        if (state == 3) {
            binding.feedbackView.rlFeedbackLog.visibility = View.VISIBLE
            binding.feedbackView.feedbackLogTitle.visibility = View.VISIBLE
            binding.feedbackView.feedbackLogTitleStar.visibility = View.VISIBLE
            binding.feedbackView.feedbackScreenshotTitle.visibility = View.GONE
            binding.feedbackView.feedbackScreenshot.visibility = View.GONE
            // Throws if the layout has no zy_feedback_app_title view.
            binding.feedbackView.root.findViewById<View>(R.id.zy_feedback_app_title)!!.visibility = View.VISIBLE
            binding.feedbackView.zyFeedbackAppContianer.visibility = View.VISIBLE
            binding.feedbackView.tvScreenshotTip.visibility = View.GONE
            CommonUtils.setMargins(
                binding.feedbackView.feedbackContactTitle,
                CommonUtils.getDimensionPixelSize(this, R.dimen.dp_37),
                CommonUtils.getDimensionPixelSize(this, R.dimen.dp_33),
                CommonUtils.getDimensionPixelSize(this, R.dimen.dp_16),
                0
            )
            setUploadState(uploadType, displayProgress)
            updateSelectAppState()
        } else {
            binding.feedbackView.rlFeedbackLog.visibility = View.GONE
            binding.feedbackView.feedbackLogTitle.visibility = View.GONE
            binding.feedbackView.feedbackLogTitleStar.visibility = View.GONE
            binding.feedbackView.feedbackScreenshotTitle.visibility = View.VISIBLE
            binding.feedbackView.feedbackScreenshot.visibility = View.VISIBLE
            binding.feedbackView.root.findViewById<View>(R.id.zy_feedback_app_title)!!.visibility = View.GONE
            binding.feedbackView.zyFeedbackAppContianer.visibility = View.GONE
            binding.feedbackView.tvScreenshotTip.visibility = View.VISIBLE
            CommonUtils.setMargins(
                binding.feedbackView.feedbackContactTitle,
                CommonUtils.getDimensionPixelSize(this, R.dimen.dp_16),
                CommonUtils.getDimensionPixelSize(this, R.dimen.dp_33),
                CommonUtils.getDimensionPixelSize(this, R.dimen.dp_16),
                0
            )
        }
    }

    /**
     * Offline, it only logs. Online there are three paths. With a remote log path and autoSubmit,
     * it submits at once. With a remote path and type 3, it marks the local upload done. Otherwise
     * it shows the loading dialog for types other than 3 and starts the upload coroutine. For
     * example, remoteLogPath set, autoSubmit false and type 3 give localLogFileUploadType 4 and
     * uploadProgressMax 100, which shows success once uploadType is also 4.
     */
    fun uploadLocalLogFile(type: Int, desc: String, contact: String, packageName: String, autoSubmit: Boolean) {
        AppLog.logInfoWithTag(TAG, "uploadLocalLogFile Fail >>> localLogFileUploadType =$localLogFileUploadType  type")
        if (CommonUtils.isNetworkConnected()) {
            uploadLocalLog = autoSubmit
            if (!TextUtils.isEmpty(remoteLogPath) && uploadLocalLog) {
                submitFeedback(
                    desc, type, contact, packageName
                )
                return
            } else if (!TextUtils.isEmpty(remoteLogPath) && type == 3) {
                localLogFileUploadType = 4
                uploadProgressMax = 100
                updateReportLogView()
                return
            } else {
                // The loading dialog is shown only for types other than 3, only while the activity
                // is alive, and only once while loadingDialog holds a reference.
                if (type != 3 && !isFinishing && !isDestroyed) {
                    if (loadingDialog == null) {
                        val bottomLoadingDialog = BottomLoadingDialog()
                        val bundle = Bundle()
                        bundle.putInt("key_content", R.string.committing)
                        bottomLoadingDialog.arguments = bundle
                        loadingDialog = bottomLoadingDialog
                        loadingDialog!!.show(supportFragmentManager, "BottomLoadingDialog")
                    }
                }
                // A local upload in state 1 or 3 is already running, so no second coroutine
                // starts.
                if (localLogFileUploadType == 1 || localLogFileUploadType == 3) {
                    return
                }
                GlobalScope.launch {
                    FeedbackLogUploadCoroutine(this@FeedbackEditActivity, type, desc, contact, packageName).run()
                }
                return
            }
        } else {
            AppLog.logInfoWithTag(TAG, "uploadLocalLogFile Fail return>>>>>no net")
        }
    }

    /**
     * Reads uploadFileUrl and remoteLogPath once, at call time, into the request. The request runs
     * in the view model's scope under CoroutineErrorHandler, wrapped in
     * RequestWithLoadingCoroutine with a no-op loading lambda and a 0L argument. Success goes to
     * FeedbackActionFunction(this, 2) and failure to UploadErrorHandler(this, 3).
     */
    fun submitFeedback(desc: String, type: Int, contact: String, packageName: String) {
        val model = viewModelValue
        val fileUrl = uploadFileUrl
        val logPath = remoteLogPath
        val onSuccess = FeedbackActionFunction(this, 2)
        val onFailure = UploadErrorHandler(this, 3)
        val request = SubmitFeedbackCoroutine(type, fileUrl, packageName, model, desc, contact, logPath)
        val successCallback = ResultCallback(onSuccess, 1)
        val errorHandler = ApiErrorHandler(onFailure, 17)
        model.viewModelScope.launch(CoroutineErrorHandler(4, errorHandler)) {
            RequestWithLoadingCoroutine(LoadingNoOpLambda, 0L, successCallback, errorHandler, request::run).run()
        }
    }

    /**
     * Every state change goes through here, so the report-log area is redrawn on each update.
     */
    fun setUploadState(uploadType: Int, uploadProgress: Int) {
        this.uploadType = uploadType
        this.uploadProgress = uploadProgress
        updateReportLogView()
    }

    /**
     * The report log upload's progress (ObsClientFactory through AccountManager or
     * UploadResultRunnable), as SyncClientInfoJob applies it: msg, the uploaded log's object name
     * once type is 4 and empty before, is kept for the submit; type is one of the TYPE_* states.
     */
    fun onUploadCallback(msg: String?, type: Int, progress: Int) {
        uploadFileUrl = msg
        setUploadState(type, progress)
    }

    /**
     * The branches are checked in order. Both sides at 0 shows the report button. Either side at 1
     * or 3 shows progress, so a side already at 4 still shows progress while the other is running.
     * Both at 4 shows success. Everything else shows failure with retry.
     */
    fun updateReportLogView() {
        if (uploadType == 0 && localLogFileUploadType == 0) {
            binding.feedbackView.tvReportLog.visibility = View.VISIBLE
            binding.feedbackView.llReportingLog.visibility = View.GONE
            binding.feedbackView.llReportLogResult.visibility = View.GONE
            displayProgress = 1
        } else if (uploadType == 1 || uploadType == 3 || localLogFileUploadType == 1 || localLogFileUploadType == 3) {
            binding.feedbackView.tvReportLog.visibility = View.GONE
            binding.feedbackView.llReportingLog.visibility = View.VISIBLE
            binding.feedbackView.llReportLogResult.visibility = View.GONE
            // For example, uploadProgress 40 and uploadProgressMax 100 give 70. If displayProgress
            // was 80, the bar stays at 80, but displayProgress is then stored as 70.
            val currentProgress =
                if ((uploadProgress + uploadProgressMax) / 2 >= displayProgress
                ) (uploadProgress + uploadProgressMax) / 2 else displayProgress
            binding.feedbackView.zyReportingLogProgress.progress = currentProgress
            displayProgress = (uploadProgress + uploadProgressMax) / 2
            // Each side counts 1 step while in state 1 and 2 while in state 3. For example,
            // uploadType 3 with localLogFileUploadType 1 gives "(3/4)".
            val screenLevel = if (uploadType == 1) 1 else if (uploadType == 3) 2 else 0
            val localLevel = if (localLogFileUploadType == 1) 1 else if (localLogFileUploadType == 3) 2 else 0
            binding.feedbackView.tvReportingLogTitle.text =
                getString(R.string.zy_feedback_reporting_log_desc) + "(" + (screenLevel + localLevel).toString() + "/4)"
        } else if (uploadType == 4 && localLogFileUploadType == 4) {
            binding.feedbackView.tvReportLog.visibility = View.GONE
            binding.feedbackView.llReportingLog.visibility = View.GONE
            binding.feedbackView.llReportLogResult.visibility = View.VISIBLE
            (binding.feedbackView.ivReportLogType).setImageResource(R.drawable.ic_report_log_success)
            (binding.feedbackView.tvReportLogResult).text = getString(R.string.zy_feedback_report_log_success)
            binding.feedbackView.tvReportLogRetry.visibility = View.GONE
            displayProgress = 1
            // Success is the only branch that re-checks the submit button, because uploadFileUrl
            // may have just become available.
            updateSubmitButtonState()
        } else {
            binding.feedbackView.tvReportLog.visibility = View.GONE
            binding.feedbackView.llReportingLog.visibility = View.GONE
            binding.feedbackView.llReportLogResult.visibility = View.VISIBLE
            (binding.feedbackView.ivReportLogType).setImageResource(R.drawable.ic_report_log_fail)
            binding.feedbackView.tvReportLogRetry.visibility = View.VISIBLE
            if (uploadType == 6 || localLogFileUploadType == 6) {
                (binding.feedbackView.tvReportLogResult).text = getString(R.string.zy_no_network_error_short)
            } else {
                (binding.feedbackView.tvReportLogResult).text = getString(R.string.zy_no_network_error_short)
            }
        }
    }

    /**
     * Uses the first three entries of feedback_type_id as keys: index 0 for problems, index 1 for
     * suggestions, and index 2 for operation-log items, which are added only when
     * operationLogSwitch is on. The id array needs at least two entries, or three when the switch
     * is on. Each name array must be at least as long as its id array.
     */
    fun generateFeedbackTypeDataArray(context: Context): SparseArray<ArrayList<FeedbackTag>> {
        val dataArray = SparseArray<ArrayList<FeedbackTag>>()
        var index = 0
        val typeIdList = context.resources.getIntArray(R.array.feedback_type_id)
        // Feedback problems
        val typeProblems = ArrayList<FeedbackTag>()
        val problemIdList = context.resources.getIntArray(R.array.feedback_problems_id)
        val problemNameList = context.resources.getStringArray(R.array.feedback_problems_name)
        index = 0
        for (id in problemIdList) {
            val feedbackProductTag = FeedbackTag(
                problemIdList[index],
                problemNameList[index], false
            )
            typeProblems.add(feedbackProductTag)
            index++
        }
        dataArray.put(typeIdList[0], typeProblems)
        // Feedback Suggestion
        val typeSuggestion = ArrayList<FeedbackTag>()
        val suggestionIdList = context.resources.getIntArray(R.array.feedback_suggestion_id)
        val suggestionNameList =
            context.resources.getStringArray(R.array.feedback_suggestion_name)
        index = 0
        for (id in suggestionIdList) {
            val feedbackProblemTag = FeedbackTag(
                suggestionIdList[index],
                suggestionNameList[index], false
            )
            typeSuggestion.add(feedbackProblemTag)
            index++
        }
        dataArray.put(typeIdList[1], typeSuggestion)
        // Feedback Operation
        if (AppInitializer.operationLogSwitch) {
            val typeOps = ArrayList<FeedbackTag>()
            val typeOpsIdList = context.resources.getIntArray(R.array.feedback_log_id)
            val typeOpsNameList = context.resources.getStringArray(R.array.feedback_log_name)
            index = 0
            for (id in typeOpsIdList) {
                val feedbackTypeOpsTag = FeedbackTag(
                    typeOpsIdList[index],
                    typeOpsNameList[index], false
                )
                typeOps.add(feedbackTypeOpsTag)
                index++
            }
            dataArray.put(typeIdList[2], typeOps)
        }
        return dataArray
    }

    fun getPackageInfo(): PackageInfo? {
        return this.selectedPackageInfo
    }

    fun setPackageInfo(packageInfo: PackageInfo?) {
        this.selectedPackageInfo = packageInfo
    }

    /**
     * Only landscape and portrait changes are handled. On small screens only a change to portrait
     * rebuilds the screenshot list. The button style is reapplied after either change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation ==
            Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isSmallScreen()) {
               if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
               {
                   refreshScreenshotList()
               }
            } else {
                refreshScreenshotList()
            }
            CommonUtils.setBottomButtonStyle(this, binding.layoutBottomButton.tvBottom)
        }
    }

    override fun onBackPressed() {
        com.obs.services.internal.CommonHelper.logNumber(uploadType, "onBackPressed mUploadType = ", TAG)
        val currentType = uploadType
        // While packing (1), reporting (3) or after success (4), leaving asks for confirmation
        // first. An ExitReportingLogConfirmDialogEvent reaching processDialogCallbackEvent then
        // finishes the activity.
        if (currentType != TYPE_PACKRTING_LOG && currentType != TYPE_REPORTING_LOG && currentType != TYPE_REPORT_LOG_SUCCESS) {
            finish()
        } else {
            val exitReportingLogConfirmDialog = ExitReportingLogConfirmDialog()
            val bundle = Bundle()
            bundle.putInt("uploadType", currentType)
            exitReportingLogConfirmDialog.arguments = bundle
            BaseDialogFragment.showInActivity(exitReportingLogConfirmDialog, this)
        }
    }

    /**
     * Cancels the view model's uploads, dismisses a showing loading dialog, and then calls
     * ObsClientFactory.onDestory.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModelValue.cancelAllUploads()
        loadingDialog?.takeIf { it.isDialogShowing() }?.let {
            it.dismiss()
            loadingDialog = null
        }
        ObsClientFactory.onDestory()
    }

    /**
     * Clears the field only when the dialog is showing. A dialog that is not showing keeps its
     * reference, so uploadLocalLogFile will not create a new one.
     */
    fun dismissBottomDialog() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isDialogShowing()) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the page name on every resume, not only on the first show.
        ReportUtils.reportPageShowName("userFeedback")
        setReportPageName("userFeedback")
    }

    /**
     * For a ReportLogEvent, states 0 and 2 start packing again, and any other state resends the
     * already packed file. Both cases then call uploadLocalLogFile with type 3, so the local log
     * upload runs alongside.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is ReportLogEvent) {
            val currentType = uploadType
            if (currentType == TYPE_PACKRTING_LOG_FAILED) {
                AppLog.logInfoWithTag(TAG, "processDialogCallbackEvent TYPE_PACKRTING_LOG_FAILED reportLog")
                this.reportLog()
            } else if (currentType == TYPE_REPORT_LOG_READY) {
                this.reportLog()
            } else {
                AppLog.logInfoWithTag(TAG, "processDialogCallbackEvent TYPE_PACKRTING_LOG_FAILED getHwObsClientInfo")
                this.getHwObsClientInfo(this.diagnosisFilePath)
            }
            this.uploadLocalLogFile(3, "", "", "", false)
        } else if (dialogEvent is ExitReportingLogConfirmDialogEvent) {
            AppLog.logInfoWithTag(TAG, "processDialogCallbackEvent ExitReportingLogConfirmDialogEvent finish")
            finish()
        } else if (dialogEvent is AppDialogEvent) {
            val appDialogEvent = dialogEvent as AppDialogEvent
            // Only dialog 14 with clickType 1 is handled here. Its content is split on "|", so
            // "a|b" gives ["a", "b"]. Any non-null content gives at least one element, even an
            // empty string.
            if (appDialogEvent.dialogId == 14 && dialogEvent.clickType == 1) {
                val content = appDialogEvent.content
                val contentList = content?.split("|")?.toMutableList()
                if (contentList != null && contentList.isNotEmpty()) {
                    OsAppRestoreDao.requestWithCallback(
                        this,
                        contentList,
                        SearchLoadCounter(21)
                    )
                }
            }
        }
    }

    /**
     * Offline, it shows a toast and moves to state 6. A null or empty path is only logged and the
     * state is left unchanged. A missing file moves to state 5. Otherwise it moves to state 3,
     * keeping the current displayProgress, and sends the file with UploadErrorHandler(this, 0) as
     * the error callback.
     */
    fun getHwObsClientInfo(filePath: String?) {
        if (!CommonUtils.isNetworkConnected()) {
            AppLog.logInfoWithTag(TAG, "getHwObsClientInfo Fail return>>>>>no net")
            CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
            setUploadState(TYPE_REPORT_LOG_NO_NET, 0)
        } else if (filePath.isNullOrEmpty()) {
            AppLog.logErrorWithTag(TAG, "filePath is null")
        } else {
            val file = File(filePath)
            if (filePath.isNullOrEmpty() || !file.exists()) {
                AppLog.logErrorWithTag(TAG, "getHwObsClientInfo filePath is empty")
                setUploadState(TYPE_REPORT_LOG_FAILED, 0)
            } else {
                AppLog.logInfoWithTag(TAG, "getHwObsClientInfo...")
                setUploadState(TYPE_REPORTING_LOG, displayProgress)
                viewModelValue.sendFeedback(
                    KindAction(this, file, 5, filePath),
                    UploadErrorHandler(this, 0)
                )
            }
        }
    }

    /**
     * Sets state 1 and flushes the operation log before the capture is requested. It then
     * registers a CaptureLogCallbackStub on the zalbelio service. A null service goes straight to
     * FeedbackActivityRef's onError.
     */
    fun reportLog() {
        AppLog.logInfoWithTag(TAG, "reportLog packDiagnosisLog")
        setUploadState(
            TYPE_PACKRTING_LOG,
            displayProgress
        )
        OperationLogManager.instance?.flushLog()
        val activityRef = FeedbackActivityRef(this, 10)
        val logFileHolder: LogFileHolder = LogFileHolder.getInstance()
        val zalbelio = logFileHolder.zalbelio as ZalbelioInterface?
        if (zalbelio == null) {
            activityRef.onError("iZalbelio is null")
        } else {
            try {
                val callback = CaptureLogCallbackStub(
                    activityRef,
                    logFileHolder
                )
                (zalbelio as ZalbelioProxy).registerListener(callback)
            } catch (e: RemoteException) {
                // A RemoteException from the packDiagnosisLog call on the zalbelio service is
                // reported through the same error path.
                activityRef.onError("copy error")
                e.printStackTrace()
            }
        }
    }
}

/*
 * Screen for filing a complaint against one app, which is named by the package name passed in the
 * intent. initIntent refuses to start when there is no package name, and initView builds the
 * complaint-type tags, wires up the text fields and shows the view model's upload queue as the
 * screenshot list. A picked image arrives through onActivityResult, which hands it to the view
 * model to upload, with callbacks back into this activity. updateSubmitButtonState turns on submit
 * only when a type is chosen, the description is not empty and at least one screenshot uploaded
 * successfully. onDestroy cancels any uploads still pending.
 */
package com.obtezo.appstore.lite.appdetail

import account.AccountManager
import app.dispatch.AppActionHub
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputFilter
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.AppLog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.LogTags
import com.obtezo.appstore.lite.databinding.ZyActivityAppComplaintsEditPageBinding
import com.obtezo.appstore.lite.feedback.CheckableTagListAdapter
import com.obtezo.appstore.lite.feedback.ScreenshotListAdapter
import app.appdetail.callbacks.ComplaintCallback
import app.appdetail.callbacks.ComplaintErrorHandler
import app.appdetail.callbacks.ComplaintFocusListener
import app.appdetail.callbacks.ComplaintTextWatcher
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import app.feedback2.FeedbackTag
import app.feedback2.ScreenshotBean
import app.feedback.UploadState
import app.livebus.LiveBus
import app.callbacks.DispatchCallback
import app.restore.storage.OsAppRestoreDao
import ipc.migrate.StringUtils2
import app.log.UiUtils

class AppComplaintActivity : BaseTitleVBActivity<ZyActivityAppComplaintsEditPageBinding>() {
    /**
     * The three fields are filled from the extras "p_name", "a_name" and "v_name".
     */
    var appPackageName: String? = null
    var appName: String? = null
    var versionName: String? = null

    private var feedbackTypeAdapter: CheckableTagListAdapter? = null
    var screenshotAdapter: ScreenshotListAdapter? = null
    /**
     * Created on first access.
     */
    private val viewModelLazy = lazy { AppComplaintViewModel() }
    val viewModel: AppComplaintViewModel
        get() = viewModelLazy.value

    override fun getActivityTitle(): String {
        return getString(R.string.zy_app_complaint_title)
    }

    /**
     * A fresh horizontal LinearLayoutManager is installed on each call; the safe call matters
     * because initView calls this before screenshotAdapter exists.
     */
    fun refreshScreenshotList() {
        binding.complaintScreenshotList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        screenshotAdapter?.notifyDataSetChanged()
    }


    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        intent?.let { intent ->
            appPackageName = intent.getStringExtra("p_name")
            appName = intent.getStringExtra("a_name")
            versionName = intent.getStringExtra("v_name")

            // A null or empty package name returns false without calling super.
            if (appPackageName.isNullOrEmpty()) return false
            return super.initIntent(savedInstanceState)
        }
        return false
    }

    override fun initView() {
        super.initView()
        val model = viewModel
        val rootContext = MarketApplication.getRootContext()
        // The two arrays are parallel: the id at index i is labelled by the title at index i, so
        // the titles must number at least as many as the ids.
        val titleArray = rootContext.resources.getStringArray(R.array.complaint_type_name)
        val typeArray = rootContext.resources.getIntArray(R.array.complaint_type_ids)
        val tagList = typeArray.mapIndexed { index, type ->
            FeedbackTag(type, titleArray[index], model.complaintType == type)
        }

        feedbackTypeAdapter = CheckableTagListAdapter(
            this,
            AccountManager(this)
        )
        // Turning off vertical scrolling keeps the wrapping tag list from scrolling on its own
        // inside the page.
        binding.complaintTypeTagList.layoutManager = object : FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        feedbackTypeAdapter!!.items = tagList
        binding.complaintTypeTagList.adapter = feedbackTypeAdapter

        binding.complaintDescEdit.addTextChangedListener(ComplaintTextWatcher(this, 0))
        // Input passes LogTags.emojiFilter first and then a 200-character limit, since TextView
        // applies filters in array order.
        binding.complaintDescEdit.filters = arrayOf<InputFilter>(LogTags.emojiFilter, InputFilter.LengthFilter(200))
        binding.complaintDescEdit.setOnFocusChangeListener(ComplaintFocusListener(this, 0))

        binding.complaintContactEdit.addTextChangedListener(ComplaintTextWatcher(this, 1))
        binding.complaintContactEdit.setOnFocusChangeListener(ComplaintFocusListener(this, 1))

        refreshScreenshotList()
        screenshotAdapter = ScreenshotListAdapter(this, AppActionHub(this, 6))
        // The adapter holds the view model's uploadQueue list itself, so new uploads show up after
        // a refresh.
        screenshotAdapter!!.items = viewModel.uploadQueue
        binding.complaintScreenshotList.adapter = screenshotAdapter

        CommonUtils.setBottomButtonStyle(this, binding.btnSubmit)
        updateSubmitButtonState()
        // Taps arriving within 800 ms of each other are treated as one.
        UiUtils.onDebouncedClick(binding.btnSubmit, 800L, ComplaintCallback(this, 2))

        // Each "APP_MEDIA_PHOTO_PERMISSIONS" event opens the picker; the Int value it carries is
        // ignored.
        LiveBus.observeEvent(this, "APP_MEDIA_PHOTO_PERMISSIONS", false) { _: Int ->
            openImagePicker()
        }
    }

    fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        try {
            // If no activity handles ACTION_PICK, the exception is caught and logged below.
            startActivityForResult(intent, 0)
        } catch (e: Throwable) {
            StringUtils2.logWithTag("startPick exception>>>>>", e.message, TAG)
        }
    }

    fun updateSubmitButtonState() {
        var isReady = false
        val isTypeChecked = viewModel.complaintType != -1
        val isContentFilled = !binding.complaintDescEdit.text.isNullOrEmpty()

        // For example, a queue of [failed, success] sets isReady; null items are skipped, and
        // return@forEach only moves on to the next item.
        viewModel.uploadQueue.forEach {
            if (it?.status == UploadState.UPLOAD_SUCCESS) {
                isReady = true
                return@forEach
            }
        }
        binding.btnSubmit.setEnabled(isTypeChecked && isContentFilled && isReady)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        try {
            // Neither requestCode nor resultCode is checked; any result that carries a data URI
            // starts an upload.
            intent?.data?.let { imageUri ->
                binding.btnSubmit.setEnabled(false)
                AppLog.logInfoWithTag(TAG, "Upload Image Start>>>>>")
                viewModel.startUpload(
                    this,
                    ScreenshotBean(imageUri),
                    3,
                    ComplaintCallback(this, 3),
                    ComplaintCallback(this, 4),
                    ComplaintErrorHandler(this, 2)
                )
            }
        } catch (e: Throwable) {
            StringUtils2.logWithTag("onActivityResult exception>>>>>", e.message, TAG)
        }
        // super is called even when starting the upload throws.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On small screens the list is rebuilt only in portrait; on other screens it is rebuilt in
        // either orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isSmallScreen()) {
                if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    refreshScreenshotList()
                }
            } else {
                refreshScreenshotList()
            }
            CommonUtils.setBottomButtonStyle(this, binding.btnSubmit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelAllUploads()
    }

    override fun processDialogCallbackEvent(event: DialogEvent) {
        super.processDialogCallbackEvent(event)

        if (event is AppDialogEvent) {
            // Only dialog events with request 14 and kind 1 are handled; their payload is split on
            // "|", so "a|b" gives [a, b], while an empty payload gives [""], which still passes
            // the check below.
            if (event.requestCode == 14 && event.kind == 1) {
                val chosenApps = event.payload?.split("|")?.toMutableList()
                if (!chosenApps.isNullOrEmpty()) {
                    OsAppRestoreDao.requestWithCallback(this, chosenApps, DispatchCallback(27))
                }
            }
        }
    }

    companion object {
        const val TAG: String = "AppComplaint"
    }
}

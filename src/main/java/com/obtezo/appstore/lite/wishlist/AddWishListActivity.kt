/*
 * Screen where the user names a wished-for app, adds an optional description and attaches
 * screenshots, then submits it. initView wires the inputs, the screenshot list and the commit
 * button. updateCommitButton runs after each text change to decide whether submitting is allowed.
 * Picked images come back through onActivityResult and are uploaded by the shared
 * WishListAddViewModel, whose uploadQueue the list adapter shows. The commit runs through the same
 * view model, and dialog callbacks close the screen or pass chosen ids on.
 */
package com.obtezo.appstore.lite.wishlist

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import app.wishlist.AddWishListTextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.LogTags
import com.obtezo.appstore.lite.databinding.ActivityAddWishListBinding
import com.obtezo.appstore.lite.feedback.ScreenshotListAdapter
import app.dialog.action.PromptDialogArgs
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import app.livebus.LiveBus
import app.util2.AppLog
import app.report.ReportUtils
import app.restore.storage.OsAppRestoreDao
import app.feedback2.ScreenshotBean
import app.log.UiUtils.collectInLifecycle
import app.log.UiUtils.setVisible
import app.download.manager.FeedbackActivityRef
import app.category.callbacks.ApiErrorHandler
import app.wishlist.AddWishListActionLambda
import app.wishlist.AddWishListErrorLambda
import app.wishlist.addWishListCoroutine

class AddWishListActivity : BaseTitleVBActivity<ActivityAddWishListBinding>(), View.OnTouchListener {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Stays null until initView builds it, so anything called before that point must use safe
     * calls on it.
     */
    var screenshotAdapter: ScreenshotListAdapter? = null
    /**
     * Set to true on every commit attempt, even when the attempt stops early for an empty name.
     */
    var isCommit = false
    var keyWord: String? = null

    /**
     * Built on first use and kept for the whole activity, so uploads, the adapter's items and the
     * commit all share one view model.
     */
    val viewModel by lazy {
        WishListAddViewModel()
    }

    override fun getActivityTitle(): String {
        return getString(R.string.add_wish)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        binding.bottomButtonLayout.root.setVisible()
        binding.bottomButtonLayout.tvBottom.setVisible()
        binding.bottomButtonLayout.tvBottom.text = getString(R.string.commit)
        binding.bottomButtonLayout.tvBottom.stateful = binding.bottomButtonLayout.tvBottom.context != null
        binding.bottomButtonLayout.tvBottom.resetNormalColor()
        binding.bottomButtonLayout.tvBottom.resetEnabledColor()
        binding.bottomButtonLayout.tvBottom.resetDisabledColor()
        CommonUtils.setBottomButtonStyle(this, binding.bottomButtonLayout.tvBottom)

        // A non-empty "keyWord" extra pre-fills the name field, so the commit button can start out
        // enabled.
        keyWord = intent.getStringExtra("keyWord")
        if (!TextUtils.isEmpty(keyWord)) {
            binding.wishInput.setText(keyWord)
            AppLog.info(TAG, "keyWord = $keyWord")
        }
        binding.wishInput.doAfterTextChanged { updateCommitButton() }
        // Assigning filters replaces any that are already set, so the LogTags filter and the
        // length cap must be listed together: at most 100 characters for the name and 150 for the
        // description.
        binding.wishInput.filters = arrayOf(
            LogTags.wishNameFilter,
            InputFilter.LengthFilter(100)
        )
        binding.descriptionInput.doAfterTextChanged { updateCommitButton() }
        binding.descriptionInput.filters = arrayOf(
            LogTags.descriptionFilter,
            InputFilter.LengthFilter(150)
        )
        binding.wishInput.addTextChangedListener(AddWishListTextWatcher(this, 0))
        binding.descriptionInput.addTextChangedListener(AddWishListTextWatcher(this, 1))
        // Setting the text after the listeners are attached fires them once with an empty
        // description.
        binding.descriptionInput.setText("")
        if (binding.imageList != null && binding.imageList.itemAnimator != null) {
            (binding.imageList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // On this first call the adapter is still null, so only the horizontal layout manager is
        // set and the notify is skipped.
        refreshList()
        screenshotAdapter = ScreenshotListAdapter(this, FeedbackActivityRef(this, 0))
        // The adapter shows the view model's upload queue directly, so queue changes appear after
        // a notify.
        screenshotAdapter!!.items = viewModel.uploadQueue
        binding.imageList.adapter = screenshotAdapter

        // The block given to collectInLifecycle calls hideSoft with the view it receives.
        binding.rlRoot.collectInLifecycle(800L) {
            hideSoft(it)
        }
        binding.bottomButtonLayout.tvBottom.collectInLifecycle(800L) {
            addWishList()
        }
        // All three views route touches to onTouch below.
        binding.wishInput.setOnTouchListener(this)
        binding.descriptionInput.setOnTouchListener(this)
        binding.svRoot.setOnTouchListener(this)

        updateCommitButton()
        // Opens the picker only when the event carries 0 (RequestPermissionActivity's grant); a
        // denial (2) does nothing.
        LiveBus.observeEvent(this, "APP_MEDIA_PHOTO_PERMISSIONS", false) { data: Int? ->
            if (data == 0) {
                pickImage()
            }
        }
    }

    fun addWishList() {
        AppLog.info(TAG, "Add Wish List Start>>>>>")
        isCommit = true
        val appName = binding.wishInput.text.toString()
        val description = binding.descriptionInput.text.toString()
        // An empty name is logged and dropped without any message to the user.
        if (appName.isEmpty()) {
            AppLog.warn(TAG, "addWishList return>>>>>appName is null")
            return
        }
        val model = viewModel
        // Runs addWishListCoroutine under launchWithLoading, with one action lambda for success
        // and an ApiErrorHandler wrapping the error lambda.
        model.launchWithLoading(
            { addWishListCoroutine(model, appName, description) },
            AddWishListActionLambda(this, 0),
            ApiErrorHandler(AddWishListErrorLambda(this, 0), 9)
        )
    }

    fun hideSoft(view: View?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the given view's window token, or the description field's when the view is null,
        // then clears focus from both fields.
        imm.hideSoftInputFromWindow((view ?: binding.descriptionInput).windowToken, 0)
        binding.descriptionInput.clearFocus()
        binding.wishInput.clearFocus()
    }

    // Dialog type 1 is answered in processDialogCallbackEvent
    fun showAddWishSuccessDialog() {
        val builder = PromptDialogArgs(1)
        builder.titleRes = R.string.add_success
        builder.contentRes = R.string.add_success_tip_content2
        builder.singleBtnRes = R.string.i_see
        BaseDialogFragment.showInActivity(builder.createDialog(), this)
    }

    fun pickImage() {
        AppLog.info(TAG, "startPick>>>>>")
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"

        // Catching Throwable means that if no app can handle ACTION_PICK, the failure is only
        // logged.
        try {
            startActivityForResult(intent, 0)
        } catch (e: Throwable) {
            AppLog.warn(TAG, "startPick exception>>>>>" + e.message)
        }

    }

    /**
     * Any result carrying a data URI starts an upload, whatever the request or result code. The
     * commit button is turned off while the upload runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            try {
                val imageUri = data.data
                if (imageUri != null) {
                    binding.bottomButtonLayout.tvBottom.isEnabled = false
                    AppLog.info(TAG, "Upload Image Start>>>>>")
                    viewModel.startUpload(
                        this,
                        ScreenshotBean(imageUri),
                        3,
                        AddWishListActionLambda(this, 5),
                        AddWishListActionLambda(this, 6),
                        AddWishListErrorLambda(this, 2))
                }
            } catch (e: Throwable) {
                AppLog.warn(TAG, "onActivityResult exception>>>>>" + e.message)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On a small screen only a switch to portrait rebuilds the list. On other screens both
     * orientations do. The button style is reapplied in every case.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
            || orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            if (CommonUtils.isSmallScreen()) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    refreshList()
                }
            } else {
                refreshList()
            }
            CommonUtils.setBottomButtonStyle(this, binding.bottomButtonLayout.tvBottom)
        }
    }

    /**
     * Example: with the name "Maps" but an upload still pending or failed, isAllUploadSucceeded is
     * false and the button stays off.
     */
    fun updateCommitButton() {
        val shouldEnabled = (!binding.wishInput.text.isNullOrEmpty()
                && viewModel.isAllUploadSucceeded)
        binding.bottomButtonLayout.tvBottom.isEnabled = shouldEnabled
    }

    /**
     * Builds a new layout manager on each call instead of reusing the old one.
     */
    fun refreshList() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.imageList.layoutManager = layoutManager
        screenshotAdapter?.notifyDataSetChanged()
    }

    /**
     * Only AppDialogEvent is handled. Dialog 1 with action 2 returns RESULT_OK and closes the
     * screen.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent !is AppDialogEvent) {
            return
        }
        val dialogCode = dialogEvent.dialogId
        val dialogCallbackType = dialogEvent.action
        when (dialogCode) {
            1 -> {
                if (dialogCallbackType == 2) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            14 -> {
                if (dialogCallbackType == 1) {
                    val chosenIdStr = dialogEvent.data
                    // A value such as "a|b" becomes the list ["a", "b"]. A null value yields null,
                    // and the check below returns before the request.
                    val chosenWishId = chosenIdStr?.split("|")?.toMutableList()
                    if (chosenWishId.isNullOrEmpty()) {
                        return
                    }
                    OsAppRestoreDao.requestWithCallback(this, chosenWishId) { }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ReportUtils.reportPageShowName("addWishList")
        setReportPageName("addWishList")
    }

    /**
     * Cancels pending uploads so their callbacks do not reach the destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelAllUploads()
    }

    @SuppressLint( "ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (view == binding.descriptionInput) {
            // While a text field can scroll, its parent is told not to intercept touches, so the
            // field scrolls its own text. The block is released on ACTION_UP.
            if (binding.descriptionInput.canScrollVertically(-1) || binding.descriptionInput.canScrollVertically(0)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        if (view == binding.wishInput) {
            if (binding.wishInput.canScrollVertically(-1) || binding.wishInput.canScrollVertically(0)) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // A touch on the outer scroll view hides the keyboard of whichever view has focus.
        if (view == binding.svRoot) {
            val focusView = currentFocus
            if (focusView != null) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(focusView.windowToken, 0)
            }
        }
        // Returning false leaves each touch to the view's own handling, so typing, selection and
        // scrolling keep working.
        return false
    }
}

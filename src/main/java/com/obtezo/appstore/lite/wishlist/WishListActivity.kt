/*
 * Shows the user's wish list in a RecyclerView, switching among loading, list, empty and offline
 * panels, and offers a batch-delete mode where entries are selected and removed. Loading and
 * deleting run through WishListViewModel.launchWithLoading; results go to WishListActionLambda and
 * errors to WishListErrorLambda, tagged 1 for a load and 0 for a delete, while the adapter's
 * callback uses tag 2. Every download, install and restore callback ends in refreshItem, which
 * repaints only the rows whose package name matches. The shared state is editMode: it is saved and
 * restored across recreation, applied at the end of initView and toggled by the popup menu, the
 * back key and updateEditMode callers. The bottom button opens AddWishListActivity with request
 * code 1001, and a RESULT_OK reply reloads the list.
 */
package com.obtezo.appstore.lite.wishlist

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.appinfo.AppInfo
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.activity.BaseDownloadVBActivity
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ActivityWishListBinding
import com.obtezo.appstore.lite.download.service.DownloadInfoBean
import com.obtezo.appstore.lite.network.data.WishBean
import com.obtezo.appstore.lite.network.request.DelListReq
import app.dialog.action.PromptDialogArgs
import app.dialog.event.AppDialogEvent
import app.dialog.event.DialogEvent
import callback.AppDownloadListener
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import ipc.migrate.StringUtils2
import app.log.UiUtils
import app.wishlist.WishListDeletePopup
import app.wishlist.WishListActionLambda
import app.wishlist.WishListErrorLambda
import app.wishlist.getWishListCoroutine
import app.wishlist.deleteWishListCoroutine
import app.category.callbacks.ApiErrorHandler
import java.lang.ref.WeakReference

class WishListActivity : BaseDownloadVBActivity<ActivityWishListBinding>(), AppDownloadListener, View.OnClickListener {

    /**
     * Values accepted by show(); each one makes exactly one of the four panels visible and hides
     * the other three.
     */
    companion object {
        const val LOADING_VIEW = 0
        const val DATA_VIEW = 1
        const val NO_DATA_VIEW = 2
        const val NO_NET_VIEW = 3
    }

    /**
     * Lazy, so the adapter is built on first use in initView; a plain initializer here would run
     * before refererScene (declared below) is set and would pass it as null.
     */
    val adapter: WishListAdapter by lazy { WishListAdapter(this, WeakReference(this), refererScene) }

    /**
     * Null until initView assigns it; loadWishList and the delete path both use ?.let, so calls
     * made before then silently do nothing.
     */
    private var viewModel: WishListViewModel? = null
    private var popupWindow: WishListDeletePopup? = null
    /**
     * Read by updateEditMode to pick between normal and batch-delete layouts; persisted under
     * "is_edit_mode" so a rotation keeps the mode.
     */
    var editMode = false
    val refererScene = ""

    override fun getActivityTitle(): String {
        return getString(R.string.wish_list)
    }

    override fun initObserver() {
        // The base collects the dialog events that processDialogCallbackEvent answers (delete).
        super.initObserver()
    }

    override fun initDownload() {
    }

    /**
     * Only a recreated activity has a saved bundle; a fresh start keeps the default false.
     */
    override fun initIntent(savedInstanceState: Bundle?): Boolean {
        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean("is_edit_mode", false)
        }
        return super.initIntent(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in initIntent or the mode is lost on recreation.
        outState.putBoolean("is_edit_mode", editMode)
    }

    override fun initData() {
        loadWishList(false)
    }

    override fun initView() {
        super.initView()
        // Scoped to this activity, so the model and its items survive configuration changes;
        // loadWishList relies on that to tell whether data is already present.
        viewModel = ViewModelProvider(this)[WishListViewModel::class.java]
        binding.run {
            recyclerView?.let {
                it.clipToPadding = false
                it.overScrollMode = View.OVER_SCROLL_NEVER
            }
            // Top padding is 10dp and bottom padding 74dp; with clipToPadding off, rows scroll
            // through the padding instead of being clipped at its edge.
            val listPaddingTop = CommonUtils.getDimensionPixelSize(this@WishListActivity, R.dimen.dp_10)
            val listPaddingBottom = CommonUtils.getDimensionPixelSize(this@WishListActivity, R.dimen.dp_74)
            recyclerView?.let {
                it.clipToPadding = false
                it.overScrollMode = View.OVER_SCROLL_NEVER
            }
            recyclerView?.setPadding(
                0,
                listPaddingTop,
                0,
                listPaddingBottom
            )
            recyclerView.layoutManager = LinearLayoutManager(this@WishListActivity)
            // Turning off change animations stops each notifyItemChanged from frequent download
            // progress updates from cross-fading the row.
            if (recyclerView.itemAnimator != null) (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            recyclerView.adapter = adapter
            // Tag 2 tells the shared action handler that the call comes from the adapter rather
            // than from a load (1) or a delete (0).
            adapter.callback = WishListActionLambda(this@WishListActivity, 2)
            UiUtils.setVisible(bottomButtonBinding.tvBottom)
            bottomButtonBinding.tvBottom.run {
                resetNormalColor()
                text = getString(R.string.add_wish)
            }
            // Taps within 800 ms are dropped so one press cannot open the add screen twice;
            // select-all uses 100 ms so quick toggling stays responsive.
            UiUtils.setOnDebouncedClickListener(bottomButtonBinding.tvBottom, 800L) { onClick(it) }
            CommonUtils.setBottomButtonStyle(this@WishListActivity, bottomButtonBinding.tvBottom)
            UiUtils.setOnDebouncedClickListener(deleteLayout, 800L) { showTipDialog() }
            UiUtils.setOnDebouncedClickListener(selectAllLayout, 100L) { onClick(it) }
            UiUtils.setOnDebouncedClickListener(loadingView, 800L) { }
            UiUtils.setOnDebouncedClickListener(noNetFullBinding.refreshView, 800L) { onClick(it) }
        }
        hideIconMenu()
        CommonUtils.dpToPx(24f)
        popupWindow = WishListDeletePopup(
            this,
                this
        )
        this@WishListActivity.editMode= editMode
        // Applies whatever editMode holds now, including a value restored by initIntent, so the
        // toolbar and bottom bars match it from the first frame.
        updateEditMode()
    }

    /**
     * Any value other than the four constants matches no branch and leaves visibility unchanged.
     */
    fun show(viewType: Int) {
        when (viewType) {
            LOADING_VIEW -> {
                UiUtils.setGone(binding.recyclerView)
                UiUtils.setVisible(binding.loadingView)
                UiUtils.setGone(binding.wishListNoDataBinding.root)
                UiUtils.setGone(binding.noNetFullBinding.root)
            }
            DATA_VIEW -> {
                UiUtils.setVisible(binding.recyclerView)
                UiUtils.setGone(binding.loadingView)
                UiUtils.setGone(binding.wishListNoDataBinding.root)
                UiUtils.setGone(binding.noNetFullBinding.root)
            }
            NO_DATA_VIEW -> {
                UiUtils.setGone(binding.recyclerView)
                UiUtils.setGone(binding.loadingView)
                UiUtils.setVisible(binding.wishListNoDataBinding.root)
                UiUtils.setGone(binding.noNetFullBinding.root)
            }
            NO_NET_VIEW -> {
                UiUtils.setGone(binding.recyclerView)
                UiUtils.setGone(binding.loadingView)
                UiUtils.setGone(binding.wishListNoDataBinding.root)
                UiUtils.setVisible(binding.noNetFullBinding.root)
            }
        }
    }

    /**
     * Only shows the confirmation; the deletion itself runs in processDialogCallbackEvent when an
     * AppDialogEvent with action 1 comes back.
     */
    fun showTipDialog() {
        val builder = PromptDialogArgs(5)
        builder.contentRes = R.string.dialog_delete_wish_tips
        builder.leftBtnRes = R.string.zy_cancel
        builder.rightBtnRes = R.string.zy_download_item_delete_uppercase
        BaseDialogFragment.showInActivity(builder.createDialog(), this)
    }

    fun switchMode(editMode: Boolean) {
        this.editMode = editMode
        updateEditMode()
    }

    /**
     * Delete is enabled when at least one row is selected; the select-all control shows its
     * selected state only when every row is. Example: 3 rows with 1 selected enables delete but
     * keeps the unselected icon and check-all text. On an empty list any is false and all is true,
     * so delete is disabled while select-all shows its all-selected state.
     */
    fun updateSelectionState() {
        val items = adapter.wishes
        if (items.any { it.isSelect }) {
            binding.deleteIcon.setImageResource(R.drawable.ddu_drawable_vector_delete_enable)
            UiUtils.setTextColorRes(binding.deleteText, this, R.color.color_title_1)
            binding.deleteLayout.isEnabled = true
        } else {
            binding.deleteIcon.setImageResource(R.drawable.ddu_drawable_vector_delete_disable)
            UiUtils.setTextColorRes(binding.deleteText, this, R.color.color_title_3)
            binding.deleteLayout.isEnabled = false
        }
        if (items.all { it.isSelect }) {
            binding.selectAllIcon.setImageResource(R.drawable.ddu_drawable_vector_all_selected)
            binding.selectAllText.text = getString(R.string.cancel_all_select)
        } else {
            binding.selectAllIcon.setImageResource(R.drawable.ddu_drawable_vector_all_unselected)
            binding.selectAllText.text = getString(R.string.zy_install_check_all)
        }
    }

    /**
     * dataPresent is true only when the model already holds items and this is not a forced
     * refresh, so a refresh always passes false. The last block switches to the loading panel only
     * when the adapter has no rows, so reloading over existing rows keeps them on screen.
     */
    fun loadWishList(isRefresh: Boolean) {
        AppLog.logInfoWithTag(TAG,"Get Wish List Start>>>>>")
        viewModel?.let { model ->
            val dataPresent = model.items.isNotEmpty() && !isRefresh
            model.launchWithLoading(
                { getWishListCoroutine(dataPresent, model, 0, 100) },
                WishListActionLambda(this, 1),
                ApiErrorHandler(WishListErrorLambda(this, 1), 9),
                {
                    if (CommonUtils.isListEmpty(adapter.wishes)) {
                        show(LOADING_VIEW)
                    }
                }
            )
        }
    }

    /**
     * A null or empty package name rebinds the whole list; otherwise every row whose AppInfo has
     * that package is repainted. Example: with rows [a, b, a], refreshItem("a") notifies positions
     * 0 and 2 and leaves 1 alone. Rows without AppInfo are never matched.
     */
    fun refreshItem(pkgName: String?) {
        if (!TextUtils.isEmpty(pkgName)) {
            val data: List<WishBean> = adapter.wishes
            if (CommonUtils.isListEmpty(data)) {
                AppLog.logWarnWithTag(TAG,"notifyAdapter eventInfo return>>>>>data is null")
                return
            }
            for (i in data.indices) {
                val appInfo = data[i].appInfo
                if (appInfo != null && appInfo.packageName == pkgName) {
                    adapter.notifyItemChanged(i)
                }
            }
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Entering edit mode turns on the adapter's selection UI, swaps the back arrow for a close
     * icon and replaces the add button with the batch-delete bar. Leaving clears every isSelect
     * flag first, so the next entry starts with nothing selected, and shows the menu icon only
     * when the list has rows.
     */
    fun updateEditMode() {
        if (editMode) {
            adapter.selectMode = true
            adapter.notifyDataSetChanged()

            hideIconMenu()
            showBackNavBtn(true,R.drawable.ic_close_black)
            setActivityTitle(getString(R.string.batch_delete))
            UiUtils.setGone(binding.bottomButtonBinding.root)
            UiUtils.setVisible(binding.batchDeleteBottomLayout)
            
            if (!CommonUtils.isListEmpty(adapter.wishes)) {
                updateSelectionState()
            }
        } else {
            adapter.selectMode = false
            for(item in adapter.wishes){
                item.isSelect=false
            }
            adapter.notifyDataSetChanged()
            updateSelectionState()

            showBackNavBtn(true,R.drawable.ic_back_black)
            setActivityTitle(getString(R.string.wish_list))
            if(CommonUtils.isListEmpty(adapter.wishes)){
                hideIconMenu()
            }else {
                showIconMenu(R.drawable.ic_wish_list_menu)
            }
            UiUtils.setVisible(binding.bottomButtonBinding.root)
            UiUtils.setGone(binding.batchDeleteBottomLayout)
        }
    }

    /**
     * The base starts the download, then matching rows are repainted; unlike refreshItem there is
     * no full-list fallback, and an empty list only logs.
     */
    override fun addAppDownload(downloadInfoBean: DownloadInfoBean, needRefreshUi: Boolean) {
        addDownloadApk(downloadInfoBean, needRefreshUi)
        val data: List<WishBean> = adapter.wishes
        if (CommonUtils.isListEmpty(data)) {
            AppLog.logWarnWithTag(TAG,"notifyAdapter downloadInfoBean return>>>>>data is null")
        } else {
            for (i in data.indices) {
                val appInfo = data[i].appInfo
                if (appInfo != null && appInfo.packageName == downloadInfoBean.packageName) {
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    override fun startAppDownload(appInfo: AppInfo, sceneInfo: String, needDirectDownload: Boolean) {
    }

    /**
     * A RemoteException from the download service is logged and reported as false, so the caller
     * sees a failed pause instead of a crash.
     */
    override fun pauseAppDownload(taskId: String): Boolean {
        return try {
            pauseDownloadApk(taskId)
        } catch (e: RemoteException) {
            StringUtils2.appendAndLog("pauseAppDownload exception>>>>>", e.message, TAG)
            false
        }
    }

    override fun cancelAppDownload(appInfoList: List<AppInfo>) {}

    /**
     * This and every later download, install and restore callback only repaint rows for the
     * event's package; a null or empty package name makes refreshItem rebind the whole list.
     */
    override fun onDownloadStart(eventInfo: DownloadTask) {
        refreshItem(eventInfo.packageName)
    }

    override fun onDownloadPause(eventInfo: DownloadTask) {
        refreshItem(eventInfo.packageName)
    }

    override fun onDownloadProgress(eventInfo: DownloadTask) {
        refreshItem(eventInfo.packageName)
    }

    override fun onDownloadComplete(eventInfo: DownloadTask) {
        refreshItem(eventInfo.packageName)
    }

    override fun onDownloadError(eventInfo: DownloadTask, errCode: Int) {
        refreshItem(eventInfo.packageName)
    }

    override fun onDownloadFailed(eventInfo: DownloadTask, errCode: Int) {
        refreshItem(eventInfo.packageName)
    }

    override fun onInstalling(eventInfo: DownloadTask) {
        refreshItem(eventInfo.packageName)
    }

    override fun onInstallSuccess(eventInfo: DownloadTask) {
        refreshItem(eventInfo.packageName)
    }

    override fun onInstallFailed(eventInfo: DownloadTask, errCode: Int) {
        refreshItem(eventInfo.packageName)
    }

    override fun onInstallError(eventInfo: DownloadTask, errCode: Int) {
        refreshItem(eventInfo.packageName)
    }

    override fun onRestoreWaiting(info: RestoreEventInfo) {
        refreshItem(info.packageName)
    }

    override fun onRestoreInit(info: RestoreEventInfo) {
        refreshItem(info.packageName)
    }

    override fun onRestoring(info: RestoreEventInfo) {
        refreshItem(info.packageName)
    }

    override fun onRestoreFailed(info: RestoreEventInfo) {
        refreshItem(info.packageName)
    }

    override fun onRestoreContinue(info: RestoreEventInfo) {
        refreshItem(info.packageName)
    }

    override fun onRestoreRetry(info: RestoreEventInfo) {
        refreshItem(info.packageName)
    }

    override fun onRestoreSuccess(info: RestoreEventInfo) {
        refreshItem(info.packageName)
    }

    override fun onResetNotDownload(info: RestoreEventInfo) {
        refreshItem(info.packageName)
    }

    /**
     * A full rebind on every resume picks up status changes that happened while the screen was not
     * showing.
     */
    override fun onResume() {
        super.onResume()
        refreshItem(null)
    }


    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the add-wish screen, started with code 1001 by the bottom
        // button, reloads; the reload is forced so cached items are not reused.
        if (resultCode != RESULT_OK || requestCode != 1001)
            return
        try {
            loadWishList(true)
        } catch (e: Exception) {
            StringUtils2.appendAndLog("onActivityResult exception>>>>>", e.message, TAG)
        }
    }

    /**
     * While in edit mode the first back press only leaves that mode; a second one finishes the
     * activity.
     */
    override fun onBackPressed() {
        if(editMode) {
            editMode=false
            updateEditMode()
        }else{
            super.onBackPressed()
        }
    }

    override fun onIconMenuClick(view: View) {
        super.onIconMenuClick(view)
        // Drops the delete popup under the tapped menu icon; choosing its menu_delete_wish entry
        // reaches onClick, which dismisses it and enters edit mode.
        popupWindow?.showAsDropDown(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the bottom button style only for landscape or portrait; an undefined
        // orientation leaves it as it was.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation || Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            CommonUtils.setBottomButtonStyle(this, binding.bottomButtonBinding.tvBottom)
        }
    }

    /**
     * Collects the wishId of every selected row, e.g. rows with ids 4, 7, 9 where 7 and 9 are
     * selected send [7, 9]. With nothing selected no request is made.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        if (dialogEvent is AppDialogEvent && dialogEvent.action == 1) {
            val selectedIds = ArrayList<Int>()
            for (wishBean in adapter.wishes) {
                if (wishBean.isSelect) {
                    selectedIds.add(wishBean.wishId)
                }
            }
            if (selectedIds.size > 0) {
                AppLog.logInfoWithTag(TAG, "Delete Wish List Start>>>>>")
                viewModel?.let { model ->
                    val req = DelListReq()
                    req.wishIds = selectedIds
                    // On success the screen leaves edit mode, which clears every selection, and
                    // reloads; on error the selection and edit mode are left unchanged.
                    model.launchWithLoading(
                        { deleteWishListCoroutine(req) },
                        WishListActionLambda(this, 0),
                        ApiErrorHandler(WishListErrorLambda(this, 0), 9),
                        { show(LOADING_VIEW) }
                    )
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onClick(v: View?) {
        // Receives taps from the debounced listeners set in initView and from the delete popup;
        // views with any other id are ignored.
        when (v?.id) {
            R.id.menu_delete_wish -> {
                popupWindow?.dismiss()
                editMode=true
                updateEditMode()
            }
            R.id.tv_bottom -> {
                startActivityForResult(Intent(this, AddWishListActivity::class.java), 1001)
            }
            R.id.tv_refresh -> {
                loadWishList(true)
            }
            R.id.ll_select_all -> {
                // selects everything while any item is still unselected, otherwise clears the selection
                val selectedAll = adapter.wishes.any { !it.isSelect }
                AppLog.logInfo("-----selectedAll------------$selectedAll--------")
                if (selectedAll) {
                    for (data in adapter.wishes){
                        data.isSelect = true
                    }
                } else {
                    for (data in adapter.wishes){
                        data.isSelect = false
                    }
                }
                // Every row's checkbox may have changed, so the whole list is rebound, then the
                // bottom bar is synced. Example: with 2 of 3 selected the first tap selects all
                // three, a second tap clears them.
                adapter.notifyDataSetChanged()
                updateSelectionState()
            }
        }
    }
}

/*
 * Routes many callback interfaces to whichever object it wraps. Each callback casts target to the
 * one type it serves, then reads that object's fields and calls its methods. Login captcha
 * sending, wish-list image upload, uninstall-list refresh, update checks, action dispatch and
 * Messenger delivery of download events all take this path. The TypedArray reads give a fallback
 * value when an index is unset. mode is fixed at construction, while target stays writable, and a
 * shared default instance with no target and mode 0 comes from getInstance().
 */
package app.download.manager

import android.content.Intent
import android.content.res.TypedArray
import android.os.Environment
import android.os.Message
import android.os.Messenger
import androidx.lifecycle.ViewModelProvider
import com.obtezo.appstore.lite.account.LoginDialog
import com.obtezo.appstore.lite.account.LoginViewModel
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.externalapi.transfer.DetailsTransferActivity
import com.obtezo.appstore.lite.feedback.FeedbackEditActivity
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.network.listener.SuccessListener
import com.obtezo.appstore.lite.permission.RequestPermissionActivity
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity
import com.obtezo.appstore.lite.wishlist.AddWishListActivity
import app.wishlist.AddWishListActionLambda
import app.wishlist.AddWishListErrorLambda
import app.wishlist.AddWishListViewModelLambda
import app.util2.AppLog
import ipc.migrate.StringUtils2
import app.uninstall.UninstallAppInfo
import app.feedback.UploadObserver
import app.feedback2.ScreenshotBean
import app.logging.OperationLogManager
import app.download3.DownloadTask
import app.download3.RestoreEventInfo
import app.callback.ActionRequest
import app.callback.ActionDispatcher
import app.callback.ActionHost
import installed.InstalledPackageHost
import app.dispatch.AppActionHub
import account.LoginDialogClickHandler
import account.LoginDialogErrorHandler
import account.ValidateListener
import pelmelix.common.module.update.CheckResult
import pelmelix.common.module.update.ICheckListener
import pelmelix.common.module.update.UpdateInfo
import pelmelix.common.module.update.UpdateManager
import pelmelix.fg.module.cleanV2.IUpdateCallBack

/**
 * One adapter implements many callback interfaces. Each method casts target to the type it
 * expects, so an instance is only valid for the callbacks that match the object it wraps. A
 * mismatch throws ClassCastException. mode is read only by runAction. (The refresh-kernel methods
 * are FeedbackActivityRefRefreshKernel.kt, out of the build.)
 */
open class FeedbackActivityRef(
    @JvmField var target: Any?,
    @JvmField val mode: Int
):
    InstalledPackageHost,
    IUpdateCallBack,
    SuccessListener<Any?>,
    ValidateListener,
    UploadObserver,
    ICheckListener,
    ActionDispatcher
{
    // The no-arg form wraps nothing and uses mode 0, so every cast to a non-null type fails until
    // target is set, and run() takes its else branch.
    constructor() : this(null, 0)

    companion object{
        @JvmField
        var instance: FeedbackActivityRef? = null

        // Double-checked locking: the outer null test skips the lock once an instance exists, and
        // the inner test stops two threads that both saw null from each building one. instance is
        // a public mutable field, so callers can replace or clear it, and the next call then
        // builds a new default.
        @JvmStatic
        fun getInstance(): FeedbackActivityRef {
            if (instance == null) {
                synchronized(FeedbackActivityRef::class.java) {
                    if (instance == null) {
                        instance = FeedbackActivityRef()
                    }
                }
            }
            return instance!!
        }
    }

    // Sends a captcha through the LoginViewModel scoped to the dialog, with the dialog's current
    // input and the validation ticket. Success and error each go to a handler object bound to the
    // same dialog.
    override fun onValidated(ticket: String?) {
        val dialog = target as LoginDialog
        val simpleName = dialog.canonicalName
        AppLog.logInfoWithTag(simpleName, "Send Captcha Start>>>>>")
        ViewModelProvider(dialog).get(LoginViewModel::class.java).sendCaptcha(LoginDialog.getInputText(dialog), ticket, LoginDialogClickHandler(dialog, 1), LoginDialogErrorHandler(dialog, 0))
    }

    // Re-uploads a screenshot on the wish-list page. The view model's startUpload gets the bean,
    // the value 3 and three lambdas bound to the activity.
    override fun onSuccess(bean: ScreenshotBean) {
        val activity = target as AddWishListActivity
        val TAG = activity.TAG
        AppLog.logInfoWithTag(TAG, "reUploadImage>>>>>")
        val binding = activity.binding
        // The commit button is disabled before the re-upload starts.
        binding.bottomButtonLayout.tvBottom.setEnabled(false)

        AppLog.logInfoWithTag(activity.TAG, "Upload Image Again Start>>>>>")
        activity.viewModel.startUpload(
            activity, bean, 3,AddWishListActionLambda(activity, 1),AddWishListActionLambda(activity, 2),AddWishListErrorLambda(activity, 1))
    }

    // Drops the screenshot from the upload list through the view model, again passing 3, with one
    // lambda bound to the activity.
    override fun onFailure(bean: ScreenshotBean) {
        val activity = target as AddWishListActivity
        val TAG = activity.TAG
        AppLog.logInfoWithTag(TAG, "delImage>>>>>")
        activity.viewModel.removeUpload(bean,3,
            AddWishListViewModelLambda(activity, 0))
    }

    // Adding an image needs all-files access. With it, the picker opens at once; without it, the
    // user is sent to RequestPermissionActivity and no image is picked in this call.
    override fun onCancel() {
        val activity = target as AddWishListActivity
        AppLog.logInfoWithTag(activity.TAG, "addImage>>>>>")
        if (Environment.isExternalStorageManager()) {
            AppLog.logInfoWithTag(activity.TAG, "addImage>>>>>is external storage manager")
            activity.pickImage()
        } else {
            AppLog.logInfoWithTag(activity.TAG, "addImage>>>>>not external storage manager")
            val intent = Intent(activity, RequestPermissionActivity::class.java)
            activity.startActivity(intent)
        }
    }

    // Forwards the request to the wrapped host's own dispatcher and returns its result unchanged.
    override fun dispatch(request: ActionRequest): Any? {
        return (target as ActionHost).dispatcher.dispatch(request)
    }

    // Posts a download change to the Messenger held in target as a pooled Message carrying what,
    // arg1 and the task. A null target only logs. A failed send, such as to a receiver that no
    // longer exists, is printed and swallowed, so callers never see it.
    fun notifyDownInfoChanged(obj: DownloadTask?, what: Int, arg1: Int) {
        // A null task logs an empty package name, but it is still sent as obj.
        val str =
            "downInfoChanged>>>>>packageName=" + (if (obj == null) "" else obj.packageName) + ", Messenger=" + (target as Messenger?)
        AppLog.logInfoWithTag("b", str)
        if (target as Messenger? != null) {
            try {
                val message = Message.obtain()
                message?.what = what
                message?.obj = obj
                message?.arg1 = arg1
                (target as Messenger?)?.send(message)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    // Same delivery as notifyDownInfoChanged, but for a restore event; arg1 stays at the obtained
    // message's default of 0.
    fun notifyDownStatus(obj: RestoreEventInfo, what: Int) {
        val str =
            "downInfoChanged>>>>>packageName=" + obj.packageName + ", Messenger=" + (target as Messenger?)
        AppLog.logInfoWithTag("b", str)
        if (target as Messenger? != null) {
            try {
                val message = Message.obtain()
                message?.what = what
                message?.obj = obj
                (target as Messenger?)?.send(message)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    // A null target throws at the !!; an unset attribute reads as false.
    fun readBoolean(index: Int): Boolean {
        return (target as TypedArray?)!!.getBoolean(index, false)
    }

    // Mode 1 finishes MainActivity startup after permission and then queries configuration. Any
    // other mode treats target as DetailsTransferActivity; if it cannot process its intent,
    // MainActivity is started in a new task without animation and the transfer activity finishes.
    override fun run() {
        when(mode){
            1 -> {
                val activity = target as MainActivity
                activity.initAfterPermission()
                activity.queryConfiguration()
            }
            else -> {
                val activity = target as DetailsTransferActivity
                if (activity.processIntent()) {
                    AppLog.logInfoWithTag(activity.TAG, "DetailsTransferActivity.processIntent success...")
                } else {
                    AppLog.logInfoWithTag(activity.TAG, "DetailsTransferActivity.processIntent failed...")
                    val intent = Intent(MarketApplication.getRootContext(), MainActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }

    // Fallbacks match the read type: 0 for a color, 0.0f for a dimension and 0 for an int.
    fun readColor(index: Int): Int {
        return (target as TypedArray?)!!.getColor(index, 0)
    }

    fun readDimension(index: Int): Float {
        return (target as TypedArray?)!!.getDimension(index, 0.0f)
    }

    fun readInt(index: Int): Int {
        return (target as TypedArray?)!!.getInt(index, 0)
    }

    // The cancel, event and start callbacks of the check do nothing.
    override fun onCheckCanceled() {
    }

    override fun onCheckEvent(p0: Int) {
    }

    // A finished check hands its update list to the UpdateManager in target, with an AppActionHub
    // built with 8 as the callback. A null result is only logged, and no update runs.
    override fun onCheckFinished(p0: CheckResult?) {
        if(p0 == null){
            AppLog.logInfoWithTag("clean_update", "check | result == null")
            return
        }
        val list: List<UpdateInfo?> = p0.mUpdateInfoList
        val updateCallBack = AppActionHub(8)
        (target as UpdateManager).update(list, updateCallBack)
    }

    override fun onCheckStarted() {
    }


    // Applies an uninstall result, a Pair of list position and UninstallAppInfo, to the list page,
    // and does nothing until the activity is ready. A null pair only dismisses the bottom loading
    // dialog. Any throw is logged, and that dialog then stays up.
    override fun onSuccess(result: Any?) {
        val data = result as Pair<*, *>?
        val activity = target as AppUninstallActivity
        AppLog.logInfoWithTag(activity.TAG, "mUninstallResultLiveData>>>>>")
        if (!activity.isReady) {
            AppLog.logWarnWithTag(activity.TAG, "mUninstallResultLiveData return>>>>>")
            return
        }
        try{
            AppLog.logInfoWithTag(activity.TAG, "mUninstallResultLiveData>>>>>data=$data")
            if (data != null) {
                val appInfo = data.second as UninstallAppInfo
                // The info is marked not pending and then removed from the adapter's items by
                // equality, so a missing match removes nothing.
                appInfo.isPending = false
                val adapter = activity.adapter
                if (adapter != null) {
                    val items = adapter.items
                    val index = items.indexOf(appInfo)
                    if (index >= 0) {
                        items.removeAt(index)
                    }
                }
                // Removal is notified at the pair's first value, and then every remaining row is
                // re-bound. For example, removing position 2 from five items leaves four, and rows
                // 0 to 3 are refreshed.
                activity.adapter?.notifyItemRemoved((data.first as Number).toInt())
                val rangeAdapter = activity.adapter
                if (rangeAdapter != null) {
                    val size = activity.adapter?.items?.size
                    rangeAdapter.notifyItemRangeChanged(0, size!!)
                }

                // An empty list shows the empty view and closes a prompt dialog that is still
                // showing; otherwise content shows and the selection status is recomputed.
                if (CommonUtils.isEmpty(activity.adapter?.items)) {
                    AppLog.logInfoWithTag(activity.TAG, "mUninstallResultLiveData>>>>>mUninstallAppListAdapter?.getData()=null")
                    activity.showEmptyView()
                    val dialog = activity.commonPromptDialog
                    if (dialog != null && dialog.isDialogShowing()) {
                        dialog.dismiss()
                    }
                } else {
                    val tag = activity.TAG
                    val items = activity.adapter?.items
                    AppLog.logInfoWithTag(tag, "mUninstallResultLiveData>>>>>mUninstallAppListAdapter?.getData()?.size=${items?.size}")
                    activity.showContentView()
                    activity.updateSelectStatus()
                }
            }
            activity.dismissBottomLoadingDialog()
        } catch (e: Throwable) {
            StringUtils2.logConcat("mUninstallResultLiveData exception>>>>>", e.message, activity.TAG)
        }
    }

    // Diagnosis-log packing failed: the page's upload state is set with 2 and 0, a log task is
    // launched, and the shared OperationLogManager instance is cleared.
    fun onError(msg: String) {
        val activity = target as FeedbackEditActivity
        AppLog.logErrorWithTag(activity.TAG, "packDiagnosisLog onError = $msg")
        // The captured log file is deleted before the shared manager is released.
        activity.setUploadState(2, 0)
        OperationLogManager.launchLogTask()
        OperationLogManager.instance = null
    }

    // Returns the wrapped TypedArray to the system pool, so no read may follow on this instance.
    fun recycle2() {
        val attr = target as TypedArray
        attr.recycle()
    }

    // Mode 7 (AttributeFactory): target is the TypedArray of a view's attributes; each read takes
    // the attribute at an index of the styleable, 0 or false when it is not set.
    val typedArray: Any?
        get() = target

    // These open getters read like the read methods but cast without a null check, so a null
    // target throws; subclasses may override them.
    open fun getDimension(index: Int): Float = (target as TypedArray).getDimension(index, 0f)

    open fun getColor(index: Int): Int = (target as TypedArray).getColor(index, 0)

    open fun getBoolean(index: Int): Boolean = (target as TypedArray).getBoolean(index, false)

    open fun getInt(index: Int): Int = (target as TypedArray).getInt(index, 0)

    // Same as recycle2.
    fun recycle() = recycle2()

    // Only logs the end of a rule update; the int is ignored.
    override fun updateEnd(p0: Int) {
        AppLog.logDebugWithTag(
            "SoldeLinManager",
            "=================updateRule updateEnd================="
        )
    }
}

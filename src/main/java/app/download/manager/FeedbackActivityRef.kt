package app.download.manager

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Paint
import android.os.Environment
import android.os.Message
import android.os.Messenger
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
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
import app.update.RuleUpdateListener
import account.LoginDialogClickHandler
import account.LoginDialogErrorHandler
import account.ValidateListener
import core.Pair2
import pelmelix.common.module.update.CheckResult
import pelmelix.common.module.update.ICheckListener
import pelmelix.common.module.update.UpdateInfo
import pelmelix.common.module.update.UpdateManager
import pelmelix.fg.module.cleanV2.IUpdateCallBack
import pelmelix.core.a8_2
import kotlin.math.max

/**
 * One adapter implements many callback interfaces. Each method casts target to the type it
 * expects, so an instance is only valid for the callbacks that match the object it wraps. A
 * mismatch throws ClassCastException. mode is read only by runAction.
 */
open class FeedbackActivityRef(
    @JvmField var target: Any?,
    @JvmField val mode: Int
):
    InstalledPackageHost,
    IUpdateCallBack,
    SuccessListener,
    ValidateListener,
    UploadObserver,
    ICheckListener,
    ActionDispatcher
{
    constructor() : this(null, 0)

    companion object{
        @JvmField
        var instance: FeedbackActivityRef? = null

        // The shared instance is built with the no-arg constructor, so target is null. Every
        // method that casts target to a non-null type throws on it.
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

    override fun onValidated(ticket: String?) {
        val dialog = target as LoginDialog
        val simpleName = dialog.canonicalName
        AppLog.logInfoWithTag(simpleName, "Send Captcha Start>>>>>")
        ViewModelProvider(dialog).get(LoginViewModel::class.java).sendCaptcha(LoginDialog.getInputText(dialog), ticket, LoginDialogClickHandler(dialog, 1), LoginDialogErrorHandler(dialog, 0))
    }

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

    override fun onFailure(bean: ScreenshotBean) {
        val activity = target as AddWishListActivity
        val TAG = activity.TAG
        AppLog.logInfoWithTag(TAG, "delImage>>>>>")
        activity.viewModel.removeUpload(bean,3,
            AddWishListViewModelLambda(activity, 0))
    }

    fun createSpinnerAnimator(spinner: Int): ValueAnimator? {
        val layout = target as SmartRefreshLayout
        return layout.g(spinner, 0, layout.C, layout.g)
    }

    override fun onCancel() {
        val activity = target as AddWishListActivity
        AppLog.logInfoWithTag(activity.TAG, "addImage>>>>>")
        // Without all-files access, the permission screen opens instead of the list being
        // refreshed.
        if (Environment.isExternalStorageManager()) {
            AppLog.logInfoWithTag(activity.TAG, "addImage>>>>>is external storage manager")
            activity.pickImage()
        } else {
            AppLog.logInfoWithTag(activity.TAG, "addImage>>>>>not external storage manager")
            val intent = Intent(activity, RequestPermissionActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun queryDetails(k: ActionRequest?): Any? {
        // The lookup is delegated unchanged. The result may be null.
        return (target as ActionHost).delegate.resolve(k)
    }

    fun notifyDownInfoChanged(obj: DownloadTask?, what: Int, arg1: Int) {
        // A null task logs an empty package name but is still sent as msg.obj.
        val str =
            "downInfoChanged>>>>>packageName=" + (if (obj == null) "" else obj.packageName) + ", Messenger=" + (target as Messenger?)
        AppLog.logInfoWithTag("b", str)
        // A null Messenger skips the send silently. Send failures are caught and printed so the
        // caller never sees an exception.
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

    // This returns false when the attribute is absent. target must be a non-null TypedArray that
    // has not been recycled.
    fun readBoolean(index: Int): Boolean {
        return (target as TypedArray?)!!.getBoolean(index, false)
    }

    override fun runAction() {
        // Mode 1 expects a MainActivity. Every other mode, including the default 0, expects a
        // DetailsTransferActivity.
        when(mode){
            1 -> {
                val activity = target as MainActivity
                // Initialisation after the permission grant runs before the configuration query.
                activity.initAfterPermission()
                activity.queryConfiguration()
            }
            else -> {
                val activity = target as DetailsTransferActivity
                if (activity.processIntent()) {
                    AppLog.logInfoWithTag(activity.getTAG(), "DetailsTransferActivity.processIntent success...")
                } else {
                    AppLog.logInfoWithTag(activity.getTAG(), "DetailsTransferActivity.processIntent failed...")
                    val intent = Intent(MarketApplication.getRootContext(), MainActivity::class.java)
                    // NEW_TASK lets the intent launch independently of the finishing activity.
                    // finish() then removes the transfer activity so it does not stay under
                    // MainActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }

    fun readColor(index: Int): Int {
        return (target as TypedArray?)!!.getColor(index, 0)
    }

    fun readDimension(index: Int): Float {
        return (target as TypedArray?)!!.getDimension(index, 0.0f)
    }

    fun readInt(index: Int): Int {
        return (target as TypedArray?)!!.getInt(index, 0)
    }

    // Moves the spinner to the given offset and lays out header and footer accordingly
    fun moveSpinner(spinner: Int, isDragging: Boolean) {
        val s = target as SmartRefreshLayout
        // This returns early when the offset is unchanged and neither z0 nor A0 reports e(). Once
        // c_2 has been set to spinner, a repeat call with the same value does nothing.
        if (s.c_2 != spinner || ((s.z0 != null && s.z0.e()) || (s.A0 != null && s.A0.e()))) {
            var associatedHeader = false
            var associatedFooter = false
            val oldSpinner = s.c_2
            s.c_2 = spinner
            if (isDragging) {
                val h = s.G0
                if (h.e || h.f) {
                    // These are the drag thresholds: past j0 * x0 on the positive side, or past l0
                    // * y0 on the negative side. For example, with j0 = 100 and x0 = 2.0, the
                    // state switches once spinner exceeds 200.
                    if (spinner > s.j0 * s.x0) {
                        if (s.F0 != g3.b.p) {
                            s.E0.setViewState(g3.b.n)
                        }
                    } else if (-spinner > s.l0 * s.y0 && !s.W) {
                        s.E0.setViewState(g3.b.o)
                    } else if (spinner < 0 && !s.W) {
                        s.E0.setViewState(g3.b.k)
                    } else if (spinner > 0) {
                        s.E0.setViewState(g3.b.j)
                    }
                }
            }
            val scrollSync = s.B0
            val scrollStyle = g3.c.d
            if (scrollSync != null) {
                // spinner1 stays 0 unless the header or footer passes the m() check. A component
                // that no longer matches still gets associated when the old offset was on its
                // side, so it receives 0.
                var spinner1 = 0
                if (spinner >= 0) {
                    val z0 = s.z0
                    if (z0 != null) {
                        if (s.m(s.I, z0)) {
                            associatedHeader = true
                            spinner1 = spinner
                        } else if (oldSpinner < 0) {
                            associatedHeader = true
                        }
                    }
                }
                if (spinner <= 0) {
                    val a0 = s.A0
                    if (a0 != null) {
                        if (s.m(s.J, a0)) {
                            associatedFooter = true
                            spinner1 = spinner
                        } else if (oldSpinner > 0) {
                            associatedFooter = true
                        }
                    }
                }
                if (associatedHeader || associatedFooter) {
                    s.B0.d(spinner1, s.v, s.w)
                    if (s.W && s.a0 && s.K) {
                        val a0 = s.A0
                        if (a0 is f3.a_2) {
                            if (a0.d() == scrollStyle && s.l(s.F)) {
                                s.A0.getView().translationY = Math.max(0, spinner1).toFloat()
                            }
                        }
                    }
                    val checkHeader = s.G
                    val scrollEnd = g3.c.e
                    var headerMarked = checkHeader && s.z0 != null && s.z0.d() == scrollEnd || s.I0 != 0
                    var footerMarked = s.H && s.A0 != null && s.A0.d() == scrollEnd || s.J0 != 0
                    if (headerMarked && (spinner1 >= 0 || oldSpinner > 0) || footerMarked && (spinner1 <= 0 || oldSpinner < 0)) {
                        s.invalidate()
                    }
                }
            }
            // This also runs when the offset crosses from positive to zero or negative, so the
            // header is driven back to offset 0 rather than being left at its last position.
            if ((spinner >= 0 || oldSpinner > 0) && s.z0 != null) {
                val offset = max(spinner, 0)
                val headerHeight = s.j0
                // A zero header height is divided as 1 to avoid division by zero. For example,
                // offset 50 with j0 = 200 gives percent 0.25.
                val percent = offset * 1.0f / (if (headerHeight == 0) 1 else headerHeight)
                // The product is truncated to an Int. For example, j0 = 200 and p0 = 2.5 gives
                // 500.
                val headerTranslationViewId = (headerHeight * s.p0).toInt()
                if (s.l(s.E) ||
                    s.F0 == g3.b.w && !isDragging) {
                    if (oldSpinner != s.c_2) {
                        if (s.z0.d() == scrollStyle) {
                            s.z0.getView()?.translationY = s.c_2.toFloat()
                            if (s.I0 != 0) {
                                if (s.C0 != null && !s.m(s.I, s.z0)) {
                                    s.invalidate()
                                }
                            }
                        } else if (s.z0.d().c) {
                            val headerView = s.z0.getView()
                            val mlp = if (headerView.getLayoutParams() is ViewGroup.MarginLayoutParams) headerView.getLayoutParams() as ViewGroup.MarginLayoutParams else SmartRefreshLayout.S0
                            headerView.measure(
                                View.MeasureSpec.makeMeasureSpec(headerView.measuredWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(
                                    max(
                                        s.c_2 - mlp.bottomMargin - mlp.topMargin,
                                        0
                                    ), View.MeasureSpec.EXACTLY
                                )
                            )
                            val left = mlp.leftMargin
                            val top = mlp.topMargin + s.n0
                            headerView.layout(left, top, left + headerView.measuredWidth, top + headerView.measuredHeight)
                        }
                        s.z0.g(isDragging, offset, headerHeight, headerTranslationViewId, percent)
                    }
                    if (isDragging && s.z0.e()) {
                        val height = s.k.toInt()
                        val extendHeight = s.width
                        // The width is divided as 1 when the layout has not been measured yet
                        // (width 0).
                        val headerPercent: Float = s.k / (if (extendHeight == 0) 1 else extendHeight)
                        s.z0.b(headerPercent, height, extendHeight)
                    }
                }
            }
            if ((spinner <= 0 || oldSpinner < 0) && s.A0 != null) {
                // The footer works on the positive magnitude of the offset. For example, spinner
                // -80 gives offset 80.
                val offset = -minOf(spinner, 0)
                val footerHeight = s.l0
                val percent = offset * 1.0f / (if (footerHeight == 0) 1 else footerHeight)
                val footerTranslationViewId = (footerHeight * s.q0).toInt()
                if (s.l(s.F) ||
                    s.F0 == g3.b.x && !isDragging) {
                    if (oldSpinner != s.c_2) {
                        if (s.A0.d() == scrollStyle) {
                            s.A0.getView()?.translationY = s.c_2.toFloat()
                            if (s.J0 != 0) {
                                if (s.C0 != null && !s.m(s.J, s.A0)) {
                                    s.invalidate()
                                }
                            }
                        } else if (s.A0.d().c) {
                            val footerView = s.A0.getView()
                            val mlp = if (footerView.getLayoutParams() is ViewGroup.MarginLayoutParams) footerView.getLayoutParams() as ViewGroup.MarginLayoutParams else SmartRefreshLayout.S0
                            footerView.measure(
                                View.MeasureSpec.makeMeasureSpec(footerView.measuredWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(
                                    Math.max(
                                        -s.c_2 - mlp.bottomMargin - mlp.topMargin,
                                        0
                                    ), View.MeasureSpec.EXACTLY
                                )
                            )
                            val left = mlp.leftMargin
                            // The footer is anchored to the bottom edge, o0 up from the layout's
                            // measured height, and is laid out upward by its own measured height.
                            val top = mlp.topMargin + s.measuredHeight - s.o0
                            footerView.layout(left, top - footerView.measuredHeight, left + footerView.measuredWidth, top)
                        }
                        s.A0.g(isDragging, offset, footerHeight, footerTranslationViewId, percent)
                    }
                    if (isDragging && s.A0.e()) {
                        val height = s.k.toInt()
                        val extendHeight = s.width
                        val footerPercent: Float = s.k / (if (extendHeight == 0) 1 else extendHeight)
                        s.A0.b(footerPercent, height, extendHeight)
                    }
                }
            }
        }
    }

    override fun onCheckCanceled() {
    }

    override fun onCheckEvent(p0: Int) {
    }

    override fun onCheckFinished(p0: CheckResult?) {
        // A null result is logged and ignored, so no rule update starts.
        if(p0 == null){
            a8_2.c("clean_update", "check | result == null")
            return
        }
        val list: List<UpdateInfo?> = p0.mUpdateInfoList
        val updateCallBack = RuleUpdateListener(8)
        (target as UpdateManager).update(list, updateCallBack)
    }

    override fun onCheckStarted() {
    }


    override fun onSuccess(result: Any?) {
        val data = result as Pair2<*, *>?
        val activity = target as AppUninstallActivity
        AppLog.logInfoWithTag(activity.getTAG(), "mUninstallResultLiveData>>>>>")
        // If the activity is not ready, this returns before the loading dialog is dismissed.
        if (!activity.isReady) {
            AppLog.logWarnWithTag(activity.getTAG(), "mUninstallResultLiveData return>>>>>")
            return
        }
        try{
            AppLog.logInfoWithTag(activity.getTAG(), "mUninstallResultLiveData>>>>>data=$data")
            if (data != null) {
                // data.first is the adapter position and data.second is the app info. The item is
                // removed by equality lookup, but the removal is notified at data.first.
                val appInfo = data.second as UninstallAppInfo
                appInfo.isPending = false
                val adapter = activity.adapter
                if (adapter != null) {
                    val items = adapter.items
                    val index = items.indexOf(appInfo)
                    if (index >= 0) {
                        items.removeAt(index)
                    }
                }
                activity.adapter?.notifyItemRemoved((data.first as Number).toInt())
                val rangeAdapter = activity.adapter
                if (rangeAdapter != null) {
                    val size = activity.adapter?.items?.size
                    // After a removal, every remaining row is rebound so positions stay
                    // consistent.
                    rangeAdapter.notifyItemRangeChanged(0, size!!)
                }

                // When the list becomes empty, the empty view is shown and any open prompt dialog
                // is closed.
                if (CommonUtils.isEmpty(activity.adapter?.items)) {
                    AppLog.logInfoWithTag(activity.getTAG(), "mUninstallResultLiveData>>>>>mUninstallAppListAdapter?.getData()=null")
                    activity.showEmptyView()
                    val dialog = activity.getCommonPromptDialog()
                    if (dialog != null && dialog.isDialogShowing()) {
                        dialog.dismiss()
                    }
                } else {
                    val tag = activity.getTAG()
                    val items = activity.adapter?.items
                    AppLog.logInfoWithTag(tag, "mUninstallResultLiveData>>>>>mUninstallAppListAdapter?.getData()?.size=${items?.size}")
                    activity.showContentView()
                    activity.updateSelectStatus()
                }
            }
            activity.dismissBottomLoadingDialog()
        } catch (e: Throwable) {
            StringUtils2.logConcat("mUninstallResultLiveData exception>>>>>", e.message, activity.getTAG())
        }
    }

    fun packDiagnosisLogError(msg: String) {
        val activity = target as FeedbackEditActivity
        AppLog.logErrorWithTag(activity.getTAG(), "packDiagnosisLog onError = $msg")
        // The log is cleared before release().
        activity.setUploadState(2, 0)
        OperationLogManager.instance.clear()
        OperationLogManager.release()
    }

    fun recycle2() {
        // recycle2 must run after every read* call on the same array.
        val attr = target as TypedArray
        attr.recycle()
    }

    // Mode 7 (AttributeFactory): target is the TypedArray of a view's attributes; each read takes
    // the attribute at an index of the styleable, 0 or false when it is not set.
    val typedArray: Any?
        get() = target

    open fun getDimension(index: Int): Float = (target as TypedArray).getDimension(index, 0f)

    open fun getColor(index: Int): Int = (target as TypedArray).getColor(index, 0)

    open fun getBoolean(index: Int): Boolean = (target as TypedArray).getBoolean(index, false)

    open fun getInt(index: Int): Int = (target as TypedArray).getInt(index, 0)

    fun recycle() = recycle2()

    fun setIndicatorState(view: f3.c, state: Int) {
        val s = target as SmartRefreshLayout
        // The Paint is created lazily on the first non-zero state. Views other than z0 and A0 are
        // ignored.
        if (s.C0 == null && state != 0) {
            s.C0 = Paint()
        }
        if (view == s.z0) {
            s.I0 = state
        } else if (view == s.A0) {
            s.J0 = state
        }
    }


    // Dispatches on the ordinal of the requested refresh state
    fun setViewState(state: g3.b) {
        val s = target as SmartRefreshLayout
        // Cases match the ordinal, not the constant, so reordering the constants of g3.b changes
        // which branch runs. For example, ordinal 3 asks for g3.b.l.
        when (state.ordinal) {
            3 -> if (!s.F0.f && s.l(s.E)) {
                // o(g3.b.l) is applied first, then the state recurses into g3.b.i.
                s.o(g3.b.l)
                setViewState(g3.b.i)
            } else {
                s.s(g3.b.l)
            }

            0 -> if (s.F0 != g3.b.i && s.c_2 == 0) {
                s.o(g3.b.i)
            } else if (s.c_2 != 0) {
                // The returned animator is not kept. The call is made only for its effect of
                // moving the offset back to 0.
                createSpinnerAnimator(0)
            }

            1 -> if (!s.F0.f && s.l(s.E)) {
                s.o(g3.b.j)
            } else {
                s.s(g3.b.j)
            }

            2 -> {
                if (s.l(s.F) &&
                    !s.F0.f &&
                    !s.F0.g &&
                    (!s.W || !s.K || !s.a0)
                ) {
                    s.o(g3.b.k)
                } else {
                    s.s(g3.b.k)
                }
            }

            9 -> if (!s.F0.f && s.l(s.E)) {
                s.o(g3.b.r)
            } else {
                s.s(g3.b.r)
            }

            10 -> if (!s.F0.f && s.l(s.F)) {
                s.o(g3.b.s)
            } else {
                s.s(g3.b.s)
            }

            4 -> if (s.l(s.F) &&
                !s.F0.f &&
                (!s.W || !s.K || !s.a0)
            ) {
                s.o(g3.b.m)
                setViewState(g3.b.i)
            } else {
                s.s(g3.b.m)
            }

            11 -> {
                // If createSpinnerAnimator returns null there is no animation, so
                // onAnimationEnd(null) is called directly and the listener's end work still runs.
                val animator = e3.b(s, 1)
                s.o(g3.b.r)
                val anim = s.E0.createSpinnerAnimator(s.j0)
                anim?.addListener(animator)
                run {
                    if (s.z0 != null) {
                        s.z0.h(s, s.j0, (s.p0 * s.j0).toInt())
                    }
                }
                if (anim == null) {
                    animator.onAnimationEnd(null)
                }
            }

            12 -> {
                // This mirrors the header case: it animates toward -l0 and falls back to calling
                // onAnimationEnd(null) when no animator is created.
                val animator2 = e3.b(s, 0)
                s.o(g3.b.s)
                run {
                    val anim = s.E0.createSpinnerAnimator(-s.l0)
                    anim?.addListener(animator2)
                    run {
                        if (s.A0 != null) {
                            s.A0.h(s, s.l0, (s.q0 * s.l0).toInt())
                        }
                    }
                    if (anim == null) {
                        animator2.onAnimationEnd(null)
                    }
                }
            }

            5 -> if (!s.F0.f && s.l(s.E)) {
                s.o(g3.b.n)
            } else {
                s.s(g3.b.n)
            }

            6 -> {
                if (s.l(s.F) &&
                    !s.F0.f &&
                    !s.F0.g &&
                    (!s.W || !s.K || !s.a0)
                ) {
                    s.o(g3.b.o)
                } else {
                    s.s(g3.b.o)
                }
            }

            7 -> if (!s.F0.f && s.l(s.E)) {
                s.o(g3.b.p)
            } else {
                s.s(g3.b.p)
            }

            else -> s.o(state)
        }
    }

    // This only logs. No state changes when the update ends.
    override fun updateEnd(p0: Int) {
        AppLog.logDebugWithTag(
            "SoldeLinManager",
            "=================updateRule updateEnd================="
        )
    }
}

/*
 * Base for the app's dialog fragments. It shows a dialog under a tag after dismissing any dialog
 * already held under that tag. Subclasses override hooks to set gravity, whether the dialog may
 * show at all, and how it cancels. Every dialog hosted by the same activity shares one
 * activity-scoped DialogEventViewModel. onCreate dismisses the dialog at once when isShowable
 * returns false.
 */
package com.obtezo.appstore.lite.corelib.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import app.util2.AppLog
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog
import com.obtezo.appstore.lite.corelib.viewmodel.DialogEventViewModel
import com.obtezo.appstore.lite.main.dialog.MarketWelcomeDialog

abstract class BaseDialogFragment : DialogFragment() {

    // 类名
    val canonicalName = javaClass.canonicalName

    /** The dialog's log tag (its class name), as the click handlers ask for it. */
    fun getTAG(): String = canonicalName ?: javaClass.name

    // dialog事件分发view model
    @get:JvmName("eventViewModelOf")
    val eventViewModel by activityViewModels<DialogEventViewModel>()

    /** eventViewModel, for the callers that ask for it by its getter. */
    fun getEventViewModel(): DialogEventViewModel = eventViewModel

    /**
     * 显示
     * @param activity 依赖的Activity
     * @param tag 标签
     */
    fun showByTag(activity: FragmentActivity, tag: String) {
        // Lookup and show are wrapped together, and any Throwable is only logged, so a failed show
        // is silent to the caller.
        try {
            val fm = activity.supportFragmentManager
            // A fragment already under this tag is dismissed first, so the new dialog replaces it
            // instead of becoming a second fragment with the same tag.
            fm.findFragmentByTag(tag)?.let {
                if (it is DialogFragment) {
                    it.dismissAllowingStateLoss()
                }
            }
            show(fm, tag)
        } catch (e: Throwable) {
            AppLog.logErrorWithTag(canonicalName, "show exception>>>>>${e.message}")
        }
    }

    /**
     * This is final so every subclass commits the same way. commitAllowingStateLoss lets the add
     * run even after the activity has saved its state, but the add may then be lost when that
     * state is restored.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * 是否可以点击屏幕外消失
     */
    open fun isCanceledOnTouchOutside(): Boolean = this !is NonWifiDownloadDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isShowable()) {
            dismiss()
        }
    }

    /**
     * 设置窗口对齐
     */
    open fun getGravity() = Gravity.BOTTOM

    /**
     * @return 是否可以显示
     */
    open fun isShowable() = true

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * @return 弹窗是否显示
     */
    fun isDialogShowing() = dialog?.isShowing ?: false

    /**
     * 是否可以点击手机返回键消失
     */
    open fun isBackPressCancelable(): Boolean {
        // MarketWelcomeDialog is the only dialog that the default keeps open on back press.
        return this !is MarketWelcomeDialog
    }

    companion object {

        /**
         * show dialog
         * @param activity 依赖的Activity
         */
        fun showInActivity(dialog: BaseVBDialogFragment<*>, activity: FragmentActivity) {
            // The tag is the dialog's full class name, so one activity holds at most one showing
            // instance of each dialog class through this path.
            dialog.showByTag(activity, dialog::class.java.name)
        }

        /** showInActivity under the name some screens call. */
        fun showDialog(dialog: BaseVBDialogFragment<*>, activity: FragmentActivity) = showInActivity(dialog, activity)
    }
}

/*
 * Base for dialogs built from a ViewBinding. The binding class is read from the subclass's generic
 * type argument, and its static inflate(LayoutInflater) is called by reflection. The lifecycle
 * overrides fix the order. onCreate records the screen size into StoragePaths. onCreateDialog
 * builds a full-width dialog from the base hooks. onCreateView inflates the binding, and
 * onViewCreated runs initView and then initData. A firstCreate flag saved in the instance state
 * lets onStart dismiss a dialog the system restored when isRestoreDismissAllowed returns false.
 */
package com.obtezo.appstore.lite.corelib.base.dialog

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import coroutine.CoroutineScopeUtil
import app.storage.StoragePaths
import app.util2.AppLog
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.account.LoginDialog
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseVBDialogFragment<VB : ViewBinding> : BaseDialogFragment() {
    lateinit var binding: VB

    // 是否弹出标志，因为恢复数据时弹出后，再弹窗就不允许了
    private var firstCreate = true

    /**
     * 恢复弹窗时是否弹出
     * @see onSaveInstanceState & onStart
     */
    protected open fun isRestoreDismissAllowed(): Boolean {
        return this !is LoginDialog
    }

    protected abstract fun initData()

    protected abstract fun initView()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On a configuration change, the width is recomputed from screenWidthDp converted to
        // pixels, while the height still comes from getScreenHeight. The screen style is refreshed
        // only when a context is attached.
        StoragePaths.state =
            CommonUtils.dipToPx(
                context,
                newConfig.screenWidthDp
            )
        StoragePaths.mode = CommonUtils.getScreenHeight()
        val size = "width=${StoragePaths.state}, height=${StoragePaths.mode}"
        AppLog.logErrorWithTag(canonicalName, "onConfigurationChanged>>>>>$size")
        context?.let {
            AppLog.logErrorWithTag(canonicalName, "setScreenStyle>>>>>onConfigurationChanged")
            CoroutineScopeUtil.screenStyle = CommonUtils.getScreenStyle(it)
        }
    }

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        // The sizes are stored before super.onCreate, so they are recorded even when the base
        // dismisses a dialog that is not showable.
        StoragePaths.state = CommonUtils.getScreenWidth()
        StoragePaths.mode = CommonUtils.getScreenHeight()
        val size = "width=${StoragePaths.state}, height=${StoragePaths.mode}"
        AppLog.logErrorWithTag(canonicalName, "onCreate>>>>>$size")
        super.onCreate(savedInstanceState)
    }

    @CallSuper
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.zy_style_fragment_dialog_base)
        // setCancelable controls whether back press dismisses the dialog. Touches outside are set
        // separately below.
        setCancelable(isBackPressCancelable())

        val dialogWindow = dialog.window
        dialogWindow?.setGravity(getGravity())
        dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing saved state means a fresh dialog, so the flag is true. A restored dialog reads
        // back false, which onStart sets before any save.
        firstCreate = savedInstanceState?.getBoolean("firstCreate") ?: true

        val type = this::class.java.genericSuperclass
        // The direct superclass must carry the binding class as its type argument. Otherwise this
        // cast throws, and the cast sits outside the try.
        val clazz =
            (type as ParameterizedType).actualTypeArguments[0] as Class<VB>
        return try {
            val method: Method = clazz.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java
            )
            @Suppress("UNCHECKED_CAST")
            binding = method.invoke(null, layoutInflater) as VB
            binding.root
        } catch (e: Throwable) {
            AppLog.logErrorWithTag(canonicalName, "initViewBinding exception>>>>>${e.message}")
            // A null view means onViewCreated is not called, so initView and initData never run
            // and binding stays uninitialized.
            null
        }
    }

    @CallSuper
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("firstCreate", firstCreate)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()

        // Example: the first onStart sees true, so nothing is dismissed, and the flag becomes
        // false. After the system restores the dialog, the flag reads false, so a LoginDialog is
        // dismissed.
        if (!firstCreate && !isRestoreDismissAllowed()) {
            dismiss()
        }
        firstCreate = false

        // This requires the host context to be an Activity. Any other context makes the cast
        // throw.
        val activity = context as Activity
        if (activity.isFinishing || activity.isDestroyed) {
            AppLog.logErrorWithTag(canonicalName, "onStart >>>>>activity is null")
            return
        }
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    @CallSuper
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An exception from either init step dismisses the dialog instead of leaving it half set
        // up.
        try {
            initView()
            initData()
        } catch (e: Throwable) {
            AppLog.logErrorWithTag(canonicalName, "onViewCreated exception>>>>>${e.message}")
            dismiss()
        }
    }
}

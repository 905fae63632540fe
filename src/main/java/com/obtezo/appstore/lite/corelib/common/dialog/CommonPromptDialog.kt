/*
 * A prompt dialog that reads its title, message, button labels and reporting fields from its
 * arguments in isShowable, and refuses to show when it has no message. For scene 21 it also
 * reports a show event. initView relies on the fields filled there: it lays out the title and
 * message, picks the single-button or two-button row, and wires each button to a
 * PromptDialogClickHandler with its own index. The dialog sits at the bottom on small screens and
 * in the center otherwise, and both gravity and style are applied again on rotation. The nested
 * builder fills PromptDialogArgs and hands creation to it.
 */
package com.obtezo.appstore.lite.corelib.common.dialog

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import com.google.gson.Gson
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.base.dialog.BaseVBDialogFragment
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutDialogCommonPromptBinding
import com.obtezo.appstore.lite.report.data.SyyInstallDialogEvent
import app.dialog.action.PromptDialogArgs
import app.dialog.action.PromptDialogClickHandler
import app.eventlog.EventDispatch
import app.log.UiUtils.collectInLifecycle
import app.log.UiUtils.setGone
import app.log.UiUtils.setVisible

open class CommonPromptDialog : BaseVBDialogFragment<ZyLayoutDialogCommonPromptBinding>() {

    /**
     * Stays -1 when there are no arguments. Bundle.getInt returns 0 when the key is missing.
     */
    var scene = -1
    /**
     * A resource id of -1 means unset. The checks below use > 0, so 0 is treated as unset too.
     */
    private var titleRes = -1
    private var contentRes = -1
    private var contentString: String? = null
    private var leftButtonRes = -1
    private var rightButtonRes = -1
    private var singleButtonRes = -1
    var searchWord: String? = null
    var logicalSource: String? = null
    var searchFrom: String? = null
    var sceneInfo: String? = null
    /**
     * Returned by isBackPressCancelable.
     */
    var dialogCancelable = true
    /**
     * Returned by isRestoreDismissAllowed.
     */
    var recreateEnabled = true
    var extraData: String = ""

    override fun isBackPressCancelable(): Boolean = dialogCancelable

    override fun getGravity(): Int = if (CommonUtils.isSmallScreen()) {
        Gravity.BOTTOM
    } else {
        Gravity.CENTER
    }

    override fun isShowable(): Boolean {
        arguments?.let {
            scene = it.getInt("dialog_scene")
            titleRes = it.getInt("dialog_title", -1)
            contentRes = it.getInt("dialog_content", -1)
            // Bundle.getString with a default returns "" when the key is missing, so later checks
            // treat a missing string as empty.
            contentString = it.getString("dialog_content_string", "")
            leftButtonRes = it.getInt("dialog_left_btn", -1)
            rightButtonRes = it.getInt("dialog_right_btn", -1)
            singleButtonRes = it.getInt("dialog_single_btn", -1)
            dialogCancelable = it.getBoolean("dialog_cancelable", true)
            // read but not applied
            it.getBoolean("dialog_cancel_touch_outside", true)
            recreateEnabled = it.getBoolean("dialog_enable_recreate", true)
            extraData = it.getString("dialog_extra_data", "")
            searchWord = it.getString("dialog_search_word", "")
            logicalSource = arguments?.getString("dialog_logical_source", "")
            searchFrom = arguments?.getString("dialog_search_from", "")
            sceneInfo = arguments?.getString("dialog_scene_info", "")
        }
        // The event is built, logged and dispatched before the return value is decided, so it is
        // sent even if the dialog is then not shown.
        if (scene == 21) {
            val promptBean = SyyInstallDialogEvent()
            promptBean.setEvent("syyInstallDialogShow")
            promptBean.setSearchWord(searchWord)
            promptBean.setLogicalSource(logicalSource)
            promptBean.setSearchFrom(searchFrom)
            promptBean.setSceneInfo(sceneInfo)
            CommonHelper.logValue("reportSyyInstallDialogShow promptBean = ", Gson().toJson(promptBean), "g")
            EventDispatch.dispatchEvent(promptBean)
        }
        // Example: contentRes -1 and contentString "" give false. contentString "Hi" with
        // contentRes -1 gives true.
        return contentRes > 0 || !contentString.isNullOrEmpty()
    }

    override fun isRestoreDismissAllowed(): Boolean {
        return recreateEnabled
    }

    override fun initData() {

    }

    override fun initView() {
        CommonUtils.setDialogStyle(context, binding.dialogContainer)
        // With no title, the message is centered with dp_8 top padding. With a title, it is
        // start-aligned with dp_16 padding below the title.
        if (titleRes <= 0) {
            binding.tvTitle.visibility = View.GONE
            binding.tvContent.gravity = Gravity.CENTER_HORIZONTAL
            CommonUtils.setViewPadding(
                binding.tvContent,
                0,
                CommonUtils.getDimenPixelOffset(context, R.dimen.dp_8),
                0,
                0
            )
        } else {
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = getString(titleRes)
            binding.tvContent.gravity = Gravity.START
            CommonUtils.setViewPadding(
                binding.tvContent,
                0,
                CommonUtils.getDimenPixelOffset(context, R.dimen.dp_16),
                0,
                0
            )
        }
        if (contentRes <= 0 && contentString.isNullOrEmpty()) {
            binding.tvContent.visibility = View.GONE
        } else {
            binding.tvContent.visibility = View.VISIBLE
            // When both a message resource and a message string are given, the resource is used.
            binding.tvContent.text =
                if (contentRes > 0) getString(contentRes) else contentString
        }
        // Any singleButtonRes <= 0 selects the two-button row. A button whose resource is unset
        // keeps its layout text.
        if (singleButtonRes <= 0) {
            binding.doubleOptionButtons.root.setVisible()
            binding.singleOptionButton.root.setGone()
            if (leftButtonRes > 0) {
                binding.doubleOptionButtons.tvLeftButton.text = getString(leftButtonRes)
            }
            if (rightButtonRes > 0) {
                binding.doubleOptionButtons.tvRightButton.text = getString(rightButtonRes)
            }
        } else {
            binding.doubleOptionButtons.root.setGone()
            binding.singleOptionButton.root.setVisible()
            if (singleButtonRes > 0) {
                binding.singleOptionButton.tvSingleButton.text = getString(singleButtonRes)
            }
        }

        // All three buttons get a handler even when their row is hidden. The index passed tells
        // the handler which button fired: 0 left, 1 right, 2 single.
        binding.doubleOptionButtons.tvLeftButton.collectInLifecycle(
            800L,
            PromptDialogClickHandler(this, 0)
        )
        binding.doubleOptionButtons.tvRightButton.collectInLifecycle(
            800L,
            PromptDialogClickHandler(this, 1)
        )
        binding.singleOptionButton.tvSingleButton.collectInLifecycle(
            800L,
            PromptDialogClickHandler(this, 2)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait reapply gravity and style. Any other orientation value
        // leaves the window as it is.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_PORTRAIT -> {
                dialog?.window?.setGravity(
                    if (CommonUtils.isSmallScreen()) {
                        Gravity.BOTTOM
                    } else {
                        Gravity.CENTER
                    }
                )
                CommonUtils.setDialogStyle(context, binding.dialogContainer)
            }
        }
    }

    /** Builds a prompt dialog of the scene with a title, a message and one confirm button. */
    class CommonPromptDialogBuilder(scene: Int) {
        /**
         * Only scene, title, message and the single button are set here. A confirm resource above
         * 0 therefore gives the single-button layout.
         */
        private val args = PromptDialogArgs(scene)

        fun setTitle(titleRes: Int) = apply { args.titleRes = titleRes }

        fun setMessage(contentRes: Int) = apply { args.contentRes = contentRes }

        fun setConfirmText(confirmRes: Int) = apply { args.singleBtnRes = confirmRes }

        fun build(): CommonPromptDialog = args.createDialog()
    }
}

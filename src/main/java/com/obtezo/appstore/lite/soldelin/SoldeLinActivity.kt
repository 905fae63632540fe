/*
 * Runs a junk-file screen: when all-files access is held it starts a storage scan through the
 * shared clean manager, shows progress in the header, and lists found items in an expandable
 * adapter over the view model's items. An integer scanState is the one switch for the screen. The
 * scan callbacks and the clear button set it, changeButton turns it into button text, colours and
 * the result panel, and the button's click handler reads it to stop, rescan, clean or close.
 * Cleaning removes the selected items at once, then a short timer brings the button back with the
 * result. setContentVisible flips between the scanning header and the result panel.
 */
package com.obtezo.appstore.lite.soldelin

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.format.Formatter
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.json.Page1Bean
import app.clean.ConfigHolder
import app.soldelin.ScanCallbackAdapter
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.soldelin.adapter.ClearTrashAdapter
import com.obtezo.appstore.lite.corelib.base.activity.BaseTitleVBActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.widgets.WrapContentLinearLayoutManager
import com.obtezo.appstore.lite.databinding.ZyLayoutActivitySoldeLinBinding
import com.obtezo.appstore.lite.setting.AutoCleanSettingActivity
import account.AccountManager
import app.dialog.event.AppDialogEvent
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseQuickAdapter
import app.dialog.event.DialogEvent
import app.list.ListItem
import permission.PermissionInterceptor
import app.report.ReportUtils
import app.trash.TrashBean
import app.trash.TrashTitleBean
import app.util2.AppLog

class SoldeLinActivity : BaseTitleVBActivity<ZyLayoutActivitySoldeLinBinding>() {

    /**
     * Built in initView; initData and scanSuccess dereference it with !!, so neither may run
     * before initView.
     */
    var adapter: ClearTrashAdapter? = null
    /**
     * Taken from viewModel.items in initView and handed to the adapter; scanSuccess walks it to
     * mark each title entry with TYPE_SUCCESS.
     */
    var trashList: ArrayList<ListItem>? = null
    private var layoutManager: WrapContentLinearLayoutManager? = null
    /**
     * Set to this in initView and used as the Context for formatFileSize in refreshTotalView.
     */
    private var activity: SoldeLinActivity? = null
    /**
     * Holds one of the STATE_ constants and starts at 0, which equals STATE_SCAN. changeButton
     * renders it and the clear button's click handler branches on it.
     */
    var scanState = 0
    /**
     * Started by startDownTimer after a clean; its onFinish restores the button.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Set by trashIconShowGif and stopped when a scan completes, fails, is stopped by the user, or
     * the activity is destroyed.
     */
    var anim: AnimationDrawable? = null
    /**
     * Created on first use by a ViewModelProvider tied to this activity, so every access in the
     * class reads the same instance.
     */
    val viewModel by lazy {
        ViewModelProvider(this@SoldeLinActivity)[ClearMainViewmodel::class.java]
    }

    /**
     * Runs when a scan completes, and also from the button when the user stops a running scan, so
     * it shows partial results too. It switches the header to the result view and picks the next
     * state from viewModel.totalSize as it stands before the recount. It then sums the sub-items
     * of each title again and refreshes the size text and the button.
     */
    fun scanSuccess() {
        AppLog.logInfoWithTag(TAG, "scanSuccess>>>>>")
        trashList?.forEach {
            if (it is TrashTitleBean) {
                it.titleType = TYPE_SUCCESS
            }
        }
        setContentVisible(true)
        anim?.stop()
        // 扫描总垃圾：
        binding.dataInfo.text = getString(R.string.zy_clear_total_garbage_scanned)
        adapter!!.notifyDataSetChanged()
        if (viewModel.totalSize > 0) {
            scanState = STATE_SHOW_CLEAR
        } else {
            scanState = STATE_SHOW_NO_TRASH
        }

        // 重新统计总大小
        var total = 0L
        for (trashTitleBean in viewModel.items) {
            if (trashTitleBean is TrashTitleBean) {
                // Each TrashBean size is force-unwrapped, so a null size throws here. Example: one
                // title holding items of 300 and 700 bytes gives a total of 1000.
                trashTitleBean.subItems?.forEach { trashBean: TrashBean ->
                    total += trashBean.size!!
                }
            }
        }
        viewModel.totalSize = total

        // 刷新界面
        refreshTotalView(total)
        changeButton()
        binding.viewIcon.setBackgroundResource(R.drawable.ddu_clear_top_icon)
    }

    /**
     * Runs for 900 ms with 100 ms ticks once clearing starts; the ticks only record and log the
     * time left. onFinish shows the hidden button and renders scanState, which the click handler
     * set to STATE_CLEAR_ALL before starting the timer.
     */
    private fun startDownTimer() {
        AppLog.logInfoWithTag(TAG, "startDownTimer>>>>>")
        var remainTime = 900L
        countDownTimer = object : CountDownTimer(remainTime, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                remainTime = millisUntilFinished
                AppLog.logInfoWithTag(TAG, "onTick>>>>>remainTime=$remainTime")
            }

            override fun onFinish() {
                // 清理结束，显示结果
                binding.clearButton.visibility = View.VISIBLE
                changeButton()
            }
        }.start()
    }

    /**
     * Starts or restarts a scan. It sets STATE_SCAN, shows the stop label and the scanning
     * animation, resets the view model's list and redraws the adapter, and only then launches the
     * scan, so old entries are gone before new results arrive. It is reached on entry when access
     * is held, after the permission is granted, and on retry from the error states.
     */
    fun autoScan() {
        AppLog.logInfoWithTag(TAG, "autoScan>>>>>")
        scanState = STATE_SCAN
        binding.clearButton.setText(getString(R.string.zy_clear_stop_scanning))
        trashIconShowGif(R.drawable.clear_scaning)

        viewModel.createDefData()

        viewModel.clearList()
        viewModel.refreshItems()

        // 刷新列表状态
        adapter?.notifyDataSetChanged()

        // 扫描
        scanViewModel()
    }

    /**
     * Builds the lambdas the scan reports through: a running size for the header, the directory
     * being scanned, a completion handler, and an error handler that stops the animation and moves
     * to STATE_SHOW_ERROR.
     */
    private fun scanViewModel() {
        // 扫描到的垃圾大小
        val cachedUrls = { size: Long -> refreshTotalView(size) }
        // 正在扫描的目录
        val urlCallback = { text: String -> binding.dataInfo.text = text }
        // 扫描完成
        val grsBaseInfo = { scanSuccess() }
        // 扫描异常
        val queryInfo = {
            anim?.stop()
            scanState = STATE_SHOW_ERROR
            changeButton()
        }
        // The start time is stored in the view model and reported before the scan begins.
        viewModel.scanStartTime = System.currentTimeMillis()
        ReportUtils.reportTrashScan(
            viewModel.scanStartTime.toString(),
            0,
            "",
            viewModel.scanStartTime,
            0
        )
        // 启动扫描
        val scanCallback = ScanCallbackAdapter()
        scanCallback.viewModel = viewModel
        scanCallback.cachedUrls = cachedUrls
        scanCallback.urlCallback = urlCallback
        // The adapter calls queryInfo when the scan finishes and grsBaseInfo when it fails.
        scanCallback.grsBaseInfo = queryInfo
        scanCallback.context = this
        scanCallback.queryInfo = grsBaseInfo
        // Progress, completion and errors reach this screen only through the lambdas set on
        // scanCallback above.
        ConfigHolder.lazyCleanManager.value.startSdcardScan(this, scanCallback, false)
    }

    /**
     * Renders scanState into the clear button and, for finished states, into the result panel. The
     * selected size is recomputed on every call, which is why a selection change calls this again.
     * A state with no branch leaves the views unchanged.
     */
    fun changeButton() {
        val cusSize = viewModel.calculateSelectedSize()
        // 按钮文字 & 背景 & 颜色
        when (scanState) {
            STATE_SCAN -> {
                // 停止扫描
                binding.clearButton.text = getString(R.string.zy_clear_stop_scanning)
                binding.clearButton.setBackgroundResource(R.drawable.shape_common_white_default)
                binding.clearButton.setTextColor(resources.getColor(R.color.white))
            }

            // The button is enabled only when something is selected. Its label appends the
            // selected size with the space removed, so a size shown as "12 MB" reads "12MB".
            STATE_SHOW_CLEAR -> {
                // 立即清理：
                binding.clearButton.isEnabled = cusSize > 0
                binding.clearButton.setTextColor(
                    getColor(if (cusSize > 0) R.color.white else R.color.color_white_disable))
                binding.clearButton.text = getString(R.string.zy_clear_clean_up_rubbish) +
                    Formatter.formatFileSize(this, cusSize).replace(
                        " ", ""
                    )
                binding.clearButton.setBackgroundResource(R.drawable.shape_common_btn)
                binding.clearButton.setTextColor(resources.getColor(R.color.white))
            }

            STATE_SHOW_NO_TRASH -> {
                AppLog.logInfoWithTag(TAG, "showNoTrashView>>>>>")
                binding.recyclerView.visibility = View.GONE
                // "完成"
                binding.clearButton.text = getString(R.string.zy_clear_finish)
                binding.clearButton.setBackgroundResource(R.drawable.shape_common_btn)
                binding.clearButton.setTextColor(resources.getColor(R.color.white))
                // 完成状态
                binding.viewIconC.setImageResource(R.drawable.ddu_icon_clear_success)
                setContentVisible(false)
                // 没有垃圾需要清理:
                binding.clearResult.text = getString(R.string.zy_clear_no_junk_scanned)
                // "请放心使用"
                binding.clearResultInfo.text =
                    getString(R.string.zy_clear_please_feel_free_to_use_it)
            }

            STATE_SHOW_ERROR -> {
                AppLog.logInfoWithTag(TAG, "showScanError>>>>>")
                binding.clearButton.text = getString(R.string.zy_clear_try_again)
                binding.clearButton.setBackgroundResource(R.drawable.shape_common_white_default)
                binding.clearButton.setTextColor(resources.getColor(R.color.color_blue))
                // 异常失败状态
                binding.viewIconC.setImageResource(R.drawable.ddu_clear_scan_error)
                setContentVisible(false)
                // 扫描异常:
                binding.clearResult.text = getString(R.string.zy_clear_scan_exception)
                // "请重试"
                binding.clearResultInfo.text =
                    getString(R.string.zy_clear_scanner_error_retry)
                binding.recyclerView.visibility = View.INVISIBLE
            }

            STATE_CLEAR_ALL_FAILED -> {
                AppLog.logInfoWithTag(TAG, "showClearAll>>>>>")
                binding.clearButton.text = getString(R.string.zy_clear_try_again)
                binding.clearButton.setBackgroundResource(R.drawable.shape_common_btn)
                binding.clearButton.setTextColor(resources.getColor(R.color.white))
                // 异常失败状态
                binding.viewIconC.setImageResource(R.drawable.ddu_icon_clear_error)
                setContentVisible(false)
                // 清理异常
                binding.clearResult.text = getString(R.string.zy_clear_clean_up_exceptions)
                // "请重试"
                binding.clearResultInfo.text = getString(R.string.zy_clear_error_retry)
                // Scrolls back to the top so the result panel is in view.
                binding.scrollLayout.smoothScrollTo(0, 0)
            }

            STATE_CLEAR_ALL -> {
                AppLog.logInfoWithTag(TAG, "showClearAll>>>>>")
                // "完成"
                binding.clearButton.text = getString(R.string.zy_clear_finish)
                binding.clearButton.setBackgroundResource(R.drawable.shape_common_btn)
                binding.clearButton.setTextColor(resources.getColor(R.color.white))
                // 完成状态
                binding.viewIconC.setImageResource(R.drawable.ddu_icon_clear_success)
                setContentVisible(false)
                // 隐藏列表
                binding.recyclerView.visibility = View.INVISIBLE
                // 清理完成
                binding.clearResult.text = getString(R.string.zy_clear_cleanup_completed)
                // cleanedSize holds the value that clearSelectedTrash returned when the user
                // pressed clean.
                val sizeInfo = Formatter.formatFileSize(
                    this@SoldeLinActivity,
                    viewModel.cleanedSize
                ).replace(
                    " ", ""
                )
                val resultInfo = sizeInfo + " " + getString(R.string.zy_clear_trash_cleared)
                // sizeInfo starts resultInfo, which setTextColor needs in order to colour exactly
                // the size part.
                setTextColor(resultInfo, sizeInfo, R.color.color_0A59F7, binding.clearResultInfo)
                binding.scrollLayout.smoothScrollTo(0, 0)
            }

            STATE_CLEAR_PART -> {
                AppLog.logInfoWithTag(TAG, "showClearPart>>>>>")
                // "完成"
                binding.clearButton.text = getString(R.string.zy_clear_finish)
                binding.clearButton.setBackgroundResource(R.drawable.shape_common_btn)
                binding.clearButton.setTextColor(resources.getColor(R.color.white))
                // 完成状态
                binding.viewIconC.setImageResource(R.drawable.ddu_icon_clear_success)
                setContentVisible(false)
                // 清理完成
                binding.clearResult.text = getString(R.string.zy_clear_cleanup_completed)
                val sizeInfo = Formatter.formatFileSize(
                    this@SoldeLinActivity,
                    viewModel.cleanedSize
                ).replace(
                    " ", ""
                )
                val resultInfo = sizeInfo + " " + getString(R.string.zy_clear_trash_cleared)
                setTextColor(resultInfo, sizeInfo, R.color.color_0A59F7, binding.clearResultInfo)
                binding.scrollLayout.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * Colours key inside text. The span runs from the first index of key up to key.length, so it
     * covers key exactly only when key sits at the start of text, as both callers arrange.
     */
    fun setTextColor(text: String, key: String, color: Int, textView: TextView) {
        val ss = SpannableString(text)
        ss.setSpan(
            ForegroundColorSpan(resources.getColor(color)),
            text.indexOf(key),
            key.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = ss
    }

    /**
     * Switches between the scanning view (size, unit, icon and directory text) and the result view
     * (result panel and result icon). The two groups are always opposite, and INVISIBLE rather
     * than GONE keeps their space in the layout.
     */
    fun setContentVisible(isVisible: Boolean) {
        binding.dataSize.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.viewIcon.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.dataInfo.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.dataType.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.resultLayout.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        binding.viewIconC.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
    }

    override fun getActivityTitle(): String {
        return getString(R.string.zy_clean_trash)
    }

    /**
     * Attaches the adapter built in initView, redraws it, then asks the view model to refresh its
     * items.
     */
    override fun initData() {
        AppLog.logInfoWithTag(TAG, "initData>>>>>")
        binding.recyclerView.adapter = adapter
        adapter!!.notifyDataSetChanged()
        viewModel.refreshItems()
    }

    /**
     * Selection changes alter the selected size, so the delete listener redraws the button's label
     * and enabled state.
     */
    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        // 勾选变化后刷新按钮上的大小
        adapter?.setDeleteListener { _, _, _ ->
            changeButton()
        }
        adapter?.itemClickListener = BaseQuickAdapter.OnItemClick { a, position ->
            androidx.core.view.inputmethod.KindListener(this, 7).onChildCheckToggled(a, position)
        }

        adapter?.iconListener = AccountManager(this)

        // What a click does depends on scanState: stop a running scan and show what was found,
        // rescan after an error, close when done, or start cleaning.
        binding.clearButton.setOnClickListener {
            AppLog.logInfoWithTag(
                TAG,
                "clearButton onClick>>>>>"
            )
            when (scanState) {
                STATE_SCAN -> {
                    // Stopping keeps the partial results, and scanSuccess then treats them as a
                    // finished scan.
                    ConfigHolder.lazyCleanManager.value.stopSdcardScan()
                    anim?.stop()
                    scanSuccess()
                }

                STATE_SHOW_ERROR, STATE_CLEAR_ALL_FAILED -> {
                    AppLog.logInfoWithTag(
                        TAG,
                        "clearButton click>>>>>state_show_error or state_clear_all_failed"
                    )
                    autoScan()
                }

                STATE_SHOW_NO_TRASH, STATE_CLEAR_ALL, STATE_CLEAR_PART -> {
                    AppLog.logInfoWithTag(
                        TAG,
                        "clearButton click>>>>>state_show_no_trash, state_clear_all, state_clear_part"
                    )
                    finish()
                }

                STATE_SHOW_CLEAR -> {
                    AppLog.logInfoWithTag(TAG, "clearButton click>>>>>state_show_clear")
                    // 垃圾清理中
                    binding.clearResult.text = getString(R.string.zy_clear_trash_clearing)
                    // 请稍等
                    binding.clearResultInfo.text = getString(R.string.zy_clear_please_wait)
                    setContentVisible(false)
                    // The button stays hidden until the timer finishes, so it can't be pressed
                    // again during the clean.
                    binding.clearButton.visibility = View.GONE
                    // 执行清理操作
                    viewModel.cleanedSize = viewModel.clearSelectedTrash()
                    // clearSelectedTrash runs on the main thread, and its return value becomes the
                    // size shown in the result. The state is set before the timer starts so that
                    // onFinish renders the completed view.
                    scanState = STATE_CLEAR_ALL
                    startDownTimer()
                }

                else -> Unit
            }
        }
    }

    /**
     * Builds the list with two item types, then checks all-files access. With access the scan
     * starts at once. Without it a dialog asks for access, and its buttons come back through
     * processDialogCallbackEvent.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        AppLog.logInfoWithTag(TAG, "initView>>>>>")
        activity = this
        showIconMenu(R.drawable.ddu_clear_right_icon)
        trashList = viewModel.items
        layoutManager = WrapContentLinearLayoutManager(this)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        adapter = ClearTrashAdapter(trashList)
        adapter!!.selectionDisabled = false
        // 0: 标题项  1: 垃圾信息项
        adapter!!.addItemType(0, R.layout.view_item_clear_title)
        adapter!!.addItemType(1, R.layout.view_item_clear_info)
        // 检测权限
        AppLog.logInfoWithTag(
            TAG,
            "dealWithExternalStoragePermission>>>>>"
        )
        // Environment.isExternalStorageManager is an API 30 method.
        if (Environment.isExternalStorageManager()) {
            AppLog.logInfoWithTag(
                TAG, "dealWithExternalStoragePermission>>>>>" +
                        "has permission"
            )
            autoScan()
        } else {
            AppLog.logInfoWithTag(
                TAG, "dealWithExternalStoragePermission>>>>>" +
                        "no permission"
            )
            showExternalStoragePermissionDialog()
        }

        // Padding and button style are applied here and again in onConfigurationChanged.
        CommonUtils.setConstraintLayoutPadding(this, binding.bottomLayout)
        CommonUtils.setBottomButtonStyle(this, binding.clearButton)
    }

    /**
     * Shows a byte count in the header, split into a number view and a unit view.
     */
    fun refreshTotalView(size: Long) {
        AppLog.logInfoWithTag(
            TAG,
            "refreshTotalView>>>>>cusSize=$size"
        )
        val totalSize = Formatter.formatFileSize(activity, size).replace(
            " ", ""
        )
        // 超过 900 字节时单位为两个字符（kB、MB…），否则为 B
        var index = 1
        if (viewModel.totalSize > 900) {
            index = 2
        }
        // Worked example with a total above 900: formatFileSize gives "1.5 MB", which becomes
        // "1.5MB" once the space is removed. With index 2 this splits into "1.5" and "MB". With
        // 512 bytes and index 1, "512B" splits into "512" and "B". The unit width is chosen from
        // viewModel.totalSize, not from the size argument, so the view model total must
        // already match the scale of size for the split to land on the unit.
        binding.dataSize.text = totalSize.substring(0, totalSize.length - index)
        binding.dataType.text = totalSize.substring((totalSize.length - index), totalSize.length)
    }

    /**
     * The dialog's button presses arrive later as AppDialogEvent objects in
     * processCommonPromptDialogEvent.
     */
    fun showExternalStoragePermissionDialog() {
        AppLog.logInfoWithTag(
            TAG,
            "showExternalStoragePermissionDialog>>>>>"
        )
        ExternalStoragePermissionDialog().showByTag(this, "ExternalStoragePermissionDialog")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> {
                CommonUtils.setConstraintLayoutPadding(this, binding.bottomLayout)
                CommonUtils.setBottomButtonStyle(this, binding.clearButton)
            }
            else -> Unit
        }
    }

    /**
     * Stops the animation and asks the clean manager to stop its scan before the base class tears
     * down.
     */
    override fun onDestroy() {
        AppLog.logInfoWithTag(TAG, "onDestroy>>>>>")
        anim?.stop()
        anim = null
        ConfigHolder.lazyCleanManager.value.stopSdcardScan()
        super.onDestroy()
    }

    /**
     * Reports the entrance click with a one-element JSON array of Page1Bean, then opens the
     * auto-clean settings.
     */
    override fun onIconMenuClick(view: View) {
        AppLog.logInfoWithTag(TAG, "onIconMenuClick>>>>>")
        val items: MutableList<Page1Bean> = ArrayList()
        items.add(Page1Bean(null, "soldeLin", "soldeLin"))
        ReportUtils.reportEntranceClick("soldeLinSetting", Gson().toJson(items))
        startActivity(Intent(this, AutoCleanSettingActivity::class.java))
    }

    /**
     * Reports the page show each time the screen returns to the foreground, not only when it is
     * first created.
     */
    override fun onResume() {
        super.onResume()
        ReportUtils.reportPageShowName("cleanupAccelerate")
        setReportPageName("cleanupAccelerate")
    }

    /**
     * Sets the drawable as the icon background and starts it. The cast needs the resource to be an
     * animation list, otherwise it throws ClassCastException.
     */
    fun trashIconShowGif(actionId: Int) {
        binding.viewIcon.setBackgroundResource(actionId)
        anim = binding.viewIcon.background as AnimationDrawable
        anim?.start()
    }

    /**
     * Only AppDialogEvent instances are handled here; other events go only to the base class.
     */
    override fun processDialogCallbackEvent(dialogEvent: DialogEvent) {
        super.processDialogCallbackEvent(dialogEvent)
        AppLog.logInfoWithTag(
            TAG,
            "processDialogCallbackEvent>>>>>"
        )
        if (dialogEvent is AppDialogEvent) {
            AppLog.logInfoWithTag(
                TAG,
                "processDialogCallbackEvent>>>>>CommonPromptDialogEvent"
            )
            processCommonPromptDialogEvent(dialogEvent)
        }
    }

    /**
     * type picks the dialog button and code picks the scene. For scene 8 the left button closes
     * the screen and the right one requests access. Scene 3 on the right button also closes. Any
     * other pair does nothing.
     */
    private fun processCommonPromptDialogEvent(commonPromptDialogEvent: AppDialogEvent) {
        AppLog.logInfoWithTag(
            TAG,
            "processCommonPromptDialogEvent>>>>>"
        )
        val type = commonPromptDialogEvent.type
        val scene: Int = commonPromptDialogEvent.code
        when (type) {
            // 左键
            0 -> when (scene) {
                // 外部存储权限
                8 -> {
                    AppLog.logInfoWithTag(
                        TAG,
                        "processCommonPromptDialogEvent left_click " +
                                "scene_external_storage_permission"
                    )
                    // Without access there is nothing to scan, so the screen closes.
                    finish()
                }
            }

            // 右键
            1 -> when (scene) {
                // 外部存储权限
                8 -> {
                    AppLog.logInfoWithTag(
                        TAG,
                        "processCommonPromptDialogEvent" +
                                " right_click scene_external_storage_permission"
                    )
                    reqExternalStoragePermission()
                }
                3 -> {
                    finish()
                }
            }
        }
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE through XXPermissions with the shared interceptor. The scan
     * starts only when every requested permission is granted, and a denial does nothing here.
     */
    private fun reqExternalStoragePermission() {
        AppLog.logInfoWithTag(TAG, "reqExternalStoragePermission>>>>>")
        XXPermissions.with(this)
            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .interceptor(PermissionInterceptor())
            .request { _, allGranted ->
                if (allGranted) {
                    autoScan()
                }
            }
    }

    /**
     * Values held in scanState; changeButton and the click handler branch on them.
     */
    companion object {
        private const val STATE_SCAN = 0
        private const val STATE_SHOW_CLEAR = 1
        private const val STATE_SHOW_NO_TRASH = 2
        private const val STATE_SHOW_ERROR = 3
        private const val STATE_CLEAR_ALL_FAILED = 4
        private const val STATE_CLEAR_ALL = 5
        private const val STATE_CLEAR_PART = 6

        /**
         * Written to each title's titleType when a scan completes.
         */
        private const val TYPE_SUCCESS: Int = 2
    }
}

/*
 * A custom Android View that draws an app's download, install, open or restore button.
 * updateState, or any of its forwarding aliases, turns the app's install state, saved restore
 * status and download task status into an integer display state, a label, an enabled flag and a
 * progress value; showInstallText and showInstalled cover the most common outcomes.
 * setProgressValue clamps progress and re-sizes the text through updateTextSize, and callers then
 * invalidate. onMeasure fixes the size, resets progressRect and allocates an off-screen bitmap and
 * canvas. onDraw fills that buffer with colors chosen by state, stamps it onto the view through a
 * BitmapShader and centers the label on top, so onMeasure has to run before the first draw, and
 * onTouchEvent only toggles a pressed shade.
 */
package com.obtezo.appstore.lite.corelib.widgets

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.app.MarketApplication
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import app.download.getDownloadProgress
import com.obtezo.appstore.lite.corelib.utils.LocaleUtils
import app.download.manage.DownloadEventManager
import app.update2.DebugLogUtil
import app.download.util.DownloadHelper
import app.packages.RestoreManager
import app.download3.DownloadTask
import app.util2.AppLog
import app.util2.PackageUtil
import com.obtezo.appstore.lite.corelib.base.api.AppSource

class DownLoadProgressButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

    /**
     * Display state code. progressWidth and onDraw read it to pick the fill width and the colors;
     * updateState, showInstallText (0), showInstalled (11) and reset write it.
     */
    var state: Int = 0
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set, onDraw lays a
     * translucent shade over the button, except in states 9, 13, 14, 16 and 18.
     */
    private var pressed: Boolean = false
    /**
     * Read only by updateTextSize, on its path where there is no file size and the language is not
     * "zh": 11.5dp when set, 10dp when clear.
     */
    var isSmallScreen: Boolean = false
    /**
     * Read from styled attribute index 9 in init; when set, most colors come from fixed night
     * color resources instead of the color fields below.
     */
    var isNightMode: Boolean = false
    /**
     * When set, showInstallText puts the size into the label and updateTextSize picks 16dp; it
     * also changes the colors of states 13, 14, 16 and 18.
     */
    var hasFileSize: Boolean = false

    /**
     * Labels are resolved from resources once, when the view is built, so a later locale change
     * does not reach them until a new view is created.
     */
    internal val waitingText: String = resources.getString(R.string.zy_download_waiting)

    internal val continueText: String = resources.getString(R.string.zy_download_continue)

    /**
     * continueText, resumeText, continueDownloadText and continueAgainText all load the same
     * resource; updateState shows them for download statuses 3, 2, 4/20 and 5.
     */
    internal val resumeText = resources.getString(R.string.zy_download_continue)

    internal val continueDownloadText = resources.getString(R.string.zy_download_continue)

    internal val continueAgainText = resources.getString(R.string.zy_download_continue)

    internal val installText = resources.getString(R.string.zy_app_install)

    internal val installNowText = resources.getString(R.string.zy_app_install_now)

    internal val downloadAgainText = resources.getString(R.string.download_again)

    internal val openText = resources.getString(R.string.zy_app_open)

    internal val restoreText: String = resources.getString(R.string.zy_restore)

    internal val restoreWaitingText: String = resources.getString(R.string.restore_waiting)

    internal val restoringText: String = resources.getString(R.string.zy_restoring)

    internal val networkRetryText: String = resources.getString(R.string.zy_dialog_network_retry)

    internal val restoreFailedText: String = resources.getString(R.string.restore_failed)

    internal val restoreContinueText: String = resources.getString(R.string.restore_continue)

    init {
        // loaded but not kept
        resources.getString(R.string.restore_not_supported)
    }

    /**
     * Shown as state 20 when there is neither a version code nor a file size and no download task
     * exists.
     */
    internal val webAppGetText = resources.getString(R.string.zy_web_app_get)

    /**
     * Text drawn on the button. Init and onDraw dereference it with !!, so it must not be null at
     * those points; onDraw may shorten it for one draw, and the full text is put back afterwards.
     */
    private var label: String? = ""
    /**
     * Used only to paint the off-screen bitmap onto the view through a BitmapShader.
     */
    private val progressPaint: Paint = Paint()
    /**
     * Stroke paint for the border drawn in states 1, 2, 4, 5 and 6.
     */
    private val borderPaint: Paint = Paint()
    /**
     * Fill paint for the pressed overlay.
     */
    private val shadePaint: Paint = Paint()
    private val textPaint: Paint = Paint()
    /**
     * Scratch rectangle reused for every text measurement, so nothing else should rely on its
     * contents between calls.
     */
    private val textBounds: Rect = Rect()

    /**
     * Color defaults come from resources in init and can be overridden by styled attributes; in
     * night mode onDraw uses fixed resources instead of most of them.
     */
    private var bgColor: Int = 0
    private var textColor: Int = 0
    private var downloadingBgColor: Int = 0
    private var progressColor: Int = 0
    private var downloadingTextColor: Int = 0
    private var shadeTextColor: Int = 0
    private var completeBgColor: Int = 0
    private var completeTextColor: Int = 0
    private var borderColor: Int = 0

    /**
     * Text size in pixels. Attribute 15 can set it at construction, but every updateTextSize call
     * recomputes it from textSizeDp and replaces that value.
     */
    private var textSize: Int = 0
    private var borderWidth: Int = 0
    /**
     * Stays 0, which gives square corners, unless styled attribute 4 is set.
     */
    private var cornerRadius: Int = 0
    private var textSizeDp = 14f;


    /**
     * setProgressValue keeps progress within 0..maxProgress; init reads attribute 13 into it
     * without clamping. maxProgress is 100 unless attribute 10 sets it.
     */
    private var progress = 0f
    private var maxProgress = 0f

    /**
     * Set in onMeasure and used by progressWidth, onDraw and the bitmap size, in place of the
     * View's own measured dimensions.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0

    /**
     * onMeasure replaces it with a rect the size of the view. In bordered states onDraw replaces
     * it with a rect inset by borderWidth, and that inset rect stays in use for later draws until
     * the next onMeasure.
     */
    private var progressRect: RectF? = null
    /**
     * Off-screen buffer borderWidth pixels smaller than the view in each direction; it is null
     * until onMeasure succeeds, and after an allocation failure.
     */
    private var progressBitmap: Bitmap? = null
    private var progressCanvas: Canvas? = null

    /**
     * Preferred size taken from the initial label's bounds in init, measured before textPaint has
     * been given textSize; onMeasure uses these whenever the width or height is not EXACTLY.
     */
    private val maxWidth: Int
    private val maxHeight: Int
    /**
     * Padding (8dp resource) that the ellipsizing loop in onDraw adds to the text width.
     */
    private val textPadding: Int

    /**
     * Width of the progress fill. In states 1, 2, 4, 5, 6, 7 and 10 it is proportional to
     * progress: progress 40 of 100 on a 200px view gives 80. In every other state it is the full
     * width.
     */
    val progressWidth: Int
        get() = if (state == 4 || state == 2 ||
            state == 6 || state == 5 || state == 1 ||
            state == 7 || state == 10)
            (progress / maxProgress.toFloat() * measuredWidth.toFloat()).toInt()
        else {
            measuredWidth
        }

    /**
     * Constructor used by XML inflation; it passes 0 as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {

        // Init loads the resource defaults first, so the styled-attribute loop below only
        // overrides what the layout sets.
        textPadding = CommonUtils.getDimenPixelSize(context, R.dimen.dp_8)

        bgColor = context.resources.getColor(R.color.color_button_bg_1)
        textColor = context.resources.getColor(R.color.color_button_text_1)
        downloadingBgColor = context.resources.getColor(R.color.color_button_bg_downloading_1)
        progressColor = context.resources.getColor(R.color.color_button_bg_progress_1)
        downloadingTextColor = context.resources.getColor(R.color.color_button_text_downloading_1)
        shadeTextColor = context.resources.getColor(R.color.color_button_shade_text_1)
        completeBgColor = context.resources.getColor(R.color.color_button_bg_download_complete_1)
        completeTextColor = context.resources.getColor(R.color.color_button_text_download_complete_1)
        borderColor = context.resources.getColor(R.color.color_button_border_1)
        borderWidth = context.resources.getDimensionPixelOffset(R.dimen.dp_1_5)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp, context.resources.displayMetrics).toInt()
        // Set before the attributes are read so that attribute 10 can replace it.
        maxProgress = 100f

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownLoadProgressButton)

        //黑夜模式
        isNightMode = typedArray.getBoolean(9, false)

        // Only attributes present in the layout are visited; the raw numbers are positions in the
        // DownLoadProgressButton styleable array and must match its declaration order.
        val indexCount = typedArray.indexCount
        for (i in 0 until indexCount) {
            val index = typedArray.getIndex(i)
            when (index) {
                11 -> bgColor = typedArray.getColor(11, bgColor)
                12 -> textColor = typedArray.getColor(12, textColor)
                5 -> downloadingBgColor = typedArray.getColor(5, downloadingBgColor)
                6 -> progressColor = typedArray.getColor(6, progressColor)
                7 -> downloadingTextColor = typedArray.getColor(7, downloadingTextColor)
                8 -> shadeTextColor = typedArray.getColor(8, shadeTextColor)
                0 -> completeBgColor = typedArray.getColor(0, completeBgColor)
                1 -> completeTextColor = typedArray.getColor(1, completeTextColor)
                4 -> cornerRadius = typedArray.getDimensionPixelOffset(4, 0)
                14 -> label = typedArray.getString(14)
                15 -> textSize = typedArray.getDimensionPixelSize(15, textSize)
                13 -> progress = typedArray.getFloat(13, 0f)
                10 -> maxProgress = typedArray.getFloat(10, 100f)
                2 -> borderColor = typedArray.getColor(2, borderColor)
                3 -> borderWidth = typedArray.getDimensionPixelOffset(3, borderWidth)
                else -> {
                }
            }
        }
        // TypedArray must be recycled after reading; none of its values are used after this.
        typedArray.recycle()

        this.textBounds.setEmpty()
        // Measures the label as it is after the attributes are applied (empty unless attribute 14
        // is set), using textPaint's default text size.
        textPaint.getTextBounds(label!!, 0, label!!.length, textBounds)

        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.strokeJoin = Paint.Join.ROUND

        // For example, label bounds of 60x20 give a preferred size of 90x40.
        maxWidth = (textBounds.width() * 1.5f).toInt()
        maxHeight = textBounds.height() * 2

        // 初始化paint
        progressPaint.textSize = textSize.toFloat()
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.FILL
        progressPaint.strokeJoin = Paint.Join.ROUND

        // 初始化paint
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.strokeJoin = Paint.Join.ROUND
        // Border stroke width is the dp_1_5 resource unless attribute 3 overrides it.
        borderPaint.strokeWidth = borderWidth.toFloat()

        // 初始化paint
        shadePaint.textSize = textSize.toFloat()
        shadePaint.isAntiAlias = true
        shadePaint.style = Paint.Style.FILL
        shadePaint.strokeJoin = Paint.Join.ROUND
    }

    // 立即安装和更新的文案
    fun showInstallText(size: String?, isUpdate: Boolean) {
        // State 0 is set before setProgressValue so that its text-size update takes the non-resume
        // branch; the later updateTextSize(false) then fixes the final size.
        state = 0
        setProgressValue(0)
        isEnabled = true
        // With a file size and a non-empty size string, the label includes the size in either the
        // update or the install format; otherwise it is the plain update or install text.
        // contentDescription is built the same way, so accessibility reads what is shown.
        label = if (hasFileSize && !TextUtils.isEmpty(size)) {
            if (isUpdate) resources.getString(R.string.zy_app_update_size, size) else resources.getString(R.string.zy_app_install_size, size)
        } else {
            if (isUpdate) resources.getString(R.string.zy_app_update) else resources.getString(R.string.zy_app_install)
        }
        contentDescription = if (hasFileSize && !TextUtils.isEmpty(size)) {
            if (isUpdate) resources.getString(R.string.zy_app_update_size, size) else resources.getString(R.string.zy_app_install_size, size)
        } else {
            if (isUpdate) resources.getString(R.string.zy_app_update) else resources.getString(R.string.zy_app_install)
        }
        updateTextSize(false)
        invalidate()
    }

    // 打开文案
    fun showInstalled() {
        // State 11 is drawn with the completion colors, the same group as state 8.
        state = 11
        isEnabled = true
        setProgressValue(0)
        label = openText
        contentDescription = label
        updateTextSize(false)
        invalidate()
    }

    fun updateTextSize(isResume: Boolean) {
        // Only the language code is compared; any "zh" locale, whatever its region, takes the 13dp
        // branch.
        val language = LocaleUtils.getCurrentLocale().language

        // Sizes picked: resume gives 16dp with a file size, otherwise 14dp. Not resume: "zh" with
        // no file size gives 13dp, otherwise 16dp with a file size, else 11.5dp on small screens
        // and 10dp elsewhere. The dp value is then converted to pixels, for example 14dp at
        // density 3 gives 42px.
        if (isResume) {
            textSizeDp = if (hasFileSize) {
                16f
            } else {
                14f
            }
        } else if (language == "zh" && !hasFileSize) {
            textSizeDp = 13f
        } else {
            textSizeDp = if (hasFileSize) {
                16f
            } else {
                if (isSmallScreen) {
                    11.5f
                } else {
                    10f
                }
            }
        }
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeDp, context.resources.displayMetrics).toInt()
        invalidate()
    }

    /**
     * Clamps into 0..maxProgress and re-sizes the text, passing resume mode only when the state is
     * 2. With max 100: 150 becomes 100 without re-sizing, 0 re-sizes, -1 becomes 0 without
     * re-sizing, and 40 re-sizes. It does not invalidate, so callers have to.
     */
    fun setProgressValue(value: Int) {
        var value = value.toFloat()
        if (value > maxProgress) {
            value = maxProgress
        } else if (value <= 0) {
            if (value.toInt() == 0) {
                updateTextSize(state == 2)
            }
            value = 0f
        } else {
            updateTextSize(state == 2)
        }
        this.progress = value
    }

    /**
     * Drops what the button showed for the app bound before, so a recycled button starts blank
     * until it is bound again.
     */
    fun reset() {
        // isEnabled and contentDescription keep their previous values.
        state = 0
        progress = 0f
        label = ""
        invalidate()
    }

    fun resetState() = reset()

    /** The same as updateState; the file's sha256 plays no part in the button's state. */
    fun bind(pkg: String?, newVersionCode: Long, fileSize: Long?, sha256: String?) = updateState(pkg, newVersionCode, fileSize)

    /**
     * bindApp, bindPackage and setDownloadInfo forward to updateState exactly as bind does;
     * setAppInfo does the same but takes no sha256.
     */
    fun bindApp(pkg: String?, newVersionCode: Long, fileSize: Long?, sha256: String?) = updateState(pkg, newVersionCode, fileSize)

    fun bindPackage(pkg: String?, newVersionCode: Long, fileSize: Long?, sha256: String?) = updateState(pkg, newVersionCode, fileSize)

    fun setAppInfo(pkg: String?, newVersionCode: Long, fileSize: Long?) = updateState(pkg, newVersionCode, fileSize)

    fun setDownloadInfo(pkg: String?, newVersionCode: Long, fileSize: Long?, sha256: String?) = updateState(pkg, newVersionCode, fileSize)

    /**
     * 更新文案，背景颜色等
     */
    fun updateState(pkg: String?, newVersionCode: Long, fileSize: Long?) {
        // Checks run in this order, and the first one that decides returns: a null package, the
        // restore list, the case with no version code and no size, an installed app, a missing
        // download task, and finally the task's status. isAppInstalled value 2 leads to Open, and
        // 1 turns install text into update text.
        var isAppInstalled: Int
        var isUpdate = false
        var downloadInfo: DownloadTask? // 表示一个下载任务

        AppLog.logInfoWithTag("DownLoadProgressButton", "updateState>>>>>pkg=" + pkg + " verCode = " + newVersionCode + " fileSize = " + fileSize)

        if (pkg == null) {
            AppLog.logWarnWithTag("DownLoadProgressButton", "updateState return>>>>>packageName=null")
            // With no package name, isUpdate is still false here, so the plain install text is
            // shown, including the formatted size if one was given.
            showInstallText(if (fileSize != null) DebugLogUtil.formatFileSize(fileSize) else null, isUpdate)
            return
        }

        //判断应用是否安装
        isAppInstalled = PackageUtil.getAppInstallState(newVersionCode, pkg)
        downloadInfo = DownloadHelper.getDownloadEventInfo("${pkg}_$newVersionCode")

        //2）还原应用判断
        if (RestoreManager.limiter.getStatsInstance().isAppInRestoreList(pkg)) {
            //2.1）判断当前还原的信息是否有存储
            if (DownloadEventManager.getInstance().isSaveRestoreState(pkg)) {
                // Saved restore states map as follows: 10 to state 13, 11 to 14, 12 to 15, 13 to
                // 16, 14 to 17. States 15 and 17 stay enabled, the others disable the button.
                val restoreState = DownloadEventManager.getInstance().getRestoreState(pkg)

                AppLog.logWarnWithTag("DownLoadProgressButton", "RESTORE>>> updateState return>>>isSaveRestoreState, pkg=" + pkg + ", restoreState=" + restoreState)

                when (restoreState) {
                    10 -> {
                        state = 13
                        isEnabled = false
                        setProgressValue(0)
                        label = restoreWaitingText
                        contentDescription = label
                        updateTextSize(false)
                        invalidate()
                    }
                    11 -> {
                        state = 14
                        isEnabled = false
                        setProgressValue(0)
                        label = restoringText
                        contentDescription = label
                        updateTextSize(false)
                        invalidate()
                    }
                    12 -> {
                        state = 15
                        isEnabled = true
                        setProgressValue(0)
                        label = networkRetryText
                        contentDescription = label
                        updateTextSize(false)
                        invalidate()
                    }
                    13 -> {
                        state = 16
                        isEnabled = false
                        setProgressValue(0)
                        label = restoreFailedText
                        contentDescription = label
                        updateTextSize(false)
                        invalidate()
                    }
                    14 -> {
                        state = 17
                        isEnabled = true
                        setProgressValue(0)
                        label = restoreContinueText
                        contentDescription = label
                        updateTextSize(false)
                        invalidate()
                    }
                }
                // 只有状态21继续往下走，其他状态下直接返回
                if (restoreState != 21) {
                    return
                }
            } else { // 没有保存还原结果，再次判断是否显示【还原】按钮
                //2.2）判断当前是否已安装，未安装则展示【还原】
                if (!PackageUtil.isPackageInstalled(context, pkg)) {
                    AppLog.logWarnWithTag("DownLoadProgressButton", "RESTORE>>> updateState return>>>isRestoreApp, pkg=$pkg")
                    // The app is in the restore list, has no saved restore state and is not
                    // installed, so the button offers a restore as state 12.
                    state = 12
                    isEnabled = true
                    setProgressValue(0)
                    label = restoreText
                    contentDescription = label
                    updateTextSize(false)
                    invalidate()
                    return
                }
            }
        }

        // With no version code and no size, install state is decided again by matching the package
        // name against the installed list, ignoring versions. The result can only be 0 or 2, so
        // update text cannot come out of this branch.
        if (newVersionCode <= 0 && fileSize == null) {
            AppLog.logInfoWithTag("DownLoadProgressButton", "updateState>>>>>onGetWeb, verCode is null or fileSize is null, packageName=$pkg")

            // 直接从已安装的包名中去查找
            val installedPackages = PackageUtil.getInstalledPackages()
            // Resetting to 0 discards the version-based result from above; only an exact name
            // match sets 2.
            isAppInstalled = 0
            if (installedPackages != null && installedPackages.size != 0) {
                for (info: PackageInfo? in installedPackages) {
                    if (info != null && !TextUtils.isEmpty(info.packageName)) {
                        if (TextUtils.equals(pkg, info.packageName)) {
                            AppLog.logInfoWithTag("PackageUtil", "getAppInstallState return APP_INSTALLED_NO_UPDATE")
                            isAppInstalled = 2
                            break
                        }
                    } else {
                        AppLog.logInfoWithTag("PackageUtil", "getAppInstallState packageInfo or packageName is null")
                    }
                }
                if (isAppInstalled != 2) {
                    AppLog.logInfoWithTag("PackageUtil", "getAppInstallState return APP_NOT_INSTALLED")
                }
            } else {
                AppLog.logInfoWithTag("PackageUtil", "getAppInstallState allAppList isEmpty")
            }

            if (isAppInstalled == 2) {
                AppLog.logWarnWithTag("DownLoadProgressButton", "updateState return>>>>>onGetWeb，app is installed, packageName=$pkg")
                showInstalled()
                return
            }

            // When a task does exist, control falls through to the status handling with
            // isAppInstalled at 0.
            if (downloadInfo == null) {
                AppLog.logWarnWithTag("DownLoadProgressButton", "updateState return>>>>>onGetWeb, downloadInfo is null, packageName=$pkg")
                state = 20
                isEnabled = true
                setProgressValue(0)
                label = webAppGetText
                contentDescription = label
                updateTextSize(false)
                invalidate()
                return
            }
        }

        //3）已安装应用
        if (isAppInstalled == 2) {
            AppLog.logWarnWithTag("DownLoadProgressButton", "updateState return>>>>>app is installed, packageName=$pkg")
            showInstalled()
            return
        }

        //4）下载任务不存在
        if (downloadInfo == null) {
            AppLog.logWarnWithTag("DownLoadProgressButton", "updateState return>>>>>downloadInfo is null, packageName=$pkg")

            // Installed with a different version (1) shows update text instead of install text.
            if (isAppInstalled == 1) {
                isUpdate = true
            }

            showInstallText(if (fileSize != null) DebugLogUtil.formatFileSize(fileSize) else null, isUpdate)
            return
        }

        //5）下载任务存在
        val state = downloadInfo.status
        val label = downloadInfo.label

        AppLog.logInfoWithTag("DownLoadProgressButton", "startDownload updateState name = " + label + " packageName = " + pkg +
                " state = " + state + " installState = " + isAppInstalled)

        when (state) {

            -2, 0, 18 -> {
                // Statuses -2, 0 and 18 show waiting as state 1. Progress is applied only when it
                // is 0 or more, so a negative value keeps the previous progress.
                val progress = CommonUtils.getDownloadProgress(downloadInfo!!)

                this.state = 1
                isEnabled = true
                this.label = waitingText
                contentDescription = waitingText
                if (progress >= 0) {
                    setProgressValue(progress)
                }

                invalidate()
            }

            1 -> {
                // this.state is set to 2 before setProgressValue, so the text gets the resume
                // sizes (14 or 16dp). Progress 37 shows "37%"; a negative value shows the waiting
                // text and resets progress to 0 without re-sizing.
                val progress = CommonUtils.getDownloadProgress(downloadInfo!!)

                this.state = 2
                isEnabled = true
                this.label = if (progress < 0) waitingText else "$progress%"
                contentDescription = if (progress >= 0) "$progress%" else waitingText

                setProgressValue(progress)

                invalidate()
            }

            2 -> {
                // Statuses 2, 3 and 4/20 become states 5, 4 and 6 with a continue label;
                // updateTextSize(false) afterwards replaces whatever size setProgressValue chose.
                val progress = CommonUtils.getDownloadProgress(downloadInfo!!)

                this.state = 5
                isEnabled = true
                this.label = resumeText
                contentDescription = resumeText
                setProgressValue(progress)
                updateTextSize(false)
                invalidate()
            }

            3 -> {
                val progress = CommonUtils.getDownloadProgress(downloadInfo!!)

                this.state = 4
                isEnabled = true
                this.label = continueText
                contentDescription = continueText
                setProgressValue(progress)
                updateTextSize(false)
                invalidate()
            }

            4, 20 -> {
                val progress = CommonUtils.getDownloadProgress(downloadInfo!!)

                this.state = 6
                isEnabled = true
                this.label = continueDownloadText
                contentDescription = continueDownloadText
                setProgressValue(progress)
                updateTextSize(false)
                invalidate()
            }

            5 -> {
                // Status 5 becomes state 7 with progress 0, so progressWidth is 0 even though
                // state 7 is in its proportional group.
                this.state = 7
                isEnabled = true
                this.label = continueAgainText
                contentDescription = continueAgainText
                setProgressValue(0)
                updateTextSize(false)
                invalidate()
            }

            6 -> {

                // A finished task whose files are gone offers install or update text again, unless
                // its source is AppSource.AGD; otherwise it shows install as state 8.
                val isAllApkFilesExist = downloadInfo.isFileExists

                AppLog.logInfoWithTag("DownLoadProgressButton", "startDownload STATE_DOWNLOAD_COMPLETE name = " + label + " packageName = " + pkg +
                        " packageName = " + pkg + " isAllApkFilesExist = " + isAllApkFilesExist + " installState = " + isAppInstalled)

                if (!isAllApkFilesExist && downloadInfo.source != AppSource.AGD) {

                    if (isAppInstalled == 1) {
                        isUpdate = true
                    }

                    showInstallText(if (fileSize != null) DebugLogUtil.formatFileSize(fileSize) else null, isUpdate)

                    return
                }

                this.state = 8
                isEnabled = true
                setProgressValue(0)
                this.label = installText
                contentDescription = installText

                updateTextSize(false)
                invalidate()
            }

            7 -> {
                // Status 7 becomes state 9 and disables the button; progress is left as it was.
                this.state = 9
                isEnabled = false
                this.label = installNowText
                contentDescription = installNowText
                updateTextSize(false)
                invalidate()

            }

            8 -> {
                if (isAppInstalled != 2) {

                    val isAllApkFilesExist = downloadInfo.isFileExists

                    AppLog.logInfoWithTag("DownLoadProgressButton", "startDownload updateState name = " + label + " packageName = " + pkg +
                            " isAllApkFilesExist = " + isAllApkFilesExist + " installState = " + isAppInstalled)

                    // If the files exist, the task's status is rewritten to 6 and the dispatcher
                    // is notified. This method leaves the button unchanged in that case; the
                    // change reaches only the task and the dispatcher.
                    if (isAllApkFilesExist) {
                        val manager = DownloadEventManager.getInstance()
                        downloadInfo.status = 6
                        manager.dispatcher.notifyDownInfoChanged(downloadInfo, 6, 0)
                    } else {
                        if (isAppInstalled == 1) {
                            isUpdate = true
                        }
                        showInstallText(if (fileSize != null) DebugLogUtil.formatFileSize(fileSize) else null, isUpdate)
                    }
                } else {

                    AppLog.logInfoWithTag("DownLoadProgressButton", "startDownload updateState name = " + label + " packageName = " + pkg +
                            " onInstallFinish")

                    showInstalled()
                }
            }

            9 -> {
                // Status 9 becomes state 10, which offers to download again.
                this.state = 10
                isEnabled = true
                setProgressValue(0)
                this.label = downloadAgainText
                contentDescription = downloadAgainText
                updateTextSize(false)
                invalidate()
            }

            else -> {
                // Any other status falls back to install or update text.
                AppLog.logInfoWithTag("DownLoadProgressButton", "startDownload updateState name = " + label + " packageName = " + pkg +
                        " onDownloadReady")

                if (isAppInstalled == 1) {
                    isUpdate = true
                }

                showInstallText(if (fileSize != null) DebugLogUtil.formatFileSize(fileSize) else null, isUpdate)
                return
            }
        }
    }

    override fun onDraw(canvas: Canvas) {

        // Without a bitmap the background, progress and shade are skipped, but the text is still
        // drawn.
        if (progressBitmap == null) {
            AppLog.logWarnWithTag("DownLoadProgressButton", "drawBackground return>>>>>mProgressBitmap is null")
        } else {

            // Fields are copied into locals once for the rest of this draw.
            val state = state

            val bgColor = bgColor
            val progressColor = progressColor
            val downloadingBgColor = downloadingBgColor
            val installableColor = completeBgColor
            val cornerRadius = cornerRadius
            var showProgress = false

            //画边框
            if (state == 4 || state == 6 || state == 5 ||
                    state == 2 || state == 1) {
                // States 1, 2, 4, 5 and 6 draw a border. Its rect is inset by borderWidth, for
                // example 3..197 on a 200px width with a 3px border, and the same rect is reused
                // for the fill below, so the fill sits inside the border.
                val borderLeft = borderWidth.toFloat()
                val borderTop = borderWidth.toFloat()
                val borderRight = (measuredWidth - borderWidth).toFloat()
                val borderBottom = (measuredHeight - borderWidth).toFloat()

                progressRect = RectF(borderLeft, borderTop, borderRight, borderBottom)
                val paint = borderPaint
                // Night mode takes a fixed border color resource instead of borderColor.
                paint.color = if (!isNightMode)  borderColor else CommonHelper.getColor(this, R.color.color_button_border_2)

                canvas.drawRoundRect(progressRect!!, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
            }

            //开始绘制
            if (state == 4 || state == 6 || state == 5 ||
                    state == 2 || state == 1) {
                showProgress = true
            }

            // PorterDuff.Mode.SRC replaces the buffer's pixels, alpha included, so nothing drawn
            // on earlier frames shows through.
            progressCanvas!!.save()
            progressCanvas!!.clipRect(0, 0, measuredWidth, measuredHeight)
            // Background groups: 16 and 18 failure, 0, 7, 10, 12, 15, 17 and 20 default, 1, 2, 4,
            // 5 and 6 downloading, 9 installing, 13 and 14 restore, and 8, 11 and anything else
            // completion.
            when (state) {
                16, 18 -> {
                    if (!isNightMode){
                        if (hasFileSize) {
                            progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_restore_failed), PorterDuff.Mode.SRC)
                        } else {
                            progressCanvas!!.drawColor(bgColor, PorterDuff.Mode.SRC)
                        }
                    }else{
                        progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_button_bg_3), PorterDuff.Mode.SRC)
                    }
                }
                0, 7, 10, 12, 15, 17, 20 -> {

                    if (isNightMode){
                        progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_button_bg_3), PorterDuff.Mode.SRC)
                    }else{
                        progressCanvas!!.drawColor(bgColor, PorterDuff.Mode.SRC)
                    }
                }
                1, 2, 4, 5, 6 -> {

                    if (isNightMode){
                        progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_button_bg_downloading_2), PorterDuff.Mode.SRC)
                    }else{
                        progressCanvas!!.drawColor(downloadingBgColor, PorterDuff.Mode.SRC)
                    }
                }
                9 -> {
                    if (!isNightMode){
                        progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_button_bg_download_installing2), PorterDuff.Mode.SRC)
                    }else{
                        progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_button_bg_download_installing), PorterDuff.Mode.SRC)
                    }
                }
                13, 14 -> {  //待还原,还原中
                    if (isNightMode){
                        progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_FAFAFA), PorterDuff.Mode.SRC)
                    }else{
                        if (hasFileSize) {
                            progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_button_bg_download_installing2), PorterDuff.Mode.SRC)
                        } else {
                            progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_ECEEF0), PorterDuff.Mode.SRC)
                        }
                    }

                }
                8, 11 -> {

                    if (isNightMode){
                        progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_button_bg_download_complete_2), PorterDuff.Mode.SRC)
                    }else{
                        progressCanvas!!.drawColor(installableColor, PorterDuff.Mode.SRC)
                    }

                }
                else -> {

                    if (isNightMode){
                        progressCanvas!!.drawColor(CommonHelper.getColor(this, R.color.color_button_bg_download_complete_2), PorterDuff.Mode.SRC)
                    }else{
                        progressCanvas!!.drawColor(installableColor, PorterDuff.Mode.SRC)
                    }
                }
            }
            progressCanvas!!.restore()

            // The fill is drawn only when the download is partly done, strictly between 0 and the
            // full width. For example, 80 of 200 clips to 0..80 and paints progressColor over the
            // background.
            if (showProgress && progressWidth < measuredWidth && progressWidth > 0) {
                progressCanvas!!.save()
                progressCanvas!!.clipRect(0f, 0f, progressWidth.toFloat(), measuredHeight.toFloat())
                progressCanvas!!.drawColor(progressColor)
                progressCanvas!!.restore()
            }
            val paint = progressPaint
            // The CLAMP shader places the bitmap at view coordinates and round-clips it to
            // progressRect; since the bitmap is borderWidth smaller, its edge pixels are stretched
            // over the rest. The shader is cleared afterwards.
            paint.shader = BitmapShader(progressBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            canvas.drawRoundRect(progressRect!!, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
            paint.shader = null

            // The pressed shade is skipped for states 9, 13, 14, 16 and 18, whatever their enabled
            // flag.
            if (pressed &&
                    state != 9 &&
                    state != 13 &&
                    state != 14 &&
                    state != 16 &&
                    state != 18) {
                // The shade color follows the application's current night uiMode, not isNightMode;
                // one of two fixed translucent colors is used.
                val currentNightMode = MarketApplication.getInstance()!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES
                val shadeColor: Int
                shadeColor = if (currentNightMode != 0)
                    Color.parseColor("#1AFFFFFF") //暗黑模式
                else
                    Color.parseColor("#0D000000") //默认白色模式
                val paint2 = shadePaint
                paint2.color = shadeColor
                canvas.drawRoundRect(progressRect!!, cornerRadius.toFloat(), cornerRadius.toFloat(), paint2)
            }
        }

        // draw text
        textBounds.setEmpty()
        val textPaint = textPaint
        // Text color groups mirror the background groups so that each state keeps its contrast.
        when (state) {
            16, 18 -> {
                textPaint.color = CommonHelper.getColor(this, R.color.color_red_disable)
            }
            9 -> {

                textPaint.color = CommonHelper.getColor(this, R.color.color_button_text_installing)
            }
            13, 14 -> { //还原等待

                if (hasFileSize) {
                    textPaint.color = CommonHelper.getColor(this, R.color.color_button_text_installing)
                } else {
                    textPaint.color = CommonHelper.getColor(this, R.color.color_660A59F7)
                }
            }
            0, 7, 10, 12, 15, 17, 20 -> {

                if (!isNightMode) {
                    textPaint.color = textColor
                } else {
                    textPaint.color = CommonHelper.getColor(this, R.color.color_button_text_2)
                }
            }
            1, 2, 4, 5, 6 -> {

                if (!isNightMode) {
                    textPaint.color = downloadingTextColor
                } else {

                    textPaint.color = CommonHelper.getColor(this, R.color.color_button_text_downloading_2)
                }
            }
            8, 11 -> {

                if (!isNightMode) {
                    textPaint.color = completeTextColor
                } else {
                    textPaint.color = CommonHelper.getColor(this, R.color.color_button_text_download_complete_2)
                }
            }
            else -> {

                if (isNightMode) {
                    textPaint.color = CommonHelper.getColor(this, R.color.color_button_text_download_complete_2)
                }else{
                    textPaint.color = completeTextColor
                }
            }
        }
        // Applying textSize on every draw is what makes updateTextSize take effect on the next
        // frame.
        textPaint.textSize = textSize.toFloat()
        textPaint.typeface = Typeface.DEFAULT
        // The ellipsis width is measured with the current text size so that the fit check below
        // matches the final text.
        val suppressionWidth = textPaint.measureText("...")

        // This drops one trailing character at a time until the text, plus room for "..." and
        // textPadding, fits measuredWidth, then appends "...". For example, with a width of 100,
        // an ellipsis of 12 and padding of 16, the text must end up 72 or less. The loop also
        // stops when the label becomes blank. The stored label is shortened only for this draw
        // and the full text is put back after it is drawn.
        val fullLabel = label
        var hasTooLong = false
        do {
            textPaint.getTextBounds(label!!, 0, label!!.length, textBounds)
            val textWidth = textBounds.width() + suppressionWidth + textPadding.toFloat()
            if (textWidth > measuredWidth && !AppLog.isBlank(label)) {
                val pos = label!!.length - 1
                label = label!!.take(if (pos < 0) 0 else pos)
                hasTooLong = true
            } else {
                break
            }
        } while (true)

        if (hasTooLong) {
            label = label + "..."
        }

        // The bounds are measured again on the final, possibly shortened, label so that the text
        // can be centered.
        textPaint.getTextBounds(label!!, 0, label!!.length, textBounds)

        val textWidth = textBounds.width()
        val fontMetrics = textPaint.fontMetricsInt

        // x centers the text horizontally, for example (200 - 80) / 2 = 60. y centers the font
        // box: height 48, top -30 and bottom 8 give (48 - 8 - 30) / 2 + 30 = 35 as the baseline,
        // which leaves 5px above and below the glyphs.
        val x = ((measuredWidth - textWidth) / 2).toFloat()
        val y = ((measuredHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top).toFloat()
        canvas.drawText(label!!, x, y, textPaint)
        // Putting the full label back keeps the shortening limited to this draw, so a later, wider
        // layout can show all of it.
        label = fullLabel
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A size that is not EXACTLY is capped at maxWidth or maxHeight, and a zero size uses the
        // preferred size. For example, AT_MOST 300 with a preferred width of 90 gives 90, while a
        // preferred width of 400 gives 300.
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthSize != 0) {
                val maxWidth = maxWidth
                if (maxWidth <= widthSize) {
                    widthSize = maxWidth
                }
            } else {
                widthSize = maxWidth
            }
        }
        measuredWidth = widthSize

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = if (heightSize != 0) {
                Math.min(maxHeight, heightSize)
            } else {
                maxHeight
            }
        }
        measuredHeight = heightSize


        // Resetting the rect to the full view size drops any border inset that onDraw left behind.
        progressRect = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

        try {
            // A new ARGB_4444 buffer is allocated on each measure pass. If the view is not larger
            // than the border, the previous bitmap and canvas stay in place.
            if (measuredWidth > borderWidth && measuredHeight > borderWidth) {
                progressBitmap = Bitmap.createBitmap(measuredWidth - borderWidth, measuredHeight - borderWidth, Bitmap.Config.ARGB_4444)
                progressCanvas = Canvas(progressBitmap!!)
            }
        } catch (e: OutOfMemoryError) {
            // On an out-of-memory error, the error is logged, garbage collection is requested and
            // the bitmap is dropped, so onDraw draws the text alone.
            AppLog.logErrorWithTag("DownLoadProgressButton", "onMeasure exception>>>>>" + e.message)
            System.gc()
            progressBitmap = null
            e.printStackTrace()
        } catch (t: Throwable) {
            progressBitmap = null
            t.printStackTrace()
        }
        // This replaces the dimensions set by super.onMeasure with the values computed above.
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Only the pressed flag and a redraw happen here; the event still goes to super, so click
        // handling is unchanged.
        if (event.action == MotionEvent.ACTION_DOWN) {
            pressed = true
            invalidate()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            pressed = false
            invalidate()
        }
        return super.onTouchEvent(event)
    }
}

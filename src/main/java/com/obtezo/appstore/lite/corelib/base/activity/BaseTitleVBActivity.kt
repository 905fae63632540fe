/*
 * Wraps the content view set up by the parent activity in a toolbar, and chooses how from
 * getTopBarStyle(). initView first lets the superclass run, then takes the first child of the
 * content frame and re-parents it. For the floating style it goes into a FrameLayout with the
 * toolbar drawn over it and the toolbar grown by the status bar height. For the above style it
 * goes into a RelativeLayout with the content placed below the toolbar. createToolbar inflates the
 * binding that every setter here reads, and routes the toolbar's clicks to the overridable
 * on...Click hooks.
 */
package com.obtezo.appstore.lite.corelib.base.activity

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.util2.AppLog
import app.log.UiUtils
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.databinding.ZyLayoutViewBaseActivityToolbarBinding
import kotlin.system.measureTimeMillis
import app.ui.nav.StatusBarStyle
import app.ui.nav.TitleStyle

/**
 * 带标题栏的 Base，
 */
abstract class BaseTitleVBActivity<VB : ViewBinding> : BaseStatesVBActivity<VB>() {
    /**
     * Set only by createToolbar, so it stays null when the top bar style is TITLE_STYLE_NONE or
     * when a floating style has hasTitle() false; every setter below is then a silent no-op.
     */
    var toolbarBinding: ZyLayoutViewBaseActivityToolbarBinding? = null

    /**
     * 设置标题
     *
     * @param title 标题
     */
    open fun setActivityTitle(title: String) {
        // titleText is filled once from getActivityTitle() in createToolbar; this replaces that
        // text later.
        toolbarBinding?.let {
            it.titleText?.text = title
        }
    }

    /**
     * 显示右侧操作按钮
     *
     * @param iconRes 图标
     */
    open fun showIconMenu(iconRes: Int) {
        // Only the image is changed, but clicks and setIconMenuEnabled act on rightFrame, so tap
        // handling depends on that container's state, not on this image.
        toolbarBinding?.rightImage?.let {
            it.setImageResource(iconRes)
            it.visibility = View.VISIBLE
        }
    }

    /**
     * 设置标题
     *
     * @param titleRes 标题资源
     */
    open fun setActivityTitle(@StringRes titleRes: Int) {
        toolbarBinding?.let {
            it.titleText?.setText(titleRes)
        }
    }

    /**
     * 显示右侧操作按钮
     *
     * @param show    是否显示
     * @param iconRes 图标
     */
    open fun showIconMenu(show: Boolean, iconRes: Int) {
        // The icon is loaded even when show is false, so a later plain visibility change would
        // show this icon.
        toolbarBinding?.rightImage?.let {
            it.setImageResource(iconRes)
            it.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * 隐藏右侧操作按钮
     */
    open fun hideIconMenu() {
        // Hides only the image; rightFrame keeps its own visibility and stays the click target.
        toolbarBinding?.rightImage?.visibility = View.GONE
    }

    /**
     * 显示右文字可点击操作按钮
     *
     * @param textRes 文字
     */
    open fun showTextMenu(textRes: Int) {
        toolbarBinding?.rightText?.let {
            // Non-positive ids keep the text already in the view; showTextMenu(0) just makes the
            // existing text visible.
            if (textRes > 0) {
                it.setText(textRes)
            }
            it.visibility = View.VISIBLE
        }
    }

    /**
     * 返回标题栏的样式
     */
    open fun getTopBarStyle(): TitleStyle = TitleStyle.TITLE_STYLE_ABOVE

    /**
     * 状态栏的样式
     */
    override fun getStatusBarStyle(): StatusBarStyle {
        // A floating toolbar needs the status bar to float as well, so the toolbar can sit under
        // it. Every other top bar style keeps whatever the superclass returns.
        if (getTopBarStyle() == TitleStyle.TITLE_STYLE_FLOAT) {
            return StatusBarStyle.STATUS_BAR_FLOAT
        }
        return super.getStatusBarStyle()
    }

    /**
     * 显示/隐藏标题栏
     */
    open fun hasTitle(): Boolean = true

    /**
     * 获取标题
     *
     * @return 标题
     */
    open fun getActivityTitle(): String? = ""

    /**
     * 返回标题栏的高度(不包括状态栏高度)
     */
    open val toolBarHeight: Int
        get() = CommonUtils.getDimenPixelOffset(this, R.dimen.dp_56)

    /**
     * 系统容器样式
     */
    override fun supportLoadAndRetry(): Boolean = false

    /**
     * 显示标题栏左侧返回按钮
     *
     * @param show
     * @param iconRes  返回按钮icon
     */
    open fun showBackNavBtn(show: Boolean, iconRes: Int = R.drawable.ic_back_black) {
        // The close container is always hidden here and showCloseNavBtn hides leftFrame, so these
        // two calls make back and close mutually exclusive.
        toolbarBinding?.let {
            it.leftFrame?.isVisible = show
            it.closeFrame?.isGone = true
            it.leftImage?.let { leftImage ->
                if (iconRes > 0) {
                    leftImage.setImageResource(iconRes)
                }
                leftImage.isVisible = show
            }
        }
    }

    /**
     * web页左侧后退按钮
     */
    open fun showWebBackNavBtn(show: Boolean, iconRes: Int = R.drawable.ic_back_black) {
        // Paddings are in dp. Shown: leftFrame gets 16 left and 8 right, closeFrame gets 8 left
        // and 16 right, so the two icons sit 16 apart. Hidden: the inner sides go back to 16.
        CommonUtils.setViewPadding(
            toolbarBinding?.leftFrame,
            CommonUtils.getDimenPixelOffset(this, R.dimen.dp_16),
            0,
            if (show) CommonUtils.getDimenPixelOffset(
                this,
                R.dimen.dp_8
            ) else CommonUtils.getDimenPixelOffset(
                this,
                R.dimen.dp_16
            ),
            0
        )

        CommonUtils.setViewPadding(
            toolbarBinding?.closeFrame,
            if (show) CommonUtils.getDimenPixelOffset(
                this,
                R.dimen.dp_8
            ) else CommonUtils.getDimenPixelOffset(
                this,
                R.dimen.dp_16
            ),
            0,
            CommonUtils.getDimenPixelOffset(this, R.dimen.dp_16),
            0
        )

        // Same visibility logic as showBackNavBtn, but closeFrame is left as it is, so a web page
        // can show back and close side by side.
        toolbarBinding?.let {
            it.leftFrame?.isVisible = show
            it.leftImage?.let { leftImage ->
                if (iconRes > 0) {
                    leftImage.setImageResource(iconRes)
                }
                leftImage.isVisible = show
            }
        }
    }

    /**
     * 显示标题栏左侧关闭按钮
     *
     * @param show
     * @param iconRes 默认属于取消样式关闭按钮
     */
    open fun showCloseNavBtn(show: Boolean, iconRes: Int = R.drawable.ic_close_black) {
        toolbarBinding?.let {
            // Unlike showBackNavBtn, the icon visibility here is never changed; only the container
            // closeFrame is toggled.
            it.leftFrame?.isGone = true
            it.closeFrame?.isVisible = show
            // A non-positive iconRes keeps the current close icon.
            it.closeImage?.let { closeImage ->
                if (iconRes > 0) {
                    closeImage.setImageResource(iconRes)
                }
            }
        }
    }

    /**
     * 显示/设置文字菜单是否可以点击
     *
     * @param enable
     */
    open fun setTextMenuEnable(enable: Boolean) {
        // Enables the text view itself, which is also the view whose clicks reach onTextMenuClick.
        toolbarBinding?.rightText?.isEnabled = enable
    }

    /**
     * 显示/设置菜单按钮是否可以点击
     *
     * @param enabled
     */
    open fun setIconMenuEnabled(enabled: Boolean) {
        // Acts on rightFrame, the container whose clicks reach onIconMenuClick, not on rightImage.
        toolbarBinding?.rightFrame?.isEnabled = enabled
    }

    /**
     * 标题设置透明度
     *
     * @param titleMaskAlpha 0.0f ~ 1
     */
    fun setTitleMaskAlpha(titleMaskAlpha: Float) {
        // The title text and the mask view always share one alpha: 0f makes both invisible, and
        // 0.5f makes both half transparent.
        toolbarBinding?.titleText?.alpha = titleMaskAlpha
        toolbarBinding?.maskView?.alpha = titleMaskAlpha
    }

    /**
     * onBackPressed is overridden below to finish(), so by default the back button closes the
     * page.
     */
    open fun onBackNavBtnClick() {
        onBackPressed()
    }

    /**
     * Empty by default; subclasses that show the text menu override this to react to it.
     */
    open fun onTextMenuClick() {

    }

    /**
     * Receives the clicked view passed by the rightFrame click collector.
     */
    open fun onIconMenuClick(view: View) {

    }

    /**
     * Closes the page directly, without going through onBackPressed.
     */
    open fun onCloseNavBtnClick() {
        finish()
    }

    /**
     * super is not called, so the activity finishes without going through the AppCompat back
     * dispatcher and its registered callbacks.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun initView() {
        // The elapsed time of the whole setup is logged as duration at the end.
        val timeConsume = measureTimeMillis {
            AppLog.logInfoWithTag(TAG, "BaseTitleVBActivity.initView......start")
            // Must run before the re-parenting below, because whatever the superclass leaves as
            // the first child of the content frame is what gets wrapped.
            super.initView()

            // For TITLE_STYLE_NONE, no toolbar is created, so toolbarBinding stays null and every
            // toolbar setter does nothing.
            when (getTopBarStyle()) {
                TitleStyle.TITLE_STYLE_NONE -> {
                    //布局xml跟布局
                    when (getStatusBarStyle()) {
                        StatusBarStyle.STATUS_BAR_ABOVE,
                        StatusBarStyle.STATUS_BAR_FLOAT -> {
                            // Lets the layout draw under the status bar, with no inset padding.
                            binding.root.fitsSystemWindows = false
                        }
                        StatusBarStyle.STATUS_BAR_ABOVE_BLANK -> {
                            // Makes the root apply the status bar inset as padding, leaving a
                            // blank strip above the content.
                            binding.root.fitsSystemWindows = true
                        }
                        else -> {}
                    }
                }
                TitleStyle.TITLE_STYLE_FLOAT -> {
                    //重新包裹一层FrameLayout,并填满
                    //布局: FrameLayout
                    //  包含一个变量: 布局xml跟布局
                    val frameLayout = FrameLayout(this)
                    // Created before the content is moved, because setContentView(frameLayout)
                    // later replaces the whole content frame.
                    frameLayout.layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                    val rootView = findViewById<View>(android.R.id.content)
                    val contentRootView = rootView as ViewGroup
                    val childView = contentRootView.getChildAt(0)
                    // The child must leave its old parent first, because addView throws for a view
                    // that still has a parent.
                    contentRootView.removeView(childView)
                    frameLayout.addView(
                        childView,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    //加载标题
                    if (hasTitle()) {
                        // Added after the content, so the FrameLayout draws the toolbar on top of
                        // it.
                        frameLayout.addView(createToolbar(frameLayout))
                    }
                    //代码动态适配浮动标题的高度
                    toolbarBinding?.toolbarLayout?.let {
                        // Skipped when hasTitle() is false, since toolbarBinding is then still
                        // null. Example: an inflated height of 168px plus a 72px status bar gives
                        // 240px, so the toolbar reaches under the transparent status bar.
                        val layoutParams = it.layoutParams
                        val newAddTopPadding = CommonUtils.getStatusBarHeight(this)
                        layoutParams.height = layoutParams.height + newAddTopPadding
                        it.layoutParams = layoutParams
                        it.requestLayout()
                    }
                    //全局设置进来
                    setContentView(frameLayout)
                }
                TitleStyle.TITLE_STYLE_ABOVE -> {
                    //布局: RelativeLayout
                    val mRootView = RelativeLayout(this);
                    // The root takes the status bar inset as padding, so the toolbar starts just
                    // below the status bar.
                    mRootView.fitsSystemWindows = true
                    mRootView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    //创建toolbar
                    val toolbarView = createToolbar(mRootView)
                    // The toolbar is created even when hasTitle() is false, so the setters below
                    // still have a binding to act on; it is only shown when hasTitle() is true.
                    if (hasTitle()) {
                        mRootView.addView(toolbarView)
                    }

                    val layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Needs an id on the toolbar root. When the toolbar was not added,
                    // RelativeLayout ignores the rule and the content fills the layout from the
                    // top.
                    layoutParams.addRule(RelativeLayout.BELOW, toolbarView.id)

                    val rootView = findViewById<View>(android.R.id.content)
                    val contentRootView = rootView as ViewGroup
                    val childView = contentRootView.getChildAt(0)
                    // The child is detached before it is added to mRootView, for the same reason
                    // as in the float case.
                    contentRootView.removeView(childView)
                    mRootView.addView(childView, layoutParams)
                    //全局设置进来
                    setContentView(mRootView)
                }
                else -> {}
            }
        }
        AppLog.logInfoWithTag(TAG, "BaseTitleVBActivity.initView......end,duration=$timeConsume")
    }

    fun createToolbar(parent: ViewGroup): ConstraintLayout {
        // The layout is inflated against the parent to get matching layout params, but it is not
        // attached; the caller decides whether to add it. Each call replaces toolbarBinding.
        toolbarBinding = ZyLayoutViewBaseActivityToolbarBinding.inflate(mInflater, parent, false)
        // 处理标题文本
        toolbarBinding?.let {
            it.titleText.text = getActivityTitle()
        }

        // 点击事件做 800ms 防抖
        toolbarBinding?.let {
            // Each collector is bound to the activity's lifecycle, and each container maps to one
            // hook: leftFrame to back, closeFrame to close, rightFrame to the icon menu, and
            // rightText to the text menu.
            UiUtils.collectInLifecycle(it.leftFrame, 800L) { onBackNavBtnClick() }
            UiUtils.collectInLifecycle(it.closeFrame, 800L) { onCloseNavBtnClick() }
            UiUtils.collectInLifecycle(it.rightFrame, 800L) { view -> onIconMenuClick(view) }
            UiUtils.collectInLifecycle(it.rightText, 800L) { onTextMenuClick() }
        }

        // This cannot be null, since it was assigned at the start of this method.
        return toolbarBinding!!.rootView
    }
}

/*
 * A SmartRefreshLayout footer built in code: a centred LinearLayout holding one arrow image.
 */
package com.obtezo.appstore.lite.category

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.category.callbacks.ShowPlaceholderAction
import com.obtezo.appstore.lite.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * Bottom edge of the category pages: pulling up past it goes to the next category. Its arrow,
 * [indicatorView], shows once the page is pulled.
 */
class ClassificationRefreshFooter(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), RefreshFooter {
    @JvmField
    var indicatorView: ImageView? = ImageView(context).apply {
        setImageResource(R.drawable.arrow_down)
        visibility = View.INVISIBLE
    }

    init {
        gravity = Gravity.CENTER
        addView(indicatorView)
    }

    override fun getView(): View = this

    /**
     * Called while the page is dragged. Any offset above zero runs ShowPlaceholderAction with 0;
     * an offset of 0 does nothing.
     */
    override fun onMoving(dragging: Boolean, percent: Float, offset: Int, height: Int) {
        if (offset > 0) {
            ShowPlaceholderAction(this, 0).invoke()
        }
    }

    /**
     * The footer has nothing to redraw when the state changes.
     */
    override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    /**
     * Returning 0 asks the layout for no delay after a finish.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int = 0
}

/*
 * A SmartRefreshLayout header built in code: a centred LinearLayout holding one arrow image.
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
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * Top edge of the category pages: pulling down past it goes to the previous category. Its arrow,
 * [indicatorView], shows once the page is pulled.
 */
class ClassificationRefreshHeader(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), RefreshHeader {
    @JvmField
    var indicatorView: ImageView? = ImageView(context).apply {
        setImageResource(R.drawable.arrow_up)
        visibility = View.INVISIBLE
    }

    init {
        gravity = Gravity.CENTER
        addView(indicatorView)
    }

    override fun getView(): View = this

    /**
     * Called while the page is dragged. Any offset above zero runs ShowPlaceholderAction with 1;
     * an offset of 0 does nothing.
     */
    override fun onMoving(dragging: Boolean, percent: Float, offset: Int, height: Int) {
        if (offset > 0) {
            ShowPlaceholderAction(this, 1).invoke()
        }
    }

    /**
     * The header has nothing to redraw when the state changes.
     */
    override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    /**
     * Returning 0 asks the layout for no delay after a finish.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int = 0
}

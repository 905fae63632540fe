/*
 * Frame layout that measures how much of itself is on screen, for exposure tracking. bind stores
 * the shown item and its listener. While the layout is attached to a window, one
 * ExposeDrawListener stays registered on its view tree observer. The companion functions compare
 * the global visible rectangle with the measured size scaled by visibleRatio (0.75) to tell a
 * fully exposed view from a partly exposed one.
 */
package com.obtezo.appstore.lite.corelib.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.exposure.ExposureListener
import app.exposure.ExposureTimer
import expose.ExposeDrawListener

class ExposeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Share of the measured area that must be visible; nothing in this class changes it.
     */
    private var visibleRatio = 0.75f
    /**
     * Lazy, so the same listener instance is added and removed across attach cycles.
     */
    private val drawListener: ViewTreeObserver.OnDrawListener by lazy { ExposeDrawListener(this) }

    /** The item shown here and who hears of its exposure, set by bind. */
    var exposeData: ExposureTimer? = null
    var exposureListener: ExposureListener? = null

    fun bind(data: ExposureTimer, listener: ExposureListener) {
        exposeData = data
        exposureListener = listener
    }

    companion object {
        /**
         * Example: a view measured at 100×200 has a threshold of 20000 × 0.75 = 15000. A visible
         * rect of 100×150 is 15000 and counts as exposed. A view with no visible part fails on
         * getGlobalVisibleRect.
         */
        fun isExposed(view: ExposeLayout): Boolean {
            val visibleBounds = Rect()
            val isVisible = view.getGlobalVisibleRect(visibleBounds)
            // 可视区域
            val visibleHeight = visibleBounds.height()
            val visibleWidth = visibleBounds.width()
            val area: Float = (visibleHeight * visibleWidth).toFloat()
            val areaMeasured = (view.measuredHeight * view.measuredWidth * view.visibleRatio)
            return isVisible && (area >= areaMeasured)
        }

        /**
         * True only when some area is visible but less than the threshold. For the 100×200 view,
         * 100×100 visible (10000 < 15000) is partial, while 0 or 15000 is not. So for a visible
         * view, this and isExposed never both hold.
         */
        fun isPartiallyExposed(view: ExposeLayout): Boolean {
            val visibleBounds = Rect()
            val isVisible = view.getGlobalVisibleRect(visibleBounds)
            val visibleArea = visibleBounds.width() * visibleBounds.height()
            val isPartiallyVisible = if (visibleArea > 0) {
                val visibleAreaFloat = (visibleBounds.height() * visibleBounds.width()).toFloat()
                val areaPartiallyMeasured = (view.measuredHeight * view.measuredWidth * view.visibleRatio)
                visibleAreaFloat < areaPartiallyMeasured
            } else {
                false
            }
            return isVisible && isPartiallyVisible
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a re-attach from registering the listener twice.
        viewTreeObserver.removeOnDrawListener(drawListener)
        viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener on detach stops draw callbacks for a view that is off screen.
        viewTreeObserver.removeOnDrawListener(drawListener)
    }
}

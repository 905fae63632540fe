/*
 * Keeps sideways drags inside this list when it sits in a parent that would otherwise take the
 * touch. On press it stops the parent from intercepting. On each move it compares horizontal and
 * vertical travel since the last event, keeping the gesture when sideways motion is at least as
 * large and releasing it otherwise.
 */
package com.obtezo.appstore.lite.category.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class HorizontalRecyclerView : RecyclerView {
    var lastX = 0
    var lastY = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> {
                val offsetX = Math.abs(x - lastX)
                val offsetY = Math.abs(y - lastY)
                // Ties stay with this list: a move of 5 px across and 5 px down still blocks the
                // parent.
                if (offsetX >= offsetY) {
                    this.parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    this.parent.requestDisallowInterceptTouchEvent(false)
                }
                lastX = x
                lastY = y
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}

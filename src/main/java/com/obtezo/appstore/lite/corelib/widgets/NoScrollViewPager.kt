/*
 * Pager that ignores every touch and reports that it cannot scroll horizontally. Swipes never
 * change its page, and parents treat it as fixed, so pages change only from code.
 */
package com.obtezo.appstore.lite.corelib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.obtezo.appstore.lite.corelib.widgets.rtl.RtlViewPager

class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RtlViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

}

/*
 * Acts only on ACTION_DOWN, so the keyboard is hidden once per gesture. Returning false leaves the
 * event unconsumed, so the row's own click and scroll handling still see the whole gesture.
 */
package binding

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.search.result.SearchResultListAdapter

/**
 * Touch on a search result row (kind 0): the keyboard goes away so the list can be read; the
 * touch itself goes on to the row.
 */
class TouchListener(private val adapter: SearchResultListAdapter, private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideKeyboard(adapter.activity)
        }
        return false
    }
}

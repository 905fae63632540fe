/*
 * Touch listener that, for kind 1 only, casts target to HorizontalListAdapter and hides the
 * keyboard for its activity.
 */
package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.horizontalList.HorizontalListAdapter

/**
 * Touch on a row of the search page's app list (kind 1: a HorizontalListAdapter row): the soft
 * keyboard goes away; the touch itself is left to the row.
 */
class ItemTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Any other kind never reads target, so target need not be an adapter then.
        if (kind == 1) {
            CommonUtils.hideKeyboard((target as HorizontalListAdapter).activity)
        }
        // Returning false leaves the event unconsumed, so the row still receives its own touch
        // handling.
        return false
    }
}

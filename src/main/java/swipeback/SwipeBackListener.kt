/*
 * Reacts to a SwipeBackLayout edge touch by making the holder's activity translucent.
 */
package swipeback

import android.app.Activity
import app.callbacks.DispatchCallback
import app.util.AppUtils2
import me.imid.swipebacklayout.lib.SwipeBackLayout

/**
 * Swipe listener of a page set up by DispatchCallback.setupSwipeBackLayout (primary holds the
 * activity): when a swipe starts at the edge, the activity turns translucent so that the page
 * below shows through while this one slides away.
 */
class SwipeBackListener(private val holder: DispatchCallback) : SwipeBackLayout.SwipeListener {
    /**
     * holder.primary must already be an Activity when the first edge touch comes; the cast is
     * repeated on every touch.
     */
    override fun onEdgeTouch(edgeFlag: Int) {
        AppUtils2.makeActivityTranslucent(holder.primary as Activity)
    }
}

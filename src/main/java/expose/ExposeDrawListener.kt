/*
 * Registered as a draw listener, so the check runs every frame the layout is drawn. The hasExposed
 * flag on the bound data limits the report to once per data item, and binding a fresh data object
 * allows a new report.
 */
package expose

import android.view.ViewTreeObserver
import com.obtezo.appstore.lite.corelib.widgets.ExposeLayout

/**
 * Checks on each draw of an ExposeLayout whether its bound item is now shown enough to count as
 * exposed; the first time it is, the item is marked and the layout's listener told.
 */
class ExposeDrawListener(private val layout: ExposeLayout) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {
        // A layout with no bound data skips the check on this frame.
        val data = layout.exposeData ?: return
        if (!data.hasExposed && ExposeLayout.isExposed(layout)) {
            data.hasExposed = true
            layout.exposureListener?.onExposed(data)
        }
    }
}

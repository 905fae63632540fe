/*
 * Overrides both snap steps of LinearSnapHelper for horizontal layouts; vertical layouts keep its
 * centre snapping.
 */
package com.obtezo.appstore.lite.category.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lines a horizontal app row up at its start edge: after a fling or drag the first item that is
 * more than half in view comes to rest at the left edge; at the end of the row nothing moves.
 */
class StartSnapHelper : LinearSnapHelper() {

    /**
     * Only the horizontal distance is set; the vertical one stays 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = OrientationHelper.createHorizontalHelper(layoutManager)
            // Distance from the view's start to the padded start edge; a negative value scrolls
            // back.
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager)
        }
        val first = layoutManager.findFirstVisibleItemPosition()
        // Null means no snap: the list is empty, or its last item is already fully in view.
        if (first == RecyclerView.NO_POSITION || layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
            return null
        }
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        val firstView = layoutManager.findViewByPosition(first) ?: return null
        // With no start padding, the first view's end edge equals how much of it shows. A 300 px
        // item ending at 180 is kept (180 ≥ 150) and scrolled back 120 px. If it ends at 100, the
        // next item, starting at 100, is scrolled 100 px forward.
        val visible = helper.getDecoratedEnd(firstView)
        return if (visible >= helper.getDecoratedMeasurement(firstView) / 2) firstView else layoutManager.findViewByPosition(first + 1)
    }
}

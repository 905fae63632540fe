/*
 * Overrides only smoothScrollToPosition and hands each target to CenteredSmoothScroller.
 */
package com.obtezo.appstore.lite.category

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.callbacks.CenteredSmoothScroller

/**
 * The category list of the category tab: a smooth scroll to a category brings it to the middle of
 * the list.
 */
class CenterLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Every smooth scroll asked of the RecyclerView goes through this scroller, which this layout
     * manager starts itself.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = CenteredSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}

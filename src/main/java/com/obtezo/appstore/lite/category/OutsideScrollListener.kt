/*
 * Loads the next page of a CategoryDetailView on every scroll callback, unless the device is
 * offline.
 */
package com.obtezo.appstore.lite.category

import androidx.recyclerview.widget.RecyclerView
import com.obtezo.appstore.lite.corelib.utils.CommonUtils

class OutsideScrollListener(private val view: CategoryDetailView) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // When offline, no page request is made at all.
        if (CommonUtils.isOffline(view.currentContext())) return
        // This runs for every onScrolled call, whatever dx and dy are; the view's static helpers
        // pick and load the page.
        CategoryDetailView.loadPage(view, CategoryDetailView.nextPage(view))
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }
}

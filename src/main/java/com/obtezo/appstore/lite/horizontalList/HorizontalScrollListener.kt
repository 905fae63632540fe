/*
 * A scroll listener whose two callbacks only call the base implementations, so attaching it
 * changes no scroll behaviour.
 */
package com.obtezo.appstore.lite.horizontalList

import androidx.recyclerview.widget.RecyclerView

class HorizontalScrollListener() : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

}

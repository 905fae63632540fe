package recycler

import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter

/** The over-scroll library's adapter for a RecyclerView (overscroll-decor). */
typealias RecyclerItemHelper = RecyclerViewOverScrollDecorAdapter

package com.obtezo.appstore.lite.corelib.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * The setup that the download lists share: rows that redraw their progress do not flash, and the
 * list shows no overscroll glow at its ends.
 */
object RecyclerViewUtils {

    @JvmStatic
    fun setupItemAnimator(recyclerView: RecyclerView?) {
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    @JvmStatic
    fun setupScrollMode(recyclerView: RecyclerView?) {
        recyclerView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }

    @JvmStatic
    fun applyDefaultStyle(recyclerView: RecyclerView?) = setupItemAnimator(recyclerView)

    @JvmStatic
    fun applyDefaultScroll(recyclerView: RecyclerView?) = setupScrollMode(recyclerView)
}

/*
 * Static list helpers for Java screens; the style and scroll setups are independent, so a caller
 * that wants both must call both.
 */
package com.obtezo.appstore.lite.corelib.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * The list setup the app's screens share: no change animation on item updates (payload refreshes
 * of a download button would otherwise flicker) and no over-scroll glow.
 */
object RecyclerViewUtils {

    @JvmStatic
    fun applyDefaultStyle(recyclerView: RecyclerView?) {
        // A null list is skipped, so a caller may pass a view lookup result straight in.
        recyclerView ?: return
        // Lets items draw into the padding area, so content scrolls under padded edges instead of
        // being cut off at them.
        recyclerView.clipToPadding = false
        setupItemAnimator(recyclerView)
    }

    @JvmStatic
    fun applyDefaultScroll(recyclerView: RecyclerView?) = setupScrollMode(recyclerView)

    @JvmStatic
    fun setupItemAnimator(recyclerView: RecyclerView?) {
        val animator = recyclerView?.itemAnimator
        // Only a SimpleItemAnimator has the change-animation switch; any other animator, or none,
        // is left untouched.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
    }

    @JvmStatic
    fun setupScrollMode(recyclerView: RecyclerView?) {
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
    }
}

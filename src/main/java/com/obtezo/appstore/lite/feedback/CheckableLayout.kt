/*
 * A FrameLayout that implements Checkable. setChecked stores the flag and refreshes drawable
 * state, and onCreateDrawableState adds state_checked, so state selectors follow the flag.
 */
package com.obtezo.appstore.lite.feedback

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * Frame of a feedback or complaint tag (zy_view_checkable_tag): it holds the checked state and
 * shows it to its children as state_checked.
 */
class CheckableLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Checkable {
    private var checked = false

    init {
        // Makes the frame take taps even when no click listener is set.
        isClickable = true
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // Setting the same value again does nothing, which avoids needless redraws.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
            // Only direct children are asked to refresh; deeper descendants are not touched here.
            for (i in 0 until childCount) {
                getChildAt(i).refreshDrawableState()
            }
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for state_checked; without it, mergeDrawableStates would have
        // no room to add the state.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        }
        return state
    }
}

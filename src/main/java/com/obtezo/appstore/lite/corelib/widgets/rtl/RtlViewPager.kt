package com.obtezo.appstore.lite.corelib.widgets.rtl

import android.content.Context
import android.database.DataSetObserver
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose pages run from right to left when the layout direction is RTL: the adapter is
 * shown in reverse, and positions in and out (current item, page listeners) stay the adapter's
 * own, so callers need not care about the direction.
 */
open class RtlViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private val listeners = HashMap<OnPageChangeListener, OnPageChangeListener>()

    private fun reversed(): ReversedAdapter? = super.getAdapter() as? ReversedAdapter

    /** Maps a position between the adapter's order and the order on screen (the same both ways). */
    private fun flip(position: Int): Int = reversed()?.let { it.count - 1 - position } ?: position

    override fun setAdapter(adapter: PagerAdapter?) {
        val rtl = adapter != null && layoutDirection == View.LAYOUT_DIRECTION_RTL
        super.setAdapter(if (rtl) ReversedAdapter(adapter!!) else adapter)
        if (rtl) super.setCurrentItem(flip(0), false)
    }

    override fun getAdapter(): PagerAdapter? = reversed()?.inner ?: super.getAdapter()

    override fun getCurrentItem(): Int = flip(super.getCurrentItem())

    /** True while the base pager pages itself (keys, accessibility), passing positions on screen. */
    private var paging = false

    override fun setCurrentItem(item: Int) = super.setCurrentItem(if (paging) item else flip(item))

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) = super.setCurrentItem(if (paging) item else flip(item), smoothScroll)

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        paging = true
        try {
            return super.executeKeyEvent(event)
        } finally {
            paging = false
        }
    }

    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        paging = true
        try {
            return super.performAccessibilityAction(action, arguments)
        } finally {
            paging = false
        }
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        val mapped = object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                listener.onPageScrolled(flip(position), positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = listener.onPageSelected(flip(position))

            override fun onPageScrollStateChanged(state: Int) = listener.onPageScrollStateChanged(state)
        }
        listeners[listener] = mapped
        super.addOnPageChangeListener(mapped)
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        super.removeOnPageChangeListener(listeners.remove(listener) ?: listener)
    }

    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState(), currentItem)

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        if (getAdapter() != null) setCurrentItem(state.position, false)
    }

    /** The pager's own state plus the adapter position shown, read back by RtlViewPagerSavedStateCreator. */
    class SavedState : View.BaseSavedState {
        val position: Int

        constructor(superState: Parcelable?, position: Int) : super(superState) {
            this.position = position
        }

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            position = source.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = RtlViewPagerSavedStateCreator()
        }
    }

    /** Shows [inner]'s pages last to first. */
    private class ReversedAdapter(val inner: PagerAdapter) : PagerAdapter() {
        init {
            inner.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() = notifyDataSetChanged()
            })
        }

        private fun at(position: Int) = inner.count - 1 - position

        override fun getCount(): Int = inner.count

        override fun isViewFromObject(view: View, obj: Any): Boolean = inner.isViewFromObject(view, obj)

        override fun instantiateItem(container: ViewGroup, position: Int): Any = inner.instantiateItem(container, at(position))

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = inner.destroyItem(container, at(position), obj)

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) = inner.setPrimaryItem(container, at(position), obj)

        override fun startUpdate(container: ViewGroup) = inner.startUpdate(container)

        override fun finishUpdate(container: ViewGroup) = inner.finishUpdate(container)

        override fun getItemPosition(obj: Any): Int =
            inner.getItemPosition(obj).let { if (it >= 0) at(it) else it }

        override fun getPageTitle(position: Int): CharSequence? = inner.getPageTitle(at(position))

        override fun getPageWidth(position: Int): Float = inner.getPageWidth(at(position))
    }
}

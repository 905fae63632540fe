package com.obtezo.appstore.lite.corelib.widgets.rtl

import android.app.Application
import android.content.pm.ApplicationInfo
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RtlViewPagerTest {
    private val pages = object : PagerAdapter() {
        override fun getCount() = 3
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            TextView(container.context).also { it.text = "page$position"; container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    private fun rightToLeftPager(): RtlViewPager {
        val app = RuntimeEnvironment.getApplication()
        // Layout direction resolves to RTL only in an app that declares RTL support.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        val pager = RtlViewPager(app)
        pager.layoutDirection = View.LAYOUT_DIRECTION_RTL
        return pager
    }

    @Test
    fun rightToLeftPagerKeepsTheAdaptersPositions() {
        val pager = rightToLeftPager()
        val selected = ArrayList<Int>()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selected.add(position)
            }
        })
        pager.adapter = pages

        // On screen the pages run the other way: the adapter's first page is the last slot.
        val screenItem = ViewPager::class.java.getDeclaredField("mCurItem").apply { isAccessible = true }
        assertSame(pages, pager.adapter)
        assertEquals(0, pager.currentItem)
        assertEquals(2, screenItem.getInt(pager))
        pager.setCurrentItem(2, false)
        assertEquals(2, pager.currentItem)
        assertEquals(0, screenItem.getInt(pager))
        assertEquals(listOf(2), selected.takeLast(1))
    }

    @Test
    fun arrowKeyTurnsToTheNeighbouringPage() {
        val pager = rightToLeftPager()
        pager.adapter = pages
        pager.setCurrentItem(1, false)

        // Right to left, the next page lies to the left.
        pager.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(2, pager.currentItem)
    }
}

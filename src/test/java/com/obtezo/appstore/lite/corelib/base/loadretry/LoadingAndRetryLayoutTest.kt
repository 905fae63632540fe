/*
 * Checks that LoadingAndRetryLayout.wrap puts the layout in the content's place in the parent,
 * with the content inside it. It also checks that each show call leaves exactly one of the
 * content, loading and retry views visible.
 */
package com.obtezo.appstore.lite.corelib.base.loadretry

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadingAndRetryLayoutTest {

    @Test
    fun wrapTakesTheContentsPlaceAndShowsOneStateAtATime() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val before = View(context)
        val content = View(context)
        // The view added before content makes index 1 meaningful: the layout must take the
        // content's own index, not the first or last.
        parent.addView(before)
        parent.addView(content)

        val layout = LoadingAndRetryLayout(context)
        layout.wrap(content)
        assertSame(layout, parent.getChildAt(1))
        assertSame(layout, content.parent)

        val loading = layout.setLoadingView(View(context))
        val retry = layout.setRetryView(View(context))
        layout.showLoadingView()
        // The list is in the order content, loading, retry.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(content, loading, retry).map { it.visibility })
        layout.showContentView()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(content, loading, retry).map { it.visibility })
    }
}

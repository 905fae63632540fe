/*
 * Follows the discover tab's "More" into the full hot list and pages it to its end. Robolectric
 * only records the intent an activity starts, so the list activity is built by hand from that
 * intent. The test waits for the first five rows. It then scrolls to the last row, which triggers
 * load-more. It expects load-more to switch off and the rows to stay the same five.
 */
package com.obtezo.appstore.lite.main

import com.obtezo.appstore.lite.main.more.SylaVoListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppRun

/**
 * The hot list's "more" on the discover tab: the whole hot list, paged (101172); scrolled
 * to its end, the next page comes empty and the load-more row goes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiscoverMoreTest {
    @Test
    fun moreOpensTheHotListWhichPagesToItsEnd() {
        // Started before the try block, so the finally block always has a server to stop.
        val server = AppRun.server()
        try {
            val activity = HomeRun.launchAgreed()
            val discover = HomeRun.home(activity)
            HomeRun.tap(discover.requireView(), "More")
            // The recorded start, not a live screen.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(SylaVoListActivity::class.java.name, intent.component!!.className)

            val hot = Robolectric.buildActivity(SylaVoListActivity::class.java, intent).setup().get()
            val loadMore = hot.adapter.loadMoreModule
            HomeRun.waitFor { hot.adapter.data.size == 5 }
            // Reaching the last row requests the next page, which comes back empty.
            hot.binding.rv.scrollToPosition(hot.adapter.itemCount - 1)
            assertTrue(HomeRun.waitFor { !loadMore.isEnableLoadMore })
            assertEquals(listOf("Block Puzzle", "Kart Racer", "Weather Now", "Notes Plus", "Photo Notes"), hot.adapter.data.map { it.name })
            // The item count still equals the five data rows, so no load-more row remains in the
            // adapter.
            assertEquals(5, hot.adapter.itemCount)
        } finally {
            server.stop()
        }
    }
}

/*
 * End-to-end run at a phone-sized screen: a local store server starts, the home activity launches
 * with consent agreed, and the test reads the bottom tab titles, the discover tab's visible texts
 * and its first item's banners. The server is stopped in finally, so a failed assertion does not
 * leave it running.
 */
package com.obtezo.appstore.lite

import com.obtezo.appstore.lite.main.HomeRun
import config.AuthorizationChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppRun

/**
 * The start command (README): the store stand-in on 127.0.0.1, the app started as the launcher
 * starts it, the first-launch consent agreed as a user taps it; prints the tab titles and the
 * texts on screen in the home (discover) tab. Also the discover tab's job test: its banners and
 * the apps the stand-in served.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartAppTest {
    @Test
    fun startTheAppAndShowTheHomeTab() {
        val server = AppRun.server()
        try {
            // Fixes the authorization state before launch so the run does not depend on what an
            // earlier test left.
            AuthorizationChecker.setAuthorizeState(0)
            val activity = HomeRun.launchAgreed()
            val discover = HomeRun.home(activity)
            val tabs = with(activity.binding) { listOf(layoutBottomTab1, layoutBottomTab2, layoutBottomTab3).map { it.tv.text.toString() } }
            val home = HomeRun.visibleTexts(discover.requireView())
            println("Tabs: " + tabs.joinToString(" | "))
            println("Home tab: " + home.joinToString(" | "))
            println("Banners: " + discover.adapter!!.items[0]!!.banner!!.joinToString { it.imageName ?: "" })

            assertEquals(listOf("Discover", "Categories", "Me"), tabs)
            // take(4) checks only the first four texts in screen order, so content further down
            // does not affect the test.
            assertEquals(listOf("Popular apps", "More", "Block Puzzle", "Kart Racer"), home.take(4))
            assertEquals(2, discover.adapter!!.items[0]!!.banner!!.size)
        } finally {
            server.stop()
        }
    }
}

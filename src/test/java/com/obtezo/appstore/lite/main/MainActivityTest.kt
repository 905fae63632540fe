/*
 * Covers the launcher screen as a user meets it after agreeing: switching tabs and pressing back
 * twice to exit, the landscape pad layout with tabs in a side column, and the config fetch that
 * waits for the network. The last test starts offline and with no server, so the fetch cannot
 * succeed. It then restores the saved network, starts the server and sends the connectivity
 * broadcast, and expects the fetched search words to appear and the pending flag to clear.
 */
package com.obtezo.appstore.lite.main

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.category.ClassificationFragment
import com.obtezo.appstore.lite.usercenter.MarketManageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowToast
import testsupport.AppRun
import testsupport.OnScreen

/** The launcher screen: tabs, back twice to exit, the config fetch (101139) when the network returns. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {

    @Test
    fun tabsSwitchPagesAndBackTwiceExits() {
        val server = AppRun.server()
        try {
            val activity = HomeRun.launchAgreed()
            val screen = activity.window.decorView
            HomeRun.tap(screen, "Categories")
            // fragmentList keeps a fixed order: index 1 is the categories page and index 2 the
            // "Me" page.
            assertTrue(activity.fragmentList[1] is ClassificationFragment && activity.fragmentList[1].isVisible)
            assertEquals("Categories", activity.binding.tvHomeTitle.titleText!!.text.toString())
            HomeRun.tap(screen, "Me")
            assertTrue(activity.fragmentList[2] is MarketManageFragment && activity.fragmentList[2].isVisible)
            assertFalse(activity.fragmentList[1].isVisible)

            // The first back press only shows the toast and leaves the activity running; the
            // second one finishes it.
            activity.onBackPressed()
            assertEquals(activity.getString(R.string.zy_exit_press_again), ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
            activity.onBackPressed()
            assertTrue(activity.isFinishing)
        } finally {
            server.stop()
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows as tall as drawn text makes them
    fun padInLandscapeShowsTheTabsInASideColumnBesideThePage() {
        // Marks the device as a tablet, which together with the wide landscape qualifiers selects
        // the pad layout.
        ShadowSystemProperties.override("ro.build.characteristics", "tablet")
        val server = AppRun.server()
        try {
            val activity = HomeRun.launchAgreed()
            HomeRun.tap(activity.window.decorView, "Me")
            AppRun.idle(500)
            val b = activity.binding
            // The side column runs from the left edge, starts just under the title bar and reaches
            // the bottom of the root.
            assertEquals(listOf(0, b.tvHomeTitle.bottom, b.root.height), listOf(b.llLeftTab.left, b.llLeftTab.top, b.llLeftTab.bottom))
            // The content starts no further left than the column's right edge and also reaches the
            // bottom.
            assertTrue(b.llLeftTab.right <= b.clContent.left && b.clContent.bottom == b.root.height)
            val about = OnScreen.control(activity.window.decorView, "About")
            val shown = Rect()
            // The visible height matches the full height, so the "About" entry is not clipped.
            assertTrue(about.getGlobalVisibleRect(shown) && shown.height() == about.height)
        } finally {
            server.stop()
        }
    }

    @Test
    fun configIsFetchedWhenTheNetworkReturns() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // Kept so the connection can be restored later.
        val online = manager.activeNetworkInfo
        // Offline before the launch, so the start-up config fetch cannot succeed and the activity
        // must mark it as pending.
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        val activity = HomeRun.launchAgreed()
        assertTrue(HomeRun.waitFor { activity.needCheckConfig })

        // Started only now, so no config could have been fetched while offline.
        val server = AppRun.server()
        try {
            connectivity.setActiveNetworkInfo(online)
            // The second argument is a receiver permission: only receivers whose app holds it get
            // the broadcast.
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION), "com.obtezo.appstore.lite.permissions.MAIN_NETWORK_CHANGE_RECEIVER")
            // The search words come from the fetched config, so seeing them proves that the fetch
            // ran.
            assertTrue(HomeRun.waitFor { activity.binding.tvHomeTitle.searchWords == listOf("puzzle", "weather", "notes") })
            assertFalse(activity.needCheckConfig)
        } finally {
            server.stop()
        }
    }
}

/*
 * Checks the categories tab against a StoreServer: its first-level categories, the sub-categories
 * and apps shown when one is tapped, and the "more" page a sub-category opens. It also checks how
 * the left list of categories fits its text and marks the selected row. withEducation serves data
 * with an extra Education category and passes the shown tab to each check. It stops the server in
 * finally however the check ends.
 */
package com.obtezo.appstore.lite.category

import android.widget.TextView
import com.obtezo.appstore.lite.main.HomeRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppRun

/** The categories tab: categories (101161), their sub-categories with apps (101162/101163), a sub-category's
 * "more" page of apps (101064). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CategoriesTest {
    @Test
    fun categoriesShowTheirSubCategoriesAndApps() {
        val server = AppRun.server()
        try {
            val activity = HomeRun.launchAgreed()
            HomeRun.tap(activity.window.decorView, "Categories")
            // The tab is read from the activity's fragment list at index 1 after tapping
            // "Categories"; the cast fails if another fragment sits there.
            val tab = activity.fragmentList[1] as ClassificationFragment
            // A lambda, so every waitFor pass reads the views as they are at that moment.
            val texts = { HomeRun.visibleTexts(tab.requireView()) }
            assertTrue(HomeRun.waitFor { texts().containsAll(listOf("Games", "Tools", "Puzzle", "Block Puzzle", "Racing")) })

            HomeRun.tap(tab.requireView(), "Tools")
            assertTrue(HomeRun.waitFor { texts().containsAll(listOf("Office", "Notes Plus", "Photo Notes", "Weather")) })

            HomeRun.tap(tab.requireView(), "Office")
            // Robolectric only records the started intent, so the more page is built from it and
            // keeps the cateName extra it carries.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(SecondaryCategoryMoreListActivity::class.java.name, intent.component!!.className)
            assertEquals("Office", intent.getStringExtra("cateName"))
            val more = Robolectric.buildActivity(SecondaryCategoryMoreListActivity::class.java, intent).setup().get()
            assertTrue(HomeRun.waitFor { HomeRun.visibleTexts(more.window.decorView).containsAll(listOf("Notes Plus", "Photo Notes")) })
        } finally {
            server.stop()
        }
    }

    /**
     * NATIVE graphics measures real glyphs, so the line count of the left list's first child
     * reflects the row's actual width.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun educationFitsOneLineOfTheLeftList() = withEducation { tab ->
        assertEquals(1, (tab.leftRecyclerView!!.getChildAt(0) as TextView).layout.lineCount)
    }

    @Test
    fun tappedCategoryRowShowsSelected() = withEducation { tab ->
        HomeRun.tap(tab.requireView(), "Tools")
        // Tools is tapped first so the selection must move, proving it leaves the earlier row.
        HomeRun.tap(tab.requireView(), "Education")
        // Searches the rows currently on screen by text; first throws if no visible row has that
        // text.
        val row = { text: String -> (0 until tab.leftRecyclerView!!.childCount).map { tab.leftRecyclerView!!.getChildAt(it) as TextView }.first { it.text == text } }
        assertTrue(HomeRun.waitFor { row("Education").isSelected && !row("Tools").isSelected })
        // The selected row must differ in text colour too, not only in its selected state.
        assertNotEquals(row("Tools").currentTextColor, row("Education").currentTextColor)
    }

    /** Opens the categories tab on data with an Education category added and hands the tab to [check] once it shows. */
    private fun withEducation(check: (ClassificationFragment) -> Unit) {
        // The replacement inserts Education as the first element of the categories array; its
        // trailing comma keeps the JSON valid only while the array already holds an entry.
        val server = AppRun.server { it.replace("\"categories\": [", "\"categories\": [{\"cateId\": 3, \"cateName\": \"Education\", \"level\": 1},") }
        try {
            val activity = HomeRun.launchAgreed()
            HomeRun.tap(activity.window.decorView, "Categories")
            val tab = activity.fragmentList[1] as ClassificationFragment
            assertTrue(HomeRun.waitFor { HomeRun.visibleTexts(tab.requireView()).containsAll(listOf("Education", "Tools")) })
            check(tab)
        } finally {
            server.stop()
        }
    }
}

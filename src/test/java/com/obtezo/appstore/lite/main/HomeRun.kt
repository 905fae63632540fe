/*
 * Drives the main screens for tests. It starts MainActivity from the package's launcher intent,
 * waits by polling the main looper, finds dialogs by fragment tag and finds views by their label.
 * Taps go through ManageHost.tap, which brings a view into sight and clicks its nearest clickable
 * control. launch and waitFor both idle the looper, so posted start-up work and network replies
 * get to run before results are read.
 */
package com.obtezo.appstore.lite.main

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.obtezo.appstore.lite.main.components.page.DiscoverFragment
import com.obtezo.appstore.lite.manage.ManageHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.AppRun
import java.time.Duration

/** Test helper for the main screens: the launcher start, dialogs by tag, texts on screen and taps on them. */
object HomeRun {

    /** Starts the activity the launcher starts for this package (the device grants the install-time permissions). */
    fun launch(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity starts, so the app holds it from its first package queries.
        shadowOf(app).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless the manifest declares exactly one launcher activity in this
        // package.
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        // Gives the intent the explicit component and task flag, as a launcher start would.
        launcher.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        // Lets the start-up work posted to the main looper run before the caller looks at the
        // screen.
        AppRun.idle(1000)
        return controller
    }

    /** Taps the button of the dialog shown under [tag] that reads [button]; false when no such dialog is shown. */
    fun tapDialog(activity: MainActivity, tag: String, button: String): Boolean {
        // With no fragment under the tag this returns false; a fragment under the tag that is not
        // a DialogFragment would throw ClassCastException.
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment? ?: return false
        ManageHost.tapText(dialog.requireView(), button)
        // Runs the click's consequences (dialog dismissal, saved state, follow-up screens) before
        // returning.
        AppRun.idle(1000)
        return true
    }

    /** The launcher start with the first-launch consent agreed, as a user taps it. */
    fun launchAgreed(): MainActivity {
        val activity = launch().get()
        // The result is ignored, so when no welcome dialog appears the activity is returned as it
        // is.
        tapDialog(activity, "WelcomeDialog", "Agree")
        return activity
    }

    /**
     * Taps what a user sees labelled [text] under [root] (a text, or the label a button draws; the
     * first whose label is [text], else the first that starts with it): brings it on screen and
     * touches its centre, so the tap goes to whatever lies there.
     */
    fun tap(root: View, text: String) {
        // An exact label always wins over a prefix match, whatever their order in the tree; for
        // "More", an earlier "More apps" loses to a later exact "More".
        val exact = ArrayList<View>()
        val starts = ArrayList<View>()
        fun walk(v: View) {
            // A view that is not shown is skipped with its whole subtree.
            if (!v.isShown) return
            // Text views match by their text; other views, such as icon buttons, match by content
            // description.
            val label = if (v is TextView) v.text?.toString() else v.contentDescription?.toString()
            if (label == text) exact.add(v) else if (label != null && label.startsWith(text)) starts.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        // ManageHost.tap scrolls the view into sight and clicks the nearest clickable control that
        // holds it; with no match at all the test fails with the label in the message.
        ManageHost.tap(exact.firstOrNull() ?: starts.firstOrNull() ?: throw AssertionError("\"$text\" is not on screen"))
    }

    /** Waits until the discover tab shows the apps the store served, and lays the screen out. */
    fun home(activity: MainActivity): DiscoverFragment {
        // The `!!` fails at once if the activity never created its discover tab.
        val discover = activity.discoverFragment!!
        // More than three items means the store's data has arrived; the wait's result is ignored,
        // so after 15 s the helper goes on anyway.
        waitFor { (discover.adapter?.itemCount ?: 0) > 3 }
        AppRun.idle(500)
        return discover
    }

    /** Waits (real time, up to 15 s) until [check] holds, running the main looper's work and its clock meanwhile. */
    fun waitFor(check: () -> Boolean): Boolean {
        // nanoTime is monotonic, so changes to the wall clock do not move the deadline.
        val end = System.nanoTime() + Duration.ofSeconds(15).toNanos()
        while (System.nanoTime() < end) {
            // Runs the looper's pending work and advances its clock by 50 ms, then checks, then
            // sleeps 20 ms of real time so background threads such as network replies can move on.
            AppRun.idle(50)
            if (check()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // still counts.
        return check()
    }

    /** The texts of the text views under [root] that are on screen, in layout order. */
    fun visibleTexts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // getGlobalVisibleRect returns false for views clipped away or scrolled off, so only
            // texts actually on screen are collected; the Rect is discarded.
            if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
            // Blank texts are left out.
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}

/*
 * Checks the click throttle of collectInLifecycle: with an 800 ms window, two immediate clicks
 * count once.
 */
package app.log

import android.app.Application
import android.view.View
import app.log.UiUtils.collectInLifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiUtilsTest {

    @Test
    fun aSecondClickWithinTheTimeoutIsDropped() {
        val view = View(RuntimeEnvironment.getApplication())
        var handled = 0
        view.collectInLifecycle(800L) { handled++ }
        // Idles the main looper so whatever collectInLifecycle posts has run before the first
        // click.
        shadowOf(Looper.getMainLooper()).idle()

        view.performClick()
        view.performClick()
        // Idling again delivers any handled clicks before the count is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, handled)
    }
}

/*
 * Drags across a SwipeBackLayout that wraps a real Robolectric activity. A drag starting at x=200
 * neither notifies the swipe listener nor finishes the activity. A drag starting two pixels from
 * the left edge notifies the listener once and finishes the activity. The swipe helper sends the
 * gesture and then lets the settle run before the assertions look.
 */
package me.imid.swipebacklayout.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeBackLayoutTest {

    /**
     * Sends ten moves spaced 16 ms apart along y=400, then an up event at 176 ms. For example,
     * swipe(layout, 2, 300) moves through x=31.8, 61.6, … up to 300.
     */
    private static void swipe(SwipeBackLayout layout, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, 400, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, toX, 400, 0));
        // Runs a second of posted main-looper work after the release so the settle can advance.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Called by hand because the test renders no frame, and drawing is where a view normally
        // gets computeScroll.
        layout.computeScroll();
    }

    @Test
    public void swipeFromTheEdgeFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        layout.addView(content);
        // The same FrameLayout is both the layout's child and its content view, and setActivity
        // gives the layout the activity it later finishes.
        layout.setContentView(content);
        layout.setActivity(activity);
        // A one-element array lets the lambda increment the count, because captured locals must be
        // effectively final.
        int[] edgeTouches = {0};
        layout.addSwipeListener(edge -> edgeTouches[0]++);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        // Starting at x=200 is far from the left edge, so this drag must leave the activity
        // running and the listener untouched.
        swipe(layout, 200, 400);
        assertFalse(activity.isFinishing());
        assertEquals(0, edgeTouches[0]);

        swipe(layout, 2, 300);
        assertEquals(1, edgeTouches[0]);
        assertTrue(activity.isFinishing());
    }
}

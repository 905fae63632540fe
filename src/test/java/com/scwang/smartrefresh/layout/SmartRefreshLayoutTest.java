/*
 * Drives SmartRefreshLayout under Robolectric with synthetic vertical drags and checks its refresh
 * state. A 400-pixel drag puts it in Refreshing and calls the listener once, and finishRefresh
 * then brings it back to None after the main looper runs. A 100-pixel drag returns to None without
 * calling the listener. Before each test, setUp measures and lays out the layout at 480x800, so
 * the header and content have sizes before any touch arrives.
 */
package com.scwang.smartrefresh.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartRefreshLayoutTest {
    private SmartRefreshLayout layout;
    /**
     * Counts calls to the refresh listener; JUnit creates a new instance for each test, so the
     * count starts at zero in every test.
     */
    private int refreshes;

    @Before
    public void setUp() {
        layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        // The header is added first with a fixed height of 100 pixels; the plain View added after
        // it is the content.
        layout.addView(new BezierRadarHeader(layout.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        layout.addView(new View(layout.getContext()));
        layout.setOnRefreshListener(l -> refreshes++);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    /**
     * Sends a down event at y=50, ten moves that each add a tenth of the distance, and an up event
     * at 50+distance, with event times 1 ms apart. For example, pull(400) moves through y=90, 130,
     * … up to 450.
     */
    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 50 + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilFinished() {
        pull(400);
        // No idling happens before this check, so the listener must already have run by the time
        // the up event is handled.
        assertEquals(1, refreshes);
        assertEquals(RefreshState.Refreshing, layout.getState());

        layout.finishRefresh();
        // Runs two seconds of main-looper time so the posted finish and close work completes
        // before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void shortPullSlidesBackWithoutRefresh() {
        pull(100);
        // The looper is idled before checking, so the layout has time to slide back to None.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(0, refreshes);
        assertEquals(RefreshState.None, layout.getState());
    }
}

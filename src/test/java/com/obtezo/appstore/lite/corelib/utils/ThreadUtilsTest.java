/*
 * Checks that ThreadUtils.postImmediate runs its task at once on the main thread, while
 * postDelayed waits for the looper's clock.
 */
package com.obtezo.appstore.lite.corelib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadUtilsTest {

    @Test
    public void mainThreadWorkRunsAtOnceOnlyWithoutDelay() {
        List<String> ran = new ArrayList<>();
        ThreadUtils.postDelayed(() -> ran.add("later"), 500);
        ThreadUtils.postImmediate(() -> ran.add("now"));
        // The test runs on the main thread with a paused looper, so only the immediate task has
        // run.
        assertEquals(List.of("now"), ran);

        // Moving the clock by exactly the 500 ms delay is enough for the delayed task to run.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of("now", "later"), ran);
    }
}

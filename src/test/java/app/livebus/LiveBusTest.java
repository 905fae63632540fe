/*
 * Robolectric tests of LiveBus delivery. One test adds plain and sticky observers after a post and
 * compares what each receives; the other shows that clearing LiveBus.observers detaches forever
 * observers. Both tests share LiveBus's static state, so each uses its own event key.
 */
package app.livebus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveBusTest {

    /**
     * Starts in RESUMED, so observers tied to it are active and receive events without a real
     * activity.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void lateObserversGetOnlyNewEventsUnlessSticky() {
        // Posted before anyone observes, so only the sticky observer should replay it.
        LiveBus.postEvent("old", "test_event");
        List<Object> plain = new ArrayList<>();
        List<Object> sticky = new ArrayList<>();
        Owner owner = new Owner();
        LiveBus.observeEvent(owner, "test_event", false, plain::add);
        LiveBus.observeEvent(owner, "test_event", true, sticky::add);

        LiveBus.postEvent("new", "test_event");

        assertEquals(List.of("new"), plain);
        assertEquals(List.of("old", "new"), sticky);
    }

    @Test
    public void clearingTheObserversDetachesTheForeverOnes() {
        List<Object> got = new ArrayList<>();
        Observer<Object> observer = got::add;
        LiveBus.observe("test_forever", observer);
        LiveBus.post(1, "test_forever");

        // Clearing the registry between the two posts is the step under test: the second post must
        // not reach the observer.
        LiveBus.observers.clear();
        LiveBus.post(2, "test_forever");

        assertEquals(List.of(1), got);
    }
}

/*
 * Starts StoreServer on its default port, optionally over an edited copy of its data set, and
 * launches MainActivity past the first-launch consent dialog. idle runs the Robolectric main
 * looper in simulated time. waitFor polls a condition in real time while draining the looper, so
 * responses arriving from the server get to post their work. The caller owns each returned server
 * and must stop it.
 */
package testsupport;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.manage.ManageHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.UnaryOperator;

import appstore.server.StoreServer;

/** Test helper: the store stand-in on the app's port, and the launcher with the consent agreed. */
public final class AppRun {
    private AppRun() {
    }

    /** The store stand-in on the port that domain.conf names; stop it after the test. */
    public static StoreServer server() throws IOException {
        return StoreServer.start(StoreServer.DEFAULT_PORT);
    }

    /** The stand-in answering from a copy of its data set whose store.json [edit] has changed. */
    public static StoreServer server(UnaryOperator<String> edit) throws IOException {
        // Only store.json is copied and edited; apks and icons are symlinked into the temporary
        // directory, so the large files are shared rather than duplicated.
        Path data = Files.createTempDirectory("store-data");
        Path dir = Path.of("stubs/appstore/server/data");
        for (String sub : new String[] {"apks", "icons"}) {
            Files.createSymbolicLink(data.resolve(sub), dir.resolve(sub).toAbsolutePath());
        }
        Files.writeString(data.resolve("store.json"), edit.apply(Files.readString(dir.resolve("store.json"))));
        // The property is set only while server() runs and is cleared in finally, so even a failed
        // start does not point later servers at this copy.
        System.setProperty("appstore.server.data", data.toString());
        try {
            return server();
        } finally {
            System.clearProperty("appstore.server.data");
        }
    }

    /**
     * Starts MainActivity and taps "agree" in the first-launch consent dialog, as a user would; the
     * device has granted the installed-apps permission that the main screen asks for next.
     */
    public static ActivityController<MainActivity> startAgreed() {
        // The permission is granted before setup, so the main screen finds it already granted when
        // it asks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idling first lets the consent dialog attach before the fragments are scanned; if no
        // WelcomeDialog is present, nothing is tapped.
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && "WelcomeDialog".equals(f.getTag())) {
                ManageHost.tapText(f.requireView(), "Agree");
            }
        }
        // Gives work posted after the tap a second of looper time before the controller is
        // returned.
        idle(1000);
        return controller;
    }

    /** Runs the main looper's posted and delayed work for the given time. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits (real time) until the check holds, running the main looper meanwhile. */
    public static boolean waitFor(java.util.function.BooleanSupplier check, Duration timeout) {
        // The deadline uses nanoTime, which keeps counting evenly even if the wall clock changes.
        long end = System.nanoTime() + timeout.toNanos();
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            if (check.getAsBoolean()) {
                return true;
            }
            try {
                // The 20 ms sleep gives background threads real time to progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored for the caller and false is returned at once,
                // without a final check.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline counts a condition that became true during the final
        // sleep.
        return check.getAsBoolean();
    }
}

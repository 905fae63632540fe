/*
 * Steps shared by the search, detail and deep-link tests. openSearch, search and start walk the
 * screens as a user reaches them. started() drains an activity's queue of started intents until
 * one matches, within WAIT, and records the others for the failure message. row, dialog, view and
 * find look up views and fragments. bindDownloadService makes the app's two download services
 * bindable. handedOnToDownloads and allowPermissions check or answer what a screen did next. The
 * helpers block on AppRun's idling and waiting, so their results reflect work that the main looper
 * has already run.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog;
import com.obtezo.appstore.lite.download.service.RuntimeService;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.search.SearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.Predicate;

import app.download.util.DownloadHelper;

/** Steps the search, detail and deep-link tests share: the screens as a user reaches them. */
public final class StoreSteps {
    /**
     * The single wait limit used by every polling step in this class.
     */
    public static final Duration WAIT = Duration.ofSeconds(10);

    private StoreSteps() {
    }

    /** The main screen with the consent agreed, then its search bar tapped: the search page. */
    public static SearchActivity openSearch() {
        MainActivity main = AppRun.startAgreed().get();
        main.findViewById(R.id.cl_search_bar_bottom).performClick();
        AppRun.idle(100);
        // Waits for the search bar's tap to start SearchActivity, then builds that screen.
        return start(main, SearchActivity.class);
    }

    /** Types the keyword into the search page and taps "search". */
    public static void search(SearchActivity search, String keyword) {
        search.getBinding().searchInput.setText(keyword);
        search.getBinding().searchButton.performClick();
        // The result of waitFor is not checked. If no result arrives within WAIT, the method
        // simply returns, and the test's own checks see an empty list.
        AppRun.waitFor(() -> search.mSearchResultView.getAdapter().getData().size() > 0, WAIT);
    }

    /** The activity that [from] started last, which must be of [type], created and resumed. */
    public static <T extends Activity> T start(Activity from, Class<T> type) {
        // setup() takes the activity through create, start and resume, and the idle lets the work
        // it posted run.
        T activity = Robolectric.buildActivity(type, started(from, type)).setup().get();
        AppRun.idle(100);
        return activity;
    }

    /** The intent with which [from] started a [type] (waiting for it), the others skipped. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        // A match is by full class name. Intents without a component never match.
        return started(from, type.getSimpleName(),
                i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** The first intent [from] started (waiting for it) that [wanted] accepts, the others skipped. */
    public static Intent started(Activity from, String what, Predicate<Intent> wanted) {
        StringBuilder others = new StringBuilder();
        Intent[] found = new Intent[1];
        // Each poll drains the queue of started activities. Intents that do not match are used up
        // and recorded for the message, so a later call will not see them again.
        AppRun.waitFor(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
                others.append(i).append(' ');
            }
            return false;
        }, WAIT);
        // For example: "SearchActivity not started from MainActivity, only Intent { ... }".
        assertNotNull(what + " not started from " + from.getClass().getSimpleName() + ", only " + others, found[0]);
        return found[0];
    }

    /** The row at [position] of the list, laid out as the screen shows it. */
    public static View row(RecyclerView list, int position) {
        // RecyclerView only creates holders for the rows that fit. The list is laid out at 1080 by
        // 4000 px, so any row beyond that height has no holder and the assertion fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        AppRun.idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The dialog fragment shown in [activity] whose class is [type]. */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        AppRun.idle(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type wins, including subclasses, whether or not it is
            // still added.
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Another app on the device (a browser, for example). */
    public static void install(String packageName) {
        // Only the package name is set, which is enough for lookups by name to find the package.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The app's download services as bindService gives them: RuntimeService, which the screens
     * bind, and DownloaderService, which it binds, created as the system would create them.
     */
    public static void bindDownloadService() {
        // Drops the services created for an earlier test before new ones are made.
        running.clear();
        // DownloaderService is registered first, so its binder is in place before RuntimeService
        // is created.
        bindOwnService(DownloaderService.class);
        bindOwnService(RuntimeService.class);
    }

    /** The services the system runs for the test (RuntimeService keeps itself only weakly). */
    private static final java.util.List<Service> running = new java.util.ArrayList<>();

    private static void bindOwnService(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, type);
        Service service = Robolectric.setupService(type);
        // The list holds strong references, so the services stay reachable for the whole test.
        running.add(service);
        // Any bindService call with an intent equal to this one receives the binder that this
        // instance's onBind returned.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, type), service.onBind(bind));
    }

    /**
     * True once the download part has the app: its task is queued, or its prompt for a download
     * over mobile data is up.
     */
    public static boolean handedOnToDownloads(FragmentActivity activity, String packageVersion) {
        // A queued task counts at once, with no idling first.
        if (DownloadHelper.getDownloadEventInfo(packageVersion) != null) {
            return true;
        }
        AppRun.idle(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Any NonWifiDownloadDialog in the manager counts, whether or not it is still shown.
            if (f instanceof NonWifiDownloadDialog) {
                return true;
            }
        }
        return false;
    }

    /** The user allows what [activity] asked for in the system's permission dialog, if it asked. */
    public static void allowPermissions(Activity activity) {
        AppRun.idle(100);
        // Only the most recent request is answered. If there was none, nothing is granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        int[] results = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        AppRun.idle(100);
    }

    /** The view with [id] inside [root]. */
    public static View view(View root, int id) {
        View v = root.findViewById(id);
        // Fails without a message when the id is absent under root.
        assertNotNull(v);
        return v;
    }

    /** The first descendant of [root] of [type]. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Root itself is checked first, then its children depth first. Hidden views are included
        // in the search.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

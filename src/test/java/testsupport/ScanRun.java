/*
 * Prepares and drives the launcher's main screen for the scan, provider and cleaning tests.
 * freshProcess() resets static state that one JVM carries between tests: cached preference
 * handles, the consent value, bus events and scan state. The two open() methods reach the "Me"
 * tab, either by view id or by visible label, tap an entry, and then build the activity that the
 * tap started, after checking its class. install() adds a package with a label, source directory
 * and meta-data to the shadow PackageManager.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.manage.ManageHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.livebus.LiveBus;
import app.virusscan.VirusSituationUtils;
import config.AuthorizationChecker;

/**
 * Test helper for the risk scan, the store's provider and junk cleaning: a fresh start of the app,
 * apps installed on the device, and the launcher's "Me" tab entries.
 */
public final class ScanRun {
    private ScanRun() {
    }

    /**
     * Makes the test a fresh start of the app: the statics that the JVM kept from an earlier test
     * point at this run's preference files, the consent is read anew, and no risk-scan event or
     * pending report is left over.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // getField only finds a public field. setAccessible lets the field be written even when it
        // is final.
        Field preferences = PrefsHelper.class.getField("preferences");
        preferences.setAccessible(true);
        // The cache maps each preferences file name to its helper. Every helper is pointed at this
        // run's SharedPreferences for that name, so it no longer reads a handle from an earlier
        // test.
        for (int i = 0; i < PrefsHelper.cache.size(); i++) {
            preferences.set(PrefsHelper.cache.valueAt(i), app.getSharedPreferences(PrefsHelper.cache.keyAt(i), 0));
        }
        AuthorizationChecker.INSTANCE.authorizeStateValue(0);
        // Events still held from an earlier test are dropped, so observers in this test do not
        // receive them.
        LiveBus.liveEvents.clear();
        VirusSituationUtils.INSTANCE.clear();
    }

    /** Taps the "Me" tab, then the entry with the given id, and starts the screen it asks for. */
    public static <T extends Activity> ActivityController<T> open(ActivityController<MainActivity> main, int entryId,
            Class<T> screen) {
        MainActivity activity = main.get();
        activity.findViewById(R.id.layout_bottom_tab_3).performClick();
        // The 1000 ms idles let the tab switch and the click handler finish the work they post
        // before the next step.
        AppRun.idle(1000);
        activity.findViewById(entryId).performClick();
        AppRun.idle(1000);
        Intent started = ManageHost.nextStarted(main.get());
        // If the tap started some other screen, the assertion fails and shows both class names.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume. The returned controller
        // lets the test drive the rest of its lifecycle.
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** Taps the "Me" tab, then the entry that reads this label, as a finger does, and starts the screen it asks for. */
    public static <T extends Activity> ActivityController<T> open(ActivityController<MainActivity> main, String entry,
            Class<T> screen) {
        View window = main.get().getWindow().getDecorView();
        // Matches by the tab's visible label rather than its id, as a finger would.
        ManageHost.tapText(window, "Me");
        AppRun.idle(1000);
        ManageHost.tapText(window, entry);
        AppRun.idle(1000);
        Intent started = ManageHost.nextStarted(main.get());
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** Installs a package with the given label, APK path (or none) and meta-data (or none). */
    public static void install(String packageName, String label, String apkPath, Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // apkPath may be null, which leaves the package without a source directory.
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.metaData = metaData;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}

/*
 * Stands in for the device and other apps in the manage tests. device() sets up network, storage,
 * permissions and real service binding, and end() undoes the binding property and stops the
 * services. install() and honorLauncher() add packages to the shadow package manager. The rest
 * opens a "Me" tab entry and finds, taps and collects views by text or id. Every tap ends with a
 * looper idle, and nextStarted drains the recorded starts past the store's self-update screen.
 * This lets tests call one helper after another without waiting themselves. Badges keeps the
 * counts the app sends to the launcher provider in a static list.
 */
package com.obtezo.appstore.lite.manage;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.selfupdate.activity.SelfUpdateActivity;
import com.obtezo.appstore.lite.usercenter.MarketManageFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppRun;
import testsupport.AppServices;

/**
 * Test helper for the manage screens: stands where the device and other apps would be (a Wi-Fi
 * connection, mounted storage, the installed apps, the launcher's badge provider, the system
 * binding the app's own services), and opens a "Me" tab entry as the user would.
 */
public final class ManageHost {
    /**
     * Private constructor: the class only has static helpers.
     */
    private ManageHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A provisioned device on Wi-Fi with mounted storage that binds the app's own services. */
    static void device() {
        device(ConnectivityManager.TYPE_WIFI);
    }

    /** The same device on a network of this type (TYPE_WIFI or TYPE_MOBILE). */
    static void device(int network) {
        // Read by Robolectric so that binding to the app's services reaches the real ones; end()
        // clears it.
        System.setProperty("robolectric.bindRealServices", "true");
        Settings.Global.putInt(app().getContentResolver(), "device_provisioned", 1);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(ConnectivityManager.class);
        // Reports a connected network of the type given.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                network, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1 << 20 = 1,048,576 blocks for "/", of which 1 << 19 = 524,288 are free and
        // available, so half the disk reads as free.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Shadows.shadowOf(app()).grantPermissions("android.permission.QUERY_ALL_PACKAGES");
        // the app holds the permissions it defines for its own broadcasts
        try {
            // Only permissions named "<package>.permissions." are granted, such as the
            // network-change permission that MainActivityTest sends with.
            for (String p : app().getPackageManager().getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (p.startsWith(app().getPackageName() + ".permissions.")) Shadows.shadowOf(app()).grantPermissions(p);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // The app's own package must be known; if not, setup stops here.
            throw new IllegalStateException(e);
        }
    }

    static void end() {
        // Undoes device(): clears the binding property and stops the services AppServices holds.
        System.clearProperty("robolectric.bindRealServices");
        AppServices.stop();
    }

    /** Installs a launchable app at a version; installer null means another source. */
    public static void install(String pkg, String label, long versionCode, String installer) {
        ShadowPackageManager spm = Shadows.shadowOf(app().getPackageManager());
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        // The version code also serves as the version name; 7 gives "7".
        pi.versionName = String.valueOf(versionCode);
        pi.setLongVersionCode(versionCode);
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        // Points at a real 4 KiB file, so reading the package file's size succeeds.
        pi.applicationInfo.sourceDir = apkFile(pkg).getPath();
        pi.applicationInfo.storageUuid = android.os.storage.StorageManager.UUID_DEFAULT;
        spm.installPackage(pi);
        // A ".Main" activity with a MAIN/LAUNCHER filter makes the app count as launchable.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            spm.addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A null installer leaves no install source recorded.
        if (installer != null) spm.setInstallSourceInfo(pkg, installer, installer);
    }

    /** An installed app's package file, 4 KiB. */
    private static java.io.File apkFile(String pkg) {
        // Kept in the cache directory and rewritten with 4096 zero bytes on every call.
        java.io.File file = new java.io.File(app().getCacheDir(), pkg + ".apk");
        try {
            java.nio.file.Files.write(file.toPath(), new byte[4096]);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The Honor launcher as the home app, with its badge provider. */
    static void honorLauncher() {
        ShadowPackageManager spm = Shadows.shadowOf(app().getPackageManager());
        // A home activity with the HOME and DEFAULT categories, so it resolves as the default home
        // app.
        ComponentName home = new ComponentName("com.hihonor.android.launcher", "com.hihonor.android.launcher.Launcher");
        spm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            spm.addIntentFilterForActivity(home, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The counts list is static and outlives a test, so it is emptied before the provider is
        // registered.
        Badges.counts.clear();
        Robolectric.setupContentProvider(Badges.class, "com.hihonor.android.launcher.settings");
    }

    /** Starts the launcher with the consent agreed and opens the "Me" tab. */
    static MarketManageFragment openMe() {
        // Starts the launcher with the consent already agreed.
        ActivityController<MainActivity> main = AppRun.startAgreed();
        tapText(main.get().getWindow().getDecorView(), "Me");
        AppRun.idle(1000);
        // Returns the first MarketManageFragment found; if there is none the test fails.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketManageFragment) return (MarketManageFragment) f;
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps a "Me" tab entry by its label; gives the screen intent it sends. */
    static Intent tap(MarketManageFragment me, String entry) {
        // Earlier starts are cleared, so the intent returned comes from this tap.
        Shadows.shadowOf(me.requireActivity()).clearNextStartedActivities();
        tapText(me.requireView(), entry);
        AppRun.idle(1000);
        return nextStarted(me.requireActivity());
    }

    /**
     * The next screen an activity started, past the store's own update offer: the data set's
     * newer version, which the launcher offers as soon as its start-up check answers.
     */
    public static Intent nextStarted(Activity activity) {
        Intent next;
        // Drains recorded starts until one is not the self-update screen; returns null when none
        // are left.
        do {
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(SelfUpdateActivity.class.getName()));
        return next;
    }

    static Intent openFromMe(String entry) {
        return tap(openMe(), entry);
    }

    /** Starts the screen an intent names, as the system would. */
    static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume.
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown text under root (a list's rows included) that reads this text or hint, the nth in layout order. */
    public static TextView text(View root, String text, int nth) {
        List<TextView> found = new ArrayList<>();
        collectText(root, text, found);
        // nth counts from 0, so nth 0 needs at least one match.
        if (found.size() <= nth) throw new AssertionError("\"" + text + "\" is not on screen");
        return found.get(nth);
    }

    private static void collectText(View v, String text, List<TextView> out) {
        // Only the view's own visibility is checked; the root's parents are not.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // `&&` binds tighter than `||`: a hint only counts while the text is empty.
            if (text.equals(t.getText().toString()) || t.getText().length() == 0 && t.getHint() != null
                    && text.equals(t.getHint().toString())) out.add(t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /**
     * A tap: the view is scrolled into sight and the control that holds it (itself, or the nearest
     * clickable parent, such as the row of a label) is clicked. A synthetic touch sent to the root
     * was lost now and then on a loaded machine, so the click goes to the control.
     */
    public static void tap(View v) {
        // immediate = true scrolls the enclosing containers at once, with no animation.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        AppRun.idle(100);
        View control = v;
        while (!control.isClickable() && control.getParent() instanceof View) control = (View) control.getParent();
        control.performClick();
        AppRun.idle(100);
    }

    /** Taps the first text on screen that reads this. */
    public static void tapText(View root, String text) {
        tap(text(root, text, 0));
    }

    /** The shown views under root (a list's rows included) with this id. */
    static List<View> visible(View root, int id) {
        List<View> out = new ArrayList<>();
        // The root must be shown; below it, each view is checked by its own visibility.
        if (root.isShown()) collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    /** The Honor launcher's badge provider: keeps the counts the app sends. */
    public static final class Badges extends ContentProvider {
        /**
         * Static, so every provider instance shares it; honorLauncher() clears it.
         */
        static final List<Integer> counts = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only "change_badge" calls record a count; the call expects extras to be present.
            if ("change_badge".equals(method)) counts.add(extras.getInt("badgenumber"));
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The provider answers nothing else: queries and writes return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }
}

/*
 * Drives the trash-clean screen and the automatic clean end to end under Robolectric, against a
 * local StoreServer. Each test writes zero-filled files into shared storage with put, opens
 * SoldeLinActivity from the main screen through ScanRun, taps the rows and tick boxes the scan
 * lists, and then checks which files still exist. The automatic-clean tests instead steer the time
 * stored under key_terminal_auto_clean in the sp_name_app_config preferences and move MainActivity
 * through its lifecycle. setUp gives every test shared storage and MANAGE_EXTERNAL_STORAGE, and
 * the prompt test takes the access away through AppOpsManager with allFilesAccess.
 */
package com.obtezo.appstore.lite.soldelin;

import static java.time.Duration.ofSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.manage.ManageHost;
import com.obtezo.appstore.lite.setting.AutoCleanSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.ScanRun;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SoldeLinJobTest {
    /**
     * 13 days in milliseconds, 1,123,200,000: a clean planned 14 days ahead is still more than
     * this far off when checked moments later, so the checks hold without knowing the exact plan
     * time.
     */
    private static final long THIRTEEN_DAYS = 13L * 24 * 60 * 60 * 1000;
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        // Started here and stopped in tearDown, which JUnit runs even when a test fails, so no
        // test leaves a running server behind.
        server = AppRun.server();
        ScanRun.freshProcess();
        // The device's shared storage, to which the user has given the store all-files access.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes a file of size zero bytes under shared storage, making missing parent folders first,
     * and returns it so the test can later check whether the clean removed it; an existing file is
     * overwritten.
     */
    private static File put(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** "Me" > clean up: the scan lists the junk in storage, the user chooses, the chosen is deleted. */
    @Test
    public void cleanFromMeDeletesTheChosenJunk() throws Exception {
        // Only the notes package is installed, so the data folder of com.example.gone belongs to
        // no installed app and is counted apart from the notes app's cache.
        ScanRun.install("com.example.notes", "Notes Plus", null, null);
        File cache = put("Android/data/com.example.notes/cache/thumbs.bin", 2000);
        File leftover = put("Android/data/com.example.gone/files/save.dat", 3000);
        File temp = put("temp/session.tmp", 1000);
        File apk = put("Download/old.apk", 4000);

        SoldeLinActivity clean = ScanRun.open(AppRun.startAgreed(), "Clean trash", SoldeLinActivity.class).get();
        View screen = clean.getWindow().getDecorView();
        TextView button = clean.findViewById(R.id.tv_clear);
        String cleanUp = clean.getString(R.string.zy_clear_clean_up_rubbish);
        // The button carries the clean-up label only once the scan has filled it; waiting for it
        // keeps the size checks below from running while the scan is still going.
        assertTrue(AppRun.waitFor(() -> button.getText().toString().startsWith(cleanUp), ofSeconds(10)));

        // The user keeps the junk files, adds the installation packages, opens the app caches and
        // keeps the notes app's; after each tick the button shows the size then chosen.
        assertEquals(cleanUp + "6.00kB", button.getText().toString());
        // The 6.00kB start is 1000 bytes of temp, 3000 of the orphaned data folder and 2000 of the
        // notes cache, with installation packages unticked; unticking junk files drops the
        // 1000-byte temp file to 5.00kB, so sizes show in kB of 1000 bytes.
        ManageHost.tap(tickOf(screen, "Junk files"));
        assertEquals(cleanUp + "5.00kB", button.getText().toString());
        // Ticking installation packages adds the 4000-byte apk: 5 + 4 = 9.00kB.
        ManageHost.tap(tickOf(screen, "Installation packages"));
        assertEquals(cleanUp + "9.00kB", button.getText().toString());
        ManageHost.tapText(screen, "App cache");
        ManageHost.tap(tickOf(screen, "Notes Plus"));
        // The button is found by its full label, so this tap also checks the total: 9.00kB less
        // the 2000-byte notes cache unticked just above gives 7.00kB.
        ManageHost.tapText(screen, cleanUp + "7.00kB");
        // The wait's result is not checked here; the asserts below do that, and the idle gives the
        // screen a second before the completion text is looked up.
        AppRun.waitFor(() -> !leftover.exists() && !apk.exists(), ofSeconds(5));
        AppRun.idle(1000);

        // What stays is what was unticked, the notes cache and the temp file; what goes is what
        // was ticked, the orphaned folder and the apk.
        assertTrue(cache.exists());
        assertFalse(leftover.exists());
        assertFalse(apk.exists());
        assertTrue(temp.exists());
        ManageHost.text(screen, "Cleanup complete", 0);
    }

    /** Without all-files access the screen asks for it: "Allow" opens its settings page; granted there, back, the scan runs. */
    @Test
    public void grantingAllFilesAccessFromThePromptStartsTheScan() throws Exception {
        put("temp/session.tmp", 1000);
        // MODE_ERRORED withdraws all-files access through the app-op even though setUp granted the
        // permission, so the screen raises its ExternalStoragePermissionDialog instead of
        // scanning.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        ActivityController<SoldeLinActivity> controller = ScanRun.open(AppRun.startAgreed(), "Clean trash", SoldeLinActivity.class);
        SoldeLinActivity clean = controller.get();
        AppRun.idle(100);
        DialogFragment prompt = (DialogFragment) clean.getSupportFragmentManager().findFragmentByTag("ExternalStoragePermissionDialog");
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the words, ignoring case, so only
        // views reading exactly Allow are clicked.
        prompt.requireView().findViewsWithText(shown, "Allow", View.FIND_VIEWS_WITH_TEXT);
        for (View v : shown) {
            if ("Allow".equals(((TextView) v).getText().toString())) v.performClick();
        }
        AppRun.idle(100);

        ShadowActivity.IntentForResult settings;
        // Started-for-result intents are taken off the queue one by one until the all-files
        // settings page; anything else the screen started first is dropped, and a null means the
        // page was never asked for.
        do {
            settings = shadowOf(clean).getNextStartedActivityForResult();
        } while (settings != null && !Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(settings.intent.getAction()));
        assertNotNull(settings);
        // Pause, change of mode, result, resume: the screen finds access granted on its return;
        // the settings page answers RESULT_CANCELED, as a back press does.
        controller.pause();
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(clean).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        TextView button = clean.findViewById(R.id.tv_clear);
        // 1.00kB is the only file put here, the 1000-byte temp file, which shows the scan ran
        // after access came back.
        assertTrue(AppRun.waitFor(() -> button.getText().toString().equals(clean.getString(R.string.zy_clear_clean_up_rubbish) + "1.00kB"), ofSeconds(10)));
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package; MODE_ERRORED takes
     * access away and MODE_ALLOWED gives it.
     */
    private static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** The automatic clean: leaving the app first plans it 14 days ahead; once due, leaving the app cleans. */
    @Test
    public void automaticCleanRunsWhenLeavingTheAppFourteenDaysLater() throws Exception {
        ScanRun.install("com.example.notes", "Notes Plus", null, null);
        File cache = put("Android/data/com.example.notes/cache/thumbs.bin", 2000);
        File apk = put("Download/old.apk", 4000);
        ActivityController<MainActivity> main = AppRun.startAgreed();
        // The plan is a time in milliseconds under key_terminal_auto_clean; -1 as the default
        // makes a missing value fail the later comparisons.
        SharedPreferences prefs = main.get().getSharedPreferences("sp_name_app_config", 0);

        // Leaving the app with nothing planned only plans: the value is now more than 13 days off
        // and the cache is still there.
        main.pause().stop();
        AppRun.idle(1000);
        assertTrue(prefs.getLong("key_terminal_auto_clean", -1) > System.currentTimeMillis() + THIRTEEN_DAYS);
        assertTrue(cache.exists());

        // A time one millisecond in the past makes the plan due; commit writes it at once, so the
        // next lifecycle pass reads it.
        prefs.edit().putLong("key_terminal_auto_clean", System.currentTimeMillis() - 1).commit();
        // The app comes back to the front and leaves again; this second leave finds the plan due
        // and cleans.
        main.restart().resume().pause().stop();
        assertTrue(AppRun.waitFor(() -> !cache.exists(), ofSeconds(10)));
        // The apk survives, so the automatic clean removes app cache but not installation
        // packages, and the plan is pushed more than 13 days out again.
        assertTrue(apk.exists());
        assertTrue(prefs.getLong("key_terminal_auto_clean", -1) > System.currentTimeMillis() + THIRTEEN_DAYS);
    }

    /** Auto clean switched off in its settings screen (the clean-up screen's menu): a due clean doesn't run. */
    @Test
    public void automaticCleanSwitchedOffCleansNothing() throws Exception {
        File temp = put("temp/session.tmp", 1000);
        ActivityController<MainActivity> main = AppRun.startAgreed();
        SharedPreferences prefs = main.get().getSharedPreferences("sp_name_app_config", 0);
        // Kept in a local so the end can check the plan time was neither run nor moved.
        long due = System.currentTimeMillis() - 1;
        prefs.edit().putLong("key_terminal_auto_clean", due).commit();
        ActivityController<SoldeLinActivity> clean = ScanRun.open(main, "Clean trash", SoldeLinActivity.class);
        // The title bar's menu icon (an icon, no text).
        ManageHost.tap(clean.get().findViewById(R.id.flRight));
        // The menu starts AutoCleanSettingActivity through the application; Robolectric only
        // records that intent, so it is replayed into an activity built by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AutoCleanSettingActivity> settings = Robolectric.buildActivity(AutoCleanSettingActivity.class, started).setup();
        CheckBox auto = settings.get().findViewById(R.id.cb_auto_clean);
        // Auto clean starts switched on; tapping the tick box in the switch's row turns it off.
        assertTrue(auto.isChecked());
        ManageHost.tap(tickOf(settings.get().getWindow().getDecorView(), settings.get().getString(R.string.zy_auto_clean_switch)));

        // Every screen is closed and the main screen sent to the back, the moment a due clean
        // would run; the wait's condition never holds, so it lasts the full two seconds.
        settings.pause().stop().destroy();
        clean.pause().stop().destroy();
        main.pause().stop();
        AppRun.waitFor(() -> false, ofSeconds(2));
        assertTrue(temp.exists());
        // The due time is unchanged: a switched-off clean neither runs nor plans a new time.
        assertEquals(due, prefs.getLong("key_terminal_auto_clean", -1));
    }

    /** The tick box in the row that shows this text. */
    private static View tickOf(View screen, String text) {
        // Starts at the view showing the text and climbs one parent per round, checking that
        // level's children, so a tick box beside the label's container is still found; the first
        // CheckBox wins, and if no level has one the climb ends in an exception instead of
        // returning.
        for (View v = ManageHost.text(screen, text, 0); ; v = (View) v.getParent()) {
            ViewGroup row = (ViewGroup) v.getParent();
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof CheckBox) return row.getChildAt(i);
            }
        }
    }
}

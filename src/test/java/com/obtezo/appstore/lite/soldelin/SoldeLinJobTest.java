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
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.main.MainActivity;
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
    private static final long THIRTEEN_DAYS = 13L * 24 * 60 * 60 * 1000;
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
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

    private static File put(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** Job 37: "Me" > clean up: the scan lists the junk in storage, the user chooses, the chosen is deleted. */
    @Test
    public void cleanFromMeDeletesTheChosenJunk() throws Exception {
        ScanRun.install("com.example.notes", "Notes Plus", null, null);
        File cache = put("Android/data/com.example.notes/cache/thumbs.bin", 2000);
        File leftover = put("Android/data/com.example.gone/files/save.dat", 3000);
        File temp = put("temp/session.tmp", 1000);
        File apk = put("Download/old.apk", 4000);

        SoldeLinActivity clean = ScanRun.open(AppRun.startAgreed(), R.id.zy_tv_clean_trash_title, SoldeLinActivity.class).get();
        TextView button = clean.findViewById(R.id.tv_clear);
        String cleanUp = clean.getString(R.string.zy_clear_clean_up_rubbish);
        assertTrue(AppRun.waitFor(() -> button.getText().toString().startsWith(cleanUp), ofSeconds(10)));

        // The user keeps the junk files, adds the installation packages, opens the app caches and
        // keeps the notes app's; after each tick the button shows the size then chosen.
        RecyclerView list = clean.findViewById(R.id.rcv);
        assertEquals(cleanUp + "6.00kB", button.getText().toString());
        tap(row(list, R.id.tv_title, "Junk files").findViewById(R.id.cb_check));
        assertEquals(cleanUp + "5.00kB", button.getText().toString());
        tap(row(list, R.id.tv_title, "Installation packages").findViewById(R.id.cb_check));
        assertEquals(cleanUp + "9.00kB", button.getText().toString());
        tap(row(list, R.id.tv_title, "App cache").findViewById(R.id.tv_title));
        tap(row(list, R.id.tv_item_name, "Notes Plus").findViewById(R.id.cb_item_check));
        assertEquals(cleanUp + "7.00kB", button.getText().toString());
        button.performClick();
        AppRun.waitFor(() -> !leftover.exists() && !apk.exists(), ofSeconds(5));
        AppRun.idle(1000);

        assertTrue(cache.exists());
        assertFalse(leftover.exists());
        assertFalse(apk.exists());
        assertTrue(temp.exists());
        assertEquals("Cleanup complete", ((TextView) clean.findViewById(R.id.tv_clear_result)).getText().toString());
    }

    /** Without all-files access the screen asks for it: "Allow" opens its settings page; granted there, back, the scan runs. */
    @Test
    public void grantingAllFilesAccessFromThePromptStartsTheScan() throws Exception {
        put("temp/session.tmp", 1000);
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        ActivityController<SoldeLinActivity> controller = ScanRun.open(AppRun.startAgreed(), R.id.zy_tv_clean_trash_title, SoldeLinActivity.class);
        SoldeLinActivity clean = controller.get();
        AppRun.idle(100);
        DialogFragment prompt = (DialogFragment) clean.getSupportFragmentManager().findFragmentByTag("ExternalStoragePermissionDialog");
        ArrayList<View> shown = new ArrayList<>();
        prompt.requireView().findViewsWithText(shown, "Allow", View.FIND_VIEWS_WITH_TEXT);
        for (View v : shown) {
            if ("Allow".equals(((TextView) v).getText().toString())) v.performClick();
        }
        AppRun.idle(100);

        ShadowActivity.IntentForResult settings;
        do {
            settings = shadowOf(clean).getNextStartedActivityForResult();
        } while (settings != null && !Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(settings.intent.getAction()));
        assertNotNull(settings);
        controller.pause();
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(clean).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        TextView button = clean.findViewById(R.id.tv_clear);
        assertTrue(AppRun.waitFor(() -> button.getText().toString().equals(clean.getString(R.string.zy_clear_clean_up_rubbish) + "1.00kB"), ofSeconds(10)));
    }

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
        SharedPreferences prefs = main.get().getSharedPreferences("sp_name_app_config", 0);

        main.pause().stop();
        AppRun.idle(1000);
        assertTrue(prefs.getLong("key_terminal_auto_clean", -1) > System.currentTimeMillis() + THIRTEEN_DAYS);
        assertTrue(cache.exists());

        prefs.edit().putLong("key_terminal_auto_clean", System.currentTimeMillis() - 1).commit();
        main.restart().resume().pause().stop();
        assertTrue(AppRun.waitFor(() -> !cache.exists(), ofSeconds(10)));
        assertTrue(apk.exists());
        assertTrue(prefs.getLong("key_terminal_auto_clean", -1) > System.currentTimeMillis() + THIRTEEN_DAYS);
    }

    /** Auto clean switched off in its settings screen (the clean-up screen's menu): a due clean doesn't run. */
    @Test
    public void automaticCleanSwitchedOffCleansNothing() throws Exception {
        File temp = put("temp/session.tmp", 1000);
        ActivityController<MainActivity> main = AppRun.startAgreed();
        SharedPreferences prefs = main.get().getSharedPreferences("sp_name_app_config", 0);
        prefs.edit().putLong("key_terminal_auto_clean", System.currentTimeMillis() - 1).commit();
        ActivityController<SoldeLinActivity> clean = ScanRun.open(main, R.id.zy_tv_clean_trash_title, SoldeLinActivity.class);
        // The title bar's menu icon (BaseTitleVBActivity draws no title bar under its default style).
        clean.get().onIconMenuClick(clean.get().findViewById(android.R.id.content));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AutoCleanSettingActivity> settings = Robolectric.buildActivity(AutoCleanSettingActivity.class, started).setup();
        CheckBox auto = settings.get().findViewById(R.id.cb_auto_clean);
        assertTrue(auto.isChecked());
        auto.performClick();

        settings.pause().stop().destroy();
        clean.pause().stop().destroy();
        main.pause().stop();
        AppRun.waitFor(() -> false, ofSeconds(2));
        assertTrue(temp.exists());
        assertEquals(System.currentTimeMillis(), prefs.getLong("key_terminal_auto_clean", -1), 60_000);
    }

    /** A finger's tap on the view: a touch down and up at its middle, through the window. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(100);
    }

    /** The row whose view with the given id shows the text, scrolled into view. */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRun.idle(100);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView tv = row == null ? null : row.itemView.findViewById(id);
            if (tv != null && text.equals(tv.getText().toString())) {
                return row.itemView;
            }
        }
        throw new AssertionError("no row " + text);
    }
}

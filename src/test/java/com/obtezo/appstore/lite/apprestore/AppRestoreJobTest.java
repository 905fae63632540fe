package com.obtezo.appstore.lite.apprestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.coreservice.internal.service.AppGalleryService;
import com.huawei.systemserver.migrate.AppMigrateService;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.apprestore.service.AutoMigrationService;
import com.obtezo.appstore.lite.download.service.RuntimeService;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;
import com.obtezo.appstore.lite.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.OnScreen;

/**
 * Restoring the apps of the old system through its migrate service.
 * Each test runs as in a fresh app process: the store keeps its consent, AGD connection and restore
 * state in static objects, which Robolectric keeps within one sandbox and a device drops with the
 * process. A distinct instrumentedPackages value (a package that doesn't exist) gives each test its
 * own sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRestoreJobTest {
    private static final Duration WAIT = Duration.ofSeconds(20);
    private StoreServer server;
    private final AppMigrateService migrate = new AppMigrateService();

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // The old system's backup holds two apps; AppGallery has Android copies of both.
        migrate.addApp("com.example.notes", "Notes Plus", "clone", "sig1")
                .addApp("com.example.weather", "Weather Now", "clone", "sig2");
        AppGalleryService.getInstance().addAppMapping("com.example.notes", 16);
        AppGalleryService.getInstance().addAppMapping("com.example.weather", 16);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.huawei.migrate.action.APP_MIGRATE_RESTORE")
                .setPackage("com.huawei.systemserver")
                .setClassName("com.huawei.systemserver", "com.huawei.systemserver.migrate.AppMigrateService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), migrate);
        // The store's own download services, which the device runs when they are bound
        bindOwn(app, DownloaderService.class);
        bindOwn(app, RuntimeService.class);
    }

    private static void bindOwn(Application app, Class<? extends Service> service) {
        Intent intent = new Intent(app, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.setupService(service).onBind(intent));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper, its clock included, until the check holds (real time limit). */
    private static boolean await(java.util.function.BooleanSupplier check) {
        long end = System.nanoTime() + WAIT.toNanos();
        while (!check.getAsBoolean() && System.nanoTime() < end) {
            AppRun.idle(200);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return check.getAsBoolean();
    }

    /** Starts the store with the consent given and waits until it has listed the old system's apps. */
    private static MainActivity startStore(int listed) {
        MainActivity main = AppRun.startAgreed().get();
        await(() -> app.packages.RestoreManager.getRestoreManager().getAllRestoreAppList().size() == listed);
        return main;
    }

    private static AppRestoreListActivity openListFromMe(MainActivity main) {
        main.findViewById(R.id.layout_bottom_tab_3).performClick();
        AppRun.idle(1000);
        main.findViewById(R.id.view_app_restore).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(AppRestoreListActivity.class, next).setup().get();
    }

    private static String readyCount(int count) {
        return RuntimeEnvironment.getApplication().getString(R.string.zy_restore_ready_count, String.valueOf(count));
    }

    @Test
    @Config(instrumentedPackages = "process.restoreAllFromMe", qualifiers = "w411dp-h891dp")
    public void restoreAllFromMe() {
        AppRestoreListActivity list = openListFromMe(startStore(2));
        RecyclerView rows = list.findViewById(R.id.zy_rv_restore_ready);
        TextView ready = list.findViewById(R.id.tv_restore_ready_count);
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(readyCount(2), ready.getText().toString());

        OnScreen.tap(list, "Select all");
        OnScreen.tap(list, "Restore (2)");
        // The system restores both; its callback moves the rows on.
        await(() -> readyCount(0).equals(ready.getText().toString()));
        assertEquals(readyCount(0), ready.getText().toString());
        assertEquals(22, migrate.getStatus("com.example.weather"));
    }

    @Test
    @Config(instrumentedPackages = "process.restoreOneFromItsDetailPage")
    public void restoreOneFromItsDetailPage() {
        startStore(2);
        // The page a restore-detail link opens
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRestoreDetailActivity.class)
                .putExtra(AppRestoreDetailActivity.PKG_NAME, "com.example.notes");
        AppRestoreDetailActivity detail = Robolectric.buildActivity(AppRestoreDetailActivity.class, intent).setup().get();
        TextView tip = detail.findViewById(R.id.tv_tip);
        await(() -> detail.getString(R.string.restore_tip_1).equals(tip.getText().toString()));
        assertEquals(detail.getString(R.string.restore_tip_1), tip.getText().toString());

        OnScreen.tap(detail, "Restore");
        await(() -> detail.getString(R.string.restore_tip_5).equals(tip.getText().toString()));
        assertEquals(detail.getString(R.string.restore_tip_5), tip.getText().toString());
        assertEquals(22, migrate.getStatus("com.example.notes"));
        assertEquals(0, migrate.getStatus("com.example.weather"));
    }

    @Test
    @Config(instrumentedPackages = "process.restoreFromTheDiversionList", qualifiers = "w411dp-h891dp")
    public void restoreFromTheDiversionList() {
        startStore(2);
        // The system's migration sends the user here for one app
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRestoreDiversionListActivity.class)
                .putExtra(AppRestoreDiversionListActivity.PKG_NAME, "com.example.weather");
        AppRestoreDiversionListActivity page = Robolectric.buildActivity(AppRestoreDiversionListActivity.class, intent).setup().get();
        RecyclerView rows = page.findViewById(R.id.zy_rv_restore_ready);
        TextView ready = page.findViewById(R.id.tv_restore_ready_count);
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(readyCount(2), ready.getText().toString());

        OnScreen.tap(page, "Select all");
        OnScreen.tap(page, "Restore (2)");
        await(() -> readyCount(0).equals(ready.getText().toString()));
        assertEquals(readyCount(0), ready.getText().toString());
        assertEquals(22, migrate.getStatus("com.example.notes"));
    }

    @Test
    @Config(instrumentedPackages = "process.autoMigrationRestoresTheNamedApps")
    public void autoMigrationRestoresTheNamedApps() {
        startStore(2);
        // The system's migration starts the service with the apps the store had installed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoMigrationService.class)
                .putExtra(AutoMigrationService.AUTO_PACKAGE_NAME_KEY, new String[] {"com.example.notes"});
        Robolectric.buildService(AutoMigrationService.class, intent).create().startCommand(0, 1);
        // Both are restored, and the system's callbacks take them off the list "Me" shows
        await(() -> app.packages.RestoreManager.getRestoreManager().getAllRestoreAppList().isEmpty());
        assertEquals(0, app.packages.RestoreManager.getRestoreManager().getAllRestoreAppList().size());
        assertEquals(22, migrate.getStatus("com.example.notes"));
        assertEquals(22, migrate.getStatus("com.example.weather"));
    }

    @Test
    @Config(instrumentedPackages = "process.releaseUnregistersBothCallbacks")
    public void releaseUnregistersBothCallbacks() {
        startStore(2);
        await(() -> migrate.getMigrateServiceCallback() != null && migrate.getRestoreCallback() != null);
        assertNotNull(migrate.getMigrateServiceCallback());
        assertNotNull(migrate.getRestoreCallback());
        // Releasing the migrate service also takes back the callbacks the store gave it
        app.restore2.RestoreManager.getInstance().release();
        await(() -> migrate.getMigrateServiceCallback() == null && migrate.getRestoreCallback() == null);
        assertNull(migrate.getMigrateServiceCallback());
        assertNull(migrate.getRestoreCallback());
    }

    @Test
    @Config(instrumentedPackages = "process.listLeavesOutWhatCannotBeRestoredHere")
    public void listLeavesOutWhatCannotBeRestoredHere() {
        // AppGallery has neither an Android nor a HarmonyOS copy of this one (bits 4 and 5 unset)
        AppGalleryService.getInstance().addAppMapping("com.example.weather", 8);
        // and the old system lost the signature of this one
        migrate.addApp("com.example.puzzle", "Block Puzzle", "clone", "");
        AppGalleryService.getInstance().addAppMapping("com.example.puzzle", 16);
        AppRestoreListActivity list = openListFromMe(startStore(1));
        RecyclerView rows = list.findViewById(R.id.zy_rv_restore_ready);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(readyCount(1), ((TextView) list.findViewById(R.id.tv_restore_ready_count)).getText().toString());
    }
}

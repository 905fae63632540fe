package com.obtezo.appstore.lite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.obtezo.appstore.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageInstaller;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.AppServices;

/** Uninstall management, from the "Me" tab's uninstall entry. */
@RunWith(RobolectricTestRunner.class)
public class UninstallJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        ManageHost.device();
        Shadows.shadowOf(ManageHost.app()).grantPermissions("android.permission.DELETE_PACKAGES");
        // the store installed the puzzle; the weather app came from elsewhere
        ManageHost.install("com.example.puzzle", "Block Puzzle", 7, ManageHost.app().getPackageName());
        ManageHost.install("com.example.weather", "Weather Now", 40, "com.other.store");
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
        ManageHost.end();
    }

    private static List<String> names(View root) {
        List<String> out = new ArrayList<>();
        for (View v : ManageHost.visible(root, R.id.tv_name)) out.add(((TextView) v).getText().toString());
        return out;
    }

    private AppCompatActivity screen;
    private View list;

    /** Opens the screen, selects the puzzle and confirms its uninstall; gives the installer's result receiver. */
    private IntentSender uninstallThePuzzle() {
        screen = (AppCompatActivity) ManageHost.start(ManageHost.openFromMe("Uninstall")).get();
        AppServices.deliverStarts();
        list = screen.findViewById(R.id.zy_rv_uninstall);
        assertTrue(AppRun.waitFor(() -> names(list).size() == 1, Duration.ofSeconds(5)));
        assertEquals("Block Puzzle", names(list).get(0));

        ManageHost.tapText(list, "Block Puzzle");
        ManageHost.tapText(screen.getWindow().getDecorView(), "Uninstall (4.00KB)");
        AppRun.idle(1000);
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag_silent_uninstall");
        ManageHost.tapText(confirm.requireView(), "Uninstall");

        // the system's package installer is asked to remove the app
        ShadowPackageInstaller installer = Shadows.shadowOf(ManageHost.app().getPackageManager().getPackageInstaller());
        assertTrue(AppRun.waitFor(() -> {
            AppServices.deliverStarts();
            return installer.getLastUninstalledStatusReceiver("com.example.puzzle") != null;
        }, Duration.ofSeconds(5)));
        return installer.getLastUninstalledStatusReceiver("com.example.puzzle");
    }

    private static void answer(IntentSender result, int status) throws IntentSender.SendIntentException {
        Intent answer = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, "com.example.puzzle");
        result.sendIntent(ManageHost.app(), 0, answer, null, null);
    }

    @Test
    public void aSelectedAppIsUninstalledThroughThePackageInstaller() throws Exception {
        IntentSender result = uninstallThePuzzle();
        // it removes the app and reports the result
        Shadows.shadowOf(ManageHost.app().getPackageManager()).deletePackage("com.example.puzzle");
        answer(result, PackageInstaller.STATUS_SUCCESS);
        ManageHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.puzzle")));

        // (the clock moves on, so the row's removal animation ends)
        assertTrue(AppRun.waitFor(() -> {
            AppRun.idle(100);
            return names(list).isEmpty();
        }, Duration.ofSeconds(5)));
    }

    @Test
    public void anAppInstalledWhileTheListWasEmptyShowsOnReturn() {
        // nothing on the device came from the store yet
        Shadows.shadowOf(ManageHost.app().getPackageManager()).setInstallSourceInfo("com.example.puzzle", "com.other.store", "com.other.store");
        ActivityController<AppCompatActivity> opened = ManageHost.start(ManageHost.openFromMe("Uninstall"));
        AppServices.deliverStarts();
        View root = opened.get().getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> !ManageHost.visible(root, R.id.tv_no_data).isEmpty(), Duration.ofSeconds(5)));

        // the store installs an app while the user is away; coming back shows it
        ManageHost.install("com.example.chess", "Chess Clock", 3, ManageHost.app().getPackageName());
        opened.pause().resume();
        View rows = opened.get().findViewById(R.id.zy_rv_uninstall);
        assertTrue(AppRun.waitFor(() -> names(rows).contains("Chess Clock"), Duration.ofSeconds(5)));
    }

    @Test
    public void aRefusedUninstallKeepsTheRowAndEndsTheWait() throws Exception {
        IntentSender result = uninstallThePuzzle();
        AppRun.idle(100);
        assertEquals(1, ManageHost.visible(list, R.id.tv_uninstalling).size());
        answer(result, PackageInstaller.STATUS_FAILURE);
        assertTrue(AppRun.waitFor(() -> {
            AppRun.idle(100);
            return ManageHost.visible(list, R.id.tv_uninstalling).isEmpty();
        }, Duration.ofSeconds(5)));
        assertEquals("Block Puzzle", names(list).get(0));
    }
}

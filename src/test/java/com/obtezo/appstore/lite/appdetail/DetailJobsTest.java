/*
 * Drives the store through its search, app detail, introduce, photo, permission and complaint
 * pages against a StoreServer that each test starts in setUp and stops in tearDown. openDetail is
 * the shared entry point: it searches a keyword, finds the result whose package matches, taps that
 * result by its shown name and passes the started detail activity to loaded, which waits until the
 * detail fragment has a view. Each test then taps labels on the detail page and builds the next
 * activity from the intent it started. It checks the text, row count or server request that page
 * produces.
 */
package com.obtezo.appstore.lite.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.main.HomeRun;
import com.obtezo.appstore.lite.manage.ManageHost;
import com.obtezo.appstore.lite.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.download.util.DownloadHelper;
import app.search.item.SearchResultItem;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.OnScreen;
import testsupport.StoreSteps;

/** The app detail page, its introduce, photo and permission pages, and the complaint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DetailJobsTest {
    /**
     * A new server is made for every test and stopped after it, so the requests a test reads come
     * only from that test.
     */
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Searches [keyword] and taps the result [pkg]: its detail page, loaded. */
    static AppDetailActivity openDetail(String keyword, String pkg) {
        SearchActivity search = StoreSteps.openSearch();
        StoreSteps.search(search, keyword);
        String name = null;
        // The loop keeps the name of the last result whose package equals pkg and skips results
        // without app info; if nothing matches, name stays null when it reaches the tap.
        for (SearchResultItem item : search.mSearchResultView.getAdapter().getData()) {
            if (item.getAppInfo() != null && pkg.equals(item.getAppInfo().getPackageName())) name = item.getAppInfo().getName();
        }
        // The tap finds the row by its displayed app name, not its package, which is why the name
        // is looked up first.
        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), name);
        return loaded(StoreSteps.start(search, AppDetailActivity.class));
    }

    static AppDetailActivity loaded(AppDetailActivity detail) {
        // The fragment and its view appear only after the activity starts, so the check polls
        // until StoreSteps.WAIT ends; a false result fails here rather than at a later view
        // lookup.
        assertTrue("detail loaded", AppRun.waitFor(() -> detail.getDetailFragment() != null
                && detail.getDetailFragment().getView() != null, StoreSteps.WAIT));
        return detail;
    }

    @Test
    public void searchResultOpensTheDetailPageWhoseButtonHandsOnTheDownload() {
        StoreSteps.bindDownloadService();
        AppDetailActivity detail = openDetail("puzzle", "com.example.puzzle");
        assertEquals("Block Puzzle", detail.getBinding().tvName.getText().toString());
        // the data set's age
        ManageHost.text(detail.getWindow().getDecorView(), "Ages 7 and up", 0);

        // The install label is read from the app's own resources, so the tap follows whatever text
        // the button shows.
        HomeRun.INSTANCE.tap(detail.getWindow().getDecorView(), detail.getString(R.string.zy_app_install));
        assertTrue("handed on to the downloads", StoreSteps.handedOnToDownloads(detail, "com.example.puzzle_7"));
    }

    @Test
    public void introducePhotoAndPermissionPages() {
        AppDetailActivity detail = openDetail("weather", "com.example.weather");
        AppDetailFragment fragment = detail.getDetailFragment();

        HomeRun.INSTANCE.tap(detail.getWindow().getDecorView(), detail.getString(R.string.front_more));
        AppDetailIntroduceActivity introduce = StoreSteps.start(detail, AppDetailIntroduceActivity.class);
        assertEquals("Hourly and ten-day forecasts with rain alerts.", introduce.getBinding().introduceText.getText().toString());

        // Tapping the first preview row must start the photo page; nothing on that page is
        // checked.
        StoreSteps.row(fragment.bindingOf().rvPreview, 0).performClick();
        StoreSteps.start(detail, NewAppDetailPhotoActivity.class);

        HomeRun.INSTANCE.tap(detail.getWindow().getDecorView(), detail.getString(R.string.zy_app_permission_detail));
        PermissionDetailActivity permissions = StoreSteps.start(detail, PermissionDetailActivity.class);
        // The list fills after the page starts, so its count is polled; exactly one permission row
        // is expected for this app.
        assertTrue("permissions", AppRun.waitFor(() -> permissions.getAdapter().getItemCount() == 1, StoreSteps.WAIT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshot's thumbnail is decoded from its file
    @Config(qualifiers = "w411dp-h891dp")
    public void complaintWithAScreenshotIsSent() throws Exception {
        // The user has given the store all-files access (the picker opens at once)
        Application app = RuntimeEnvironment.getApplication();
        // Both steps must come before the complaint page opens; the app op is set for this app's
        // own uid and package, the pair AppOpsManager looks up.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        AppDetailActivity detail = openDetail("racer", "com.example.racer");
        HomeRun.INSTANCE.tap(detail.getWindow().getDecorView(), detail.getString(R.string.zy_app_complaint_title));
        AppComplaintActivity complaint = StoreSteps.start(detail, AppComplaintActivity.class);

        OnScreen.tap(complaint, "Malware or virus");
        OnScreen.type(complaint, "Describe the problem", "It crashes on start");
        // the strip's add tile, a picture without words
        StoreSteps.row(complaint.getBinding().complaintScreenshotList, 0).performClick();
        // The started intent keeps its request code, and receiveResult below uses the same intent
        // to route the picked Uri back to the page's result handler.
        Intent pick = shadowOf(complaint).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the user picks a picture from the gallery
        File shot = File.createTempFile("shot", ".png");
        // createTempFile has already made an empty file, so REPLACE_EXISTING is needed for the
        // copy; the page then reads a real PNG through a file Uri.
        Files.copy(new File("stubs/appstore/server/data/icons/racer.png").toPath(), shot.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(complaint).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // The submit button turns enabled only once the screenshot upload has finished, so its
        // state is the signal to wait for.
        assertTrue("uploaded", AppRun.waitFor(() -> complaint.getBinding().btnSubmit.isEnabled(), StoreSteps.WAIT));

        OnScreen.tap(complaint, "Submit");
        // received(101146) lists the JSON bodies the server got under that id; the first must name
        // the app's package and an uploads path, showing the screenshot's upload went into the
        // complaint.
        assertTrue("sent", AppRun.waitFor(() -> !server.received(101146).isEmpty(), StoreSteps.WAIT));
        JsonObject sent = server.received(101146).get(0);
        assertTrue(sent.toString(), sent.toString().contains("com.example.racer") && sent.toString().contains("/res/uploads/"));
    }
}

/*
 * Covers the wish list of a signed-in user against a local store server: setUp signs in through
 * the Me tab with LoginJobTest's helpers, and tearDown stops the server and clears the local
 * login. Tests build the list, form and detail activities by hand, feeding each the intent the
 * previous screen started, since Robolectric only records started activities. The counts the tests
 * wait for, two wishes at first and three after adding, come from what the server returns.
 */
package com.obtezo.appstore.lite.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.obtezo.appstore.lite.account.LoginJobTest;
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.network.data.WishBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import account.LoginManager;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.OnScreen;

/**
 * The signed-in user's wish list: add a wish with a picture, list, detail, download, delete.
 * On a phone-sized screen, tapping what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WishListJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        MainActivity main = AppRun.startAgreed().get();
        LoginJobTest.signIn(server, main, LoginJobTest.openMeTab(main), "13700000001");
    }

    @After
    public void tearDown() {
        server.stop();
        // LoginManager is a single instance that outlives the test, so the sign-in is cleared here
        // or the next test would start signed in.
        LoginManager.INSTANCE.localLogout();
    }

    /**
     * Waits up to 10 seconds until the adapter holds the expected number of wishes, then idles
     * briefly so the rows are laid out before a test taps them.
     */
    private static WishListActivity openList(int expected) {
        WishListActivity list = Robolectric.buildActivity(WishListActivity.class).setup().get();
        assertTrue("list", AppRun.waitFor(() -> list.getAdapter().getWishes().size() == expected, Duration.ofSeconds(10)));
        AppRun.idle(100);
        return list;
    }

    @Test
    public void addWishWithPictureThenDetailAndDownload() throws Exception {
        WishListActivity list = openList(2);
        OnScreen.tap(list, "Add a wish");
        // The form is started for a result; that intent is kept so the result can be fed back to
        // the list after submit.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddWishListActivity form = Robolectric.buildActivity(AddWishListActivity.class, add.intent).setup().get();
        OnScreen.type(form, "Enter the app's name", "Weather Now");
        // the remark's counter follows what is typed, spaces at the ends not counted
        form.getBinding().descriptionInput.setText(" for the trip ");
        // Typed: 14 characters; counted: 12 once the two edge spaces are trimmed; 150 is the limit
        // shown.
        assertEquals("12/150", form.getBinding().inputLength.getText().toString());

        // a picture from the gallery
        // the device's shared storage, with all-files access held
        ShadowEnvironment.addExternalDir("sdcard");
        // the strip's add tile, a picture without words
        form.getBinding().imageList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tile starts a picker for a result; the picked picture's bytes are served from a PNG
        // file under the test stubs through the shadow content resolver.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://gallery/picture/7");
        byte[] png = Files.readAllBytes(new File("stubs/appstore/server/data/icons/weather.png").toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The bottom button turns on only after the picture upload ends, so it signals that the
        // form can be submitted.
        assertTrue("uploaded", AppRun.waitFor(() -> form.getBinding().bottomButtonLayout.tvBottom.isEnabled(), Duration.ofSeconds(10)));

        OnScreen.tap(form, "Submit");
        OnScreen.tapInDialog(form, "Got it");
        assertTrue(form.isFinishing());
        // Robolectric does not pass the form's finish on, so its OK result is handed to the list
        // here, which makes the list reload.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);

        // the store has the app: the new wish comes back answered, with the app
        assertTrue("reloaded", AppRun.waitFor(() -> list.getAdapter().getWishes().size() == 3, Duration.ofSeconds(10)));
        // The new wish comes first, and the server answered it with the weather app, so getAppInfo
        // is set.
        WishBean wish = list.getAdapter().getWishes().get(0);
        assertEquals("Weather Now", wish.getWishApkName());
        assertEquals("com.example.weather", wish.getAppInfo().getPackageName());

        AppRun.idle(100);
        OnScreen.tap(list, "Weather Now");
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(WishListDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        WishListDetailActivity detail = Robolectric.buildActivity(WishListDetailActivity.class, detailIntent).setup().get();
        AppRun.idle(100);
        assertEquals("Weather Now", detail.getBinding().titleText.getText().toString());
        // The button's label carries the app's size, 2.56KB, so the tap also checks that size.
        OnScreen.tap(detail, "Install 2.56KB");
        // the download of the wished app starts; on mobile data the user is asked first
        NonWifiDownloadDialog prompt = null;
        // The non-Wi-Fi dialog is found by type among the detail's fragments; with more than one,
        // the last is kept.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof NonWifiDownloadDialog) prompt = (NonWifiDownloadDialog) f;
        }
        assertNotNull("download asked", prompt);
        assertEquals("com.example.weather", prompt.getDownloadInfo().getPackageName());
    }

    @Test
    public void deleteSelectedWishes() {
        WishListActivity list = openList(2);
        // the title bar's menu icon, drawn without words
        list.getToolbarBinding().rightFrame.performClick();
        AppRun.idle(100);
        // The menu opens a popup window, not a fragment, so Delete is tapped in the latest popup's
        // content view.
        OnScreen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Delete");
        assertTrue(list.getEditMode());
        // In edit mode a tap on a title ticks its row; Star Map is the second of the two wishes.
        OnScreen.tap(list, "Star Map");
        assertTrue("ticked", list.getAdapter().getWishes().get(1).isSelect());
        OnScreen.tap(list, "Delete");
        OnScreen.tapInDialog(list, "DELETE");

        // Only Block Puzzle remains, and edit mode ends once the deletion is done.
        assertTrue("deleted", AppRun.waitFor(() -> list.getAdapter().getWishes().size() == 1 && !list.getEditMode(),
                Duration.ofSeconds(10)));
        assertEquals("Block Puzzle", list.getAdapter().getWishes().get(0).getWishApkName());
    }
}

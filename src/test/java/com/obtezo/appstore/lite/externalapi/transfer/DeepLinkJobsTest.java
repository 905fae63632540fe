/*
 * Feeds links to the app the way the system delivers them. Each link is resolved through the
 * package manager, the test asserts which activity the manifest picks, builds that activity with
 * the intent and grants its permissions. StoreSteps then follows the transfer activity on to the
 * page it opens: the detail page, the not-on-store page that offers a web search, search results,
 * or the main screen when the link names no app or no known action.
 */
package com.obtezo.appstore.lite.externalapi.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.main.HomeRun;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.StoreSteps;

/** Links from other apps, as the system delivers them once the user has consented. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DeepLinkJobsTest {
    /**
     * A fresh server for each test, started before the consented app so the app's first requests
     * reach it.
     */
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.startAgreed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The link as the system hands it on: to the activity that resolves it, which runs until it hands on. */
    private static <T extends Activity> Activity open(String link, Class<T> handler) {
        // CATEGORY_BROWSABLE is added because links from other apps carry it, and intent filters
        // that require it only match when it is present.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Resolution is checked before the activity is built, so a manifest change that reroutes
        // the link fails here rather than in a later step.
        assertEquals(handler.getName(), resolved.activityInfo.name);
        T activity = Robolectric.buildActivity(handler, intent).setup().get();
        StoreSteps.allowPermissions(activity);
        return activity;
    }

    @Test
    public void marketDetailsLinkOpensTheDetailPage() {
        Activity transfer = open("market://details?id=com.example.notes", DetailsTransferActivity.class);
        AppDetailActivity detail = StoreSteps.start(transfer, AppDetailActivity.class);
        // The page is read only after the detail data has loaded, because the name view is empty
        // until then.
        assertTrue(AppRun.waitFor(() -> detail.getAppDetail() != null, StoreSteps.WAIT));
        assertEquals("Notes Plus", detail.getBinding().tvName.getText().toString());
    }

    @Test
    public void appNotOnTheStoreGetsTheNotOnStorePageWhichSearchesTheWeb() {
        // With the browser installed, the web search has a target, and its package must be the one
        // the intent names.
        StoreSteps.install("com.obtezo.browser");
        Activity transfer = open("market://details?id=com.example.unknown", DetailsTransferActivity.class);
        DeeplinkDetailNotOnStoreActivity page = StoreSteps.start(transfer, DeeplinkDetailNotOnStoreActivity.class);
        HomeRun.INSTANCE.tap(page.getWindow().getDecorView(), page.getString(R.string.front_search_web));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("com.obtezo.browser", web.getPackage());
    }

    @Test
    public void searchLinkOpensTheSearchResults() {
        Activity transfer = open("obtezo_appstore_lite://search?keyword=racer", MarketTransferActivity.class);
        SearchActivity search = StoreSteps.start(transfer, SearchActivity.class);
        // Results load asynchronously, so the test waits until the adapter holds data before
        // reading the first entry.
        assertTrue(AppRun.waitFor(() -> !search.mSearchResultView.getAdapter().getData().isEmpty(), StoreSteps.WAIT));
        assertEquals("com.example.racer", search.mSearchResultView.getAdapter().getData().get(0).getAppInfo().getPackageName());
    }

    @Test
    public void backFromTheSearchLinkOpensTheMainScreen() {
        Activity transfer = open("obtezo_appstore_lite://search?keyword=racer", MarketTransferActivity.class);
        SearchActivity search = StoreSteps.start(transfer, SearchActivity.class);
        // Back from a page opened by a link leads to the main screen, because no main screen was
        // opened before it.
        search.getBinding().backContainer.performClick();
        StoreSteps.started(search, MainActivity.class);
    }

    @Test
    public void linksThatNameNoAppOrNoActionOpenTheMainScreen() {
        // A details link with no id and a link with an unknown host both fall back to the main
        // screen.
        StoreSteps.started(open("market://details", DetailsTransferActivity.class), MainActivity.class);
        StoreSteps.started(open("obtezo_appstore_lite://nowhere", MarketTransferActivity.class), MainActivity.class);
    }
}

package com.obtezo.appstore.lite.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.download.baseActivity.JumpLinkDownloadActivity;
import com.obtezo.appstore.lite.search.agdext.AgdExtAppListActivity;
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListActivity;
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppLoadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.download.util.DownloadHelper;
import app.search.item.SearchResultItem;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.StoreSteps;

/** Jobs 11-14: store search from the main screen's search bar, and the web-app lists it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private static final String BROWSER = "com.obtezo.browser";
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void job11_hotAppsThenSuggestionsWhileTypingThenResults() {
        SearchActivity search = StoreSteps.openSearch();
        assertTrue("hot apps", AppRun.waitFor(() -> StoreSteps.find(search.getBinding().searchHome.flAd, RecyclerView.class) != null, StoreSteps.WAIT));

        search.getBinding().searchInput.setText("weather");
        AppRun.idle(400);
        assertTrue("suggestions", AppRun.waitFor(() -> search.getSearchAssociateAdapter().getItemCount() > 0, StoreSteps.WAIT));

        search.getBinding().searchButton.performClick();
        assertTrue("results", AppRun.waitFor(() -> !search.mSearchResultView.getAdapter().getData().isEmpty(), StoreSteps.WAIT));
        assertEquals(3, search.getSearchViewType());
        boolean found = false;
        for (SearchResultItem item : search.mSearchResultView.getAdapter().getData()) {
            found |= item.getAppInfo() != null && "com.example.weather".equals(item.getAppInfo().getPackageName());
        }
        assertTrue("Weather Now among the results", found);
    }

    @Test
    public void job12_agdExtListShowsTheWebAppsOfTheKeyword() {
        SearchActivity search = StoreSteps.openSearch();
        AgdExtAppListActivity.startSearchList(search, "weather", new ArrayList<>(java.util.List.of(BROWSER)));
        AgdExtAppListActivity list = StoreSteps.start(search, AgdExtAppListActivity.class);
        RecyclerView rows = list.getBinding().appListView;
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 4, StoreSteps.WAIT));
    }

    /** Search, then "more" on the web-app block of the results: the jump-link list. */
    private JumpLinkAppListActivity openJumpLinkList() {
        SearchActivity search = StoreSteps.openSearch();
        StoreSteps.search(search, "weather");
        RecyclerView results = search.mSearchResultView.getResultList();
        assertEquals(102, search.mSearchResultView.getAdapter().getData().get(0).getItemType());
        StoreSteps.view(StoreSteps.row(results, 0), R.id.tv_more).performClick();
        JumpLinkAppListActivity list = StoreSteps.start(search, JumpLinkAppListActivity.class);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getData().size() == 4, StoreSteps.WAIT));
        return list;
    }

    @Test
    public void job13_jumpLinkListOpensAWebAppInTheBrowser() {
        StoreSteps.install(BROWSER);
        JumpLinkAppListActivity list = openJumpLinkList();
        StoreSteps.row(list.getBinding().appListView, 1).performClick();
        JumpLinkAppLoadDialog dialog = StoreSteps.dialog(list, JumpLinkAppLoadDialog.class);
        dialog.getBinding().doubleOptionButtons.tvRightButton.performClick();
        AppRun.idle(100);

        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BROWSER, browser.getPackage());
        assertTrue(browser.getDataString().endsWith("/web/weather"));
    }

    @Test
    public void job14_jumpLinkDownloadPageHandsTheApkOnToTheDownloads() {
        StoreSteps.bindDownloadService();
        JumpLinkAppListActivity list = openJumpLinkList();
        StoreSteps.row(list.getBinding().appListView, 3).performClick();
        StoreSteps.dialog(list, JumpLinkAppLoadDialog.class).getBinding().doubleOptionButtons.tvRightButton.performClick();
        AppRun.idle(100);
        JumpLinkDownloadActivity page = StoreSteps.start(list, JumpLinkDownloadActivity.class);

        WebView web = page.getBinding().zyWebLayout.getWebView();
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.endsWith("/web/storm"));
        // The page's download link, as the WebView reports it
        String apk = pageUrl.replace("/web/storm", "/res/apks/storm.apk");
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 261);
        assertTrue("handed on to the downloads", StoreSteps.handedOnToDownloads(page, "com.example.storm_5"));
    }
}

package com.obtezo.appstore.lite.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.appdetail.AppDetailActivity;
import com.obtezo.appstore.lite.corelib.common.dialog.CommonPromptDialog;
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog;
import com.obtezo.appstore.lite.externalapi.transfer.MarketTransferActivity;
import com.obtezo.appstore.lite.main.HomeRun;
import com.obtezo.appstore.lite.main.MainActivity;
import com.obtezo.appstore.lite.manage.ManageHost;
import com.obtezo.appstore.lite.wishlist.AddWishListActivity;
import com.obtezo.appstore.lite.download.baseActivity.JumpLinkDownloadActivity;
import com.obtezo.appstore.lite.search.agdext.AgdExtAppListActivity;
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListActivity;
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppLoadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.download.util.DownloadHelper;
import app.search.item.SearchResultItem;
import appstore.server.StoreServer;
import testsupport.AppRun;
import testsupport.OnScreen;
import testsupport.StoreSteps;

/** Store search from the main screen's search bar, and the web-app lists it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchJobsTest {
    private static final String BROWSER = "com.obtezo.browser";
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = serverWithMoreApps();
    }

    /**
     * The stand-in whose data set also has 35 "Tide Table" apps, the search app (the browser; like
     * the others a copy of the first app, version 12), and two web apps (a block without "More")
     * for "kart".
     */
    private static StoreServer serverWithMoreApps() throws Exception {
        return AppRun.server(json -> {
            JsonObject store = JsonParser.parseString(json).getAsJsonObject();
            JsonArray apps = store.getAsJsonArray("apps");
            for (int i = 0; i <= 35; i++) {
                JsonObject app = apps.get(0).getAsJsonObject().deepCopy();
                app.addProperty("name", i == 0 ? "Search App" : String.format("Tide Table %02d", i));
                app.addProperty("pName", i == 0 ? BROWSER : "com.example.tide" + i);
                app.addProperty("appId", String.valueOf(3000 + i));
                apps.add(app);
            }
            for (int web : new int[] {0, 2}) { // a web page and an app's download page, as "kart" finds them
                store.getAsJsonArray("webApps").get(web).getAsJsonObject().getAsJsonArray("keywords").add("kart");
            }
            return store.toString();
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hotAppsThenSuggestionsWhileTypingThenResults() {
        SearchActivity search = StoreSteps.openSearch();
        assertTrue("hot apps", AppRun.waitFor(() -> hotApps(search) == 5, StoreSteps.WAIT));

        search.getBinding().searchInput.setText("weather");
        AppRun.idle(400);
        assertTrue("suggestions", AppRun.waitFor(() -> search.getSearchAssociateAdapter().getItemCount() > 0, StoreSteps.WAIT));

        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Search");
        assertTrue("results", AppRun.waitFor(() -> !search.mSearchResultView.getAdapter().getData().isEmpty(), StoreSteps.WAIT));
        assertEquals(3, search.getSearchViewType());
        boolean found = false;
        for (SearchResultItem item : search.mSearchResultView.getAdapter().getData()) {
            found |= item.getAppInfo() != null && "com.example.weather".equals(item.getAppInfo().getPackageName());
        }
        assertTrue("Weather Now among the results", found);
    }

    @Test
    public void typingOnClearsTheSuggestionsOfTheEarlierWord() {
        SearchActivity search = StoreSteps.openSearch();
        search.getBinding().searchInput.setText("weather");
        AppRun.idle(400);
        assertTrue("suggestions", AppRun.waitFor(() -> search.getSearchAssociateAdapter().getItemCount() > 0, StoreSteps.WAIT));

        server.stop();
        search.getBinding().searchInput.setText("weatherz");
        AppRun.idle(400);
        assertEquals(0, search.getSearchAssociateAdapter().getItemCount());
    }

    @Test
    public void hotAppsSeenBeforeShowWithoutTheNetwork() {
        SearchActivity first = StoreSteps.openSearch();
        assertTrue(AppRun.waitFor(() -> hotApps(first) == 5, StoreSteps.WAIT));
        first.finish();
        server.stop();
        MainActivity main = AppRun.startAgreed().get();
        HomeRun.INSTANCE.tap(main.getWindow().getDecorView(), main.getString(R.string.search_no_input));
        SearchActivity again = StoreSteps.start(main, SearchActivity.class);
        assertTrue(AppRun.waitFor(() -> hotApps(again) == 5, StoreSteps.WAIT));
    }

    @Test
    public void scrollingTheResultsLoadsTheNextPagesUntilTheEnd() {
        SearchActivity search = StoreSteps.openSearch();
        StoreSteps.search(search, "tide");
        RecyclerView list = search.findViewById(R.id.zy_search_app_result_list);
        for (int shown : new int[] {32, 35}) {
            scrollToEnd(list);
            assertTrue(shown + " apps", AppRun.waitFor(() -> apps(search).size() >= shown, StoreSteps.WAIT));
        }
        scrollToEnd(list);
        BaseLoadMoreModule paging = search.mSearchResultView.getLoadMoreListener();
        assertTrue("paging ends", AppRun.waitFor(() -> paging.getLoadMoreStatus() == LoadMoreStatus.End, StoreSteps.WAIT));
        assertEquals(35, apps(search).size());
        assertEquals("no repeats", 35, new HashSet<>(apps(search)).size());
        ManageHost.text(list, "No more data", 0);
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.idle(100);
    }

    private static List<String> apps(SearchActivity search) {
        List<String> out = new ArrayList<>();
        for (SearchResultItem item : search.mSearchResultView.getAdapter().getData()) {
            if (item.getAppInfo() != null) out.add(item.getAppInfo().getPackageName());
        }
        return out;
    }

    private static int hotApps(SearchActivity search) {
        RecyclerView hot = StoreSteps.find(search.getBinding().searchHome.flAd, RecyclerView.class);
        return hot == null ? 0 : hot.getAdapter().getItemCount();
    }

    @Test
    public void agdExtListShowsTheWebAppsOfTheKeyword() {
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
        assertEquals(102, search.mSearchResultView.getAdapter().getData().get(0).getItemType());
        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "More");
        JumpLinkAppListActivity list = StoreSteps.start(search, JumpLinkAppListActivity.class);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getData().size() == 4, StoreSteps.WAIT));
        return list;
    }

    @Test
    public void jumpLinkListOpensAWebAppInTheBrowser() {
        StoreSteps.install(BROWSER);
        JumpLinkAppListActivity list = openJumpLinkList();
        HomeRun.INSTANCE.tap(list.getWindow().getDecorView(), "Weather Web");
        JumpLinkAppLoadDialog dialog = StoreSteps.dialog(list, JumpLinkAppLoadDialog.class);
        HomeRun.INSTANCE.tap(dialog.requireDialog().getWindow().getDecorView(), "Continue");

        Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BROWSER, browser.getPackage());
        assertTrue(browser.getDataString().endsWith("/web/weather"));
    }

    /** The download page of the list's "Storm Watch", opened past its notice. */
    private JumpLinkDownloadActivity openStormPage() {
        StoreSteps.bindDownloadService();
        JumpLinkAppListActivity list = openJumpLinkList();
        HomeRun.INSTANCE.tap(list.getWindow().getDecorView(), "Storm Watch");
        HomeRun.INSTANCE.tap(StoreSteps.dialog(list, JumpLinkAppLoadDialog.class).requireDialog().getWindow().getDecorView(), "Continue");
        return StoreSteps.start(list, JumpLinkDownloadActivity.class);
    }

    @Test
    public void jumpLinkDownloadPageHandsTheApkOnToTheDownloads() {
        JumpLinkDownloadActivity page = openStormPage();

        WebView web = page.getBinding().zyWebLayout.getWebView();
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.endsWith("/web/storm"));
        // The page's download link, as the WebView reports it
        String apk = pageUrl.replace("/web/storm", "/res/apks/storm.apk");
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 261);
        assertTrue("handed on to the downloads", StoreSteps.handedOnToDownloads(page, "com.example.storm_5"));
    }

    @Test
    public void jumpLinkDownloadAsksFirstOnMobileDataAndStartsAtOnceOnWifi() {
        JumpLinkDownloadActivity page = openStormPage();
        WebView web = page.getBinding().zyWebLayout.getWebView();
        String apk = shadowOf(web).getLastLoadedUrl().replace("/web/storm", "/res/apks/storm.apk");
        ConnectivityManager cm = page.getSystemService(ConnectivityManager.class);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 261);
        AppRun.idle(100);
        assertNotNull("the mobile-data prompt", nonWifiPrompt(page));
        assertNull("not queued before the user chose", DownloadHelper.getDownloadEventInfo("com.example.storm_5"));
        nonWifiPrompt(page).dismissAllowingStateLoss();
        AppRun.idle(100);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 261);
        assertTrue("queued on Wi-Fi", AppRun.waitFor(() -> DownloadHelper.getDownloadEventInfo("com.example.storm_5") != null, StoreSteps.WAIT));
        assertNull("no mobile-data prompt on Wi-Fi", nonWifiPrompt(page));
    }

    private static NonWifiDownloadDialog nonWifiPrompt(JumpLinkDownloadActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof NonWifiDownloadDialog && f.isAdded()) return (NonWifiDownloadDialog) f;
        }
        return null;
    }

    @Test
    public void emptyResultOffersTheWishListAndToInstallTheBrowserForTheWebSearch() {
        StoreSteps.bindDownloadService();
        SearchActivity search = StoreSteps.openSearch();
        search.getBinding().searchInput.setText("zzz");
        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Search");
        assertTrue(AppRun.waitFor(() -> search.findViewById(R.id.layout_search_result_no_data).getVisibility() == View.VISIBLE, StoreSteps.WAIT));

        // the wish-list link is the blue part of its line
        TextView wishLink = search.findViewById(R.id.tv_callback);
        ((Spanned) wishLink.getText()).getSpans(0, wishLink.length(), ClickableSpan.class)[0].onClick(wishLink);
        assertEquals("zzz", StoreSteps.started(search, AddWishListActivity.class).getStringExtra("keyWord"));

        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Search the web");
        assertEquals(BROWSER, StoreSteps.dialog(search, CommonPromptDialog.class).getArguments().getString("dialog_extra_data"));
        OnScreen.tapInDialog(search, "Install");
        AppDetailActivity detail = StoreSteps.start(search, AppDetailActivity.class);
        assertTrue("the browser's download", AppRun.waitFor(() -> StoreSteps.handedOnToDownloads(detail, BROWSER + "_12"), StoreSteps.WAIT));
    }

    @Test
    public void webAppOfTheResultsOpensInTheBrowserOrOnItsDownloadPage() {
        StoreSteps.install(BROWSER);
        SearchActivity search = StoreSteps.openSearch();
        StoreSteps.search(search, "kart");
        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Weather Web");
        OnScreen.tapInDialog(search, "Continue");
        Intent browser = StoreSteps.started(search, "the browser", i -> BROWSER.equals(i.getPackage()));
        assertTrue(browser.getDataString().endsWith("/web/weather"));

        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Storm Watch");
        OnScreen.tapInDialog(search, "Continue");
        StoreSteps.started(search, JumpLinkDownloadActivity.class);
    }

    @Test
    public void failedSearchShowsTheNetworkErrorAndItsRetrySearchesAgain() throws Exception {
        SearchActivity search = StoreSteps.openSearch();
        server.stop();
        search.getBinding().searchInput.setText("racer");
        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Search");
        assertTrue(AppRun.waitFor(() -> search.findViewById(R.id.layout_no_net_full).getVisibility() == View.VISIBLE, StoreSteps.WAIT));

        server = AppRun.server();
        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Retry");
        assertTrue(AppRun.waitFor(() -> !search.mSearchResultView.getAdapter().getData().isEmpty(), StoreSteps.WAIT));
    }

    @Test
    public void webAppWithoutABrowserOffersTheBrowserFromTheStore() {
        JumpLinkAppListActivity list = openJumpLinkList();
        HomeRun.INSTANCE.tap(list.getWindow().getDecorView(), "Weather Web");
        HomeRun.INSTANCE.tap(StoreSteps.dialog(list, CommonPromptDialog.class).requireDialog().getWindow().getDecorView(), "Continue");
        opensTheBrowsersStorePage(list);
    }

    @Test
    public void webAppOfTheResultsWithoutABrowserOffersTheBrowserFromTheStore() {
        SearchActivity search = StoreSteps.openSearch();
        StoreSteps.search(search, "kart");
        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Weather Web");
        OnScreen.tapInDialog(search, "Continue");
        opensTheBrowsersStorePage(search);
    }

    /** The store link [from] started for the browser opens, through the link handler, the browser's detail page. */
    private static void opensTheBrowsersStorePage(Activity from) {
        Intent link = StoreSteps.started(from, "the browser's store link", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("obtezo_appstore_lite://details?id=" + BROWSER, link.getDataString());
        assertEquals(MarketTransferActivity.class.getName(),
                from.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        MarketTransferActivity transfer = Robolectric.buildActivity(MarketTransferActivity.class, link).setup().get();
        StoreSteps.allowPermissions(transfer);
        StoreSteps.started(transfer, AppDetailActivity.class);
    }

    @Test
    public void searchTheWebOpensTheInstalledBrowserWithTheKeyword() {
        StoreSteps.install(BROWSER);
        SearchActivity search = StoreSteps.openSearch();
        search.getBinding().searchInput.setText("zzz");
        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Search");
        assertTrue(AppRun.waitFor(() -> search.findViewById(R.id.layout_search_result_no_data).getVisibility() == View.VISIBLE, StoreSteps.WAIT));

        HomeRun.INSTANCE.tap(search.getWindow().getDecorView(), "Search the web");
        Intent browser = StoreSteps.started(search, "the browser",
                i -> i.getComponent() != null && BROWSER.equals(i.getComponent().getPackageName()));
        assertTrue(browser.getStringExtra("uri"), browser.getStringExtra("uri").endsWith("/web/search?key=zzz"));
    }
}

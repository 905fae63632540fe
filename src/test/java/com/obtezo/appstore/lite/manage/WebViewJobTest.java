/*
 * Covers the app's web pages under Robolectric, where ShadowWebView records loads instead of
 * rendering them, so the tests play the web engine's part. fetch reads the served page from the
 * StoreServer, while request, tapLink and notFound call the page's WebViewClient directly, as the
 * engine would. Pages are reached from the Me tab: the common settings page, the help page and the
 * online service page. The tests check the loaded URL and its content, back navigation through
 * history, the link to the service page and its phone bridge, and how a 404 is handled for one
 * resource compared with the page itself.
 */
package com.obtezo.appstore.lite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtezo.appstore.lite.R;
import com.obtezo.appstore.lite.setting.CSWebViewCommonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import appstore.server.StoreServer;
import testsupport.AppRun;

/** The web view, and help and online service, from the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        ManageHost.device();
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
        ManageHost.end();
    }

    /** The page the web view asks its host for, as the web engine would fetch it. */
    private static String fetch(String url) throws IOException {
        // A plain HTTP GET to the local server; any status other than 200 fails the test before
        // the body is read.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The whole body is decoded as UTF-8 so the tests can search it for text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A GET request of the web engine for a URL. */
    private static WebResourceRequest request(String url, boolean mainFrame, boolean gesture) {
        // Redirect is always false, headers are always empty and the method is always GET; only
        // the URL, main-frame and gesture flags vary.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return gesture; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** The web engine hands a tapped link to the page's client. */
    private static void tapLink(WebView web, String url) {
        // The client's return value is ignored; the tests look only at what the screen does
        // afterwards.
        web.getWebViewClient().shouldOverrideUrlLoading(web, request(url, true, true));
        AppRun.idle(100);
    }

    /** The web engine reports a 404 for a URL that the page or its frame asked for. */
    private static void notFound(WebView web, String url, boolean mainFrame) {
        // The 404 response has no body, and the mainFrame flag tells the client whether the failed
        // request was the page or one of its resources.
        web.getWebViewClient().onReceivedHttpError(web, request(url, mainFrame, false),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", Map.of(), null));
        AppRun.idle(100);
    }

    @Test
    public void aSettingsPageLoadsItsUrlAndGoesBackThroughItsHistory() throws IOException {
        Activity settings = ManageHost.start(ManageHost.openFromMe("Setting")).get();
        ManageHost.tapText(settings.getWindow().getDecorView(), "Privacy Policy");
        AppRun.idle(1000);
        Intent page = ManageHost.nextStarted(settings);
        Activity screen = ManageHost.start(page).get();
        WebView web = screen.findViewById(R.id.zy_webView);
        ShadowWebView shadow = Shadows.shadowOf(web);

        // The page must load exactly the URL its intent carried.
        assertEquals(page.getStringExtra("URL"), shadow.getLastLoadedUrl());
        assertTrue(fetch(shadow.getLastLoadedUrl()).contains("Personal information protection policy"));
        assertEquals(screen.getColor(R.color.color_bg), shadow.getBackgroundColor());
        // onPageFinished is called by hand, and the view's visibility is checked only after it.
        web.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        AppRun.idle(100);
        assertEquals(View.VISIBLE, web.getVisibility());

        // back walks the page's history first, then leaves
        tapLink(web, "http://127.0.0.1:38631/user/protocol?pkgType=2&protocolType=2");
        // canGoBack is set on the shadow directly, so the history state does not depend on the
        // tapped link. The first back press then goes back once in the web view and keeps the
        // screen open, and with no history left the second press finishes the screen.
        shadow.setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadow.setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpOpensInDarkModeAwareFormAndLeadsToTheOnlineService() throws IOException {
        Intent page = ManageHost.openFromMe("Feedback");
        Activity help = ManageHost.start(page).get();
        ShadowWebView shadow = Shadows.shadowOf((WebView) help.findViewById(R.id.zy_webView));
        // The loaded URL is the intent's URL with "&darkMode=false" appended, which only forms a
        // valid query if the intent's URL already has one.
        assertEquals(page.getStringExtra("URL") + "&darkMode=false", shadow.getLastLoadedUrl());
        assertTrue(fetch(shadow.getLastLoadedUrl()).contains("How do I update an app?"));

        // the page's "online service" link
        tapLink(help.findViewById(R.id.zy_webView), "droiplus://online_service");
        Intent service = ManageHost.nextStarted(help);
        assertEquals("com.obtezo.appstore.lite.setting.CSWebViewCommonActivity", service.getComponent().getClassName());
        Activity online = ManageHost.start(service).get();
        String url = Shadows.shadowOf((WebView) online.findViewById(R.id.zy_webView)).getLastLoadedUrl();
        assertEquals(service.getStringExtra("URL"), url);
        assertTrue(fetch(url).contains("Support chat for user"));

        // the service page offers a phone number through the app's script bridge; tapping it dials
        Object bridge = Shadows.shadowOf((WebView) online.findViewById(R.id.zy_webView)).getJavascriptInterface("droi_appstore_lite");
        ((CSWebViewCommonActivity) bridge).callPhone("4001234567");
        AppRun.idle(500);
        // Tapping the number in the dialog is what starts the dial intent.
        ManageHost.tapText(((AppCompatActivity) online).getSupportFragmentManager().findFragmentByTag("CallPhoneDialog")
                .requireView(), "4001234567");
        AppRun.idle(100);
        Intent dial = ManageHost.nextStarted(online);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialler with the number filled in rather than placing the call.
        assertEquals("tel:4001234567", dial.getDataString());
    }

    /** The screen's loaded page gets a 404 for one image only, and stays shown. */
    private static void keepsShowingPastAMissingImage(Activity screen) {
        WebView web = screen.findViewById(R.id.zy_webView);
        web.getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        AppRun.idle(100);
        // mainFrame false marks the 404 as one resource of the page, which must not swap the page
        // for the no-network view.
        notFound(web, "http://127.0.0.1:38631/favicon.ico", false);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_no_net_full).getVisibility());
    }

    @Test
    public void aLoadedPageStaysShownWhenOnlyOneOfItsImagesIsMissing() {
        // the settings page (the common web page)
        Activity settings = ManageHost.start(ManageHost.openFromMe("Setting")).get();
        ManageHost.tapText(settings.getWindow().getDecorView(), "Privacy Policy");
        AppRun.idle(1000);
        keepsShowingPastAMissingImage(ManageHost.start(ManageHost.nextStarted(settings)).get());

        // the online service page, reached from the help page
        Activity help = ManageHost.start(ManageHost.openFromMe("Feedback")).get();
        tapLink(help.findViewById(R.id.zy_webView), "droiplus://online_service");
        Activity online = ManageHost.start(ManageHost.nextStarted(help)).get();
        keepsShowingPastAMissingImage(online);
        WebView onlineWeb = online.findViewById(R.id.zy_webView);

        // the page itself missing still shows the no-network view
        notFound(onlineWeb, Shadows.shadowOf(onlineWeb).getLastLoadedUrl(), true);
        assertEquals(View.VISIBLE, online.findViewById(R.id.layout_no_net_full).getVisibility());
    }
}

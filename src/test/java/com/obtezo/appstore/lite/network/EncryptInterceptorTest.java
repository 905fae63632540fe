/*
 * Checks the request interceptor by sending one form POST through an OkHttp client that carries
 * only EncryptInterceptor, aimed at a MockWebServer. Each test queues canned answers, and the
 * interceptor has to turn them into the response the caller sees: it retries 503s, follows a host
 * named in a response header, unzips a pressed body, and unwraps the JSON "body" field. The host
 * switch is stored in the static MainUrls.newDisURL, so the setup and teardown both clear it to
 * stop one test's host leaking into the next.
 */
package com.obtezo.appstore.lite.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import app.storage.MainUrls;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The rules of the interceptor that every store call goes through: retry, host switch, gzip. */
@RunWith(RobolectricTestRunner.class)
public class EncryptInterceptorTest {
    /**
     * A fresh server for each test; setUp starts it on a free local port and tearDown shuts it
     * down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The interceptor is the only one added, so every result seen here comes from it and the
     * network alone.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncryptInterceptor()).build();

    @Before
    public void setUp() throws Exception {
        // Cleared before the server starts because a host left over from an earlier test would
        // send call() somewhere other than this server.
        MainUrls.newDisURL = null;
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        MainUrls.newDisURL = null;
    }

    /**
     * Every test makes the same call: a form with a "head" and a "body" field posted to /v2, which
     * the interceptor re-encodes as JSON before sending.
     */
    private Response call() throws Exception {
        FormBody form = new FormBody.Builder().add("head", "{\"mcd\":101139}").add("body", "{}").build();
        return client.newCall(new Request.Builder().url(server.url("/v2")).post(form).build()).execute();
    }

    @Test
    public void retriesOn503ThenHandsOnTheInnerBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setResponseCode(503));
        // The third answer wraps its payload as a string inside "body"; the interceptor passes on
        // only that inner string, {"ok":1}.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"body\":\"{\\\"ok\\\":1}\"}"));
        try (Response response = call()) {
            assertEquals(200, response.code());
            assertEquals("{\"ok\":1}", response.body().string());
        }
        // Two 503s plus the successful try make three requests, which shows that the 503s were
        // retried and not handed back.
        assertEquals(3, server.getRequestCount());
        // The form is sent as JSON.
        assertEquals("{\"head\":\"{\\\"mcd\\\":101139}\",\"body\":\"{}\"}", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void gives503UpAfterTwoRetries() throws Exception {
        // Three 503s use up the first try and both retries, so the last 503 reaches the caller
        // unchanged.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(503));
        }
        try (Response response = call()) {
            assertEquals(503, response.code());
        }
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void switchesHostWhenTheResponseNamesAnother() throws Exception {
        MockWebServer other = new MockWebServer();
        other.start();
        try {
            // The second server's base URL without its trailing slash, so the path /v2 joins on
            // cleanly, as the assertion on the other server's path expects.
            String otherBase = other.url("/").toString().replaceAll("/$", "");
            // The "p" header names the second server; the interceptor drops this "old" answer and
            // repeats the call there.
            server.enqueue(new MockResponse().setHeader("p", otherBase).setHeader("Content-Type", "application/json").setBody("{\"body\":\"old\"}"));
            other.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"body\":\"new\"}"));
            try (Response response = call()) {
                assertEquals("new", response.body().string());
            }
            assertEquals("/v2", other.takeRequest().getPath());
            // The switch persists beyond the call, because the named base is stored in
            // MainUrls.newDisURL.
            assertEquals(otherBase, MainUrls.newDisURL);
        } finally {
            other.shutdown();
        }
    }

    @Test
    public void failsWhenTheNamedHostCannotBeReached() throws Exception {
        MockWebServer other = new MockWebServer();
        other.start();
        String otherBase = other.url("/").toString().replaceAll("/$", "");
        // Shut down before use, so the named host refuses connections.
        other.shutdown();
        // One answer for each of the up to three attempts that the 503 tests show a call can make.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setHeader("p", otherBase).setHeader("Content-Type", "application/json").setBody("{\"body\":\"old\"}"));
        }
        // the call fails as a network error; no answer whose body is already closed is handed on
        assertThrows(IOException.class, this::call);
    }

    @Test
    public void unzipsAPressedAnswer() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            // The gzip stream must be closed before toByteArray is read, because the gzip trailer
            // is written only on close.
            gzip.write("{\"body\":\"[1,2,3]\"}".getBytes("UTF-8"));
        }
        // With "isPress" set to true, the interceptor gunzips the body before unwrapping "body",
        // so the caller gets [1,2,3].
        server.enqueue(new MockResponse().setHeader("isPress", "true").setHeader("Content-Type", "application/json")
                .setBody(new Buffer().write(bytes.toByteArray())));
        try (Response response = call()) {
            assertEquals("[1,2,3]", response.body().string());
        }
    }
}

/*
 * Sends one byte payload over HTTP. It tries a list of server addresses with growing connect
 * timeouts and follows at most one redirect hop in a row. send drives the loop: each attempt picks
 * a URL, calls connect to open and configure the connection field, calls post to write the body
 * and store the reply in the caller's AtomicReference, and then calls disconnect. Results are int
 * codes: 0 for success, negative codes for local failures, and any other HTTP status as itself.
 * Redirect state lives in instance fields and carries over between send calls, which are
 * serialized on the instance.
 */
package pelmelix.core;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class HttpSender {

    /**
     * Connection for the current attempt: connect sets it, post uses it and disconnect clears it.
     */
    private HttpURLConnection connection;
    /**
     * Set to POST in the constructor and not changed anywhere in this class.
     */
    private String method;
    /**
     * Redirect hops followed since the last non-redirect response. send follows a stored Location
     * only while this is below 1.
     */
    private int redirectCount;
    /**
     * Location taken from the last redirect response; the next attempt in send consumes it.
     */
    private String redirectUrl;
    private NetworkEnvironment networkEnvironment;
    /**
     * Connect timeouts in milliseconds for the first, second and third attempt.
     */
    private static final int[] TIMEOUTS = new int[]{4000, 8000, 16000};

    /**
     * Opens and configures a connection without sending anything. It returns 0 on success or a
     * negative code: -510000 for a malformed URL, -220000 when the network type is 0, and other
     * codes chosen by exception type. A non-null Network scopes the connection to that network.
     */
    private int connect(String str, final Network network, int connectTimeout) {
        URL url;
        try {
            url = new URL(str);
        } catch (MalformedURLException e) {
            return -510000;
        }
        try {
            int networkType = PhoneInfoUtil.getNetworkType();
            if (networkType == 0) {
                return -220000;
            }
            if (3 == networkType) {
                // This network type goes through an HTTP proxy.
                Proxy proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(PhoneInfoUtil.getProxyHost(), PhoneInfoUtil.getProxyPort()));
                // Network.openConnection with a Proxy needs API 23, so older releases open through
                // the Network without the proxy.
                if (network != null) {
                    if (SdkVersionUtil.getSdkInt() >= 23) {
                        this.connection = (HttpURLConnection) network.openConnection(url, proxy);
                    } else {
                        this.connection = (HttpURLConnection) network.openConnection(url);
                    }
                } else {
                    this.connection = (HttpURLConnection) url.openConnection(proxy);
                }
            } else if (network != null) {
                this.connection = (HttpURLConnection) network.openConnection(url);
            } else {
                this.connection = (HttpURLConnection) url.openConnection();
            }
            // The read timeout stays at 60 seconds on every attempt; only the connect timeout
            // grows.
            this.connection.setReadTimeout(60000);
            this.connection.setConnectTimeout(connectTimeout);

            // Keep-alive is switched off process-wide on releases below API 8.
            if (SdkVersionUtil.getSdkInt() < 8) {
                System.setProperty("http.keepAlive", "false");
            }
            this.connection.setUseCaches(false);
            this.connection.setRequestProperty("Pragma", "no-cache");
            this.connection.setRequestProperty("Cache-Control", "no-cache");
            // Redirects are not followed automatically, so that post can capture Location and send
            // can count hops.
            this.connection.setInstanceFollowRedirects(false);
            if ("GET".equalsIgnoreCase(this.method)) {
                this.connection.setRequestMethod("GET");
            } else {
                // Any method other than GET is sent as POST with an octet-stream body.
                this.connection.setRequestMethod("POST");
                this.connection.setDoOutput(true);
                this.connection.setDoInput(true);
                this.connection.setRequestProperty("Accept", "*/*");
                this.connection.setRequestProperty("Accept-Charset", "utf-8");
                this.connection.setRequestProperty("Content-Type", "application/octet-stream");
            }
            return 0;
        } catch (final UnknownHostException e) {
            return -520000;
        } catch (final IllegalArgumentException e) {
            return -240000;
        } catch (final SecurityException e) {
            return -440000;
        } catch (final IOException e) {
            return -140000;
        } catch (final Exception e) {
            return -150000;
        }
    }

    /**
     * Returns -10 when the payload, request or address list is missing or empty; otherwise it
     * returns the code of the attempt that ended the loop. At most three attempts are made, one
     * per pass, including passes spent on a redirect target.
     */
    public int send(final SharkNetworkManager.SharkRequest sharkRequest, final byte[] array, final AtomicReference atomicReference, Network network, List list) {
        synchronized (this) {

            if (array == null || sharkRequest == null || list == null || list.size() == 0) {

                return -10;
            }

            int length = TIMEOUTS.length;
            int result = -1;
            int addressIndex = 0;
            int i = 0;
            while (i < 3) {


                // Network type and request expiry are checked before each attempt, so the retries
                // stop as soon as either fails.
                if (PhoneInfoUtil.getNetworkType() == 0) {
                    return -220000;
                } else if (sharkRequest.isExpired()) {
                    return -17;
                } else {
                    String str = null;
                    // A pending redirect target is tried once before moving on to the next address.
                    if (!TextUtils.isEmpty(this.redirectUrl)) {
                        // Trace: address 0 answers with a redirect, so post stores Location and
                        // returns -60000. On the next pass redirectCount is 0, so the Location is
                        // used and the count becomes 1. If that also redirects, the third pass
                        // drops the Location and moves on to address 1.
                        if (this.redirectCount < 1) {
                            String str2 = this.redirectUrl;
                            this.redirectUrl = null;
                            this.redirectCount++;
                            str = str2;
                        } else {
                            this.redirectUrl = null;
                            addressIndex++;
                        }
                    }
                    // With no redirect target the current address is used. Running past the end of
                    // the list returns the last result.
                    if (TextUtils.isEmpty(str)) {

                        if (addressIndex > list.size() - 1) {


                            return result;
                        }
                        str = (String) list.get(addressIndex);

                    }
                    // i stays below 3, the table's length, so attempts get 4000, 8000 and 16000 ms
                    // in turn.
                    result = connect(str, network, i < length ? TIMEOUTS[i] : TIMEOUTS[length - 1]);
                    if (result == 0) {
                        // Flagged as soon as the connection is configured, even if post then
                        // fails.
                        sharkRequest.connectionOpened = true;
                        result = post(array, atomicReference);

                    }
                    // The connection is released after every attempt, whatever the result.
                    disconnect();
                    // A redirect keeps the address index, because the next pass follows the stored
                    // Location instead.
                    if (result != -60000) {
                        // Success and the -220000 code end the loop at once. Any other code moves
                        // on to the next address.
                        if (result == 0 || result == -220000) {

                            return result;

                        }
                        // When the client's checkNetwork flag is set, PhoneInfoUtil.shouldStop can
                        // end the retries with -160000.
                        if (this.networkEnvironment.client.checkNetwork && PhoneInfoUtil.shouldStop("http send")) {

                            return -160000;
                        }
                        addressIndex++;
                    }

                    i++;
                }
            }

            return result;
        }
    }

    /**
     * Writes the body and maps the reply. A redirect returns -60000 with redirectUrl set, or
     * -900000 when there is no Location. A 200 stores the body in the AtomicReference and returns
     * 0. Any other status is returned as it is, and exceptions become negative codes by type.
     */
    private int post(final byte[] array, final AtomicReference atomicReference) {
        // Returns -10000 when no connection is open.
        if (this.connection == null) {
            return -10000;
        }
        if (!"GET".equalsIgnoreCase(this.method)) {
            // The header value is the payload size as decimal text, e.g. "1024" for a 1024-byte
            // array.
            this.connection.setRequestProperty("Content-length", array.length + "");
        }
        try {
            final OutputStream outputStream = this.connection.getOutputStream();
            outputStream.write(array);
            outputStream.flush();
            outputStream.close();
            // getResponseCode blocks until the server's status line arrives, so the read timeout
            // applies from here.
            int responseCode = this.connection.getResponseCode();
            if (PhoneInfoUtil.isRedirect(responseCode)) {
                this.redirectUrl = getLocation();
                String str = this.redirectUrl;
                if (TextUtils.isEmpty(str)) {

                    return -900000;
                }

                return -60000;


            } else {

                // Any non-redirect answer clears the redirect state, so a later redirect can be
                // followed again.
                resetRedirect();
                if (responseCode == 200) {
                    String headerField = this.connection.getHeaderField("Server");
                    if (!TextUtils.isEmpty(headerField) && headerField.equals("QBServer")) {

                    }
                    // readAll throws a RuntimeException on a read failure, which the final catch
                    // turns into -150000.
                    atomicReference.set(readAll(this.connection.getInputStream()));

                    return 0;
                }
                return responseCode;
            }
        } catch (final UnknownHostException e) {
            return -70000;
        } catch (final IllegalAccessError e) {
            return -80000;
        } catch (final IllegalStateException e) {
            return -90000;
        } catch (final ProtocolException e) {
            return -100000;
        } catch (final ConnectException e) {
            // Connect, socket and security failures pass the exception text and a base code to
            // NetUtils.toErrorCode.
            return NetUtils.toErrorCode(e.toString(), -500000);
        } catch (final SocketException e) {
            return NetUtils.toErrorCode(e.toString(), -420000);
        } catch (final SecurityException e) {
            return NetUtils.toErrorCode(e.toString(), -440000);
        } catch (final SocketTimeoutException e) {
            return -120000;
        } catch (final IOException e) {
            return -140000;
        } catch (final Exception e) {
            return -150000;
        }
    }

    /**
     * Copies the stream into memory in 2048-byte chunks until end of stream. A read failure is
     * rethrown unchecked, carrying its message.
     */
    private byte[] readAll(final InputStream inputStream) {
        int read = 0;

        final byte[] array = new byte[2048];
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            try {
                read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(array, 0, read);
            } catch (IOException ex) {
                throw new RuntimeException("get Bytes from inputStream when read buffer: " + ex.getMessage());
            } finally {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    private void resetRedirect() {
        this.redirectUrl = null;
        this.redirectCount = 0;
    }

    /**
     * Context and sdkConfig2 are not stored. Only the network environment is kept, for the
     * checkNetwork flag that send reads.
     */
    public HttpSender(final Context context, final SdkConfig2 sdkConfig2, NetworkEnvironment networkEnvironment) {
        this.method = "POST";
        this.connection = null;
        this.redirectUrl = null;
        this.redirectCount = 0;
        this.networkEnvironment = networkEnvironment;
    }

    /**
     * Returns null when the header is absent or reading it throws.
     */
    private String getLocation() {
        String headerField;
        try {
            headerField = this.connection.getHeaderField("Location");
            return headerField;
        } catch (final Exception ex) {
            headerField = null;
        }
        return headerField;
    }


    /**
     * Returns false when no connection is open. If disconnect throws, the error is ignored and the
     * field keeps its old value.
     */
    private boolean disconnect() {

        if (this.connection == null) {
            return false;
        }


        try {
            this.connection.disconnect();
            this.connection = null;
        } catch (final Throwable t) {
        }
        return true;

    }

    /**
     * Callback shape taking a result code and the reply bytes.
     */
    public interface ResponseCallback {
        void onResponse(final int p0, final byte[] p1);
    }
}

/*
 * Hostname verifier holding an int mode chosen at construction. Every mode, whether 0, 1 or any
 * other value, passes the hostname and session to the platform default HttpsURLConnection verifier
 * and returns its answer unchanged.
 */
package app.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SwitchHostnameVerifier implements HostnameVerifier {
    public final int mode;

    public SwitchHostnameVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default verifier is fetched on each call, so a replaced global default applies to
        // later checks.
        switch (mode) {
            case 0:
                // mode 0: default verifier
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

            case 1:
                HostnameVerifier defaultVerifier1 = HttpsURLConnection.getDefaultHostnameVerifier();
                boolean result1 = defaultVerifier1.verify(hostname, session);
                return result1;

            default:
                // mode other: default verifier and return its result
                HostnameVerifier defaultVerifier2 = HttpsURLConnection.getDefaultHostnameVerifier();
                return defaultVerifier2.verify(hostname, session);
        }
    }
}

/*
 * Hands TLS hostname checks to ZYApi$Companion$mainOkhttpClient$2.verifyHostname and returns its
 * result as the verdict.
 */
package com.obtezo.appstore.lite.network.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class MainHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return ZYApi$Companion$mainOkhttpClient$2.verifyHostname(hostname, session);
    }
}

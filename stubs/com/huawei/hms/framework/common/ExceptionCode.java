/*
 * Stands in for HMS network-common's ExceptionCode (com.huawei.hms.framework.common), which no
 * registry serves: a small working replacement written from its callers. Gives a network failure a
 * number for reports, by the kind of exception.
 */
package com.huawei.hms.framework.common;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class ExceptionCode {
    public static final int CANCEL = 10000100;
    public static final int NETWORK_UNREACHABLE = 10000200;
    public static final int UNABLE_TO_RESOLVE_HOST = 10000201;
    public static final int CONNECT_FAILED = 10000202;
    public static final int SSL_FAILED = 10000203;
    public static final int READ_TIMEOUT = 10000301;
    public static final int NETWORK_IO_EXCEPTION = 10000300;
    public static final int UNKNOWN = 10000000;

    private ExceptionCode() {
    }

    public static int getErrorCodeFromException(Exception e) {
        if (e instanceof UnknownHostException) {
            return UNABLE_TO_RESOLVE_HOST;
        }
        if (e instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (e instanceof SSLException) {
            return SSL_FAILED;
        }
        if (e instanceof SocketTimeoutException) {
            return READ_TIMEOUT;
        }
        if (e instanceof InterruptedIOException) {
            return CANCEL;
        }
        if (e instanceof java.io.IOException) {
            return NETWORK_IO_EXCEPTION;
        }
        return UNKNOWN;
    }
}

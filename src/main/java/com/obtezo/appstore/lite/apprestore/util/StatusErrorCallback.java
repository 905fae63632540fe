/*
 * Callback that reports a failure as an integer error code plus a message.
 */
package com.obtezo.appstore.lite.apprestore.util;

public interface StatusErrorCallback {
    void onError(int errorCode, String msg);
}

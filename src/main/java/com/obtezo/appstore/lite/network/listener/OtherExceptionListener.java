/*
 * Error callback that accepts any Throwable, not only ApiException.
 */
package com.obtezo.appstore.lite.network.listener;

public interface OtherExceptionListener {
    void onError(Throwable e);
}

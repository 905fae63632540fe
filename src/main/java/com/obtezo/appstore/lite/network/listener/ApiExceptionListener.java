/*
 * Callback that receives an ApiException with its code, message and payload.
 */
package com.obtezo.appstore.lite.network.listener;

public interface  ApiExceptionListener {
    void onError(ApiException e);
}

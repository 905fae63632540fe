/*
 * Stands in for the AppGallery core-service SDK's ApiClient (com.huawei.appgallery.coreservice.api),
 * the client of another program (AppGallery): a connection to its service, written from its
 * callers.
 */
package com.huawei.appgallery.coreservice.api;

public interface ApiClient {
    interface ConnectionCallback {
        void onConnected();

        void onConnectionFailed(IConnectionResult result);

        void onConnectionSuspended(int cause);
    }

    boolean isConnected();

    void connect();

    void disconnect();
}

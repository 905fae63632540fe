/*
 * Stands in for the AppGallery AGD SDK's AgdApiClient (com.huawei.appgallery.agd.api), the client
 * of another program (AppGallery): a plain stand-in written from its callers. AppGallery's service
 * is always there, so connect() connects at once; the callbacks that the app added learn of it
 * through the SDK's ConnectionRelay, on the main thread as a bound service's connection is told. Requests go through PendingCall to the in-process service
 * stand-in (AgdApi).
 */
package com.huawei.appgallery.agd.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.coreservice.api.ApiClient;

import java.util.HashSet;

import agd.connection.ConnectionRelay;
import agd.connection.ConnectionState;

public class AgdApiClient implements ApiClient {

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionFailed(ConnectionResult result);

        void onConnectionSuspended(int cause);
    }

    private final ConnectionState state = new ConnectionState();
    private final ConnectionRelay relay;

    private AgdApiClient(HashSet<ConnectionCallbacks> callbacks) {
        this.relay = new ConnectionRelay(state, callbacks);
    }

    @Override
    public boolean isConnected() {
        return state.connected;
    }

    @Override
    public void connect() {
        if (state.connected) {
            return;
        }
        state.disconnected = false;
        state.connecting = true;
        new Handler(Looper.getMainLooper()).post(relay::onConnected);
    }

    @Override
    public void disconnect() {
        state.disconnected = true;
        state.connected = false;
        state.connecting = false;
    }

    public static final class Builder {
        private final HashSet<ConnectionCallbacks> callbacks = new HashSet<>();

        /** The service stand-in runs in the app's own process, so the context isn't needed. */
        public Builder(Context context) {
        }

        /** The stand-in serves every AGD API, so the one named needs no setting up. */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public AgdApiClient build() {
            return new AgdApiClient(callbacks);
        }
    }
}

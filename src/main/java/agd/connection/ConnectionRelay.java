/*
 * Records connection events from the core-service client in a shared ConnectionState and forwards
 * each event to every registered AgdApiClient listener. Each handler clears the connecting flag
 * and sets connected to match the event. Listeners are notified only while the state is not marked
 * disconnected.
 */
package agd.connection;

import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.coreservice.api.ApiClient;
import com.huawei.appgallery.coreservice.api.IConnectionResult;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

// 中继类：更新连接状态，并将底层的连接事件转发给全部监听者
public final class ConnectionRelay implements ApiClient.ConnectionCallback {
    public final ConnectionState config;
    /**
     * Raw set whose elements are cast to AgdApiClient.ConnectionCallbacks during dispatch, so
     * every entry must be of that type.
     */
    public final Set callbacks;

    public ConnectionRelay(ConnectionState config, HashSet callbacks) {
        this.config = config;
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnected() {
        // 状态更新为已连接
        config.connected = true;
        config.connecting = false;
        // 在未断开状态下才回调
        if (!config.disconnected) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) ((AgdApiClient.ConnectionCallbacks) it.next()).onConnected();
        }
    }

    @Override
    public final void onConnectionFailed(IConnectionResult connectionResult) {
        config.connected = false;
        config.connecting = false;
        if (!config.disconnected) {
            // Each listener receives its own ConnectionResult wrapper around the same underlying
            // result.
            Iterator it = callbacks.iterator();
            while (it.hasNext()) ((AgdApiClient.ConnectionCallbacks) it.next()).onConnectionFailed(new ConnectionResult(connectionResult));
        }
    }

    // 连接挂起时更新状态并通知监听者
    @Override
    public final void onConnectionSuspended(int i) {
        // A suspension clears both flags just as a failure does, and the cause code is passed on
        // unchanged.
        config.connected = false;
        config.connecting = false;
        if (!config.disconnected) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) ((AgdApiClient.ConnectionCallbacks) it.next()).onConnectionSuspended(i);
        }
    }
}

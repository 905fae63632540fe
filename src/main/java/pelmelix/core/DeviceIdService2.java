/*
 * Binder interface for reading a device id from a service that may live in another process. When
 * the binder is local and already implements the interface, asInterface returns it directly.
 * Otherwise asInterface wraps the remote binder in a DeviceIdProxy, which makes the calls.
 */
package pelmelix.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceIdService2 extends IInterface {
     String getDeviceId() throws RemoteException;

    public abstract static class Stub extends Binder implements DeviceIdService2 {
        public static DeviceIdService2 asInterface(final IBinder binder) {
            // A null binder yields null, not a proxy.
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (queryLocalInterface != null && queryLocalInterface instanceof DeviceIdService2) {
                return (DeviceIdService2) queryLocalInterface;
            }
            final DeviceIdProxy proxy = new DeviceIdProxy();
            proxy.remote = binder;
            return proxy;
        }
    }
}

/*
 * One-shot ServiceConnection. When the service binds, it reads the device id through
 * DeviceIdService, passes it to TmsSetup.setDeviceId and unbinds itself. Failures while reading or
 * unbinding are swallowed, so a bad binder just means setDeviceId is not called.
 */
package pelmelix.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnector implements ServiceConnection {
    public final Context context;

    public ServiceConnector(Context context) {
        this.context = context;


    }


    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder deviceBinder) {
        Context context = this.context;

        try {
            String deviceId;

            // Read the device id from the bound service.
            DeviceIdService deviceService = DeviceIdService.Stub.asInterface(deviceBinder);
            deviceId = deviceService.getDeviceId();
            TmsSetup.setDeviceId(deviceId);
        } catch (Throwable t) {
        }


        // Unbind service.
        try {
            // Runs whether or not the id was read, so this callback releases the binding either
            // way.
            context.unbindService(this);
        } catch (Throwable t) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}

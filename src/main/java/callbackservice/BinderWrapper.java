package callbackservice;

import android.os.IBinder;

/**
 * Holds a remote binder and returns it as its interface.
 */
public final class BinderWrapper implements BinderInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

/*
 * Minimal IInterface that hands back whatever IBinder is stored in its remote field.
 */
package callbackservice;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

/*
 * Client-side proxy for the callback interface. call writes the interface descriptor, a null flag
 * and an optional Status into a pooled parcel, then sends it through the stored binder as
 * transaction code 1.
 */
package callbackservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.appmarket.framework.coreservice.Status;

public final class CallbackProxy implements AppGalleryCallback {
    public static AppGalleryCallback defaultImpl;
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void call(Status status) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.huawei.appmarket.framework.coreservice.IAppGalleryCallback");
            if (status != null) {
                _data.writeInt(1);
                status.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // If the binder reports the transaction unhandled and a static default exists, the
            // default receives the status instead. Otherwise any exception written into the reply
            // is rethrown here.
            if (this.remote.transact(1, _data, _reply, 0) || defaultImpl == null) {
                _reply.readException();
                return;
            }
            defaultImpl.call(status);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}

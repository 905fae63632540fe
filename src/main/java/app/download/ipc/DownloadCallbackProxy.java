/*
 * Client-side Binder proxy for the download callback. Each call writes the interface token and its
 * arguments into a pooled Parcel and sends it one-way to the remote binder.
 */
package app.download.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel;

public final class DownloadCallbackProxy implements DownloadCallback {
    /**
     * Must be assigned before any call; every method transacts on it directly.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onTransferUpdated(DownloadTransferModel model) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
            // A 1/0 presence flag comes before the model so the receiving side knows whether a
            // parcelled object follows.
            if (model != null) {
                data.writeInt(1);
                model.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            // Flag 1 is IBinder.FLAG_ONEWAY. No reply parcel is used and the call returns without
            // waiting for the receiver.
            remote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void onStatusChanged(int status) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
            // Code 2 with a single int argument. Codes and argument order must match what the
            // receiving stub reads.
            data.writeInt(status);
            remote.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}

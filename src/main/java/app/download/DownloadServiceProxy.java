/*
 * Client-side proxy that turns DownloadService calls into Parcels and sends them through the
 * stored IBinder, using transaction codes 1 to 5 under the IDownloadService token. Each call
 * obtains two parcels, makes a blocking transact with flags 0, rethrows any remote exception
 * through readException, and recycles both parcels in finally. remote must be set before any call.
 */
package app.download;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtezo.appstore.lite.download.service.DownloadInfoBean;

public final class DownloadServiceProxy implements DownloadService {
    public IBinder remote;

    @Override
    public final void updateInfo(int type, DownloadInfoBean bean) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.download.service.IDownloadService");
            if (bean != null) {
                data.writeInt(1);
                bean.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            data.writeInt(type);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            if (0 != reply.readInt()) {
                bean.readFromParcel(reply);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void registerCallback(IBinder callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.download.service.IDownloadService");
            // Passing the callback as a strong binder lets the service call back into this
            // process.
            data.writeStrongBinder(callback);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void cancelTask(String taskId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.download.service.IDownloadService");
            data.writeString(taskId);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void deleteTask(String taskId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.download.service.IDownloadService");
            data.writeString(taskId);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void setStatus(int status, String taskId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.download.service.IDownloadService");
            // The task id is written before the status, the reverse of the parameter order, and
            // the receiving side must read them in this order.
            data.writeString(taskId);
            data.writeInt(status);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}

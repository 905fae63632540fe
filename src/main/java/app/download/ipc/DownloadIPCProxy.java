/*
 * Client-side Binder proxy for the download service. Each method writes the service interface
 * token and its arguments into a pooled Parcel, then calls transact with a fixed code from 1 to
 * 10. Register, unregister and status queries are two-way and read a reply. Task commands are
 * one-way and return as soon as the call is sent. The codes and argument order must match the
 * service stub exactly, or calls reach the wrong handler.
 */
package app.download.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtezo.appstore.lite.downloader.model.DownloadRequest;

public final class DownloadIPCProxy implements DownloadIPCService {
    /**
     * Remote binder of the service. It must be set before use; all calls go through it.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final int registerCallback(IBinder callback) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
                data.writeStrongBinder(callback);
                // Flag 0 makes this a blocking two-way call. The reply is then filled before
                // readException runs.
                remote.transact(1, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply before the
                // result int is read.
                reply.readException();
                return reply.readInt();
            } finally {
                // Both parcels go back to the pool even when transact or a read throws.
                reply.recycle();
                data.recycle();
            }

        } catch (Throwable sneakyThrow) {
            // Lets a RemoteException escape even though this override does not declare it. The
            // caller sees the original exception unchanged.
            throw sneakyThrow(sneakyThrow);
        }
    }

    /**
     * Same two-way pattern as registration, but with code 2. The int the service returns is passed
     * back as is.
     */
    @Override
    public final int unregisterCallback(IBinder callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int value;
        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
            data.writeStrongBinder(callback);
            remote.transact(2, data, reply, 0);
            reply.readException();
            value = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return value;
    }

    @Override
    public final void addTask(DownloadRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
            // The 1/0 presence flag tells the service whether a parcelled request follows. A null
            // request sends only the flag.
            if (request != null) {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            // A one-way call does not wait and needs no reply parcel; service errors are not seen
            // here.
            remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void pauseTask(String taskID) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
            data.writeString(taskID);
            // Flag 1 is FLAG_ONEWAY. Pause, cancel, resume and remove all send only the task ID
            // and get no result or error back.
            remote.transact(4, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void cancelTask(String taskID) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
            data.writeString(taskID);
            remote.transact(5, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void cancelAll() throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
            // Only the interface token is sent. The transaction code alone identifies the
            // operation.
            remote.transact(6, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final void resumeTask(String taskID) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
            data.writeString(taskID);
            remote.transact(7, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final int getTaskStatus(String taskID) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int value;
        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
            data.writeString(taskID);
            // A two-way query: it blocks until the service replies with the status int for the
            // given task ID.
            remote.transact(8, data, reply, 0);
            reply.readException();
            value = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return value;
    }

    @Override
    public final void setMaxConcurrent(int maxConcurrent) {
        try {
            Parcel data = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
                data.writeInt(maxConcurrent);
                // One-way, so the service gets the limit without confirming it. Any range check
                // happens only on the service side.
                remote.transact(9, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable sneakyThrow) {
            throw sneakyThrow(sneakyThrow);
        }
    }

    @Override
    public final void removeTask(String taskID) throws RemoteException {
        Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService");
            data.writeString(taskID);
            remote.transact(10, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type is never produced; it only lets callers write throw and end
        // the flow.
        throw (T) thrown;
    }
}

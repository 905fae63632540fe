package ipc.migrate;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Client-side binder proxy that forwards each call to remote.
 */
public final class MigrateManagerProxy implements MigrateManager {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }
    public final String getOsRestoreAppInfos() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token and int argument are written in the order the remote side
                // reads them.
                data.writeInterfaceToken("com.huawei.systemserver.migrate.IMigrateManager");
                data.writeInt(1);
                remote.transact(1, data, reply, 0);
                // Rethrows an exception reported by the remote side before the result string is
                // read.
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels are recycled on every path, including a failed transact.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked RemoteException, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception (such as a RemoteException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

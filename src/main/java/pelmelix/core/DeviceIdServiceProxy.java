/*
 * Calls a device id service over Binder through the IBinder in remote, which must be set before
 * any call.
 */
package pelmelix.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy implements DeviceIdService {
	public IBinder remote;

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final String getDeviceId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
			// Sends transaction 1; readException rethrows a remote failure before the string is
			// read, and finally recycles both parcels.
			remote.transact(1, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}

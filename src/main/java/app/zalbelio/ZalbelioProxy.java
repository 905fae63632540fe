/*
 * Client side of a binder call: registerListener packs a request, sends it to the remote binder,
 * and reads back an int.
 */
package app.zalbelio;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.logmanage.CaptureLogCallbackStub;

public final class ZalbelioProxy implements ZalbelioInterface {
    /**
     * Must be set before registerListener is called; a null binder fails at transact, though both
     * parcels are still recycled.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Writes the interface token, an int, a string and the callback binder, in that order. It then
     * makes a blocking call with flags 0, rethrows any exception the far side wrote, and returns
     * the int reply. Both parcels are recycled even when the call throws.
     */
    public final int registerListener(CaptureLogCallbackStub captureLogCallbackStub) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("rgm.os.IZalbelio");
            data.writeInt(1);
            data.writeString("");
            data.writeStrongInterface(captureLogCallbackStub);
            remote.transact(4016, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

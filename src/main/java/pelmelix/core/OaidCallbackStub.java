/*
 * Receives an OAID callback over Binder. The remote side transacts code 2 with a status and an
 * optional Bundle, and the stub extracts the identifier and hands it to the OaidCallback subclass
 * through its resultHolder. The holder is set and notified under its own monitor, so a thread
 * blocked on it wakes with the value.
 */
package pelmelix.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OaidCallbackStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public OaidCallbackStub() {
        attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            String oaid;
            // This is Binder's interface-descriptor query, answered with the descriptor registered
            // in the constructor.
            if (code == 1598968902) {
                reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                return true;
            } else if (code == 1) {
                data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                int resultCode = data.readInt();
                // The int read first is a presence flag, and the Bundle is only unparceled when
                // that flag is nonzero, matching how the sender wrote it.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // Code 2 assumes the concrete instance is an OaidCallback. Once its done flag is
                // set, later results are acknowledged but ignored.
                OaidCallback callback = (OaidCallback) this;
                if (!callback.done) {
                    // A nonzero status or a missing Bundle still publishes a value, an empty
                    // string, so waiters are woken either way.
                    if (resultCode != 0 || bundle == null) {
                        oaid = "";
                    } else {
                        oaid = bundle.getString("oa_id_flag");
                    }
                    synchronized (callback.resultHolder) {
                        callback.resultHolder.set(oaid);
                        callback.resultHolder.notifyAll();
                    }
                }
                reply.writeNoException();
                return true;
            }
        } catch (RemoteException e) {
            return false;
        }
    }
}

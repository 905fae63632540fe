/*
 * Binder interface for a callback that receives one Status object and may raise RemoteException.
 */
package callbackservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.appmarket.framework.coreservice.Status;

public interface AppGalleryCallback extends IInterface {
    void call(Status status) throws RemoteException;
}

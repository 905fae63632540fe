/*
 * Callback contract that a download service calls across processes to report transfer progress and
 * status changes.
 */
package app.download.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel;

public interface DownloadCallback extends IInterface {
    void onTransferUpdated(DownloadTransferModel model) throws RemoteException;

    void onStatusChanged(int status) throws RemoteException;
}

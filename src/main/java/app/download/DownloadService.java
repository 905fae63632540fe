/*
 * Binder interface to a remote download service: register a callback binder, update download info,
 * and cancel, delete or set the status of tasks by id. Each call may throw RemoteException.
 */
package app.download;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.obtezo.appstore.lite.download.service.DownloadInfoBean;

public interface DownloadService extends IInterface {
    void updateInfo(int type, DownloadInfoBean bean) throws RemoteException;

    void registerCallback(IBinder callback) throws RemoteException;

    void cancelTask(String taskId) throws RemoteException;

    void deleteTask(String taskId) throws RemoteException;

    void setStatus(int status, String taskId) throws RemoteException;
}

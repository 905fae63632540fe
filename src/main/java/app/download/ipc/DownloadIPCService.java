package app.download.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.obtezo.appstore.lite.downloader.model.DownloadRequest;

/**
 * Binder interface for the download service. Method order matches the transaction codes used by
 * DownloadIPCProxy.
 */
public interface DownloadIPCService extends IInterface {

    /*
     * Register a callback
     */
    int registerCallback(IBinder impl) throws RemoteException;

    /*
     * Unregister a callback
     */
    int unregisterCallback(IBinder impl) throws RemoteException;

    /**
     * Add a download task
     */
    void addTask(DownloadRequest request) throws RemoteException;

    /**
     * Pause a task
     */
    void pauseTask(String taskID) throws RemoteException;

    /**
     * Cancel a task
     */
    void cancelTask(String taskID) throws RemoteException;

    /**
     * Cancel  all
     */
    void cancelAll() throws RemoteException;

    /**
     * resume a task
     */
    void resumeTask(String taskID) throws RemoteException;

    /**
     * Get task status
     */
    int getTaskStatus(String taskID) throws RemoteException;

    /**
     * Set max concurrent task
     */
    void setMaxConcurrent(int maxConcurrent) throws RemoteException;

    /**
     * Remove a task
     */
    void removeTask(String taskID) throws RemoteException;
}

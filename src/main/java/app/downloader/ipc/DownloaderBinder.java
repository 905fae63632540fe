/*
 * Serves download-service calls arriving from other processes, as the Binder stub for
 * DownloadIPCService. onTransact checks the interface token, reads each call's arguments from the
 * Parcel and calls the matching method on this object. Among the numbered codes, only 1, 2 and 8
 * write a reply: a no-exception header followed by an int. Task operations, the concurrency limit
 * and removal are wrapped in runnables and posted to DispatchHelper, while getTaskStatus and
 * cancelAll work on the service's WorkerManager directly. Callback registration stores the client
 * callback on the owning DownloaderService, links it to a death recipient and adds it to
 * callbackList.
 */
package app.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.download.ipc.DownloadCallback;
import app.download.ipc.DownloadCallbackProxy;
import app.download.ipc.DownloadIPCService;
import app.zenradex.DispatchHelper;
import app.zenradex.DownloadWorker;
import app.restore.RestoreTaskRunnable;
import app.restore2.RestoreDeathRecipient;
import app.util2.AppLog;

import com.obtezo.appstore.lite.downloader.model.DownloadRequest;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;

import app.tasks.IntValueRunnable;

import app.downloadmanager.WorkerManager;

public final class DownloaderBinder extends Binder implements DownloadIPCService {

    /**
     * This is the interface token. attachInterface registers this object under it,
     * enforceInterface checks it on call transactions, and INTERFACE_TRANSACTION returns it, so
     * the client proxy must write exactly this string.
     */
    private static final String DESCRIPTOR = "com.obtezo.appstore.lite.downloader.ipc.IDownloadIPCService";

    public static final int DEFAULT_CODE = 0;

    // 对应的IPC服务对象
    public final DownloaderService service;

    /**
     * 初始化DownloadBinder
     *
     * @param service 使用DownloadBinder的IPC服务对象
     */
    public DownloaderBinder(DownloaderService service) {
        this.service = service;
        // Because the object is attached under DESCRIPTOR, a caller in the same process that
        // queries this binder for DESCRIPTOR gets this object itself instead of going through a
        // Parcel.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only codes in the user call range carry a token; system codes such as
        // INTERFACE_TRANSACTION lie outside that range and skip the check.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(DESCRIPTOR);
        }
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // registerCallback returns -1 for a null binder and 1 once registered;
            // writeNoException must come before the int because the client reads the exception
            // header first.
            case 1: {
                // 注册回调
                int result = registerCallback(
                        data.readStrongBinder());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 2: {
                // 取消注册回调
                int result = this.unregisterCallback(
                        data.readStrongBinder());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Reads one string and passes it to removeTask; nothing is written to the reply, as
            // with codes 3 to 7 and 9.
            case 10: {
                // 设置下载路径
                this.removeTask(data.readString());
                return true;
            }
            case 4: {
                // 暂停任务
                this.pauseTask(data.readString());
                return true;
            }
            // A leading int says whether a DownloadRequest follows: non-zero makes CREATOR read it
            // from the rest of the parcel, and zero hands null to addTask.
            case 3: {
                // 开始任务
                this.addTask(
                        data.readInt() != 0 ? DownloadRequest.CREATOR.createFromParcel(data) : null);
                return true;
            }
            case 5: {
                // 挂起任务
                this.cancelTask(data.readString());
                return true;
            }
            case 7: {
                // 取消任务
                this.resumeTask(data.readString());
                return true;
            }
            case 6: {
                // 暂停所有任务
                this.cancelAll();
                return true;
            }
            case 8: {
                // 查询任务的当前状态
                int result = this.getTaskStatus(
                        data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 9: {
                // 设置最大的任务数量
                this.setMaxConcurrent(data.readInt());
                return true;
            }
            // Unknown codes go to Binder.onTransact, which answers the standard system
            // transactions and returns false for anything else.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final void setMaxConcurrent(int maxConcurrent) {
        AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> setMaxTaskCount>>>>>");
        // The value travels inside an IntValueRunnable built with the fixed argument 2 and this
        // binder, so this method itself does not apply the limit.
        DispatchHelper.post(new IntValueRunnable(maxConcurrent, 2, this));
    }

    @Override
    public final void pauseTask(String taskId) {
        AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> pause>>>>>taskId=" + taskId);
        // opType 0 selects the pause branch of TaskRunnable, which delegates to
        // WorkerManager.pauseTask.
        TaskRunnable runnable = new TaskRunnable(this, taskId, 0);
        DispatchHelper.post(runnable);
    }

    @Override
    public final void cancelTask(String taskId) {
        AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> pend>>>>>taskId=" + taskId);
        TaskRunnable runnable = new TaskRunnable(this, taskId, 1);
        DispatchHelper.post(runnable);
    }

    @Override
    public final void resumeTask(String taskId) {
        AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> cancel>>>>>taskId=" + taskId);
        // TaskRunnable.run has no named case for opType 2, so it falls to the default branch,
        // which cancels the worker.
        TaskRunnable runnable = new TaskRunnable(this, taskId, 2);
        DispatchHelper.post(runnable);
    }

    @Override
    public final void cancelAll() {
        AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> pauseAll>>>>>");
        WorkerManager workerManager = service.downloadManager;
        AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> pauseAll>>>>>");
        // pauseAll acts as a guard: the first call sets it and posts RestoreTaskRunnable with the
        // manager and 7, while a later call that finds it true only logs a warning.
        if (workerManager.pauseAll) {
            AppLog.logWarnWithTag("g", "WORKER_MANAGER>>>>> pauseAll return>>>>>mIsPauseAll");
        } else {
            AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> pauseAll>>>>>pauseAll");
            workerManager.pauseAll = true;
            DispatchHelper.post(new RestoreTaskRunnable(workerManager, 7));
        }
    }

    @Override
    public final int getTaskStatus(String taskId) {
        com.obs.services.internal.CommonHelper.logValue("DOWNLOADER_SERVICE>>>>> getStatus>>>>>taskId=", taskId, "DownloaderService");
        WorkerManager workerManager = service.downloadManager;
        int status;
        // The lookup and the status read both run under the WorkerManager monitor. An id with no
        // worker yields -1, for example after TaskRunnable has pended or cancelled a still-queued
        // worker and dropped it from workers.
        synchronized (workerManager) {
            AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> getWorkerStatus>>>>>" + taskId);
            DownloadWorker worker = workerManager.workers.get(taskId);
            if (worker != null) {
                status = worker.status;
                AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> getWorkerStatus>>>>>status=" + status);
            } else {
                AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> getWorkerStatus>>>>>status=-1");
                status = -1;
            }
        }
        return status;
    }

    @Override
    public final void removeTask(String taskId) {
        AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> setDownloadPath>>>>>");
        DispatchHelper.post(new RestoreTaskRunnable(taskId, 10));
    }

    @Override
    public final int registerCallback(IBinder download) {
        try {
            AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> registerCallBack>>>>>");
            // A null binder returns -1 and leaves the service state untouched.
            if (download == null) {
                return -1;
            } else {
                // queryLocalInterface returns the callback object itself when it lives in this
                // process under that descriptor; otherwise the raw binder is wrapped in a
                // DownloadCallbackProxy.
                IInterface localIRemoteCallback = download.queryLocalInterface("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
                DownloadCallback remoteCallback;
                if (localIRemoteCallback != null && localIRemoteCallback instanceof DownloadCallback) {
                    remoteCallback = (DownloadCallback) localIRemoteCallback;
                } else {
                    remoteCallback = new DownloadCallbackProxy();
                    ((DownloadCallbackProxy) remoteCallback).remote = download;
                }
                DownloaderService delegate = service;
                // remoteInterface holds only one callback, so a new registration replaces the
                // stored reference; earlier entries in callbackList are not touched here.
                delegate.remoteInterface = remoteCallback;
                // The recipient is created once and reused by every later registration and by
                // unlinkToDeath in unregisterCallback.
                if (delegate.deathRecipient == null) {
                    delegate.deathRecipient = new RestoreDeathRecipient(delegate, 2);
                }
                // linkToDeath throws RemoteException if the client process has already died; the
                // exception leaves through the catch below before the callback is registered or
                // notified.
                remoteCallback.asBinder().linkToDeath(delegate.deathRecipient, 0);
                delegate.callbackList.register(delegate.remoteInterface);
                // The new callback is told this process's pid right after registration.
                delegate.remoteInterface.onStatusChanged(android.os.Process.myPid());
                return 1;
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only satisfies the compiler, and the
            // original throwable, checked or not, leaves the method unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void addTask(DownloadRequest request) {
        AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> start>>>>>");
        // This is app.util.mainthread.TaskRunnable, not the TaskRunnable in this package; request
        // is null when case 3 read a zero flag.
        DispatchHelper.post(new app.util.mainthread.TaskRunnable(2, this, request));
    }

    @Override
    public final int unregisterCallback(IBinder download) {
        AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> unregisterCallback>>>>>");
        if (download == null) {
            return -1;
        } else {
            // cancelAll runs first, so unregistering any non-null binder also goes through the
            // pause-all path before the callback is removed.
            cancelAll();
            IInterface localIRemoteCallback = download.queryLocalInterface("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
            DownloadCallback remoteCallback;
            if (localIRemoteCallback != null && localIRemoteCallback instanceof DownloadCallback) {
                remoteCallback = (DownloadCallback) localIRemoteCallback;
            } else {
                remoteCallback = new DownloadCallbackProxy();
                ((DownloadCallbackProxy) remoteCallback).remote = download;
            }
            DownloaderService delegate = service;
            // The stored remoteInterface is unlinked and cleared only when it belongs to the
            // binder passed in.
            if (delegate.remoteInterface != null && delegate.remoteInterface.asBinder() == download) {
                delegate.remoteInterface.asBinder().unlinkToDeath(delegate.deathRecipient, 0);
                delegate.remoteInterface = null;
            }
            // 1 is returned even when the given binder was not the stored remoteInterface.
            delegate.callbackList.unregister(remoteCallback);
            return 1;
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased at runtime, so the throwable is
        // thrown as it is, without the compiler demanding a throws clause for checked exceptions.
        throw (T) thrown;
    }
}

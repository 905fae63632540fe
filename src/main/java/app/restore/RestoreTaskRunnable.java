/*
 * Runs one of several deferred actions on restore and download objects, chosen by kind, and each
 * action casts target to the type it needs. Kinds 0 and 1 continue a restore as if the bind
 * failed, passing false. Kind 3 registers a callback on a connected download service and runs
 * queued requests. Kind 4 starts and binds DownloaderService, 6 unpresses a View, 7 pauses queued
 * workers and then every registered task, and 9 starts one worker. Any other kind logs target as a
 * download path string.
 */
package app.restore;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.obtezo.appstore.lite.apprestore.service.AutoMigrationService;
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDiversionListViewModel;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;

import app.download.DownloadDispatcher;
import app.download.RemoteCallBackStub;
import app.download.ipc.DownloadIPCService;
import app.download.manage.TaskHolder;
import app.downloadmanager.WorkerManager;
import app.zenradex.DownloadWorker;
import app.restore2.ServiceConnectionDispatcher;
import app.storage.StoragePaths;
import app.util2.AppLog;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Multipurpose task whose kind picks the target type and action; target must match the type that
 * kind casts to. (The shrinker had also merged three library roles into this class as kinds 2, 5
 * and 8: i1/ImmersionDelegate.java, app/refresh/RefreshFinishRunnable.java and
 * app/anim/AnimationPlayRunnable.java.)
 */
public final class RestoreTaskRunnable implements Runnable {
    public final int kind;
    public Object target;

    public RestoreTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppLog.logInfoWithTag("AutoMigrationService", "RESTORE>>>AUTOMATIC serviceConnectLimitTimeRunnable>>>");
                ((AutoMigrationService) this.target).restoreTask(false);
                return;
            case 1:
                AppLog.logInfoWithTag(((AppRestoreDiversionListViewModel) this.target).tag, "RESTORE>>>DETAIL serviceConnectLimitTimeRunnable>>>");
                ((AppRestoreDiversionListViewModel) this.target).requestRestoreAppData(((AppRestoreDiversionListViewModel) this.target).packageName, ((AppRestoreDiversionListViewModel) this.target).requestTime, false);
                return;
            case 3:
                // The ServiceConnectionDispatcher's target must be a DownloadDispatcher. Nothing
                // happens while its service is null, and queued pendingRequests then stay queued.
                ServiceConnectionDispatcher serviceConnectionDispatcher = (ServiceConnectionDispatcher) this.target;
                DownloadDispatcher dispatcher = (DownloadDispatcher) serviceConnectionDispatcher.target;
                if (dispatcher.service != null) {
                    // The remote callback stub is created once per dispatcher and reused on later
                    // connects.
                    if (dispatcher.callback == null) {
                        dispatcher.callback = new RemoteCallBackStub(dispatcher);
                    }
                    // A failed registration is only logged, and the steps below still run.
                    try {
                        DownloadIPCService downloadIPCService = dispatcher.service;
                        if (downloadIPCService != null) {
                            downloadIPCService.registerCallback(dispatcher.callback);
                        }
                    } catch (RemoteException ignored) {
                        AppLog.logErrorWithTag("n", "registRemoteCallBack->regist fail");
                    }
                    try {
                        // setMaxConcurrent(2) is sent before startAllTasks. Any exception from
                        // either is logged, and the queued requests still run afterwards.
                        dispatcher.service.setMaxConcurrent(2);
                        dispatcher.startAllTasks();
                    } catch (RemoteException ignored) {
                        AppLog.logErrorWithTag("n", "initRemote->setmaxtaskcount fail");
                    } catch (Exception e) {
                        AppLog.logErrorWithTag("n", "initRemote->" + e.getMessage());
                    }
                    // This is the same list as dispatcher.pendingRequests. Each queued task runs
                    // synchronously on this thread in list order, and the list is then emptied so
                    // those requests are not replayed on a later connect.
                    ArrayList<TaskHolder> arrayList = ((DownloadDispatcher) serviceConnectionDispatcher.target).pendingRequests;
                    for (TaskHolder taskHolder : arrayList) {
                        taskHolder.task.run();
                    }
                    arrayList.clear();
                    return;
                }
                return;
            case 4:
                DownloadDispatcher downloadDispatcher = (DownloadDispatcher) this.target;
                // Only an unbound dispatcher starts the service; this branch does not itself set
                // bound.
                if (!downloadDispatcher.bound) {
                    try {
                        // Calling startService before bindService keeps DownloaderService running
                        // after its clients unbind. Flag 1 is Context.BIND_AUTO_CREATE, and
                        // download_path carries StoragePaths.rootDir. Any exception is printed and
                        // dropped.
                        Intent intent = new Intent(downloadDispatcher.context, DownloaderService.class);
                        intent.putExtra("download_path", StoragePaths.rootDir);
                        downloadDispatcher.context.startService(intent);
                        downloadDispatcher.context.bindService(intent, downloadDispatcher.serviceConnection, 1);
                        AppLog.logInfoWithTag("n", "bindAndStartRemote : bindService DownloaderService");
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                View view = (View) this.target;
                if (view != null) {
                    view.setPressed(false);
                    return;
                }
                return;
            case 7:
                // Drains workerQueue first, removing each polled worker from workers by its taskId
                // and pausing it. Once poll returns null, pauseTask is called for every id still
                // in workers.
                while (true) {
                    WorkerManager manager = (WorkerManager) this.target;
                    DownloadWorker downloadWorker = manager.workerQueue.poll();
                    if (downloadWorker == null) {
                        // The ids are copied into a HashSet first, so the loop walks a snapshot
                        // whatever pauseTask does to workers.
                        HashSet hashSet = new HashSet();
                        hashSet.addAll(((AbstractMap) manager.workers).keySet());
                        for (String taskId : (HashSet<String>) hashSet) {
                            manager.pauseTask(taskId);
                        }
                        return;
                    }
                    manager.workers.remove(downloadWorker.taskId);
                    downloadWorker.pause();
                }
            case 9:
                DownloadWorker.startDownload((DownloadWorker) this.target);
                return;
            default:
                // Every kind not matched above, including 2, 5 and 8, lands here, so target must
                // then be a String or null; a null prints as "null".
                AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> setDownloadPath>>>>>path" + (String) this.target);
                return;
        }
    }
}

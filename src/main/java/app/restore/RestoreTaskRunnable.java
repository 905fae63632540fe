package app.restore;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.util.v0_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtezo.appstore.lite.apprestore.service.AutoMigrationService;
import com.obtezo.appstore.lite.apprestore.viewModel.AppRestoreDiversionListViewModel;
import com.obtezo.appstore.lite.category.ClassificationFragment;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;

import app.anim.AnimationPlayer;
import app.download.DownloadDispatcher;
import app.download.RemoteCallBackStub;
import app.download.ipc.DownloadIPCService;
import app.download.manage.TaskHolder;
import app.downloadmanager.WorkerManager;
import app.zenradex.DownloadWorker;
import app.restore2.ServiceConnectionDispatcher;
import app.storage.StoragePaths;
import app.util2.AppLog;

import i1.d_2;
import i1.g_2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Multipurpose task whose kind picks the target type and action; target must match the type that
 * kind casts to.
 */
public final class RestoreTaskRunnable implements Runnable {
    public final int kind;
    public Object target;

    public RestoreTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Builds the bar helper for an activity or fragment host
    public RestoreTaskRunnable(Object host) {
        this.kind = 5;
        if (host instanceof Activity) {
            if ((g_2) this.target == null) {
                this.target = new g_2((Activity) host);
            }
        } else if (host instanceof Fragment) {
            if ((g_2) this.target == null) {
                // DialogFragment is tested before Fragment because it is a subclass and needs its
                // own constructor.
                if (host instanceof DialogFragment) {
                    this.target = new g_2((DialogFragment) host);
                } else {
                    this.target = new g_2((Fragment) host);
                }
            }
        } else if (host instanceof android.app.Fragment && (g_2) this.target == null) {
            if (host instanceof android.app.DialogFragment) {
                this.target = new g_2((android.app.DialogFragment) host);
            } else {
                this.target = new g_2((android.app.Fragment) host);
            }
        }
    }

    public void flushPending() {
        g_2 immersionBar = (g_2) this.target;
        if (immersionBar != null && immersionBar.n) {
            immersionBar.i_3.getClass();
        }
    }

    /**
     * Unregisters from the shared d_2 list, restores the parent bar when it is not in state 4,
     * then drops the reference, so later calls do nothing.
     */
    public void onDestroy() {
        g_2 immersionBar = (g_2) this.target;
        if (immersionBar != null) {
            if (immersionBar.b != null) {
                immersionBar.getClass();
                ArrayList arrayList = d_2.a.a;
                if (arrayList != null) {
                    arrayList.remove(immersionBar);
                }
                i1.h.a.getClass();
                immersionBar.i_3.getClass();
                i1.h.a.getClass();
            }
            if (immersionBar.h) {
                g_2 immersionBar2 = immersionBar.f;
                if (immersionBar2 != null) {
                    int barState = immersionBar2.i_3.i;
                    int hiddenState = 4;
                    // hiddenState stays 4 only when the parent bar state is 4; in any other state
                    // i() is reapplied.
                    if (barState != 4) {
                        hiddenState = 0;
                    }
                    if (hiddenState == 0) {
                        immersionBar2.i();
                    }
                }
            }
            immersionBar.n = false;
            this.target = null;
        }
    }

    public void onStop() {
        g_2 immersionBar = (g_2) this.target;
        if (immersionBar != null) {
            // Devices where v0_2.q() is false always call c(); otherwise c() runs only when n is
            // not set or g is set.
            if (!v0_2.q()) {
                immersionBar.c();
            } else if (!immersionBar.n || immersionBar.g) {
                immersionBar.c();
            } else {
                immersionBar.i_3.getClass();
                immersionBar.e();
            }
            flushPending();
        }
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
            case 2:
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.target;
                k3.a_2 refreshListener = smartRefreshLayout.d0;
                if (refreshListener != null) {
                    ClassificationFragment classificationFragment = (ClassificationFragment) refreshListener;
                    // With a listener the refresh finishes after 10 ms and the next page loads
                    // with hasMore cleared; without one it finishes after 2000 ms.
                    smartRefreshLayout.i(10, false);
                    classificationFragment.pageHelper.setHasMore(false);
                    classificationFragment.loadPage(classificationFragment.pageHelper.currentPage);
                    return;
                }
                smartRefreshLayout.i(2000, false);
                return;
            case 3:
                ServiceConnectionDispatcher serviceConnectionDispatcher = (ServiceConnectionDispatcher) this.target;
                DownloadDispatcher dispatcher = (DownloadDispatcher) serviceConnectionDispatcher.target;
                // Nothing happens until the service is bound; queued requests wait in
                // pendingRequests.
                if (dispatcher.service != null) {
                    if (dispatcher.callback == null) {
                        // The callback is created once and reused across reconnects.
                        dispatcher.callback = new RemoteCallBackStub(dispatcher);
                    }
                    try {
                        DownloadIPCService downloadIPCService = dispatcher.service;
                        if (downloadIPCService != null) {
                            downloadIPCService.registerCallback(dispatcher.callback);
                        }
                    } catch (RemoteException ignored) {
                        AppLog.logErrorWithTag("n", "registRemoteCallBack->regist fail");
                    }
                    try {
                        // Concurrency is capped at 2 before tasks restart; a failure here is
                        // logged and still lets queued requests run.
                        dispatcher.service.setMaxConcurrent(2);
                        dispatcher.startAllTasks();
                    } catch (RemoteException ignored) {
                        AppLog.logErrorWithTag("n", "initRemote->setmaxtaskcount fail");
                    } catch (Exception e) {
                        AppLog.logErrorWithTag("n", "initRemote->" + e.getMessage());
                    }
                    ArrayList<TaskHolder> arrayList = ((DownloadDispatcher) serviceConnectionDispatcher.target).pendingRequests;
                    // Queued requests run only after registration and startup, then the queue is
                    // cleared so none runs twice.
                    for (TaskHolder taskHolder : arrayList) {
                        taskHolder.task.run();
                    }
                    arrayList.clear();
                    return;
                }
                return;
            case 4:
                DownloadDispatcher downloadDispatcher = (DownloadDispatcher) this.target;
                // Starting and then binding keeps the service alive beyond the binding; flag 1
                // asks the system to create it if needed. When already bound, this does nothing.
                if (!downloadDispatcher.bound) {
                    try {
                        Intent intent = new Intent(downloadDispatcher.context, DownloaderService.class);
                        // The service receives the storage root through the download_path extra.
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
            case 5:
                g_2 immersionBar = (g_2) this.target;
                if (immersionBar != null) {
                    Activity activity = immersionBar.b;
                    if (activity != null) {
                        new i1.a_2(activity);
                        // With an activity present this path always throws NullPointerException
                        // after constructing a_2.
                        throw null;
                    }
                }
                return;
            case 6:
                View view = (View) this.target;
                if (view != null) {
                    view.setPressed(false);
                    return;
                }
                return;
            case 7:
                // Drains the queue first, pausing each worker and removing it from workers; the
                // remaining task IDs are then paused from a snapshot copy so pauseTask can modify
                // workers during iteration.
                while (true) {
                    WorkerManager manager = (WorkerManager) this.target;
                    DownloadWorker downloadWorker = (DownloadWorker) manager.workerQueue.poll();
                    if (downloadWorker == null) {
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
            case 8:
                ((AnimationPlayer) this.target).play(0);
                return;
            case 9:
                DownloadWorker.startDownload((DownloadWorker) this.target);
                return;
            default:
                // Default kind expects target to be the download path string and only logs it.
                AppLog.logInfoWithTag("DownloaderService", "DOWNLOADER_SERVICE>>>>> setDownloadPath>>>>>path" + (String) this.target);
                return;
        }
    }

    public void onResume() {
        g_2 immersionBar = (g_2) this.target;
        // Resume only reapplies when the bar is initialised (n), g is not set and i_3 exists.
        if (immersionBar != null && !immersionBar.g && immersionBar.n && immersionBar.i_3 != null) {
            if (v0_2.q()) {
                immersionBar.i_3.getClass();
                immersionBar.e();
            } else if (immersionBar.i_3.i != 4) {
                immersionBar.i();
            }
        }
    }
}

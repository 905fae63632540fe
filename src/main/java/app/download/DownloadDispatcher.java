/*
 * Routes app download tasks to a remote downloader service bound over IPC, keeping taskMap from
 * task key to DownloadTask and updating DownloadEventManager as states change. enqueue stores a
 * task in taskMap and either starts it at once when bound, or saves a pending request and calls
 * reBindRemote, which starts and binds DownloaderService. startDownload and startAllTasks ask the
 * service for each task's status and decide whether to add it, mark it queued, or hold it back on
 * a mobile network. Tasks from the AGD source go through AgdDownloadManager instead.
 * RemoteCallBackStub reads taskMap and calls back into openDownloadedFile and autoContinueTasks.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import app.downloadmanager.DownloadException;
import app.download.ipc.DownloadIPCService;
import app.download.manage.DownloadEventManager;
import app.download.manage.TaskHolder;
import app.download3.DownloadTask;
import app.restore2.ServiceConnectionDispatcher;
import app.selfupdate.UpdateTask;
import app.startup.AppInitializer;
import app.storage.StoragePaths;
import app.util.AppUtils2;
import app.util2.AppLog;
import app.util2.PackageUtil;
import install.UpdateUtil;

import com.obtezo.appstore.lite.app.MarketApplication;
import com.obtezo.appstore.lite.apprestore.util.AppEventHandler;
import com.obtezo.appstore.lite.contentprovider.ShowVirusDialogTask;
import app.appinfo.AppInfo;
import com.obtezo.appstore.lite.corelib.utils.CommonUtils;
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper;
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils;
import com.obtezo.appstore.lite.downloader.model.DownloadRequest;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.obtezo.appstore.lite.corelib.base.api.AppSource;

public final class DownloadDispatcher {


    /**
     * Remote downloader binder; it is null until connected, and each remote call here checks it
     * first and raises DownloadException when it is missing.
     */
    public DownloadIPCService service;

    public static final int DEFAULT_MODE = 0;
    public Context context;
    public AppEventHandler handler;
    /**
     * Volatile because it is read from more than one thread; when true, enqueue starts the task
     * directly instead of saving a pending request.
     */
    public volatile boolean bound;
    public IBinder.DeathRecipient deathRecipient;
    public ServiceConnectionDispatcher serviceConnection;
    public boolean waitingForBind;

    public RemoteCallBackStub callback;

    /**
     * Last value received by RemoteCallBackStub.onStatusChanged; a different value triggers
     * autoContinueTasks.
     */
    public int maxConcurrent;
    /**
     * Holds TaskHolder entries that enqueue adds under synchronized(this) while the service is not
     * bound.
     */
    public ArrayList pendingRequests;
    // task -> DownloadTask
    public ConcurrentHashMap taskMap;
    public DownloadEventManager taskRepository;
    // Set while a pause-all request waits for the downloader service.
    public boolean isPausingAll;

    /**
     * Only builds state; the service stays null and bound stays false until the connection object
     * created here is bound by reBindRemote.
     */
    public DownloadDispatcher(Context context) {
        this.context = context;
        this.pendingRequests = new ArrayList();
        this.taskMap = new ConcurrentHashMap();
        this.taskRepository = DownloadEventManager.getInstance();
        this.serviceConnection = new ServiceConnectionDispatcher(this, 1);
    }


    /**
     * Resumes every active task from the repository. Without a network a task is marked failed
     * with -10001. An AGD task restarts only when AgdDownloadManager is connected and
     * AppInitializer.forceUpdate is set, and is otherwise skipped. Every other task goes back
     * through enqueue.
     */
    public final void autoContinueTasks(boolean rebindRemote) {
        DownloadEventManager taskRepository = this.taskRepository;
        ArrayList availableArray = taskRepository.getActiveEventInfos();
        AppLog.logInfo("n", "autoContinueTasks availableArray.size = " + availableArray.size());

        for (Object entry : availableArray) {
            DownloadTask eventInfo = (DownloadTask) entry;
            // The network is checked again for each task, so a connection lost partway through
            // marks only the remaining tasks as failed.
            if (!CommonUtils.isNetworkConnected()) {
                AppLog.logWarn("n", "autoContinueTasks no net downloadFailed");
                taskRepository.markDownloadFailed(eventInfo, -10001);
            } else if (eventInfo.source == AppSource.AGD) {
                AppLog.logInfo("n", "Agd autoContinueTasks appName = " + eventInfo.packageName);
                if (AgdDownloadManager.isConnected() &&
                        AppInitializer.forceUpdate) {

                    AgdDownloadManager.startDownload(eventInfo, rebindRemote, false);
                }
            } else {
                AppLog.logInfo("n", "Common autoContinueTasks appName = "
                        + eventInfo.label + "enqueue->start");
                // The flag reaches startDownload as its second argument, where true lets a task
                // start on a mobile network.
                enqueue(eventInfo, rebindRemote);
            }
        }
    }

    /**
     * Cancels the task in the repository and deletes its files before contacting the service, so
     * local state is cleared even when the service is not connected. The service step then sends
     * the task key; a missing service or a RemoteException is only logged.
     */
    public final void cancelTask(DownloadTask info) {
        String taskId;
        // A null task still logs the id "null" before the method returns.
        if (info == null) {
            taskId = "null";
        } else {
            taskId = AppUtils2.getPackageVersionKey(info);
        }
        AppLog.logInfo("n", "Dispatcher cancelTask taskId=" + taskId);
        if (info == null) {
            return;
        }
        this.taskRepository.cancelEvent(info);
        AppLog.logWarn("n", "cancelTask cancelDownloadTask deleteAllFiles");
        info.deleteFile();
        try {
            if (this.service == null) {
                AppLog.logInfo("n", "Dispatcher cancel task: remote service disconnect");
                throw new DownloadException("Remote service not connected");
            }
            AppLog.logInfo("n", "Dispatcher service cancel task called.");
            this.service.resumeTask(AppUtils2.getPackageVersionKey(info));
        } catch (RemoteException e) {
            AppLog.logError("n", "cancelTask->remote exception = " + e.toString());
        } catch (DownloadException e) {
            AppLog.logError("n", "cancelTask->service is unbinded");
        }

    }


    /**
     * Status 7, which the log calls installing, posts UpdateTask(4) and stops. A task whose file
     * already exists skips the download and goes to openDownloadedFile. Any other task is
     * registered and then started or queued for binding.
     */
    public final void enqueue(DownloadTask eventInfo, boolean debug) {
        if (eventInfo.status == 7) {
            AppLog.logWarn("n", "enqueue return when currState == DownBaseInfo.STATE_INSTALLING");
            MarketApplication.getInstance();
            ThreadUtils.postImmediate(new UpdateTask(4));
        } else if (eventInfo.isFileExists()) {
            AppLog.logWarn("n", "enqueue return when DownloadEventInfo.getApkFile().exists() == true");
            this.openDownloadedFile(eventInfo);
        } else {
            String task = AppUtils2.getPackageVersionKey(eventInfo);
            DownloadIPCService service = this.service;
            // This call runs only when the status is not 3, saveDir is empty and a service is
            // connected.
            if (eventInfo.status != 3 && (TextUtils.isEmpty(eventInfo.saveDir) && service != null)) {
                try {
                    service.removeTask(StoragePaths.rootDir);
                } catch (RemoteException remoteException) {
                    // a failed cleanup does not block the download
                }
            }

            this.waitingForBind = false;
            // The task is put in taskMap before the provisioning check, so it stays in the map
            // even when the device is not provisioned and nothing starts.
            this.taskMap.put(task, eventInfo);
            // device_provisioned is read with -1 as its default, and only the value 1 lets the
            // download go on.
            boolean provisioned = Settings.Global.getInt(this.context.getContentResolver(), "device_provisioned", -1) == 1;
            if (!provisioned) {
                AppLog.logWarn("n", "enqueue return when device_provisioned != -1");
            } else {

                if (bound) {
                    AppLog.logInfo("n", "enqueue startDownload");
                    startDownload(eventInfo, debug);
                } else {
                    AppLog.logInfo("n", "enqueue reBindRemote");
                    // The request is saved under the lock as a ShowVirusDialogTask holding the
                    // task and flag, and reBindRemote is then asked to connect.
                    synchronized (this) {
                        TaskHolder holder = new TaskHolder();
                        holder.task = new ShowVirusDialogTask(this, eventInfo, debug);
                        this.pendingRequests.add(holder);
                    }

                    reBindRemote();
                }
            }
        }

    }

    /**
     * Acts only when the APK file exists. DEVELOP, RUN, XAPK and OVERSEAS sources are handed to
     * UpdateUtil.postEvent. ICP_WEBURL stores the APK path under the package name in the
     * "sp_name_jump_web" prefs and then installs the file directly. Any other source does nothing
     * here.
     */
    public final void openDownloadedFile(DownloadTask eventInfo) {
        if (eventInfo.isFileExists()) {
            AppSource downloadSource = eventInfo.source;
            if (downloadSource != AppSource.DEVELOP && downloadSource != AppSource.RUN && downloadSource != AppSource.XAPK && downloadSource != AppSource.OVERSEAS) {
                if (downloadSource == AppSource.ICP_WEBURL) {
                    PrefsHelper prefsHelper = PrefsHelper.getInstance("sp_name_jump_web");
                    String packageName = eventInfo.packageName;
                    String apkFilePath = eventInfo.getApkFile().getAbsolutePath();
                    prefsHelper.putString2(packageName, apkFilePath, false);
                    File apkFile = eventInfo.getApkFile();
                    UpdateUtil.installApkFile(this.context, (apkFile));
                }
            } else {
                UpdateUtil.postEvent(eventInfo);
            }
        }
    }

    /**
     * Does nothing but log when already bound. Otherwise it starts DownloaderService and then
     * binds to it with BIND_AUTO_CREATE through serviceConnection; any exception from either call
     * is only logged.
     */
    public final void reBindRemote() {
        AppLog.logInfo("n", "reBindRemote->remote is died rebind");
        if (!this.bound) {
            ServiceConnectionDispatcher connection;
            try {
                // DEFAULT_MODE is 0, so the flags end up as BIND_AUTO_CREATE alone.
                int flags = DEFAULT_MODE;
                Context ctx = this.context;
                Intent intent = new Intent(ctx, DownloaderService.class);
                // Starting the service as well as binding it keeps it running under Android's
                // started-service rules after the binding goes away.
                ctx.startService(intent);
                ctx = this.context;
                flags |= Context.BIND_AUTO_CREATE;
                connection = this.serviceConnection;
                ctx.bindService(intent, connection, flags);
                AppLog.logInfo("n", "reBindRemote : bindService DownloaderService");
            } catch (Exception e) {
                AppLog.logError("n", "reBindRemote: bindService exception = " + e.toString());
            }
        } else {
            AppLog.logInfo("n", "reBindRemote->remote is binded");
        }
    }


    /**
     * Needs a bound, non-null service; otherwise the DownloadException below triggers
     * reBindRemote. For each non-AGD task, status -1 means the service does not know the task, so
     * it is marked ready and added. Status 102 only marks it ready, and 105 marks it ready and
     * then queued unless its status is already 1. Other statuses are left alone.
     */
    public final void startAllTasks() {
        try {
            if (this.bound && this.service != null) {
                Iterator iterator = this.taskMap.entrySet().iterator();


                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    DownloadTask info = (DownloadTask) entry.getValue();
                    if (info.source != AppSource.AGD) {
                        int taskStatus = this.service.getTaskStatus(key);
                        if (taskStatus == -1) {
                            DownloadRequest request = info.toDownloadRequest();
                            taskRepository.readyToDownload(info, false);
                            this.service.addTask(request);
                            AppLog.logInfo("n", "startDownload appName = "
                                    + info.label + "enqueue->start");
                        } else {
                            switch (taskStatus) {
                                case 102:
                                    taskRepository.readyToDownload(info, false);
                                    break;
                                case 105:
                                    if (info.status != 1) {
                                        taskRepository.readyToDownload(info, false);
                                        taskRepository.markDownloadQueued(info);
                                    }
                                    break;
                            }
                        }
                    }
                }
                return;
            } else {
                throw new DownloadException("Remote service not connected");
            }
        } catch (RemoteException e) {
            AppLog.logError("n", "startTask->startTask task fail");
        } catch (DownloadException e) {
            reBindRemote();
            AppLog.logError("n", "startTask->service is unbinded");
        }

    }


    /**
     * With a connected service, the service's status for the request id decides the outcome. On a
     * mobile network, with other false and flow install off, nothing starts. A task the service
     * knows is marked downloading, cancelled remotely, and UpdateTask(1) is posted; an unknown
     * task is marked and UpdateTask(2) is posted. Otherwise a known task at 102 is added again and
     * one at 105 is marked queued unless its status is 1. An unknown task is skipped when that
     * version is already installed, and is otherwise added and marked ready.
     */
    public final void startDownload(DownloadTask info, boolean other) {

        try {
            DownloadRequest request = info.toDownloadRequest();
            if (this.bound && this.service != null) {
                // The task comes from taskMap by the request's id, so it is the instance enqueue
                // stored there rather than necessarily the argument.
                final DownloadTask queuedInfo = (DownloadTask) this.taskMap.get(request.getTaskId());
                int taskStatus = this.service.getTaskStatus(request.getTaskId());
                if (taskStatus != -1) {
                    // Example: on mobile data with other false and flow install off, a task the
                    // service reports as 105 falls to the else branch and is cancelled remotely
                    // instead of resumed.
                    if (!CommonUtils.isMobileNetwork() || other
                            || AppInitializer.isFlowInstallOn()) {
                        if (taskStatus == 102) {
                            this.service.addTask(request);
                            AppLog.logInfo("n", "enqueue->start");
                            AppLog.logInfo("n", "startDownload status = 102");
                        } else if (taskStatus == 105) {
                            if (queuedInfo.status != 1) {
                                taskRepository.readyToDownload(queuedInfo, false);
                                taskRepository.markDownloadQueued(queuedInfo);
                            }
                        }
                    } else {
                        taskRepository.markDownloading(queuedInfo);
                        this.service.cancelTask(request.getTaskId());
                        ThreadUtils.postImmediate(new UpdateTask(1));
                        AppLog.logWarn("n", "startDownload return when nee wifi and pend task");
                    }
                } else if (CommonUtils.isMobileNetwork() && !other
                        && !AppInitializer.isFlowInstallOn()) {
                    taskRepository.markDownloading(queuedInfo);
                    ThreadUtils.postImmediate(new UpdateTask(2));
                    AppLog.logWarn("n", "startDownload return when need wifi");
                } else {
                    if (queuedInfo != null) {
                        boolean installed = PackageUtil.isInstalledWithVersion(queuedInfo.versionCode, queuedInfo.packageName);
                        if (installed) {
                            AppLog.logWarn("n", "startDownload return APK is installed");
                            return;
                        }
                    }

                    // When the task is this app's own package, UpdateTask(3) is posted before the
                    // download is added.
                    String selfPackageName = MarketApplication.getRootContext().getPackageName();
                    if (TextUtils.equals(selfPackageName, queuedInfo.packageName)) {
                        MarketApplication.getInstance();
                        ThreadUtils.postImmediate(new UpdateTask(3));
                    }

                    this.service.addTask(request);
                    taskRepository.readyToDownload(queuedInfo, false);
                    AppLog.logInfo("n", "enqueue->start");
                    AppLog.logInfo("n", "startDownload status = 102");
                }
            } else {
                AppLog.logWarn("n", "startDownload exception, remote service not connected");
                throw new DownloadException("Remote service not connected");
            }
        } catch (DownloadException e) {
            AppLog.logError("n", "startDownload DownloadException, errorMsg = " + e.reason);
            reBindRemote();
        } catch (RemoteException e) {
            AppLog.logError("n", "startDownload RemoteException, errorMsg = " + e.getMessage());
        }

    }
}

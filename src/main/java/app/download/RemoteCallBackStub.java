/*
 * Binder stub that receives callbacks from the downloader service and applies them to the owning
 * DownloadDispatcher. onTransact unpacks incoming calls: code 1 carries a DownloadTransferModel,
 * code 2 an int status, and code 3 an int that is read and discarded. onTransferUpdated finds the
 * task by id in taskMap and maps the service's status codes onto DownloadEventManager state calls,
 * removing the entry when the task ends. Completion, code 108, also clears older finished entries
 * for the same package, posts an ApkCleanupTask and opens the downloaded file.
 */
package app.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.core.AppHelper;
import app.download.ipc.DownloadCallback;
import app.download.manage.DownloadEventManager;
import app.download3.DownloadTask;
import app.report.ReportUtils;
import app.util2.AppLog;
import app.util2.PackageUtil;

import com.obtezo.appstore.lite.corelib.utils.CommonUtils;
import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemoteCallBackStub extends Binder implements DownloadCallback {

    public final DownloadDispatcher downloadManager;

    public RemoteCallBackStub(DownloadDispatcher dispatcher) {
        downloadManager = dispatcher;
        // attachInterface makes queryLocalInterface return this object to callers in the same
        // process that ask for this descriptor.
        attachInterface(this, "com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Acts only on a new value: it stores the value in maxConcurrent and reruns autoContinueTasks
     * with false, so resumed tasks will not start on a mobile network unless flow install is on.
     * Repeated equal values do nothing.
     */
    @Override
    public final void onStatusChanged(int status) {
        if (status != downloadManager.maxConcurrent) {
            downloadManager.maxConcurrent = status;
            downloadManager.autoContinueTasks(false);
        }
    }

    @Override
    public final void onTransferUpdated(DownloadTransferModel model) {
        // Updates for ids not in taskMap, such as ones already removed by an earlier terminal
        // status, are logged and dropped.
        DownloadTask eventInfo = (DownloadTask) downloadManager.taskMap.get(model.getTaskId());
        if (eventInfo == null) {
            AppLog.logWarn("n", "onPublish->transfer:" + model.toString() + "eventInfo=null");
            return;
        }
        // Status 105 carries progress and is kept out of this log.
        if (model.getStatus() != 105) {
            AppLog.logInfo("n", "onPublish->transfer appName = "
                    + eventInfo.label + "  status = " + model.getStatus());
        }

        switch (model.getStatus()) {

            // 201 removes the entry, then marks the task queued and then downloading.
            case 201:
                downloadManager.taskMap.remove(model.getTaskId());
                downloadManager.taskRepository.markDownloadQueued(eventInfo);
                downloadManager.taskRepository.markDownloading(eventInfo);
                break;

            // 100 removes the entry, marks the task failed with code 8 and reports a pause with
            // reason 2.
            case 100:
                downloadManager.taskMap.remove(model.getTaskId());
                downloadManager.taskRepository.markDownloadFailed(eventInfo, 8);
                AppHelper.reportDownloadPause(eventInfo.packageName, eventInfo.versionCode,
                        eventInfo.source,
                        eventInfo.trackData, eventInfo.tagA, 2, eventInfo);
                break;

            // 106 removes the entry; a finished value of -2 resets the cached size to 0 first. In
            // both cases the task is marked queued and then paused.
            case 106:
                downloadManager.taskMap.remove(model.getTaskId());
                if (model.getFinished() == -2L) {
                    eventInfo.setCachedSize(0L);
                    downloadManager.taskRepository.markDownloadQueued(eventInfo);
                } else {
                    downloadManager.taskRepository.markDownloadQueued(eventInfo);
                }
                downloadManager.taskRepository.markDownloadPaused(eventInfo);
                break;

            // 105 keeps the entry and copies finished bytes into the cached size and the model's
            // speed into progress.
            case 105:
                eventInfo.setCachedSize(model.getFinished());
                eventInfo.progress = model.getSpeed();
                downloadManager.taskRepository.markDownloadQueued(eventInfo);
                break;

            case 102:
                downloadManager.taskRepository.readyToDownload(eventInfo, true);
                break;

            case 103:
                downloadManager.taskRepository.markDownloadQueued(eventInfo);
                break;

            // 107 removes the entry, cancels the task in the repository and deletes its files.
            case 107:
                downloadManager.taskMap.remove(model.getTaskId());
                downloadManager.taskRepository.cancelEvent(eventInfo);
                eventInfo.deleteFile();
                break;

            case 104:
                DownloadEventManager eventManager = downloadManager.taskRepository;
                ReportUtils.reportDownloadStart(eventInfo);
                eventManager.markDownloadQueued(eventInfo);
                break;

            // 109 removes the entry and marks the task failed with the error code carried by the
            // model.
            case 109:
                downloadManager.taskMap.remove(model.getTaskId());
                downloadManager.taskRepository.markDownloadFailed(eventInfo, model.getError().getErrorCode());
                break;

            // 108 is completion: every saved entry with the same package and a status of 6 or more
            // has its file deleted and its entry removed, while lower statuses are kept. The
            // install check only feeds the log.
            case 108:
                DownloadEventManager downloadEventManager = DownloadEventManager.getInstance();
                ArrayList infoArray = downloadEventManager.getAllEventInfos();
                boolean isEmpty = CommonUtils.isListEmpty(infoArray);
                String pkgName = eventInfo.packageName;
                if (isEmpty) {
                    AppLog.logInfo("a", "removeRepetitionDownCompleteInfo pkgName = " + pkgName + " infoArray isEmpty");
                } else {
                    Iterator it = infoArray.iterator();

                    // drop older finished downloads of the same package
                    while (it.hasNext()) {
                        DownloadTask info = (DownloadTask) it.next();
                        if (info == null) {
                            AppLog.logInfo("a", "removeRepetitionDownCompleteInfo  pkgName = " + pkgName + " info is null");
                        } else {
                            String pkgName2 = info.packageName;
                            if (TextUtils.equals(pkgName, pkgName2)) {
                                int currState = info.status;
                                boolean isInstalledWithVersion = PackageUtil.isInstalledWithVersion(info.versionCode, pkgName2);
                                AppLog.logInfo("a", "removeRepetitionDownCompleteInfo info.pkgName = " + info.packageName
                                        + " info.verCode = " + info.versionCode + " info.currState = " + currState + " info.isInstalled = " + isInstalledWithVersion);
                                // Example: a saved entry for the same package at status 3 is
                                // skipped, while one at status 7 loses its file and its saved
                                // record.
                                if (currState < 6) {
                                    continue;
                                }

                                info.deleteFile();
                                DownloadEventManager.getInstance().removeSavedEventInfo(info);
                            }
                        }
                    }
                }

                AppLog.logError("n", "onDownloadComplete...");
                // After the cleanup the entry is removed, the repository is told of completion,
                // and an ApkCleanupTask of type 0 is posted to the dispatcher's handler to report
                // success; openDownloadedFile then handles the APK.
                downloadManager.taskMap.remove(model.getTaskId());
                DownloadEventManager.getInstance().onDownloadComplete(eventInfo);

                downloadManager.handler.post(new ApkCleanupTask(eventInfo, 0));

                AppLog.logError("n", "onDownloadComplete installUserEvent...");
                downloadManager.openDownloadedFile(eventInfo);
                break;

            default:
                break;
        }
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each handled call code first checks the interface token. INTERFACE_TRANSACTION answers
        // with the descriptor, and code 3 consumes its int without acting on it.
        switch (code) {
            case 2:
                data.enforceInterface("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
                onStatusChanged(data.readInt());
                return true;
            case 3:
                data.enforceInterface("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
                data.readInt();
                return true;
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
                return true;
            case 1:
                data.enforceInterface("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
                DownloadTransferModel arg0;
                // A 0 marker means the caller sent no model, and null is passed on.
                if (0 != data.readInt()) {
                    arg0 = DownloadTransferModel.CREATOR.createFromParcel(data);
                } else {
                    arg0 = null;
                }

                onTransferUpdated(arg0);
                return true;
            default:
                // user transaction codes are still checked against the interface token
                if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                    data.enforceInterface("com.obtezo.appstore.lite.downloader.ipc.IRemoteCallBack");
                }
                return super.onTransact(code, data, reply, flags);
        }

    }
}

/*
 * Runnable that carries out one of three deferred jobs chosen by mode: resuming a suspended
 * coroutine on a handler dispatcher, deleting a task's rows from the partition table, or enqueuing
 * a download request with the worker manager. The two-argument constructor always sets mode 0. The
 * three-argument one accepts any mode, and run casts source and argument to the types that mode
 * needs, so objects of other types fail with ClassCastException only when the runnable executes.
 */
package app.util.mainthread;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.dispatch.AppActionHub;
import app.dispatch.PartitionDbHelper;
import app.downloader.ipc.DownloaderBinder;
import app.downloadmanager.DownloadException;
import app.downloadmanager.WorkerManager;
import app.zenradex.DownloadWorker;
import app.selfupdate.ActionDelegate;
import app.util2.AppLog;

import com.obtezo.appstore.lite.downloader.model.DownloadRequest;
import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerDispatcher;

public final class TaskRunnable implements Runnable {
    public final Object source;
    public final Object argument;
    public final int mode;

    public TaskRunnable(CancellableContinuation continuation, HandlerDispatcher dispatcher) {
        this.mode = 0;
        this.argument = continuation;
        this.source = dispatcher;
    }

    public TaskRunnable(final int mode, final Object source, final Object argument) {
        this.mode = mode;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Resumes the continuation with Unit in the current thread rather than posting it
            // through the dispatcher a second time.
            case 0:
                ((CancellableContinuation) argument).resumeUndispatched((HandlerDispatcher) source, Unit.INSTANCE);
                break;
            case 1: {
                // The database is reached through the hub's target delegate, whose item must be a
                // PartitionDbHelper; argument must be the task id string.
                SQLiteDatabase db = ((PartitionDbHelper) ((ActionDelegate) ((AppActionHub) source).target).item).getWritableDatabase();
                String taskId = (String) argument;  // 从argument字段获取字符串参数
                String sql = "delete from partition where tid = ?";
                String[] args = new String[]{taskId};
                SQLiteStatement statement = db.compileStatement(sql);  // 使用编译方式执行sql命令语句，用以减少注入风险
                statement.bindString(1, args[0]);  // 将参数值绑定给sql命令语句
                statement.execute();  // 执行sql命令语句
                break;
            }
            // Every mode other than 0 and 1 lands here, so source must be a DownloaderBinder and
            // argument a DownloadRequest.
            default: {
                final WorkerManager workerManager = ((DownloaderBinder) source).service.downloadManager;
                final DownloadRequest downloadRequest = (DownloadRequest) argument;
                String taskId = downloadRequest.getTaskId();
                com.obs.services.internal.CommonHelper.logValue("WORKER_MANAGER>>>>> enqueue>>>>>taskId=", taskId, "g");
                // pauseAll is cleared before any check, so even a request rejected below for a
                // missing remote callback still lifts a global pause.
                workerManager.pauseAll = false;
                try {
                    if (workerManager.service.remoteInterface == null) {
                        AppLog.logWarnWithTag("g", "WORKER_MANAGER>>>>> startDownload enqueue Remote callback is null!");
                        // Thrown only to reach the catch below, which logs the reason; the request
                        // is then dropped without any worker being created or queued.
                        throw new DownloadException("Remote callback is null!");
                    } else if (workerManager.workers.get(taskId) == null) {
                        AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> startDownload enqueue>>>>>create worker");
                        DownloadWorker downloadWorker = new DownloadWorker(workerManager.context, downloadRequest, workerManager.contextHelper, workerManager.executorHolder, workerManager);
                        workerManager.workers.put(taskId, downloadWorker);
                        // Starts the worker at once while below the concurrency limit. For
                        // example, with maxConcurrent 3 and runningCount 3 the worker is queued in
                        // workerQueue with status 102, and runningCount stays 3.
                        if (workerManager.runningCount < workerManager.maxConcurrent) {
                            downloadWorker.start();
                            workerManager.runningCount++;
                            workerManager.notifyTransfer(new DownloadTransferModel(taskId, 105));
                        } else {
                            workerManager.workerQueue.offer(downloadWorker);
                            downloadWorker.status = 102;
                        }
                    } else {
                        AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> startDownload enqueue>>>>>startWorker");
                        workerManager.startWorker();
                    }
                } catch (DownloadException exception) {
                    AppLog.logErrorWithTag("g", "WORKER_MANAGER>>>>> startDownload enqueue DownloadException = " + exception.reason);
                }
                break;
            }
        }
    }
}

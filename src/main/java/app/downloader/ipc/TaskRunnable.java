/*
 * Applies one stop operation, chosen by opType, to the DownloadWorker that the owner's
 * WorkerManager holds for taskId. Pause is delegated to WorkerManager.pauseTask. Pend and cancel
 * follow the same steps: look the worker up, drop it from workerQueue and workers if it was still
 * queued, clear taskValid so the stop happens once, then act on the worker's status under its
 * lock. For statuses 102 and 103, pend ends at 201 and cancel ends at 107, while status 105 is
 * forwarded to each running segment task. Cancel also deletes partition data for statuses 102 and
 * 103, and when no worker exists.
 */
package app.downloader.ipc;

import app.zenradex.BaseDownloadTask;
import app.zenradex.ConnectTask;
import app.zenradex.DispatchHelper;
import app.zenradex.DownloadWorker;
import app.util2.AppLog;

import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel;

import java.util.ArrayList;

import app.downloadmanager.WorkerManager;
import app.downloadmanager.WorkerTask;

/**
 * 业务线程
 * <p>
 * 对任务进行操作
 */
public final class TaskRunnable implements Runnable {
    // 操作类型：0 暂停，1 挂起，其余 取消
    public final int opType;
    // 相关的IPC服务
    public final DownloaderBinder owner;
    // 任务ID
    public final String taskId;

    // 初始化
    public TaskRunnable(DownloaderBinder binder, String taskId, int opType) {
        this.opType = opType;
        owner = binder;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Any opType other than 0 and 1, including the 2 used by resumeTask, takes the cancel
        // path.
        switch (opType) {
            case 0:
                owner.service.downloadManager.pauseTask(taskId);
                return;
            case 1: {
                WorkerManager workerManager = owner.service.downloadManager;
                AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> pend>>>>>taskId=" + taskId);
                DownloadWorker worker = workerManager.workers.get(taskId);
                // A missing worker ends the pend with only a warning log.
                if (worker == null) {
                    AppLog.logWarnWithTag("g", "WORKER_MANAGER>>>>> pend return>>>>>worker is null");
                } else {
                    AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> pend>>>>>pend");
                    // The map entry is dropped only when the worker was still in workerQueue; a
                    // worker already off the queue stays in workers, so getTaskStatus keeps
                    // reporting its status.
                    if (workerManager.workerQueue.remove(worker)) {
                        workerManager.workers.remove(taskId);
                    }
                    AppLog.logInfoWithTag("h", "WORKER>>>>> pend>>>>>mStatus=" + worker.status);
                    // Pend and cancel share taskValid, so whichever flips it first wins: a cancel
                    // after a pend on the same worker finds it false and only logs.
                    if (!worker.taskValid.compareAndSet(true, false)) {
                        AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload pend isTaskValid.compareAndSet = false");
                    } else {
                        synchronized (worker) {
                            int status = worker.status;
                            // Statuses other than 102, 103 and 105 fall through with nothing done
                            // beyond clearing taskValid; status is not changed here for 105
                            // either.
                            if (status != 102) {
                                if (status != 103) {
                                    if (status == 105) {
                                        ArrayList tasks = worker.runningSegments;
                                        if (tasks != null && !tasks.isEmpty()) {
                                            // The task list is copied first, so task.pend() can
                                            // change worker.runningSegments without breaking the
                                            // loop.
                                            ArrayList<BaseDownloadTask> copy = new ArrayList<>();
                                            copy.addAll(worker.runningSegments);
                                            for (BaseDownloadTask task : copy) {
                                                task.pend();
                                            }
                                        } else {
                                            AppLog.logWarnWithTag("h",
                                                    "WORKER>>>>> startDownload pend mDownloadTasks == null || mDownloadTasks.isEmpty");
                                        }
                                    }
                                } else {
                                    // Re-entering the worker monitor is allowed because this
                                    // thread already holds it.
                                    synchronized (worker) {
                                        ConnectTask connectTask = worker.connectTask;
                                        if (connectTask != null) {
                                            synchronized (connectTask) {
                                                AppLog.logInfoWithTag("b", "CONNECT_TASK>>>>> pend>>>>>");
                                                // Pend only clears the connect task's valid flag,
                                                // under the connect task's own lock, whereas the
                                                // cancel path calls cancel() on it.
                                                connectTask.valid.compareAndSet(true, false);
                                            }
                                        }
                                    }
                                    // 201 表示已挂起
                                    worker.status = 201;
                                }
                            } else {
                                // For 102, the model is marked 201 first, then a WorkerTask with
                                // the transferListener, the model and 4 is dispatched, and only
                                // then is worker.status set.
                                worker.transferModel.setStatus(201);
                                WorkerManager manager = worker.transferListener;
                                DownloadTransferModel model = worker.transferModel;
                                AppLog.logInfoWithTag("g",
                                        "WORKER_MANAGER>>>>> onPend>>>>>taskId=" + (model == null ? "" : model.getTaskId()));
                                DispatchHelper.dispatch(new WorkerTask(manager, model, 4));
                                worker.status = 201;
                            }
                        }
                    }
                }
                return;
            }
            default: {
                WorkerManager workerManager = owner.service.downloadManager;
                AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> cancel>>>>>taskId=" + taskId);
                DownloadWorker worker = workerManager.workers.get(taskId);
                if (worker == null) {
                    AppLog.logWarnWithTag("g", "WORKER_MANAGER>>>>> cancel return>>>>>worker is null");
                    // Cancel still deletes the partition through contextHelper when no worker is
                    // held, so stored data for an id that is not loaded is removed anyway.
                    workerManager.contextHelper.deletePartition(taskId);
                } else {
                    AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> cancel>>>>>cancel");
                    if (workerManager.workerQueue.remove(worker)) {
                        workerManager.workers.remove(taskId);
                    }
                    AppLog.logInfoWithTag("h", "WORKER>>>>> cancel>>>>>mStatus=" + worker.status);
                    // As with pend, only the first stop on a given worker goes further.
                    if (!worker.taskValid.compareAndSet(true, false)) {
                        AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload cancel isTaskValid.compareAndSet = false");
                    } else {
                        synchronized (worker) {
                            int status = worker.status;
                            if (status != 102) {
                                if (status != 103) {
                                    if (status == 105) {
                                        ArrayList tasks = worker.runningSegments;
                                        // For 105, each running segment is cancelled from a copy
                                        // of the list, as in the pend branch; a null or empty list
                                        // is skipped without a log.
                                        if (tasks != null && !tasks.isEmpty()) {
                                            ArrayList<BaseDownloadTask> copy = new ArrayList<>();
                                            copy.addAll(worker.runningSegments);
                                            for (BaseDownloadTask task : copy) {
                                                task.cancel();
                                            }
                                        }
                                    }
                                } else {
                                    synchronized (worker) {
                                        ConnectTask connectTask = worker.connectTask;
                                        if (connectTask != null) {
                                            connectTask.cancel();
                                        }
                                    }
                                    // After the connect task is stopped, the partition is deleted
                                    // by worker.taskId, the model is marked 107, onCancel receives
                                    // the model, and the worker status is set last.
                                    worker.dispatcher.deletePartition(worker.taskId);
                                    // 107 表示已取消
                                    worker.transferModel.setStatus(107);
                                    worker.transferListener.onCancel(worker.transferModel);
                                    worker.status = 107;
                                }
                            } else {
                                // For 102 there is no connect task to stop; the model is marked
                                // 107 before the partition is deleted, and onCancel and the status
                                // follow as for 103.
                                worker.transferModel.setStatus(107);
                                worker.dispatcher.deletePartition(worker.taskId);
                                worker.transferListener.onCancel(worker.transferModel);
                                worker.status = 107;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}

/*
 * Schedules download workers by task id. New workers wait in workerQueue, startWorker moves them
 * to running while runningCount is below maxConcurrent, and finishWorker frees a worker's slot and
 * starts the next one. The shared map, queue and counter are changed only under the instance lock,
 * while notices to the remote callback are sent from the same paths. For example, with
 * maxConcurrent 2, two running workers and C waiting, the end of a running worker drops the count
 * to 1 and startWorker then starts C.
 */
package app.downloadmanager;

import android.content.Context;
import android.os.RemoteException;

import app.dispatch.AppActionHub;
import app.download.ipc.DownloadCallback;
import app.util2.AppLog;
import app.zenradex.DownloadWorker;

import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel;
import com.obtezo.appstore.lite.downloader.service.DownloaderService;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloader service's scheduler: one DownloadWorker per task id, at most maxConcurrent of them
 * running and the others waiting in workerQueue; every state change of a worker goes to the
 * service's registered callback, and a worker that ends gives its slot to the next waiting one.
 */
public final class WorkerManager {
    public static volatile WorkerManager instance;

    public Context context;
    public DownloaderService service;
    /** The partition store (dduPartition.db) the workers keep their byte ranges in. */
    public AppActionHub contextHelper;
    /** The thread pool the workers run their connect and segment tasks on. */
    public AppActionHub executorHolder;
    public ConcurrentHashMap<String, DownloadWorker> workers;
    public LinkedList<DownloadWorker> workerQueue;
    public int maxConcurrent;
    public int runningCount;
    /** Set while a pause of all tasks is under way; a new task clears it. */
    public boolean pauseAll;

    /** Sends the task's state to the app's download callback. */
    public void notifyTransfer(DownloadTransferModel model) {
        // A missing service or a missing remote interface drops the notice with a warning instead
        // of failing.
        DownloadCallback callback = service == null ? null : service.remoteInterface;
        if (callback == null) {
            AppLog.logWarnWithTag("g", "WORKER_MANAGER>>>>> notifyTransfer return>>>>>callback is null");
            return;
        }
        try {
            callback.onTransferUpdated(model);
        } catch (RemoteException e) {
            AppLog.logErrorWithTag("g", "WORKER_MANAGER>>>>> notifyTransfer exception>>>>>" + e.getMessage());
        }
    }

    /** Waiting, connecting and progress of a worker that goes on. */
    public void updateTransfer(DownloadTransferModel model) {
        notifyTransfer(model);
    }

    /**
     * Failure, interruption, stop and cancel all end the worker the same way, through
     * finishWorker.
     */
    public void reportFailed(DownloadTransferModel model) {
        finishWorker(model);
    }

    public void reportInterrupted(DownloadTransferModel model) {
        finishWorker(model);
    }

    public void reportStopped(DownloadTransferModel model) {
        finishWorker(model);
    }

    public void onCancel(DownloadTransferModel model) {
        finishWorker(model);
    }

    /** The task's worker ended (completed, failed, paused, pended or cancelled). */
    public void finishWorker(DownloadTransferModel model) {
        synchronized (this) {
            // A task id with no worker changes no counts, but the notice is still sent and the
            // queue is still drained.
            DownloadWorker worker = workers.remove(model.getTaskId());
            // A worker still waiting never took a running slot.
            if (worker != null && !workerQueue.remove(worker) && runningCount > 0) {
                runningCount--;
            }
        }
        AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> finish>>>>>taskId=" + model.getTaskId() + ", status=" + model.getStatus());
        // The notice and the restart run after the lock is released; startWorker takes the lock
        // again.
        notifyTransfer(model);
        startWorker();
    }

    /** Starts waiting workers while running slots are free. */
    public synchronized void startWorker() {
        // Each start increments runningCount and sends a 105 state for the task; the loop stops
        // when the slots are full or the queue is empty.
        while (runningCount < maxConcurrent) {
            DownloadWorker worker = workerQueue.poll();
            if (worker == null) {
                return;
            }
            AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> startWorker>>>>>taskId=" + worker.taskId);
            worker.start();
            runningCount++;
            notifyTransfer(new DownloadTransferModel(worker.taskId, 105));
        }
    }

    public void pauseTask(String taskId) {
        AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> pause>>>>>taskId=" + taskId);
        // The map lookup runs without the lock; workers is a ConcurrentHashMap.
        DownloadWorker worker = workers.get(taskId);
        if (worker == null) {
            AppLog.logWarnWithTag("g", "WORKER_MANAGER>>>>> pause return>>>>>worker is null");
            return;
        }
        synchronized (this) {
            // A queued worker is taken off both the queue and the map so it never starts. A
            // running worker stays in workers, and its slot is given back only when finishWorker
            // runs for its task id.
            if (workerQueue.remove(worker)) {
                workers.remove(taskId);
            }
        }
        worker.pause();
    }
}

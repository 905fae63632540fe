/*
 * Runnable that carries one model to the WorkerManager when it runs, and whose kind picks between
 * updating the worker and ending it.
 */
package app.downloadmanager;

import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel;

/**
 * Hands a worker's state change to the WorkerManager on the dispatch thread: kind 0 a state the
 * worker goes on from (connected), any other kind the end of the worker (completed, pended).
 */
public final class WorkerTask implements Runnable {
    public final WorkerManager manager;
    public final DownloadTransferModel model;
    public final int kind;

    public WorkerTask(WorkerManager manager, DownloadTransferModel model, int kind) {
        this.manager = manager;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 0 keeps the worker's slot; any other value frees the slot through
        // finishWorker, which also starts the next waiting worker.
        if (kind == 0) {
            manager.updateTransfer(model);
        } else {
            manager.finishWorker(model);
        }
    }
}

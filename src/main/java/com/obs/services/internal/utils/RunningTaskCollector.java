/*
 * Passed to a forEach, it appends matching tasks to the caller's list in place, in the order they
 * arrive.
 */
package com.obs.services.internal.utils;

import app.download3.DownloadTask;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * The app's own task collector that the shrinker placed in the OBS SDK's package (the SDK has no
 * class of this name). Kind 1 collects the tasks still in progress: status 0 (waiting), 1
 * (downloading) and 18 (waiting for the AppGallery connection), the states a download click treats
 * as running.
 */
public final class RunningTaskCollector implements Consumer<DownloadTask> {
    private final ArrayList<DownloadTask> target;
    private final int kind;

    /**
     * target is kept by reference, not copied.
     */
    public RunningTaskCollector(ArrayList<DownloadTask> target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(DownloadTask task) {
        // Null tasks are skipped; a task seen twice is added twice, since nothing checks the list
        // first.
        if (task == null) {
            return;
        }
        int status = task.status;
        if (status == 0 || status == 1 || status == 18) {
            target.add(task);
        }
    }
}

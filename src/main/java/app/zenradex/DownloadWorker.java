/*
 * Drives one download task from waiting to completed or failed, reporting each change to a
 * WorkerManager through a shared DownloadTransferModel. start either runs a ConnectTask, when the
 * stored length is missing or differs from the request's total size, or reloads the stored
 * segments and queues the unfinished ones. startDownload checks free space and runs up to three
 * SegmentTask objects on the executor's thread pool. Each segment callback then starts the next
 * queued segment, or finishes the file, or, once the last running segment stops, moves the task to
 * paused, pending or stopped. pause, invalidateTasks and completion clear taskValid, after which
 * most callbacks return early.
 */
package app.zenradex;

import app.activitystack.ActivityStackTracker;
import app.dispatch.AppActionHub;
import app.dispatch.DownloadPartialInfo;
import app.downloadmanager.WorkerManager;
import app.downloadmanager.WorkerTask;
import app.restore.RestoreTaskRunnable;
import app.selfupdate.ActionDelegate;
import app.util.mainthread.TaskRunnable;
import app.util2.AppLog;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.obtezo.appstore.lite.downloader.DDUError;
import com.obtezo.appstore.lite.downloader.api.AbstractDownloadFileInfo;
import com.obtezo.appstore.lite.downloader.model.DownloadApkFileInfo;
import com.obtezo.appstore.lite.downloader.model.DownloadRequest;
import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载任务的信息
 */
public final class DownloadWorker {

    /**
     * Cap on segments running at once. Both startDownload and downloadNextSegment stop moving
     * segments into runningSegments when it holds this many.
     */
    private static final int MAX_PARTIAL_THREAD_NUM = 3;

    public final Context context;
    public final DownloadRequest request;
    public final DownloadApkFileInfo fileInfo;
    public final DownloadTransferModel transferModel;

    /**
     * dispatcher's target is used as an ActionDelegate for stored lengths and segment lists, and
     * is handed to each SegmentTask. executor's target is the ThreadPoolExecutor that runs connect
     * and segment tasks.
     */
    public final AppActionHub dispatcher;
    public final AppActionHub executor;

    /**
     * Created in start on the connect path and handed to the ConnectTask as the object it reports
     * success or failure to.
     */
    public ActivityStackTracker connectCallback;
    public final WorkerManager transferListener;

    /**
     * Used as the index of the queue head when downloadNextSegment takes the next segment.
     */
    public static final int INITIAL_VALUE = 0;
    // 需要 分段 下载的集合
    public final ArrayList unfinishedSegments = new ArrayList();
    /**
     * 任务是否有效；默认是true
     */
    public final AtomicBoolean taskValid = new AtomicBoolean(true);

    /**
     * Set by invalidateTasks and passed to each segment it invalidates.
     */
    public DDUError lastError = null;
    /**
     * SegmentTask objects already handed to the pool that have not yet completed, paused, pended
     * or been cancelled. The callbacks below change it only while holding this worker's lock.
     */
    public final ArrayList runningSegments = new ArrayList();

    /**
     * Kept so that pause and invalidateTasks can reach a connect attempt that is still running.
     */
    public ConnectTask connectTask;

    public final String taskId;
    /**
     * Volatile because some readers and writers, such as the log line in invalidateTasks and
     * handleDownloadException, touch it outside synchronized blocks. The constructor sets 102; the
     * methods below set 103, 105 to 109 and 201.
     */
    public volatile int status;

    /**
     * Uptime in milliseconds of the last progress update. startDownload resets it, and onProgress
     * uses it to throttle.
     */
    public long lastProgressTime = 0;
    /**
     * Holds the downloaded byte count seen at the last progress sample. It is 0 until the first
     * sample.
     */
    public long lastSampleTime = 0;
    /**
     * Smoothed speed. ProgressUpdater averages it with each new sample.
     */
    public float speed = 0;
    public final Random random = new Random();

    /**
     * Reports the waiting state (102) to the listener during construction, so the task is visible
     * before any network work starts.
     */
    public DownloadWorker(Context context, DownloadRequest request, AppActionHub dispatcher, AppActionHub executor, WorkerManager taskListener) {
        this.context = context;
        this.taskId = request.getTaskId();
        this.request = request;
        this.fileInfo = request.getDownloadFileInfo();
        this.dispatcher = dispatcher;
        this.executor = executor;
        this.transferListener = taskListener;
        this.status = 102;
        this.transferModel = new DownloadTransferModel(taskId, 102);
        AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> onWaiting>>>>>taskId=" + this.transferModel.getTaskId());
        taskListener.updateTransfer(this.transferModel);
    }

    /**
     * 检查存储空间后，启动最多 MAX_PARTIAL_THREAD_NUM 个分段任务
     */
    public static void startDownload(DownloadWorker worker) {
        AppLog.logInfoWithTag("h", "WORKER>>>>> startDownload>>>>>");
        // Does nothing once the task has been paused, invalidated or completed.
        if (!worker.taskValid.compareAndSet(true, true)) {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload isTaskValid.compareAndSet0 = false");
            return;
        }
        // 预留 20MB 额外空间
        long requiredBytes = worker.request.getTotalSize() + 20971520L;
        String dir = worker.request.getDownloadDir();
        DDUError error;
        try {
            // Storage must be mounted and the directory known before StatFs can measure free
            // space. Failing either check yields code 2.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                error = new DDUError(2, "Not mounted!");
            } else if (dir == null) {
                error = new DDUError(2, "Path is null!");
            } else {
                StatFs fs = new StatFs(dir);
                long availableBytes = fs.getBlockSizeLong() * fs.getAvailableBlocksLong();
                // Example: for a 104857600-byte file, the reserve raises the need to 125829120
                // bytes. A volume with 115343360 bytes free therefore fails with code 3.
                if (availableBytes < requiredBytes) {
                    error = new DDUError(3, "Insufficient storage: " + availableBytes + " < " + requiredBytes);
                } else {
                    error = new DDUError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A StatFs failure is treated like enough space. The no-arg DDUError is the same value
            // the success branch uses, so the download goes ahead.
            error = new DDUError();
        }
        if (!error.isSuccess()) {
            worker.transferModel.setStatus(109);
            worker.transferModel.setError(error);
            // The storage error is reported as a failed transfer, and no segment is started.
            worker.transferListener.reportFailed(worker.transferModel);
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload dduError = " + error.getErrorMessage());
            return;
        }
        // Held while moving segments, so segment callbacks, which are synchronized on the worker,
        // cannot change either list mid-loop.
        synchronized (worker) {
            worker.status = 105;
            worker.transferModel.setStatus(105);
            // Starting the progress clock here means the first onProgress update comes about 900
            // ms after segments start.
            worker.lastProgressTime = SystemClock.uptimeMillis();
            Iterator it = worker.unfinishedSegments.listIterator();
            // Example: with five queued segments and none running, the first three move to
            // runningSegments. The other two wait for downloadNextSegment.
            while (it.hasNext() && worker.runningSegments.size() < MAX_PARTIAL_THREAD_NUM) {
                DownloadPartialInfo partialInfo = (DownloadPartialInfo) it.next();
                it.remove();
                SegmentTask segmentTask = new SegmentTask(partialInfo, worker, worker.dispatcher);
                worker.runningSegments.add(segmentTask);
                ThreadPoolExecutor pool = (ThreadPoolExecutor) worker.executor.target;
                if (!pool.isShutdown()) {
                    pool.execute(segmentTask);
                }
            }
        }
    }

    /**
     * Starts the segment at the head of the queue only when the task is still valid, something is
     * queued and fewer than three segments run. It is called after each partial completion, so the
     * pool stays at up to three segments until the queue drains.
     */
    public final synchronized void downloadNextSegment() {
        AppLog.logInfoWithTag("h", "WORKER>>>>> getNextSegmentAndDownload>>>>>");

        if (!taskValid.compareAndSet(true, true)) {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload getNextSegmentAndDownload isTaskValid.compareAndSet = false");
            return;
        }
        if (unfinishedSegments.isEmpty()) {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload getNextSegmentAndDownload mUnFinishPartialInfoList.isEmpty");
            return;
        }
        if (runningSegments.size() >= MAX_PARTIAL_THREAD_NUM) {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload getNextSegmentAndDownload mDownloadTasks.size() >= MAX_PARTIAL_THREAD_NUM");
            return;
        }

        if (!unfinishedSegments.isEmpty()) {
            DownloadPartialInfo partialInfo = (DownloadPartialInfo) unfinishedSegments.remove(INITIAL_VALUE);
            SegmentTask segmentTask = new SegmentTask(partialInfo, this, this.dispatcher);
            runningSegments.add(segmentTask);

            ThreadPoolExecutor service = (ThreadPoolExecutor) this.executor.target;
            if (!service.isShutdown()) {
                service.execute(segmentTask);
            }
        } else {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload getNextSegmentAndDownload mUnFinishPartialInfoList.isEmpty");
        }
    }

    /**
     * Only codes 1001, 1002 and 1004 fail the task; any other code is logged and ignored. 1001 and
     * 1002 are the codes ConnectTask uses for a size mismatch and for three failed attempts. For
     * 1001 the URL is stored in the model, so the listener sees which address served the wrong
     * size.
     */
    public final void handleDownloadException(AbstractDownloadFileInfo fileInfo, DDUError error) {
        AppLog.logInfoWithTag("h", "WORKER>>>>> handleDownloadException>>>>>" + error.getErrorCode());
        int errMsg = error.getErrorCode();

        if (errMsg == 1001 || errMsg == 1002 || errMsg == 1004) {
            status = 109;
            transferModel.setStatus(109);
            transferModel.setError(error);
            if (error.getErrorCode() == 1001) {
                transferModel.setDownUrl(fileInfo.getFileUrl());
            }
            transferListener.reportFailed(transferModel);
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload handleDownloadException dduError = " + error.getErrorMessage());
        }
    }


    /**
     * Stops the task with an error, acting according to the stage held in status. Turning
     * taskValid from true to false lets only the first of several competing calls act, for example
     * this method after pause.
     */
    public final void invalidateTasks(DDUError DDUError, ArrayList tasks) {
        AppLog.logInfoWithTag("h", "WORKER>>>>> invalidateTasks>>>>>mStatus=" + status);

        if (!taskValid.compareAndSet(true, false)) {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload invalidateTasks isTaskValid.compareAndSet = false");
            return;
        }

        this.lastError = DDUError;
        synchronized (this) {
            switch (status) {
                // Still waiting: no worker thread exists yet, so only a failure is reported.
                case 102: {
                    transferModel.setStatus(109);
                    transferListener.reportFailed(transferModel);
                    status = 109;
                }
                break;
                case 103: {
                    // Java locks are reentrant, so this nested block is allowed. The connect task
                    // is cancelled so it stops at its next valid check, and deletePartition is
                    // then called for this task id.
                    synchronized (this) {
                        ConnectTask task = this.connectTask;
                        if (task != null) {
                            task.cancel();
                        }
                    }
                    this.dispatcher.deletePartition(this.taskId);
                    this.transferModel.setStatus(109);
                    // A connect-stage stop is reported through reportStopped while the status
                    // still becomes 109.
                    this.transferListener.reportStopped(this.transferModel);
                    this.status = 109;
                }
                break;
                case 105:
                    // Only segments still waiting (102) or downloading (105) are invalidated with
                    // lastError. Every entry is removed from the passed list; onFailed passes a
                    // copy of runningSegments.
                    if (!tasks.isEmpty()) {
                        Iterator it = tasks.iterator();
                        while (it.hasNext()) {
                            BaseDownloadTask task = (BaseDownloadTask) it.next();
                            if (task.status == 105 || task.status == 102) {
                                // 这里用的关键字 invalidate:作废；就这个阶段而言，原因就是 lastError
                                task.invalidate(this.lastError);
                            }
                            it.remove();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Each cancelled segment leaves runningSegments, and only the last one to leave does the
     * reporting. That call moves the worker to 107, posts a TaskRunnable with code 1 to the
     * dispatch thread and reports the task stopped. With three segments running, the first two
     * calls return early and the third reports.
     */
    public final synchronized void onSegmentCanceled(BaseDownloadTask segmentTask, DownloadPartialInfo partialInfo) {
        AppLog.logInfoWithTag("h", "WORKER>>>>> onCanceled>>>>>" + (partialInfo == null ? "" : partialInfo.toString()));
        runningSegments.remove(segmentTask);

        if (!runningSegments.isEmpty()) {
            return;
        }
        this.status = 107;
        DispatchHelper.post(new TaskRunnable(1, dispatcher, this.taskId));
        transferModel.setStatus(107);
        transferListener.reportStopped(this.transferModel);
    }

    /**
     * Ignored once the task is no longer valid, so a segment finishing after pause or failure
     * neither starts another segment nor renames the file.
     */
    public final synchronized void onSegmentCompleted(BaseDownloadTask task, DownloadPartialInfo partialInfo) {
        AppLog.logInfoWithTag("h", "WORKER>>>>> onCompleted>>>>>" + (partialInfo == null ? "" : partialInfo.toString()));
        if (!taskValid.compareAndSet(true, true)) {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload onCompleted isTaskValid.compareAndSet = false");
            return;
        }
        onPartialDownloadComplete(task, partialInfo);
    }

    /**
     * Acts only while segments are running. runningSegments is copied and cleared first, so later
     * callbacks from those segments find it empty. The failure is reported even when
     * invalidateTasks returns early because taskValid was already false.
     */
    public final synchronized void onFailed(DDUError DDUError) {
        AppLog.logInfoWithTag("h", "WORKER>>>>> onFailed>>>>>" + DDUError.getErrorCode());
        if (!runningSegments.isEmpty()) {
            ArrayList downloadTasks = new ArrayList(runningSegments);
            runningSegments.clear();
            invalidateTasks(DDUError, downloadTasks);
            transferModel.setStatus(109);
            transferModel.setError(DDUError);
            transferListener.reportFailed(transferModel);
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload onFailed dduError = " + DDUError.getErrorMessage());
        }
    }

    /**
     * Reached from onSegmentCompleted with the same lock held, which synchronized methods may
     * re-enter.
     */
    public final synchronized void onPartialDownloadComplete(BaseDownloadTask task, DownloadPartialInfo partialInfo) {
        AppLog.logInfoWithTag("h", "WORKER>>>>> onPartialDownloadComplete>>>>>" + (partialInfo == null ? "" : partialInfo.toString()));
        if (!taskValid.compareAndSet(true, true)) {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload onPartialDownloadComplete isTaskValid.compareAndSet = false");
            return;
        }
        // Removing the finished segment frees a slot, which downloadNextSegment can fill with
        // another segment.
        runningSegments.remove(task);

        // The file is complete, so the temp file becomes the final file. A failed rename fails the
        // task.
        if (fileInfo.isCompleted()) {
            File tmpFile = fileInfo.getTempFile();
            if (tmpFile.exists()) {
                if (tmpFile.renameTo(fileInfo.getFullFile())) {
                    onWholeTaskDownloadComplete();
                } else {
                    AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload onPartialDownloadComplete rename failed");
                    status = 109;
                    transferModel.setStatus(109);
                    transferModel.setError(new DDUError(DDUError.UNKNOWN, "Rename failed!"));
                    transferListener.reportFailed(transferModel);
                }
            } else {
                // If the file is complete but has no temp file, only a warning is logged and
                // neither status nor listener changes.
                AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload onPartialDownloadComplete !tempFile.exists");
            }
        } else {
            // Not complete yet, so the freed slot is filled from the queue. If the queue is empty,
            // downloadNextSegment returns without effect.
            downloadNextSegment();
        }
    }

    /**
     * 暂停
     */
    public final synchronized void onPaused(BaseDownloadTask task, DownloadPartialInfo partialInfo) {
        // Only the last running segment to pause moves the worker to 106 and reports it. The
        // report sets finished from the request's downloaded size, so the listener shows how far
        // the download got.
        AppLog.logInfoWithTag("h", "WORKER>>>>> onPaused>>>>>" + (partialInfo == null ? "" : partialInfo.toString()));
        runningSegments.remove(task);

        if (!runningSegments.isEmpty()) {
            return;
        }

        status = 106;
        transferModel.setStatus(106);
        transferModel.setFinished(request.getDownloadedSize());
        transferListener.reportInterrupted(transferModel);
    }

    /**
     * Counts segments like onPaused, but ends in status 201, still reported through
     * reportInterrupted.
     */
    public final synchronized void onPend(BaseDownloadTask task, DownloadPartialInfo partialInfo) {
        AppLog.logInfoWithTag("h", "WORKER>>>>> onPend>>>>>" + (partialInfo == null ? "" : partialInfo.toString()));
        runningSegments.remove(task);

        if (!runningSegments.isEmpty()) {
            return;
        }
        status = 201;
        transferModel.setStatus(201);
        transferModel.setFinished(request.getDownloadedSize());
        transferListener.reportInterrupted(transferModel);
    }

    /**
     * 距上次更新至少 900ms 时，更新进度和速度
     */
    public final synchronized void onProgress() {
        // Throttle example: after an update at 10000 ms, a call at 10850 is skipped and one at
        // 10900 runs the update. ProgressUpdater runs on this thread while this lock is held, so
        // its writes to the speed and sample fields happen under the lock.
        if (taskValid.compareAndSet(true, true)) {
            long it = SystemClock.uptimeMillis();
            if (it - this.lastProgressTime >= 900) {
                new ProgressUpdater(this, it).run();
            }
        } else {
            AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload onProgress isTaskValid.compareAndSet = false");
        }
    }

    /**
     * 整个文件下载完成
     */
    public final void onWholeTaskDownloadComplete() {
        // Not synchronized itself. It is called from onPartialDownloadComplete, which holds the
        // lock, and from start.
        AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload onWholeTaskDownloadComplete onCompleted");
        status = 108;
        // Both posts go to the single dispatch thread, so this TaskRunnable runs before the
        // WorkerTask that carries the completed model.
        DispatchHelper.post(new TaskRunnable(1, dispatcher, taskId));
        transferModel.setStatus(108);
        WorkerManager transferListener = this.transferListener;
        DownloadTransferModel transferModel = this.transferModel;
        AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> onCompleted>>>>>taskId=" + (transferModel == null ? "" : transferModel.getTaskId()));
        DispatchHelper.dispatch(new WorkerTask(transferListener, transferModel, 1));
        // Cleared last, so any progress or completion callback arriving afterwards is ignored.
        taskValid.compareAndSet(true, false);
    }


    public final void pause() {
        synchronized (this) {
            AppLog.logInfoWithTag("h", "WORKER>>>>> pause>>>>>mStatus=" + status);

            // Only the call that turns taskValid from true to false does anything. Pausing twice,
            // or after invalidateTasks or completion, has no effect.
            if (!taskValid.compareAndSet(true, false)) {
                AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload pause isTaskValid.compareAndSet = false");
                return;
            }

            switch (status) {
                // A waiting task has nothing running, so the interruption is reported at once.
                case 102: {
                    transferModel.setStatus(106);
                    transferListener.reportInterrupted(transferModel);
                    status = 106;
                }
                break;
                case 103: {
                    synchronized (this) {
                        ConnectTask connectTask = this.connectTask;
                        if (connectTask != null) {
                            // Same lock and flag change as ConnectTask.cancel. The connect thread
                            // sees the false flag at its next check and returns without calling
                            // back.
                            synchronized (connectTask) {
                                AppLog.logInfoWithTag("b", "CONNECT_TASK>>>>> pause>>>>>");
                                connectTask.valid.compareAndSet(true, false);
                            }
                        }
                    }
                    this.transferModel.setStatus(106);
                    this.transferListener.reportInterrupted(this.transferModel);
                    this.status = 106;
                }
                break;
                case 105: {
                    // Each running segment is asked to pause, but the worker's status is not
                    // changed here. The loop walks a copy, so removals from runningSegments during
                    // pausing cannot break the iteration.
                    ArrayList downloadTasks = this.runningSegments;
                    if (downloadTasks != null && !downloadTasks.isEmpty()) {
                        ArrayList downloadTasks2 = new ArrayList();
                        downloadTasks2.addAll(this.runningSegments);
                        Iterator it = downloadTasks2.iterator();
                        while (it.hasNext()) {
                            ((BaseDownloadTask) it.next()).pause();
                        }
                    } else {
                        AppLog.logWarnWithTag("h", "WORKER>>>>> startDownload mDownloadTasks == null || mDownloadTasks.isEmpty");
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 开始下载
     */
    public final void start() {
        AppLog.logInfoWithTag("h", "WORKER>>>>> start>>>>>");
        String dir = this.request.getDownloadDir();
        File file = new File(dir);
        // Creates the download directory, with any missing parents, before either path touches
        // files in it.
        if (!file.exists()) {
            file.mkdirs();
        }

        final String taskId = this.taskId;
        AppActionHub delegateHelper = this.dispatcher;
        long versionCode;
        // The stored value is read under the hub's lock. A value of 0 or less, or one that differs
        // from the request's total size, sends the task down the connect path to fetch the length
        // again.
        synchronized (delegateHelper) {
            versionCode = ((ActionDelegate) delegateHelper.target).getVersionCode(taskId);
        }
        if (versionCode <= 0 || this.request.getTotalSize() != versionCode) {
            status = 103;
            this.transferModel.setStatus(this.status);
            // update status
            WorkerManager transferListener = this.transferListener;
            DownloadTransferModel transferModel = this.transferModel;
            AppLog.logInfoWithTag("g", "WORKER_MANAGER>>>>> onConnecting>>>>>taskId=" + (transferModel == null ? "" : transferModel.getTaskId()));
            transferListener.updateTransfer(transferModel);
            // 连接下载
            Log.i("h", "the file length wasn't saved ,so begin connect task");
            // The callback receives this worker and the value 5, and the ConnectTask reports its
            // outcome through it.
            connectCallback = new ActivityStackTracker(this, 5);
            Context context = this.context;
            ActivityStackTracker onConnectCallback = this.connectCallback;
            DownloadApkFileInfo streamDownloadFileInfo = this.fileInfo;
            ConnectTask connectTask = new ConnectTask();
            // Each ConnectTask gets a fresh flag. pause and invalidateTasks reach it through the
            // connectTask field assigned below.
            connectTask.valid = new AtomicBoolean(true);
            connectTask.context = context;
            connectTask.taskId = taskId;
            connectTask.fileInfo = streamDownloadFileInfo;
            connectTask.callback = onConnectCallback;
            this.connectTask = connectTask;

            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.target;
            if (!pool.isShutdown()) {
                pool.execute(connectTask);
            }
        } else {
            AppLog.logInfoWithTag("h", "WORKER>>>>> start startDownload");

            List partialInfoList;
            try {
                // Loading the stored segments can throw. In that case deletePartition is called
                // for this task id and the task fails with the exception's message.
                partialInfoList = ((ActionDelegate) delegateHelper.target).loadListByTaskId(taskId);
            } catch (Exception e) {
                delegateHelper.deletePartition(taskId);
                e.printStackTrace();
                status = 109;
                this.transferModel.setStatus(109);
                this.transferModel.setError(new DDUError(DDUError.UNKNOWN, e.getMessage()));
                this.transferListener.reportFailed(this.transferModel);
                return;
            }
            Iterator it = partialInfoList.listIterator();
            while (it.hasNext()) {
                DownloadPartialInfo partialInfo = (DownloadPartialInfo) it.next();
                // Every stored segment is added to fileInfo, whether or not it is queued below.
                this.fileInfo.addPartialInfo(partialInfo);
                // Segments saved without a path are pointed at the temp file. If that path cannot
                // be resolved, the exception is rethrown unchecked and start ends with it.
                if (TextUtils.isEmpty(partialInfo.path)) {
                    try {
                        partialInfo.path = this.fileInfo.getTempFile().getCanonicalPath();
                    } catch (IOException e2) {
                        AppLog.logErrorWithTag("h", "WORKER>>>>> start exception>>>>>" + e2.getMessage());
                        throw new RuntimeException(e2);
                    }
                }
                // Queuing depends only on whether the final file exists. If it exists, nothing is
                // queued and the task completes at once; otherwise every stored segment is queued.
                if (!this.fileInfo.getFullFile().exists()) {
                    unfinishedSegments.add(partialInfo);
                }
            }
            if (unfinishedSegments.isEmpty()) {
                onWholeTaskDownloadComplete();
            } else {
                // The queued segments are not started here; a RestoreTaskRunnable posted to the
                // dispatch thread takes over.
                DispatchHelper.post(new RestoreTaskRunnable(this, 9));
            }
        }
    }
}

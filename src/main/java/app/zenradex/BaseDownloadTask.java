/*
 * Downloads one byte segment of a file over HTTP with OkHttp and writes it into a local file
 * through RandomAccessFile, retrying failed attempts and reporting progress and the final state to
 * a DownloadWorker callback. run works on its own thread. cancel, invalidate, pause and pend may
 * be called from other threads to stop it: each clears the shared valid flag under the object lock
 * and cancels the in-flight call. A stop that arrives while a chunk is being written is stored in
 * nextStatus, and the download thread reports it through handleNextStatus at its next validity
 * check. Subclasses supply the request headers, and progress is also posted as a
 * PartitionUpdateTask to DispatchHelper's handler when one is set.
 */
package app.zenradex;

import android.os.Handler;
import android.os.SystemClock;

import com.obtezo.appstore.lite.downloader.DDUError;

import ipc.migrate.StringUtils2;

import app.dispatch.AppActionHub;
import app.dispatch.DownloadPartialInfo;
import app.dispatch.PartitionUpdateTask;
import app.net.ssl.HttpClientHolder;
import app.util2.AppLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Subclasses only add getHeaders; every other method is final, so the download and stop logic here
 * is shared by all of them.
 */
public abstract class BaseDownloadTask implements Runnable {
    /**
     * The segment being downloaded: run reads its url, path, start, end and totalLength and
     * advances finishedBytes as bytes are written, so it carries the resume point from one attempt
     * to the next.
     */
    public DownloadPartialInfo taskInfo;
    public DownloadWorker callback;
    /**
     * Starts true and is cleared by the first of cancel, invalidate, pause or pend; once it is
     * false, later stop calls return early and run stops at its next check.
     */
    public volatile boolean valid = true;
    /**
     * Set here only by invalidate and handed to onFailed, either at once or later through
     * handleNextStatus.
     */
    public DDUError error;
    /**
     * Set to 105 when run starts, then to the code of whichever outcome is reported, so it holds
     * the last reported state.
     */
    public volatile int status;
    /**
     * Kept so that a stop method on another thread can cancel the in-flight request; execute or
     * the body read then throws, which ends the attempt.
     */
    public Call call;
    public AppActionHub progressNotifier;
    /**
     * True while a chunk is written and its progress is reported; stop methods check it to choose
     * between reporting now and deferring through nextStatus.
     */
    public volatile boolean writing;
    /**
     * The outcome a stop method chose while writing was true, delivered later by handleNextStatus
     * on the download thread.
     */
    public volatile int nextStatus;

    /**
     * Headers added to every attempt's request. A null map or a non-String value throws inside
     * run's try, and that is handled like any other failed attempt.
     */
    public abstract HashMap getHeaders();

    /**
     * Synchronized so that this read pairs with the locked updates in the stop methods.
     */
    public final synchronized boolean isValid() {
        return valid;
    }

    /**
     * All four stop methods follow one pattern: under the lock, return if already stopped, clear
     * valid, cancel the call, then either report at once or, while a chunk is being written, leave
     * the report to the download thread. cancel reports onSegmentCanceled with status 107.
     */
    public final void cancel() {
        AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> cancel>>>>>");
        synchronized (this) {
            if (!valid) return;
            valid = false;
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
            if (!writing) {
                status = 107;
                callback.onSegmentCanceled(this, taskInfo);
            } else {
                nextStatus = 107;
            }
        }
    }

    /**
     * Same pattern as cancel, but it stores error first so that the deferred path in
     * handleNextStatus passes the same object to onFailed; status 109.
     */
    public final void invalidate(DDUError error) {
        AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> invalidate>>>>>");
        synchronized (this) {
            if (!valid) return;

            valid = false;
            this.error = error;
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }

            if (!writing) {
                status = 109;
                callback.onFailed(error);
            } else {
                nextStatus = 109;
            }
        }
    }

    /**
     * Same pattern; reports onPaused with status 106.
     */
    public final void pause() {
        AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> pause>>>>>");
        synchronized (this) {
            if (!valid) return;
            valid = false;
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }

            if (!writing) {
                status = 106;
                callback.onPaused(this, taskInfo);
            } else {
                nextStatus = 106;
            }
        }
    }

    /**
     * Same pattern; reports onPend with status 201.
     */
    public final void pend() {
        AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> pend>>>>>");
        synchronized (this) {
            if (!valid) return;
            valid = false;
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }

            if (!writing) {
                status = 201;
                callback.onPend(this, taskInfo);
            } else {
                nextStatus = 201;
            }
        }
    }

    /**
     * Called by run each time it finds the task invalid. If the stop method already reported
     * directly, nextStatus holds none of these four values and nothing is sent, so the stop is not
     * reported twice; otherwise the deferred status is set and its callback fires.
     */
    public final void handleNextStatus() {
        AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload checkInterruptStatusAndCallback nextStatus = " + nextStatus);
        switch (nextStatus) {
            case 107:
                status = 107;
                callback.onSegmentCanceled(this, taskInfo);
                break;
            case 106:
                status = 106;
                callback.onPaused(this, taskInfo);
                break;
            case 201:
                status = 201;
                callback.onPend(this, taskInfo);
                break;
            case 109:
                status = 109;
                callback.onFailed(error);
                break;
        }
    }

    /**
     * Handles one segment: a check for an already finished segment, then up to 240 request
     * attempts, with a 3000 ms pause after each attempt that does not end the task.
     */
    @Override
    public final void run() {
        AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> run>>>>>");
        status = 105;

        // With no segment data there is nothing to do; status stays 105 and no callback fires.
        if (taskInfo == null) return;
        AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload path=" + taskInfo.path);

        int trialCount = 0;

        if (!isValid()) {
            AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload isTaskValid1");
            handleNextStatus();
            return;
        }

        // The segment is already fully written. For example, start 1000, end 2000 and
        // finishedBytes 1000 give 1000 >= 1000, so it completes without any request.
        if (taskInfo.finishedBytes >= taskInfo.end - taskInfo.start) {
            AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload onCompleted");
            status = 108;
            callback.onSegmentCompleted(this, taskInfo);
            return;
        }
        OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
        while (true) {
            // The post-increment lets the attempts counted 0 through 239 run, 240 in all. With the
            // 3000 ms sleep after each, that is about 12 minutes of waiting, plus request time,
            // before onFailed with code 1003.
            if (trialCount++ >= 240) {
                status = 109;
                callback.onFailed(new DDUError(1003, "Exceed download retry times!"));
                break;
            }
            try {
                Request.Builder builder = new Request.Builder().url(taskInfo.url).get();
                HashMap headers = getHeaders();

                // Removing before adding leaves exactly one value for each key.
                if (!headers.isEmpty()) {
                    Set<String> keys = headers.keySet();
                    for (String key : keys) {
                        builder.removeHeader(key);
                        builder.addHeader(key, (String) headers.get(key));
                    }
                }

                call = client.newCall(builder.build());
                Response response = call.execute();
                // A stop that cancelled the call while execute was blocking is reported here
                // rather than retried.
                if (!isValid()) {
                    AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload isTaskValid2");
                    handleNextStatus();
                    return;
                }
                // Non-2xx codes become an IOException so that they follow the same log-and-retry
                // path as network errors.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected response code " + response.code());
                }
                // 206 means the server resumed from the requested range
                boolean doTaskConnect = response.code() == 206;
                AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doTaskConnect responseCode = " + response.code());
                long writeStart;
                // Any success code other than 206 carries the whole resource, so progress is reset
                // to 0 both locally and on the dispatch handler, and writing starts at file offset
                // 0.
                if (!doTaskConnect) {
                    taskInfo.finishedBytes = 0L;
                    PartitionUpdateTask progressUpdate = new PartitionUpdateTask(progressNotifier, taskInfo.tag, taskInfo.partId, 0L);
                    Handler handler = DispatchHelper.dispatchHandler;
                    if (handler != null) {
                        handler.post(progressUpdate);
                    }
                    writeStart = 0L;
                } else {
                    // Resumes inside the segment. For example, start 1000 with 300 bytes already
                    // done seeks to offset 1300.
                    writeStart = taskInfo.start + taskInfo.finishedBytes;
                }
                ResponseBody responseBody = response.body();

                // With no body the attempt ends without writing anything, and the loop sleeps and
                // retries.
                if (responseBody == null) {
                    AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doTaskConnect responseBody = null");
                } else {
                    BufferedInputStream bis = null;
                    RandomAccessFile randomAccessFile = null;
                    // true when the body was read to the end while the task stayed valid
                    boolean finished = false;

                    try {
                        bis = new BufferedInputStream(responseBody.byteStream());
                        randomAccessFile = new RandomAccessFile(taskInfo.path, "rw");
                        randomAccessFile.seek(writeStart);

                        byte[] buffer = new byte[16384];
                        long statusChangeSlot = SystemClock.elapsedRealtime();
                        long received = 0L;
                        boolean interrupted = false;
                        // Reads until the stream ends or received reaches totalLength. received
                        // counts only this attempt's bytes, while finishedBytes adds up across
                        // attempts.
                        while (received != taskInfo.totalLength) {
                            int length = bis.read(buffer);
                            if (length == -1) {
                                break;
                            }
                            // This check comes before writing is set, so a stop that lands here
                            // was either reported by its stop method or is delivered now by
                            // handleNextStatus.
                            if (!isValid()) {
                                AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload isTaskValid3");
                                handleNextStatus();
                                interrupted = true;
                                break;
                            }

                            // While writing is true a stop only records nextStatus, so no callback
                            // from another thread cuts into the write and its progress update.
                            writing = true;
                            randomAccessFile.write(buffer, 0, length);
                            taskInfo.finishedBytes += length;
                            received += length;
                            long now = SystemClock.elapsedRealtime();
                            // Progress is reported at most once per 400 ms. For example, reads at
                            // 150 and 420 ms after the last report trigger a report only at 420.
                            if (now - statusChangeSlot >= 400) {
                                statusChangeSlot = now;
                                callback.onProgress();
                                if (taskInfo != null) {
                                    PartitionUpdateTask progressUpdate = new PartitionUpdateTask(progressNotifier, taskInfo.tag, taskInfo.partId, taskInfo.finishedBytes);
                                    Handler handler = DispatchHelper.dispatchHandler;
                                    if (handler != null) {
                                        handler.post(progressUpdate);
                                    }
                                }
                            }
                            writing = false;

                            // Checked again after writing is cleared, to deliver any stop that was
                            // deferred during the write.
                            if (!isValid()) {
                                AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload isTaskValid4");
                                handleNextStatus();
                                interrupted = true;
                                break;
                            }
                        }

                        // A final progress report is sent regardless of the throttle so the last
                        // bytes are shown; finished marks that the segment may now be completed.
                        if (!interrupted) {
                            if (isValid()) {
                                callback.onProgress();
                                if (taskInfo != null) {
                                    PartitionUpdateTask progressUpdate = new PartitionUpdateTask(progressNotifier, taskInfo.tag, taskInfo.partId, taskInfo.finishedBytes);
                                    Handler handler = DispatchHelper.dispatchHandler;
                                    if (handler != null) {
                                        handler.post(progressUpdate);
                                    }
                                }
                                finished = true;
                            } else {
                                AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload isTaskValid5");
                                handleNextStatus();
                            }
                        }
                    } catch (Throwable th) {
                        writing = false;
                        if (bis != null) {
                            bis.close();
                        }
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                        throw th;
                    }

                    writing = false;
                    bis.close();
                    randomAccessFile.close();
                    // Interrupted or invalid reads have already delivered their outcome, so run
                    // ends here.
                    if (!finished) {
                        return;
                    }

                    // Completes only while the task is still valid and status is still 105; a stop
                    // that arrives after the loop is delivered through handleNextStatus instead.
                    if (isValid()) {
                        if (status == 105) {
                            AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doTaskConnect onCompleted");
                            status = 108;
                            callback.onSegmentCompleted(this, taskInfo);
                            return;
                        }
                    } else {
                        AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload isTaskValid6");
                        handleNextStatus();
                        return;
                    }
                }

            } catch (FileNotFoundException e2) {
                // Reached when opening the target path fails, as RandomAccessFile does when it
                // cannot open the file. The file is created, or deleted and created again, and the
                // attempt is retried after the usual sleep.
                try {
                    String path = taskInfo.path;
                    File file = new File(path);
                    AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload FileNotFoundException path=" + path);

                    boolean isFileExist = file.exists();
                    AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload FileNotFoundException isFileExist= " + isFileExist);
                    if (!isFileExist) {
                        file.createNewFile();
                    } else {
                        file.delete();
                        file.createNewFile();
                    }
                } catch (IOException e3) {
                    // A failed creation is only logged, and the next attempt opens the same path
                    // again until it succeeds or the attempts run out.
                    StringWriter w = new StringWriter();
                    e3.printStackTrace(new PrintWriter(w));
                    String exception = w.toString();
                    StringUtils2.logConcat("BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload FileNotFoundException create exception= ", exception, "a");
                }
                StringWriter w2 = new StringWriter();
                e2.printStackTrace(new PrintWriter(w2));
                String exception2 = w2.toString();
                AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload FileNotFoundException = " + exception2);
                AppLog.logInfoWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload file.createNewFile");
            } catch (Throwable th4) {
                // Every other failure, including non-2xx responses, network errors and errors
                // rethrown from the write block, is logged and the loop tries again.
                StringWriter w4 = new StringWriter();
                th4.printStackTrace(new PrintWriter(w4));
                String exception4 = w4.toString();
                StringUtils2.logConcat("BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload Throwable = ", exception4, "a");
            }

            // A stop during the failed attempt ends the loop here with its deferred callback.
            // Otherwise the loop waits 3000 ms; an interrupt during the sleep is only logged, and
            // the next attempt follows.
            if (isValid()) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e7) {
                    AppLog.logErrorWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload InterruptedException");
                }
            } else {
                AppLog.logWarnWithTag("a", "BASE_DOWNLOAD_TASK>>>>> startDownload doFileDownload isTaskValid7 nextStatus = " + nextStatus);
                handleNextStatus();
                return;
            }
        }
    }


}

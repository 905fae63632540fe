/*
 * A callback contract with one method per event. The ten download and install methods receive the
 * DownloadTask involved, and the eight restore methods receive a RestoreEventInfo. Implementers
 * have to supply every method, because none has a default body.
 */
package listener;

import app.download3.DownloadTask;
import app.download3.RestoreEventInfo;

/**
 * Receives the download, install and restore events that DownloadHandler hands on from the
 * download service: codes 1-10 carry a task, 11-18 a restore event.
 */
public interface DownloadListener2 {
    void onDownloadStart(DownloadTask task);

    void onDownloadProgress(DownloadTask task);

    void onDownloadPause(DownloadTask task);

    /**
     * Besides the task, a failure passes an int reason and an error passes an int errorCode. The
     * install pair below follows the same split.
     */
    void onDownloadFailed(DownloadTask task, int reason);

    void onDownloadError(DownloadTask task, int errorCode);

    void onDownloadComplete(DownloadTask task);

    void onInstalling(DownloadTask task);

    void onInstallFailed(DownloadTask task, int reason);

    void onInstallError(DownloadTask task, int errorCode);

    void onInstallSuccess(DownloadTask task);

    void onRestoreInit(RestoreEventInfo info);

    void onRestoreWaiting(RestoreEventInfo info);

    void onRestoring(RestoreEventInfo info);

    void onRestoreSuccess(RestoreEventInfo info);

    void onRestoreRetry(RestoreEventInfo info);

    void onRestoreFailed(RestoreEventInfo info);

    void onRestoreContinue(RestoreEventInfo info);

    void onResetNotDownload(RestoreEventInfo info);
}

/*
 * Probes a download URL on a pool thread before segment downloading begins, trying up to three
 * times. Each attempt sends a GET with Range bytes=0-. A 200 or 206 reply ends the task through
 * the callback's onConnected, passing true when the server answered 206. A body length that
 * differs from the expected file size ends it through onConnectFailed with code 1001. Exceptions
 * and other status codes move on to the next attempt; after three, the task reports code 1002 and
 * broadcasts a download-fail intent. The shared valid flag is checked before and during the work,
 * so cancel or DownloadWorker.pause stops the task at its next check.
 */
package app.zenradex;

import android.content.Context;
import android.content.Intent;

import com.obtezo.appstore.lite.downloader.DDUError;
import com.obtezo.appstore.lite.downloader.api.AbstractDownloadFileInfo;

import app.activitystack.ActivityStackTracker;
import app.net.ssl.HttpClientHolder;
import app.util2.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ConnectTask implements Runnable {
    public ActivityStackTracker callback;
    public AbstractDownloadFileInfo fileInfo;
    public String taskId;
    /**
     * Shared on/off flag. Only cancel or DownloadWorker turns it false, and nothing here sets it
     * back, so every later check makes run return without calling the callback.
     */
    public AtomicBoolean valid;

    /**
     * Needed only for the failure broadcast. When it is null, the failure still reaches the
     * callback but no broadcast is sent.
     */
    public Context context;

    /**
     * Synchronized on this task, matching DownloadWorker.pause, which takes the same lock before
     * making the same flag change. A true flag turns false; a false one stays as it is.
     */
    public final synchronized void cancel() {
        AppLog.logInfoWithTag("b", "CONNECT_TASK>>>>> cancel>>>>>");
        this.valid.compareAndSet(true, false);
    }

    @Override
    public final void run() {
        AppLog.logInfoWithTag("b", "CONNECT_TASK>>>>> run>>>>>");

        ActivityStackTracker onConnectCallback = this.callback;
        AppLog.logInfoWithTag("b", "CONNECT_TASK>>>>> startDownload doTaskConnect");
        // compareAndSet(true, true) only reads the flag: it succeeds exactly when valid is still
        // true and never changes the value.
        if (!valid.compareAndSet(true, true)) {
            AppLog.logWarnWithTag("b", "CONNECT_TASK>>>>> startDownload doTaskConnect isTaskValid.compareAndSet0 = false");
            return;
        }

        OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
        // 重试 3次
        for (int i = 0; i < 3; i++) {
            AbstractDownloadFileInfo fileInfo = this.fileInfo;
            if (!valid.compareAndSet(true, true)) {
                AppLog.logWarnWithTag("b", "CONNECT_TASK>>>>> startDownload doTaskConnect isTaskValid.compareAndSet1 = false");
                return;
            }
            ResponseBody responseBody = null;
            try {
                // The single request both checks reachability and reveals range support. A 206
                // answer is passed on as the second argument of onConnected.
                Request request = new Request.Builder().url(fileInfo.getFileUrl()).addHeader("Range", "bytes=0-").get().build();
                Response response = client.newCall(request).execute();
                int code = response.code();
                responseBody = response.body();
                AppLog.logInfoWithTag("b", "CONNECT_TASK>>>>> startDownload doTaskConnect responseCode = " + code);

                if (code == 200 || code == 206) {
                    // A body of unknown length (contentLength -1) or of zero length skips the size
                    // check and still counts as connected.
                    if (responseBody != null && responseBody.contentLength() > 0) {
                        if (!valid.compareAndSet(true, true)) {
                            AppLog.logWarnWithTag("b", "CONNECT_TASK>>>>> startDownload doTaskConnect isTaskValid.compareAndSet2 = false");
                            return;
                        }
                        // A mismatch fails at once with 1001 and no further attempts, for example
                        // 1048576 bytes served against 1048000 expected.
                        if (responseBody.contentLength() != fileInfo.getFileSize()) {
                            onConnectCallback.onConnectFailed(fileInfo, new DDUError(1001, "File size not match: " + responseBody.contentLength() + "-" + fileInfo.getFileSize()));
                            AppLog.logWarnWithTag("b", "CONNECT_TASK>>>>> startDownload doTaskConnect File size not match: " + responseBody.contentLength() + "-" + fileInfo.getFileSize());
                            return;
                        }
                    } else {
                        AppLog.logWarnWithTag("b", "CONNECT_TASK>>>>> startDownload doTaskConnect responseBody = null");
                    }

                    // Success returns straight away, and the finally block still closes the body,
                    // since only the headers and length were needed.
                    onConnectCallback.onConnected(fileInfo, code == 206);
                    return;
                }
            } catch (Throwable e) {
                // Any thrown failure, including a network error, is only logged, and the loop
                // makes its next attempt.
                AppLog.logErrorWithTag("b", "CONNECT_TASK>>>>> startDownload doTaskConnect Throwable = " + e.getMessage());
            } finally {
                if (responseBody != null) {
                    try {
                        responseBody.close();
                    } catch (Throwable th) {
                        com.obs.services.internal.CommonHelper.logWarning(th,
                                new StringBuilder("CONNECT_TASK>>>>> startDownload doTaskConnect finally Throwable = "),
                                "b");
                    }
                }
            }

            // Status codes other than 200 and 206 also arrive here and use up one of the three
            // attempts.
            continue;
        }

        // Reached only after three attempts that neither succeeded nor hit a size mismatch.
        DDUError error = new DDUError(1002, "Connect failed: times >=3");
        AppLog.logInfoWithTag("b", "CONNECT_TASK>>>>> startDownload handleTaskConnectFailEvent errMsg = " + error.getErrorMessage());
        // If the task was cancelled or paused meanwhile, the failure is dropped without calling
        // back or broadcasting.
        if (valid.compareAndSet(true, true)) {
            AppLog.logInfoWithTag("b", "CONNECT_TASK>>>>> startDownload handleTaskConnectFailEvent sendDownloadFailEvent");
            // fileInfo here is the field, because the loop's local copy is out of scope.
            onConnectCallback.onConnectFailed(fileInfo, error);
            String str = "CONNECT_TASK>>>>> startDownload sendDownloadFailEvent errMsg = " + error.getErrorMessage();
            AppLog.logInfoWithTag("b", str);
            Context context = this.context;
            if (context == null) {
                AppLog.logWarnWithTag("b", "CONNECT_TASK>>>>> startDownload sendDownloadFailEvent context is null");
                return;
            }

            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("e_msg", error.getErrorMessage());
                Intent intent = new Intent();
                intent.putExtra("e_code", error.getErrorCode());
                intent.putExtra("event_id", "apk_download_fail");
                intent.putExtra("task_id", this.taskId);
                intent.putExtra("event_info", jSONObject.toString());
                intent.setAction("com.obtezo.appstore.lite.action.DOWNLOAD_FAIL");
                // Only receivers holding the named permission get the event. e_code, task_id and
                // the JSON with e_msg tell them which download failed and why.
                context.sendBroadcast(intent, "com.obtezo.appstore.lite.permissions.APPLICATION_DOWNLOAD_RECEIVER");
                AppLog.logWarnWithTag("b", "CONNECT_TASK>>>>> startDownload sendDownloadFailEvent sendBroadcast");
            } catch (Exception e2) {
                com.obs.services.internal.CommonHelper.logError(e2,
                        new StringBuilder("CONNECT_TASK>>>>> startDownload sendDownloadFailEvent Exception = "),
                        "b");
            }
        }
    }
}

/*
 * Copies one upload event into final fields so it can be posted to the UI thread and applied
 * there. run does all of the activity work, so it has to run on that thread.
 */
package app.feedback;

import com.obtezo.appstore.lite.feedback.FeedbackEditActivity;

/**
 * Hands one step of a log upload (UploadListener) to the feedback screen on its UI thread. type is
 * the step (3 progress, 4 done, 5 failed, 6 no network), uploadType which log it is: the report
 * log (FeedbackEditActivity.TYPE_REPORTING_LOG) goes to onUploadCallback, the local log sets the
 * local state, and on success the object name it was stored under.
 */
public final class UploadResultRunnable implements Runnable {
    public final FeedbackEditActivity activity;
    public final int type;
    public final int uploadType;
    public final int progress;
    public final String msg;
    public final String objectKey;

    public UploadResultRunnable(FeedbackEditActivity activity, int type, int uploadType, int progress, String msg,
                                String name, String objectKey, String filePath) {
        this.activity = activity;
        this.type = type;
        this.uploadType = uploadType;
        this.progress = progress;
        this.msg = msg;
        this.objectKey = objectKey;
    }

    @Override
    public final void run() {
        // The report log returns early, so no local-log field changes for it.
        if (uploadType == FeedbackEditActivity.TYPE_REPORTING_LOG) {
            activity.onUploadCallback(msg, type, progress);
            return;
        }
        activity.localLogFileUploadType = type;
        // For the local log, the progress argument is stored as the progress maximum.
        activity.setUploadProgressMax(progress);
        // objectKey is copied only on success, so every other step leaves the previous remote path
        // in place.
        if (type == FeedbackEditActivity.TYPE_REPORT_LOG_SUCCESS) {
            activity.setRemoteLogPath(objectKey);
        }
        activity.updateReportLogView();
    }
}

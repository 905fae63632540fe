/*
 * Upload listener for one file. Each callback is posted to the UI thread as an
 * UploadResultRunnable that carries the reported values and the stored names and path. The local
 * file is deleted once the second reported value is 100.
 */
package app.feedback;

import com.obtezo.appstore.lite.feedback.FeedbackEditActivity;
import com.obtezo.appstore.lite.network.listener.ObsClientUploadListener;

import java.io.File;

public final class UploadListener implements ObsClientUploadListener {
    public final FeedbackEditActivity activity;
    public final File file;
    public final String name;
    public final String path;
    public final String name2;
    public final int uploadType;

    public UploadListener(int i10, FeedbackEditActivity feedbackEditActivity, File file, String str, String str2, String str3) {
        this.activity = feedbackEditActivity;
        this.file = file;
        this.uploadType = i10;
        this.name = str;
        this.path = str2;
        this.name2 = str3;
    }

    @Override
    public final void callBack(int i10, int i11, String str) {
        this.activity.runOnUiThread(new UploadResultRunnable(this.activity, i10, this.uploadType, i11, str, this.name, this.path, this.name2));
        if (i11 == 100) {
            // The post only queues the runnable and deletion runs on the calling thread, so the
            // file can be gone before the runnable executes.
            this.file.delete();
        }
    }
}

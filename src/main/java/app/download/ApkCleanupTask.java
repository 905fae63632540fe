/*
 * Runnable that acts on one finished DownloadTask. Type 0 reports a successful download unless the
 * task is marked isSelfApp; any other type deletes the task's downloaded files.
 */
package app.download;

import app.download3.DownloadTask;
import app.report.ReportUtils;
import app.util2.AppLog;

public final class ApkCleanupTask implements Runnable {

    public final int type;
    public final DownloadTask info;

    public ApkCleanupTask(DownloadTask info, int type) {
        this.type = type;
        this.info = info;
    }

    @Override
    public final void run() {
        // RemoteCallBackStub posts type 0 when a download completes.
        switch (type) {
            case 0:
                if (!info.isSelfApp) {
                    ReportUtils.reportDownloadSuccess(info);
                }
                break;
            default:
                info.deleteFile();
                AppLog.logInfo("aab", "installed, delete apk files");
                break;
        }
    }
}

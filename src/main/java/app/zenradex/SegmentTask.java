/*
 * Describes one byte range of a download for the BaseDownloadTask logic, starting in status 102
 * and reporting to its DownloadWorker. Its Range header resumes after the bytes already written.
 * With start 4000, finishedBytes 300 and end equal to totalLength, it asks for bytes=4300-;
 * otherwise the range is closed at end.
 */
package app.zenradex;

import app.dispatch.AppActionHub;
import app.dispatch.DownloadPartialInfo;
import ipc.migrate.StringUtils2;

import java.util.HashMap;

/**
 * 分段下载点
 */
public final class SegmentTask extends BaseDownloadTask {


    public SegmentTask(DownloadPartialInfo partialInfo, DownloadWorker taskCallback, AppActionHub progressNotifier) {
        super();
        this.taskInfo = partialInfo;
        this.callback = taskCallback;
        this.status = 102;
        this.progressNotifier = progressNotifier;
    }

    @Override
    public final HashMap getHeaders() {
        DownloadPartialInfo partialInfo = this.taskInfo;
        HashMap headers = new HashMap();
        long start = partialInfo.start + partialInfo.finishedBytes;
        if (partialInfo.end == partialInfo.totalLength) {
            headers.put("Range", "bytes=" + start + "-");
        } else {
            headers.put("Range", StringUtils2.buildRange(start, "bytes=", "-").append(partialInfo.end).toString());
        }
        return headers;
    }
}

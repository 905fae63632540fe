/*
 * Turns a download task's state into two display strings: a speed text from the task's progress
 * value and a size text from its cached byte count. The constructor keeps a non-null task and
 * fills both strings at once, and later calls to updateDisplay refresh them. Without a task, the
 * constructor leaves both strings empty.
 */
package app.update.data;

import ipc.migrate.StringUtils2;

import java.text.DecimalFormat;

import app.download3.DownloadTask;

/**
 * 格式化传输统计显示
 */
public final class TransferStatsFormatter {
    public DownloadTask task = null;
    public String sizeText = "";
    public String speedText = "";

    public TransferStatsFormatter(DownloadTask task) {
        if (task != null) {
            this.task = task;
            updateDisplay();
        }
    }

    public final void updateDisplay() {
        String speed = "0.00 B/s";
        if (task != null && task.getIAppFileSize() > 0) {
            task.getCachedSize();
        }

        DownloadTask DownloadTask = this.task;
        Long cachedSize = 0L;
        if (DownloadTask != null) {
            // Speed is progress times 1000, scaled in 1024 steps into B/s, KB/s or MB/s with two
            // decimals. For example, a progress of 2.048 gives 2048, which takes the KB/s branch
            // as 2.00 KB/s. A value of zero or below keeps 0.00 B/s. The pattern prints values
            // under one without a leading zero, as .50 B/s.
            float mSpeed = DownloadTask.progress * 1000f;
            if (mSpeed > 0.0f) {
                if (mSpeed < 1024.0f) {
                    speed = new DecimalFormat("#.00").format(mSpeed);
                    speed = StringUtils2.concat(speed, " B/s");
                } else if (mSpeed < 1024.0f * 1024.0f) {
                    float temp = (float) (mSpeed / 1024.0);
                    speed = new DecimalFormat("#.00").format(temp);
                    speed = StringUtils2.concat(speed, " KB/s");
                } else {
                    float temp = (float) (mSpeed / (1024.0 * 1024.0));
                    speed = new DecimalFormat("#.00").format(temp);
                    speed = StringUtils2.concat(speed, " MB/s");
                }
            }
        }

        this.speedText = speed;

        String size = "0.00B";
        if (task != null) {
            String kbUnit = "KB";
            String mbUnit = "MB";
            String byteUnit = "B";
            String tmp_str;
            // Size uses the same 1024 thresholds, and the three ifs exclude each other, so exactly
            // one unit applies. For example, 1536 bytes gives 1.50KB, with no space before the
            // unit, unlike the speed text.
            if ((cachedSize = task.getCachedSize()) > 0L) {
                if (cachedSize.longValue() < 1024) {
                    tmp_str = new DecimalFormat("#.00").format(cachedSize.longValue());
                    size = StringUtils2.concat(tmp_str, byteUnit);
                }
                if (cachedSize.longValue() >= 1024 && cachedSize.longValue() < 1024 * 1024) {
                    float temp = (float) (cachedSize.longValue() / 1024.0);
                    tmp_str = new DecimalFormat("#.00").format(temp);
                    size = StringUtils2.concat(tmp_str, kbUnit);
                }
                if (cachedSize.longValue() >= 1024 * 1024) {
                    float temp = (float) (cachedSize.longValue() / (1024.0 * 1024.0));
                    tmp_str = new DecimalFormat("#.00").format(temp);
                    size = StringUtils2.concat(tmp_str, mbUnit);
                }
            }
        }
        this.sizeText = size;
    }
}

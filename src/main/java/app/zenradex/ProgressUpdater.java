/*
 * Recomputes a worker's progress and speed from the request's downloaded size and pushes the model
 * to the listener. The new speed is the mean of the previous speed and a sample: bytes since the
 * last sample divided by milliseconds since the last update. Example: 50000 bytes over 1000 ms
 * gives 50, and with a previous speed of 30 the new speed is 40.
 */
package app.zenradex;

public final class ProgressUpdater implements Runnable {
    public final DownloadWorker taskCallback;
    public final long currTime;

    public ProgressUpdater(DownloadWorker taskCallback, long currTime) {
        this.taskCallback = taskCallback;
        this.currTime = currTime;
    }

    @Override
    public final void run() {
        // The "finished" value comes from the request's downloaded size, not from a per-segment
        // byte count.
        long downloadedSize = this.taskCallback.request.getDownloadedSize();
        this.taskCallback.transferModel.setFinished(downloadedSize);
        long time = this.taskCallback.lastSampleTime;
        float model;
        // A stored sample of 0 means no byte count has been recorded yet, so there is no
        // difference to divide.
        if (time == 0) {
            // 第一次
            model = this.taskCallback.random.nextFloat() * 100.0F;
        } else {
            model = (downloadedSize - time) * 1.0F / (this.currTime - this.taskCallback.lastProgressTime);
        }
        this.taskCallback.speed = (this.taskCallback.speed + model) / 2.0F;
        this.taskCallback.transferModel.setSpeed( this.taskCallback.speed);
        this.taskCallback.lastProgressTime = this.currTime;
        this.taskCallback.lastSampleTime = downloadedSize;
        this.taskCallback.transferListener.updateTransfer(this.taskCallback.transferModel);
    }
}

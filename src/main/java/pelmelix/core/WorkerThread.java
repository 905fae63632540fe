/*
 * Thread that runs its ThreadTask through ThreadTask.execute and discards any Throwable, so the
 * thread ends quietly.
 */
package pelmelix.core;

public class WorkerThread extends Thread {
    public final ThreadTask task;

    public WorkerThread(ThreadTask task) {
        super();
        this.task = task;

    }

    @Override
    public void run() {
        final ThreadTask task = this.task;
        try {
            ThreadTask.execute(task);
        } catch (Throwable t) {
        }
    }
}

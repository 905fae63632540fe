package tasks

import cleaner.CleanProgressListener

/**
 * Hands a clean start (state 0) or failure (state 1) to the listener on the thread that runs it.
 */
class ClearTaskRunnable(private val listener: CleanProgressListener, private val state: Int) : Runnable {
    override fun run() {
        if (state == 0) {
            listener.onCleanStarted()
        } else {
            listener.onCleanFailed()
        }
    }
}

/*
 * Carries one clean event to the listener when run: only 0 means started, and every other value,
 * negative ones included, means failed.
 */
package tasks

import cleaner.CleanProgressListener

/**
 * Tells the clean listener on the thread it is posted to: kind 0 that the clean started, any
 * other kind that it failed.
 */
class ClearTaskRunnable(private val listener: CleanProgressListener, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            listener.onCleanStarted()
        } else {
            listener.onCleanFailed()
        }
    }
}

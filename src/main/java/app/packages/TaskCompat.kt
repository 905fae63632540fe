/*
 * Runs the restore-request step on GlobalScope, so it is tied to no screen's lifecycle and keeps
 * running after its caller is gone.
 */
package app.packages

import app.dispatch.AppActionHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The step after RestoreListJob: once the OS restore list is rebuilt, the restore request for it
 * is started.
 */
object TaskCompat {
    @Suppress("UNCHECKED_CAST")
    fun onRestoreListJobFinished(repository: AppActionHub, store: TaskCenter) {
        // The continuation object itself is the coroutine body; the unchecked cast makes it fit
        // launch's block parameter.
        GlobalScope.launch(block = RequestRestoreAppListContinuation(repository, null, store) as suspend CoroutineScope.() -> Unit)
    }
}

/*
 * Gives Java callers one static helper that runs a blocking task on the IO dispatcher inside a
 * screen's lifecycle scope, then resumes on that scope's own dispatcher.
 */
package com.obtezo.appstore.lite.corelib.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ConfirmDialogUtils {

    /**
     * Runs work off the main thread, then done on the main thread; both are dropped when the
     * owner (a screen) is destroyed first.
     */
    @JvmStatic
    fun runAsync(owner: LifecycleOwner, work: () -> Any?, done: () -> Unit) {
        owner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { work() }
            // Reached only after work returns normally; if work throws, the coroutine fails here
            // and done is skipped.
            done()
        }
    }
}

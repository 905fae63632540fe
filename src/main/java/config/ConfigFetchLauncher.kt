/*
 * Runs the configuration fetch on the IO dispatcher and suspends the caller until it finishes.
 */
package config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取configuration
 */
suspend fun launchConfigFetch() {
    withContext(Dispatchers.IO) {
        fetchConfigCoroutine()
    }
}

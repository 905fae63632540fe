/*
 * Runs reportBatchJob in the given scope and reports whether its response succeeded.
 */
package app.eventlog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 在给定作用域中异步上报并等待结果；出现任何异常都视为失败
 */
suspend fun reportBatchCall(scope: CoroutineScope, params: String): Boolean {
    // Any thrown exception gives false.
    return runCatching {
        scope.async {
            reportBatchJob(params)
        }.await().isSuccess()
    }.getOrElse { false }
}

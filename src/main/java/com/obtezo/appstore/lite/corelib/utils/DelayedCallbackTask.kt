/*
 * Suspends for delay milliseconds, then calls callback unless cancelled first.
 */
package com.obtezo.appstore.lite.corelib.utils

import kotlinx.coroutines.delay

suspend fun DelayedCallbackTask(delay: Long, callback: () -> Unit) {
    delay(delay)
    callback()
}

/*
 * Waits delay milliseconds without blocking, then invokes callback in place.
 */
package com.obtezo.appstore.lite.corelib.utils

import kotlinx.coroutines.delay

suspend fun DelayedCallbackRunner(delay: Long, callback: () -> Unit) {
    delay(delay)
    callback()
}

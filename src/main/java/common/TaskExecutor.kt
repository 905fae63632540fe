/*
 * Hands a Runnable to ThreadUtils.postTask through one static method that Java code can call.
 */
package common

import com.obtezo.appstore.lite.corelib.utils.ThreadUtils

/**
 * Runs a screen's background task on the app's task thread (ThreadUtils.postTask).
 */
object TaskExecutor {

    @JvmStatic
    fun execute(task: Runnable) = ThreadUtils.postTask(task)
}

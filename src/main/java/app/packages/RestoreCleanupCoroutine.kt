package app.packages

import app.restore2.RestoreManager
import kotlin.jvm.internal.Ref

/**
 * Both counters are checked together; while either is above zero the restore tasks and callback
 * flag are left alone.
 */
internal suspend fun restoreCleanupCoroutine(
    leftCount: Ref.IntRef,
    rightCount: Ref.IntRef,
) {
    // Reset the restore state once both counters have dropped to zero
    if (leftCount.element == 0 && rightCount.element == 0) {
        RestoreManager.detailRestoreNeedCallback = false
        RestoreManager.getInstance().unregisterCallbackAndDeleteCache()
    }
}

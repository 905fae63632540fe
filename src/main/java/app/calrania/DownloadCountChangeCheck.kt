/*
 * Compares the downloading and completed list sizes in the controller's storage with the counts it
 * last recorded, either saving them as the new baseline or refreshing the adapter when one
 * differs. The counts are written into the caller's IntRefs; a null storage leaves them unchanged.
 */
package app.calrania

import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import kotlin.jvm.internal.Ref

class DownloadCountChangeCheck(
    private val owner: CalraNiaController,
    private val newCountA: Ref.IntRef,
    private val newCountB: Ref.IntRef,
    private val forceRefresh: Boolean,
) : () -> Unit {
    override fun invoke() {
        owner.storage?.let {
            newCountA.element = CommonUtils.getListSize(it.downloadingTasks)
            newCountB.element = CommonUtils.getListSize(it.completeTasks)
        }
        // Example: baseline 2 and 1, now 3 and 1: one refresh fires, and the baseline stays as it
        // was.
        if (this@DownloadCountChangeCheck.forceRefresh) {
            if (owner.lastCountA != newCountA.element) { //如果下载列表有变化，就重新加载数据重新刷新
                owner.refreshAdapter()
            }
            if (owner.lastCountB != newCountB.element) { //如果已完成列表有变化，就重新加载数据重新刷新
                owner.refreshAdapter()
            }
        } else {
            owner.lastCountA = newCountA.element
            owner.lastCountB = newCountB.element
        }
    }
}

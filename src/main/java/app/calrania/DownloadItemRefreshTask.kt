/*
 * Pushes one task's change to the adapter: action type 0 updates the downloading section, and any
 * other value updates the completed section.
 */
package app.calrania

import app.download3.DownloadTask

class DownloadItemRefreshTask(
    private val owner: CalraNiaController,
    private val task: DownloadTask,
    private val actionType: Int,
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                owner.adapter?.onDownloadingTaskChanged(task)
            }

            else -> {
                owner.adapter?.onCompleteTaskChanged(task)
            }
        }
    }
}

/*
 * A Runnable with two modes, chosen by the order of the constructor arguments. The timer-first
 * form calls ExposeViewHelper.bind when it runs, which is how expose defers binding off the
 * caller's thread. The listener-first form is the exposure callback that bind creates and
 * markExposed runs.
 */
package app.exposure

class ExposeTask : Runnable {

    private val data: ExposureTimer
    private val listener: ExposureListener?
    private val tracker: ExposeViewHelper
    private val kind: Int

    constructor(tracker: ExposeViewHelper, data: ExposureTimer, listener: ExposureListener?) {
        this.kind = 0
        this.tracker = tracker
        this.listener = listener
        this.data = data
    }

    constructor(tracker: ExposeViewHelper, listener: ExposureListener?, data: ExposureTimer) {
        this.kind = 1
        this.tracker = tracker
        this.listener = listener
        this.data = data
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                tracker.bind(data, listener)
            }
            else -> {
                // Visibility is checked again when the task runs: if the area is no longer
                // visible, the helper's current data has its exposed flag cleared so it can be
                // counted again.
                if (tracker.isAreaVisible()) {
                    listener?.onExposed(this.data)
                } else {
                    tracker.data?.hasExposed = false
                }
            }
        }
    }
}

/*
 * Reports to the listener how long a layout container has been exposed for a given ExposureTimer.
 * The kind chosen at construction decides which layout class the container is cast to when the
 * task runs.
 */
package app.exposure

import android.view.ViewGroup
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeFrameLayout
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeLinearLayout
import com.obtezo.appstore.lite.corelib.widgets.expose.ExposeRelativeLayout

class ExposeLayoutTask(
    private val listener: ExposureListener,
    private val data: ExposureTimer,
    private val container: ViewGroup,
    private val kind: Int
) : Runnable {

    override fun run() {
        // kind must match the container's real class: 0 is a frame layout, 1 is a linear layout,
        // and any other value is a relative layout. A mismatch fails the cast only when run()
        // executes.
        when (kind) {
            0 -> {
                listener.onExposureUpdated(data, (container as ExposeFrameLayout).exposeDuration)
            }
            1 -> {
                listener.onExposureUpdated(data, (container as ExposeLinearLayout).exposeDuration)
            }
            else -> {
                listener.onExposureUpdated(data, (container as ExposeRelativeLayout).exposeDuration)
            }
        }
    }

}

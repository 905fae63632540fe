/*
 * RelativeLayout variant of the exposure layouts. It accepts any ExposureTimer, binds it to a
 * lazily built ExposeViewHelper and prepares an ExposeLayoutTask of type 2. When the window
 * becomes GONE, it resets the timer's exposure state. If lastReportTime is positive and earlier
 * than now, it stores the elapsed time, zeroes lastReportTime and runs the task.
 */
package com.obtezo.appstore.lite.corelib.widgets.expose

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.exposure.ExposeLayoutTask
import app.exposure.ExposeViewHelper
import app.exposure.ExposureListener
import app.exposure.ExposureTimer

class ExposeRelativeLayout @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var exposeData: ExposureTimer? = null

    var exposeDuration: Long = 0

    var exposeTask: ExposeLayoutTask? = null

    val exposeReporter = lazy { ExposeViewHelper(this) }

    companion object {
        const val EXPOSE_TYPE = 0
    }

    /**
     * Calling bind again replaces exposeData and exposeTask, while the same helper instance is
     * bound again.
     */
    fun bind(data: ExposureTimer, exposureListener: ExposureListener) {
        exposeData = data
        exposeReporter.value.bind(data, exposureListener)

        // 曝光上报
        exposeTask = ExposeLayoutTask(exposureListener, data, this, 2)

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (visibility == View.GONE) {
            exposeData?.initExposedTime()
            exposeData?.setHasExposed(false)

            //如果Item进入后台+上报任务触发，那么就更新上报任务信息
            if (exposeData != null) {
                val curDuration =  System.currentTimeMillis() - exposeData!!.lastReportTime
                // Both checks are needed: a zero lastReportTime means nothing is pending, and a
                // future one would give a negative duration.
                if (curDuration > 0 && exposeData!!.lastReportTime > 0) {
                    exposeDuration = curDuration
                    exposeData!!.lastReportTime = 0
                    exposeTask?.run()
                }
            }
        }
    }

}

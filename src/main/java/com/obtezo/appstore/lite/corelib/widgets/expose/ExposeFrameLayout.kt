/*
 * Ties an update-app item to exposure tracking. bind passes the data and listener to a lazily
 * built ExposeViewHelper and prepares an ExposeLayoutTask of type EXPOSE_TYPE. When the window
 * becomes GONE, the data's exposure state is reset. If a report time was recorded, the elapsed
 * time is saved in exposeDuration and the task runs once.
 */
package com.obtezo.appstore.lite.corelib.widgets.expose

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo
import app.exposure.ExposeLayoutTask
import app.exposure.ExposeViewHelper
import app.exposure.ExposureListener
import app.exposure.ExposureTimer

class ExposeFrameLayout @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var exposeData: ExposureTimer? = null

    var exposeDuration: Long = 0

    var exposeTask: ExposeLayoutTask? = null

    val exposeReporter = lazy { ExposeViewHelper(this) }

    companion object {
        const val EXPOSE_TYPE = 0
    }

    fun bind(data: UpdateAppInfo, exposureListener: ExposureListener) {
        exposeData = data
        exposeReporter.value.bind(data, exposureListener)

        // 曝光上报
        exposeTask = ExposeLayoutTask(exposureListener, data, this, EXPOSE_TYPE)

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (visibility == View.GONE) {
            exposeData?.initExposedTime()
            exposeData?.setHasExposed(false)

            //如果Item进入后台+上报任务触发，那么就更新上报任务信息
            if (exposeData != null) {
                val curDuration =  System.currentTimeMillis() - exposeData!!.lastReportTime
                // Example: lastReportTime 5000 and a current time of 8000 give exposeDuration
                // 3000. lastReportTime then becomes 0, so a second GONE runs nothing.
                if (curDuration > 0 && exposeData!!.lastReportTime > 0) {
                    exposeDuration = curDuration
                    exposeData!!.lastReportTime = 0
                    exposeTask?.run()
                }
            }
        }
    }

}

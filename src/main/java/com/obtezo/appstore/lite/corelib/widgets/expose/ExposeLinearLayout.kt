/*
 * Adds exposure tracking to a list item holding an AppInfoBto. bind feeds the lazily built
 * ExposeViewHelper and builds an ExposeLayoutTask. flushExposure calls the helper's onDraw on the
 * main thread. When the window becomes GONE, the exposure state is reset and the task runs once
 * for the time since lastReportTime.
 */
package com.obtezo.appstore.lite.corelib.widgets.expose

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.exposure.ExposeLayoutTask
import app.exposure.ExposeViewHelper
import app.exposure.ExposureListener
import app.exposure.ExposureTimer

class ExposeLinearLayout @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var exposeData: ExposureTimer? = null

    var exposeDuration: Long = 0

    var exposeTask: ExposeLayoutTask? = null

    val exposeReporter = lazy { ExposeViewHelper(this) }

    companion object {
        const val EXPOSE_TYPE = 0
    }

    /**
     * 刷新曝光，不在主线程时切到主线程执行
     */
    fun flushExposure() {
        // Reading value builds the helper on first use, even on a background thread; only the
        // onDraw call is moved to the main thread.
        val helper = exposeReporter.value
        if (Looper.myLooper() == Looper.getMainLooper()) {
            helper.onDraw()
        } else {
            ThreadUtils.postImmediate { helper.onDraw() }
        }
    }

    /**
     * A null appInfoBto binds the helper with null and leaves exposeTask null, so the GONE
     * handling has nothing to run. The task is built with type 1, not EXPOSE_TYPE.
     */
    fun bind(appInfoBto: AppInfoBto?, exposureListener: ExposureListener) {
        exposeData = appInfoBto
        exposeReporter.value.bind(exposeData, exposureListener)

        // 曝光上报
        exposeTask = appInfoBto?.let { ExposeLayoutTask(exposureListener, it, this, 1) }

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        if (visibility == View.GONE) {
            exposeData?.initExposedTime()
            exposeData?.setHasExposed(false)

            //如果Item进入后台+上报任务触发，那么就更新上报任务信息
            if (exposeData != null) {
                val curDuration =  System.currentTimeMillis() - exposeData!!.lastReportTime
                // The task runs only when a report time is set and lies in the past;
                // lastReportTime is then cleared, so the same report is not run twice.
                if (curDuration > 0 && exposeData!!.lastReportTime > 0) {
                    exposeDuration = curDuration
                    exposeData!!.lastReportTime = 0
                    exposeTask?.run()
                }
            }
        }
    }
}

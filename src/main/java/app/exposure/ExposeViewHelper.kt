/*
 * Decides when a container counts as exposed: at least 70% of its measured area must be visible on
 * screen for a total of 1000 ms. Once that happens, it marks the ExposureTimer exposed and runs
 * the pending ExposeTask. bind registers attach-state and global-layout listeners, and attaching
 * adds a draw listener. Each of these callbacks feeds updateExposure, which marks the data at
 * once, posts this helper on the main handler for the remaining time, or cancels pending posts
 * when the view is invisible. reset drops the data and every listener.
 */
package app.exposure

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnDrawListener
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils

class ExposeViewHelper(val exposeContainer: ViewGroup) : OnDrawListener, Runnable,
    OnAttachStateChangeListener, OnGlobalLayoutListener {

    /**
     * Null means nothing is bound, which turns updateExposure and onDraw into no-ops.
     */
    var data: ExposureTimer? = null
    var listener: ExposureListener? = null
    /**
     * Rebuilt by bind whenever the listener changes, and run by markExposed.
     */
    var pendingTask: ExposeTask? = null

    /**
     * Only onGlobalLayout checks this flag, so layout changes are ignored while the view is
     * detached.
     */
    var attached = false

    //主线程的handler,用于延迟执行曝光
    val handler = Handler(Looper.getMainLooper())

    /**
     * @param visible 是否可见
     * 更新曝光
     */
    fun updateExposure(visible: Boolean) {
        val exposureTimer = data ?: return //如果与exposureTimer相关的业务为空或者已经曝光过了,就不再进行曝光
        if (exposureTimer.hasExposed) return

        //曝光判断
        if (visible) {
            //isVisible(visibility = true)说明：已经在视线内！
            //满足了条件一(已经在视线内) 判断条件二(曝光时间不少于DURATION)
            if (exposureTimer.exposedMills >= DURATION) {
                markExposed() //已经曝光了
            } else {
                //曝光时间不够累计时间
                val remain = DURATION - exposureTimer.exposedMills
                //发送一个消息在remain时间后执行
                if (!handler.hasCallbacks(this)) {
                    // The hasCallbacks check stops delayed runs from stacking. For example, with
                    // 400 ms already counted, a run is posted for 600 ms later, and that run calls
                    // markExposed.
                    handler.postDelayed(this, remain)
                }
            }
        } else{
            // 如果view在不可见之后，暂时把曝光任务移除
            handler.removeCallbacksAndMessages(null);
        }

        // The value returned after recording this visibility state is compared again, so reaching
        // the threshold during this update marks the data without waiting for the delayed run.
        val exposed = exposureTimer.updateAllExposeTime(visible)
        //累计曝光时间达到要求,标记为已曝光
        if (exposed >= DURATION) {
            markExposed()
        }

    }

    //判断是否出现在用户视线的方法
    fun isAreaVisible(): Boolean {
        val rect = Rect();
        //将本View在屏幕上的可见区域写入rect对象中
        val isSiteVisible = exposeContainer.getGlobalVisibleRect(rect)
        //可见面积需达到本view测量面积的THRESHOLD比例
        val area = (rect.height() * rect.width()).toFloat()
        // Example: a measured size of 200x100 requires 14000 px². A visible rect of 200x80 (16000)
        // passes, while 200x60 (12000) fails.
        val required = exposeContainer.measuredWidth * exposeContainer.measuredHeight * THRESHOLD
        return isSiteVisible && (area >= required)
    }

    /**
     * The guard makes repeated calls harmless. The flag is set before the task runs, so the task
     * can clear it again if the area has gone out of view.
     */
    fun markExposed() {
        //假如标记曝光表示曝光的数据不为空(曝光对象不为空) 并且 没有曝光
        if (data != null && !data!!.hasExposed) {
            //修改曝光状态为已曝光
            data!!.hasExposed = true
            //执行曝光回调任务
            pendingTask?.run()
        }
    }

    //清空数据,并移除所有回调和监听
    fun reset() {
        data = null
        listener = null
        pendingTask = null

        // Cancels the delayed run posted in updateExposure. The handler belongs to this helper, so
        // only its own messages are removed.
        handler.removeCallbacksAndMessages(null)

        exposeContainer.viewTreeObserver.removeOnDrawListener(this as OnDrawListener)
        exposeContainer.removeOnAttachStateChangeListener(this)
        exposeContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun expose(data: ExposureTimer, exposureListener: ExposureListener?) {
        //判断当前线程是不是主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bind(data, exposureListener)
        } else {
            //非主线程时交给ThreadUtils执行绑定
            ThreadUtils.postImmediate(ExposeTask(this, data, exposureListener))
        }
    }

    //绑定数据
    fun bind(exposureTimer: ExposureTimer?, exposureListener: ExposureListener?) {
        //如果传入的数据与当前的数据不一致,那么就重置
        if (exposureTimer != data) {
            // reset also sets data to null, so the branch below registers the listeners again for
            // the new timer. Binding the same timer skips both steps.
            reset()
        }
        //如果已经被曝光过,直接返回
        if (exposureTimer!!.hasExposed) return

        //当前没有数据时,添加附加状态和全局布局监听
        if (data == null) {
            // Listeners are added only when no data is bound, which means on the first bind or
            // after a reset, so they are not registered twice.
            exposeContainer.addOnAttachStateChangeListener(this)
            //注册一个监听的callback，当在一个view树中的全局布局发生改变或者视图树的某个视图的可视状态发生改变时，所要调用的回调函数的接口类
            exposeContainer.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
        // Set before the exposure check below, which may mark the data exposed and run the task.
        if (this.listener != exposureListener) {
            listener = exposureListener
            pendingTask = ExposeTask(this, exposureListener, exposureTimer)
        }
        //数据变化时,更新数据
        if (exposureTimer != data) {
            // The exposure check runs only when the timer changes; binding the same timer with a
            // new listener only replaces the task.
            data = exposureTimer
            //曝光判断
            updateExposure(isAreaVisible())
        }
    }

    //视图树即将绘制时调用
    override fun onDraw() {
        //更新曝光
        if (data != null) {
            // This is called on every frame while the draw listener is registered. After exposure
            // it returns early, because updateExposure checks hasExposed.
            updateExposure(isAreaVisible())
        }
    }

    //当在一个视图树中的全局布局发生改变或者视图树的某个视图的可视状态发生改变时候调用
    override fun onGlobalLayout() {
        if (attached) {
            updateExposure(isAreaVisible())
        }
    }

    //当view添加到window的时候调用
    override fun onViewAttachedToWindow(v: View) {
        attached = true
        //先移除绘制监听,避免重复添加
        exposeContainer.viewTreeObserver.removeOnDrawListener(this)
        // The draw listener is added only while there is unexposed data. It is removed only on
        // detach or reset.
        if ((data != null) && !data!!.hasExposed) {
            //尚未曝光时监听绘制,以便继续更新曝光
            exposeContainer.viewTreeObserver.addOnDrawListener(this)
        }
        updateExposure(isAreaVisible())
    }

    //当view从window中分离的时候调用
    override fun onViewDetachedFromWindow(v: View) {
        attached = false
        exposeContainer.viewTreeObserver.removeOnDrawListener(this)
        // Passing false cancels any delayed run and records that the view is invisible.
        updateExposure(false)
    }

    /**
     * Runs when the delay posted in updateExposure ends.
     */
    override fun run() {
        markExposed()
    }

    companion object {
        /**
         * The minimum fraction of the measured area that must be visible on screen.
         */
        private const val THRESHOLD = 0.7f
        /**
         * The total visible time, in milliseconds, needed to count as exposed.
         */
        private const val DURATION = 1000L
    }

}

/*
 * DispatchCallback's kind 16, which the shrinker had merged into app/callbacks/DispatchCallback.kt:
 * the over-scroll library's "idle" state of a RecyclerView (it starts an over-scroll when a move
 * reaches the list's start or end). It reads the library's own insides under names no file holds
 * (overscroll.RecyclerFeatureAttacher, RecyclerItemHelper, RecyclerOverScrollAdapter,
 * OverScrollState); the app uses the library itself (overscroll-decor-android) and nothing makes a
 * DispatchCallback of this kind, so this file stays out of the build (build-excludes.txt).
 */
package app.callbacks

import android.view.MotionEvent
import overscroll.OverScrollState
import overscroll.RecyclerFeatureAttacher
import overscroll.RecyclerItemHelper
import overscroll.RecyclerOverScrollAdapter

/**
 * Acts as the idle over-scroll state: handleMove decides whether a move should switch the attacher
 * into its over-scrolling state.
 */
class DispatchCallbackOverScroll : OverScrollState {
    /**
     * Always 16, and set only by the constructor.
     */
    val kind: Int
    var primary: Any? = null
    var secondary: Any? = null

    /**
     * Kind 16 drives handleMove, which reads the attacher from secondary and the helper from
     * primary.
     */
    constructor(attacher: RecyclerFeatureAttacher) {
        kind = 16
        this.secondary = attacher
        this.primary = RecyclerItemHelper()
    }

    @Override
    override fun handleUpOrCancel(): Boolean {
        // A lift or cancel while idle is never consumed, so the list handles it as usual.
        return false
    }

    @Override
    override fun handleMove(motionEvent: MotionEvent): Boolean {
        // secondary and primary are cast on every move, so both must hold what the constructor put
        // there.
        val attacher = secondary as RecyclerFeatureAttacher
        // The RecyclerView is reached through the attacher's adapter on each move, not stored.
        val recyclerView = (attacher.viewAdapter as RecyclerOverScrollAdapter).recyclerView
        val motion = primary as RecyclerItemHelper
        // Returns false when the helper cannot read the event, so the gesture is left to the
        // RecyclerView.
        if (!motion.init(recyclerView, motionEvent)) {
            return false
        }
        val viewAdapter = attacher.viewAdapter as RecyclerOverScrollAdapter
        // Over-scroll starts only when the list is at its start and moving forward, or at its end
        // and moving back.
        val atStart = viewAdapter.edgeChecker.isAtStart() && motion.forward
        val atEnd = viewAdapter.edgeChecker.isAtEnd() && !motion.forward
        // Example: at the start but moving back, both values are false and the move stays with the
        // list.
        if (!atStart && !atEnd) {
            return false
        }
        // The return value is discarded; the call has no effect here.
        motionEvent.getPointerId(0)
        val startAttributes = attacher.startAttributes
        // Offset and direction are copied so the over-scrolling state starts from this move.
        startAttributes.offset = motion.offset
        startAttributes.forward = motion.forward
        // The previous state is read before currentState is switched so that enter() receives the
        // state being left.
        val previousState = attacher.currentState
        val overScrollingState = attacher.overScrollingState
        attacher.currentState = overScrollingState
        overScrollingState.enter(previousState)
        // The same event is handed on so the first over-scroll move is not lost.
        overScrollingState.handleMove(motionEvent)
        // Returning true consumes the event and leaves the gesture to the over-scrolling state.
        return true
    }

    /**
     * Entering this state only reads the attacher's stateListener and sets nothing.
     */
    fun handleEntry(previousState: OverScrollState) {
        (secondary as RecyclerFeatureAttacher).stateListener
    }

}

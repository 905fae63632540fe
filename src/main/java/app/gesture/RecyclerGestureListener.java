/*
 * Turns raw gestures on a RecyclerView into item and child click and long-click callbacks on a
 * SimpleClickListener. onDown has to run first. It records the child view under the finger and
 * sets touchInProgress, and onShowPress, onLongPress and onSingleTapUp each check both before
 * doing anything. The per-gesture state lives on the SimpleClickListener, not here: a dispatched
 * tap clears pressedView and touchInProgress, and a shown press or a long press sets pendingTouch.
 * Taps and long presses are dropped while the list is scrolling or when the holder has no adapter
 * position.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.restore.RestoreTaskRunnable;

import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.BaseViewHolder;
import com.obtezo.appstore.lite.soldelin.adapter.expandablercyclerview.listener.SimpleClickListener;

import java.util.HashSet;
import java.util.Set;

public final class RecyclerGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Receives the callbacks and holds the per-gesture fields that this class reads and writes.
     */
    public final SimpleClickListener clickListener;
    /**
     * Used to find the touched child and its BaseViewHolder, and to check that the list is idle.
     */
    public final RecyclerView recyclerView;

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        SimpleClickListener simpleClickListener = this.clickListener;
        simpleClickListener.touchInProgress = true;
        // findChildViewUnder gives null when the touch lands between items, and every later
        // callback then returns early.
        simpleClickListener.pressedView = this.recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        RecyclerView recyclerView = this.recyclerView;
        // Any scroll state other than idle (0) means a scroll or fling is under way, so the long
        // press is dropped.
        if (recyclerView.getScrollState() != 0) {
            return;
        }
        SimpleClickListener simpleClickListener = this.clickListener;
        if (!simpleClickListener.touchInProgress || simpleClickListener.pressedView == null) {
            return;
        }
        // 0 is the standard long-press haptic constant.
        simpleClickListener.pressedView.performHapticFeedback(0);
        BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(simpleClickListener.pressedView);
        int adapterPosition = baseViewHolder.getAdapterPosition();
        // -1 is the no-position value, given while the holder is being removed or not yet bound,
        // so there is no item to report.
        if (adapterPosition == -1) {
            return;
        }
        // A long press is dispatched only when isSpecialViewType returns false for this position.
        if (!SimpleClickListener.isSpecialViewType(simpleClickListener, adapterPosition)) {
            Set<Integer> set = baseViewHolder.childLongClickViewIds;
            HashSet hashSet = baseViewHolder.nestViewIds;
            // The first enabled child with a long-click id whose bounds contain the touch wins. If
            // that id is also in nestViewIds, the long press is swallowed with no callback at all.
            if (set != null && set.size() > 0) {
                for (Integer next : set) {
                    View childView = simpleClickListener.pressedView.findViewById(next.intValue());
                    if (SimpleClickListener.isTouchInsideView(childView, motionEvent) && childView.isEnabled()) {
                        if (hashSet != null && hashSet.contains(next)) {
                            return;
                        }
                        SimpleClickListener.updateHotspot(simpleClickListener, motionEvent, childView);
                        simpleClickListener.onItemChildLongClick(simpleClickListener.adapter, childView, adapterPosition);
                        childView.setPressed(true);
                        simpleClickListener.pendingTouch = true;
                        return;
                    }
                }
            }
            // No child matched, so the whole row gets the long click. Its children are then
            // un-pressed so that only the row shows the pressed state.
            simpleClickListener.onItemLongClick(simpleClickListener.adapter, simpleClickListener.pressedView, adapterPosition);
            SimpleClickListener.updateHotspot(simpleClickListener, motionEvent, simpleClickListener.pressedView);
            simpleClickListener.pressedView.setPressed(true);
            if (set != null && set.size() > 0) {
                for (Integer next : set) {
                    View childView = simpleClickListener.pressedView.findViewById(next.intValue());
                    if (childView != null) {
                        childView.setPressed(false);
                    }
                }
            }
            // Set after either long-click dispatch, just as onShowPress sets it.
            simpleClickListener.pendingTouch = true;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        SimpleClickListener simpleClickListener = this.clickListener;
        if (!simpleClickListener.touchInProgress || simpleClickListener.pressedView == null) {
            return;
        }
        // Only the flag changes here; nothing is dispatched until tap-up or long press.
        simpleClickListener.pendingTouch = true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        View view;
        SimpleClickListener simpleClickListener = this.clickListener;
        if (!simpleClickListener.touchInProgress || (view = simpleClickListener.pressedView) == null) {
            // With no recorded row, the tap is reported as consumed without any callback.
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.getScrollState() != 0) {
            return false;
        }
        BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(view);
        int adapterPosition = baseViewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return false;
        }
        // Mirrors the long-press rule: taps are dispatched only when isSpecialViewType returns
        // false.
        if (SimpleClickListener.isSpecialViewType(simpleClickListener, adapterPosition)) {
            return false;
        }
        Set<Integer> set = baseViewHolder.childClickViewIds;
        HashSet hashSet = baseViewHolder.nestViewIds;
        // Children are checked in set order. The first enabled child under the touch gets
        // onItemChildClick, unless its id is in nestViewIds, in which case the tap is dropped and
        // false is returned.
        if (set != null && set.size() > 0) {
            for (Integer next : set) {
                View childView = view.findViewById(next.intValue());
                if (childView != null) {
                    if (SimpleClickListener.isTouchInsideView(childView, motionEvent) && childView.isEnabled()) {
                        if (hashSet != null && hashSet.contains(next)) {
                            return false;
                        }
                        SimpleClickListener.updateHotspot(simpleClickListener, motionEvent, childView);
                        childView.setPressed(true);
                        simpleClickListener.onItemChildClick(simpleClickListener.adapter, childView, adapterPosition);
                        // The task is posted 50 ms later with the child view. The state is cleared
                        // right here because this branch returns before the shared reset at the
                        // end.
                        childView.postDelayed(new RestoreTaskRunnable(childView, 6), 50L);
                        simpleClickListener.touchInProgress = false;
                        simpleClickListener.pressedView = null;
                        return true;
                    }
                    // A child that the touch missed is un-pressed as the loop goes.
                    childView.setPressed(false);
                }
            }
            // Reached when no child claimed the tap: the row itself is pressed, its children are
            // released, and the row gets onItemClick.
            SimpleClickListener.updateHotspot(simpleClickListener, motionEvent, view);
            simpleClickListener.pressedView.setPressed(true);
            for (Integer next : set) {
                View childView = view.findViewById(next.intValue());
                if (childView != null) {
                    childView.setPressed(false);
                }
            }
            simpleClickListener.onItemClick(simpleClickListener.adapter, view, adapterPosition);
        } else {
            // With no child-click ids, the row is dispatched the same way without searching
            // children.
            SimpleClickListener.updateHotspot(simpleClickListener, motionEvent, view);
            simpleClickListener.pressedView.setPressed(true);
            if (set != null && set.size() > 0) {
                for (Integer next : set) {
                    View childView = view.findViewById(next.intValue());
                    if (childView != null) {
                        childView.setPressed(false);
                    }
                }
            }
            simpleClickListener.onItemClick(simpleClickListener.adapter, view, adapterPosition);
        }
        if (view != null) {
            // Same delayed task as the child branch, here for the row.
            view.postDelayed(new RestoreTaskRunnable(view, 6), 50L);
        }
        // Resetting ends the gesture, so a later onSingleTapUp or onLongPress with no new onDown
        // does nothing.
        simpleClickListener.touchInProgress = false;
        simpleClickListener.pressedView = null;
        return true;
    }

    public RecyclerGestureListener(SimpleClickListener simpleClickListener, RecyclerView recyclerView) {
        this.clickListener = simpleClickListener;
        this.recyclerView = recyclerView;
    }
}

/*
 * Dispatches a click by kind and casts target and extra to what that action needs. The actions are
 * dismissing the discover page's restore card, single-selecting a feedback tag, cancelling from
 * the screenshot list, or rerunning a search from history, which also takes every kind without its
 * own branch.
 */
package app.callbacks

import android.view.View
import callbacks.AppRestoreHolder
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.feedback.CheckableTagListAdapter
import com.obtezo.appstore.lite.feedback.ScreenshotListAdapter
import com.obtezo.appstore.lite.main.components.adapter.DiscoverV2Adapter
import com.obtezo.appstore.lite.search.SearchActivity
import app.context.AppContextHolder
import app.feedback2.FeedbackTag

// kind selects which click action this listener performs on target and extra. (The libraries' own
// click kinds 1-4 are ViewClickDispatcherLibraryKinds.kt, out of the build.)
class ViewClickDispatcher(
    val kind: Int,
    val target: Any,
    val extra: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = target as DiscoverV2Adapter
                val holder = extra as AppRestoreHolder
                // The card is hidden and sized to zero height, and restoreDismissed records the
                // dismissal on the adapter.
                holder.root.setVisibility(View.GONE)
                CommonUtils.setWidthAndHeight(holder.root, -1, 0)
                adapter.restoreDismissed = true
            }
            5 -> {
                val holder = target as CheckableTagListAdapter.CheckableTagViewHolder
                val adapter = extra as CheckableTagListAdapter
                val layoutPosition = holder.layoutPosition
                // Clicking an already checked tag does nothing, so a tag cannot be unchecked here.
                // Example: with four tags, tag 0 checked, and a click on tag 2, the flags become
                // false, false, true, false.
                if (!(adapter.items.get(layoutPosition) as FeedbackTag).isChecked) {
                    var index = 0
                    for (obj in adapter.items) {
                        var index2 = index + 1
                        // index only goes negative after Int overflow, where the else branch
                        // throws.
                        if (index >= 0) {
                            obj as FeedbackTag?
                            (adapter.items.get(index) as FeedbackTag).isChecked = index == layoutPosition
                            index = index2
                        } else {
                            AppContextHolder.throwIndexOverflow()
                            throw NullPointerException()
                        }
                    }
                    // All rows are redrawn, then the listener, if set, receives the newly checked
                    // tag.
                    adapter.notifyDataSetChanged()
                    val tagListener = adapter.listener
                    tagListener?.onResult(adapter.items.get(layoutPosition) as FeedbackTag)
                }
            }
            6 -> {
                val holder = target as ScreenshotListAdapter.ViewHolder
                val adapter = extra as ScreenshotListAdapter
                // Cancels only while the delete button is hidden, so clicks in delete
                // mode don't trigger it.
                if (holder.deleteButton.getVisibility() == View.GONE) {
                    val screenshotListener = adapter.listener
                    screenshotListener?.onCancel()
                }
            }
            else -> {
                val activity = target as SearchActivity
                activity.isFirstRequest = false
                // A non-null keyword fills the input, clears its focus and puts the cursor after
                // the last character. The search then runs with source "history" even when keyword
                // is null.
                val keyword = extra as String?
                if (keyword != null) {
                    activity.binding.searchInput.setText(keyword)
                    activity.binding.searchInput.clearFocus()
                    activity.binding.searchInput.setSelection(keyword.length)
                }
                activity.disposeSearchBtnEvent(activity.binding.searchButton, "history")
            }
        }
    }
}

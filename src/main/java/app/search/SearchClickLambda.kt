/*
 * Handles clicks on the search screen, choosing one of four actions by the mode fixed at
 * construction. Mode 0 backs out of the screen, 1 empties the input, 2 submits the search, and any
 * other value wipes the saved history. Each branch reads or drives state held on the
 * SearchActivity it wraps. Emptying the input also fires the activity's text watcher, which resets
 * results and the shown view.
 */
package app.search

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.main.MainActivity
import com.obtezo.appstore.lite.search.SearchActivity
import app.util2.AppLog

class SearchClickLambda(
    private val activity: SearchActivity,
    private val mode: Int
) : Function1<View, Unit> {
    /**
     * As a Function1 the instance can be passed wherever a view-click lambda is expected.
     */
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                AppLog.logInfoWithTag(activity.TAG, "flBack debounceClick")
                // Opened directly from outside with no task below it, so main is started first to
                // leave somewhere to return to (a shortcut launch does so in backToMainOrFinish).
                if (activity.mIsFinishDirect && activity.isTaskRoot && activity.launcher_from != "search_short_cut") {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(intent)
                }
                // A shortcut launch leaves through backToMainOrFinish. An in-screen result view
                // with text typed inside the app returns to view 0 instead of closing. Every other
                // case hides the keyboard and finishes.
                if (activity.launcher_from == "search_short_cut") {
                    activity.backToMainOrFinish()
                    AppLog.logWarnWithTag(activity.TAG, "initEnterView return>>>>>launcher_from == search_short_cut")
                } else if (activity.binding.searchHome.root.visibility == View.GONE
                    && !TextUtils.isEmpty(activity.binding.searchInput.text.toString()) && !activity.mIsFromOutside) {
                    AppLog.logWarnWithTag(activity.TAG, "initEnterView return>>>>>home is View.GONE")
                    // The input is emptied after the switch, so the watcher's empty-text branch
                    // also runs.
                    activity.showWhichView(0)
                    activity.binding.searchInput.setText("")
                    activity.mSearchResultView.clearResults()
                } else {
                    CommonUtils.hideKeyboard(activity)
                    activity.finish()
                }
            }
            1 -> {
                AppLog.logInfoWithTag(activity.TAG, "ivClear debounceClick")
                // Setting empty text lets afterTextChanged clear the results and show the keyboard
                // again.
                activity.binding.searchInput.setText("")
            }
            2 -> {
                AppLog.logInfoWithTag(activity.TAG, "tvSearch debounceClick")
                // afterTextChanged only schedules suggestion lookups while isFirstRequest is true,
                // so clearing it first stops later text changes from triggering them.
                activity.isFirstRequest = false
                activity.disposeSearchBtnEvent(view, "enter")
            }
            else -> {
                // History is stored as a JSON array string, so writing an empty array clears it
                // before the history block is hidden.
                PrefsHelper.getInstance("sp_name_search_data").putString2(
                    "historyData",
                    "[]", true
                )
                activity.binding.searchHome.clSearchHistory.visibility = View.GONE
            }
        }
    }
}

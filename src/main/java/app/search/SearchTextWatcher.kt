/*
 * Watches the search input. It reverts multi-character insertions that SearchActivity.isCopy
 * flags. When text is present it debounces suggestion lookups, and when the text is cleared it
 * resets the screen. A revert calls setText, which re-enters this watcher, so ignoreChange marks
 * that one self-caused change.
 */
package app.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.search.SearchActivity
import app.util2.AppLog

class SearchTextWatcher(private val activity: SearchActivity) : TextWatcher {
    /**
     * This flag is set just before the watcher rewrites the text itself. The next onTextChanged
     * then skips the copy check and clears the flag.
     */
    private var ignoreChange = false
    private var previousText: String? = null
    private var cursorPos = 0
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!ignoreChange) {
            // Cursor position is taken before the change.
            cursorPos = activity.binding.searchInput.selectionEnd
            previousText = s.toString().trim()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!ignoreChange) {
            // Typing adds one character at a time, so only insertions of two or more characters
            // are checked.
            if (count >= 2) {
                // Guards subSequence from going out of range; the inserted span starts at the
                // change start.
                if (s.length < start + count) {
                    AppLog.logWarnWithTag(activity.TAG, "onTextChanged return>>>>>s.length < cursorPos + count")
                    return
                }
                val selectedStr = s.subSequence(start, start + count).toString()
                /** 新增内容判定为复制内容时，恢复为修改前的文本 */
                if (SearchActivity.isCopy(selectedStr)) {
                    ignoreChange = true
                    activity.binding.searchInput.setText(previousText)
                    // Places the cursor at the end of the restored text.
                    activity.binding.searchInput.setSelection(previousText!!.length)
                }
            }
        } else {
            ignoreChange = false
        }
    }

    override fun afterTextChanged(s: Editable) {
        try {
            val newStr = s.toString().trim()
            // Any edit drops the stored old keyword.
            activity.mInputOldKeyword = null
            if (!TextUtils.isEmpty(newStr)) {
                val searchKeyword = newStr.trim()
                activity.binding.clearIcon.visibility = View.VISIBLE
                activity.binding.divider.visibility = View.VISIBLE
                if (activity.isFirstRequest && !TextUtils.isEmpty(searchKeyword) && !SearchActivity.isCopy(searchKeyword)) {
                    activity.showWhichView(2)
                    val mWeakH = activity.mSearchAttachHandler
                    /** 先移除 */
                    if (mWeakH.hasMessages(activity.searchDelayMillis)) {
                        mWeakH.removeMessages(activity.searchDelayMillis)
                    }
                    val msg = mWeakH.obtainMessage()
                    msg.what = activity.searchDelayMillis
                    /** 延迟300ms后请求联想词 */
                    mWeakH.sendMessageDelayed(msg, 300L)
                } else {
                    AppLog.logWarnWithTag(activity.TAG, "afterTextChanged return>>>>>!mIsSearchAttach")
                }
            } else {
                // On empty text the icons hide, results clear and view 0 returns. isFirstRequest
                // is turned back on, so the next typed text schedules lookups again.
                activity.binding.clearIcon.visibility = View.GONE
                activity.binding.divider.visibility = View.GONE
                activity.mSearchResultView.clearResults()
                activity.showWhichView(0)
                CommonUtils.showKeyboard(activity.binding.searchInput)
                activity.searchAssociateAdapter?.notifyDataSetChanged()
                activity.searchPreData!!.clear()
                activity.isFirstRequest = true
            }
        } catch (e: Exception) {
            AppLog.logErrorWithTag(activity.TAG, "afterTextChanged exception>>>>>" + e.message)
        }
    }
}

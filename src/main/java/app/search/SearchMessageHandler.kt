/*
 * Runs on the looper it is given. Depending on its mode, it either shows the keyboard or performs
 * the delayed suggestion lookup that SearchTextWatcher schedules.
 */
package app.search

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.search.SearchActivity

/** mode 为 0 时弹出键盘，否则处理延迟的联想词请求 */
class SearchMessageHandler(
    private val activity: SearchActivity,
    looper: Looper,
    private val mode: Int
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> {
                super.handleMessage(msg)
                CommonUtils.showKeyboard(activity.binding.searchInput)
            }
            else -> {
                // searchDelayMillis is used as the message id, matching the what set when the
                // watcher posts the delayed message.
                if (msg.what == activity.searchDelayMillis) {
                    if (activity.searchPreData != null) {
                        // The old suggestions are cleared and the list redrawn before the new
                        // request, so stale entries do not linger.
                        activity.searchPreData!!.clear()
                        activity.searchAssociateAdapter?.notifyDataSetChanged()
                    }
                    val keyword = activity.binding.searchInput.text.toString().trim()
                    // The input is read at delivery time, not at scheduling, so the lookup uses
                    // the text as it stands after the 300 ms delay.
                    if (!TextUtils.isEmpty(keyword)) {
                        activity.getSearchAssociateResult(keyword)
                    }
                }
            }
        }
    }
}

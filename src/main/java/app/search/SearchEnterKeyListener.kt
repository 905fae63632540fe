/*
 * Submits the search when the enter key is released, sharing the same path as the search button.
 */
package app.search

import android.view.KeyEvent
import android.view.View
import com.obtezo.appstore.lite.search.SearchActivity

/** 键盘键 */
class SearchEnterKeyListener(private val activity: SearchActivity) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP is matched, so one press submits once rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            activity.isFirstRequest = false
            activity.disposeSearchBtnEvent(v, "enter")
        }
        // Returning false leaves the event unconsumed, so the view still handles the key itself.
        return false
    }
}

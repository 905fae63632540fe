/*
 * Click listener for the main activity's bottom tabs. Every id calls selectTabItem with the stored
 * position and false, so the position decides the tab and the id only picks the log line: 0 logs
 * tab 2, 1 logs tab 3, any other id logs tab 1.
 */
package app.main.observer

import android.view.View
import app.util2.AppLog
import com.obtezo.appstore.lite.main.MainActivity

private const val TAG = "MainActivity"

class MainActivityBottomTabClickListener(private val activity: MainActivity, private val position: Int, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(id) {
            0 -> {
                AppLog.logInfoWithTag(TAG, "layoutBottomTab2 click")
                activity.selectTabItem(position, false)
            }
            1 -> {
                AppLog.logInfoWithTag(TAG, "layoutBottomTab3 click")
                activity.selectTabItem(position, false)
            }
            else -> {
                AppLog.logInfoWithTag(TAG, "layoutBottomTab1 click")
                activity.selectTabItem(position, false)
            }
        }
    }
}

/*
 * Click listener for the left tabs on the pad layout, which forwards each click to the matching
 * bottom tab by calling performClick on its root view.
 */
package app.main.observer

import android.view.View
import app.util2.AppLog
import com.obtezo.appstore.lite.databinding.ActivityMainBinding
import com.obtezo.appstore.lite.main.MainActivity

private const val TAG = "MainActivity"

class MainActivityTabClickListener(private val activity: MainActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(id) {
            0 -> {
                AppLog.logInfoWithTag(TAG, "pad layoutLeftTab1 click")
                // performClick runs the bottom tab's own listener, so tab selection is handled in
                // one place. Id 0 maps to tab 1, id 1 to tab 2 and any other id to tab 3.
                activity.binding.layoutBottomTab1.root.performClick()
            }
            1 -> {
                AppLog.logInfoWithTag(TAG, "pad layoutLeftTab2 click")
                activity.binding.layoutBottomTab2.root.performClick()
            }
            else -> {
                AppLog.logInfoWithTag(TAG, "pad layoutLeftTab3 click")
                activity.binding.layoutBottomTab3.root.performClick()
            }
        }
    }
}

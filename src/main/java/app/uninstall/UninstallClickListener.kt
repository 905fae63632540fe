/*
 * Handles clicks for the uninstall screen by logging a tag line for its action. Action 0 also
 * hands the same clicked view on to the activity's own onClick. Action 1 and every other value log
 * only, with no further work.
 */
package app.uninstall

import android.view.View
import app.util2.AppLog
import com.obtezo.appstore.lite.uninstall.AppUninstallActivity

// One listener shared by several views; action tells which one it is bound to
class UninstallClickListener(private val activity: AppUninstallActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.run {
                    AppLog.logInfoWithTag(TAG, "tvAllSelected>>>>>")
                    activity.onClick(v)
                }
            }

            1 -> {
                activity.run {
                    AppLog.logInfoWithTag(TAG, "flBtnBottom>>>>>")

                }
            }

            else -> {
                activity.run {
                    AppLog.logInfoWithTag(TAG, "btnOneKeyUninstall>>>>>")
                }
            }
        }
    }
}

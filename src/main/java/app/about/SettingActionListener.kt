/*
 * Runs one of two settings actions, chosen by index: 0 opens the auto-clean settings screen, and
 * any other index handles a successful logout. The argument passed to invoke is ignored in both
 * cases.
 */
package app.about

import android.content.Intent
import app.log.UiUtils
import app.util2.AppLog
import account.LoginManager
import com.obtezo.appstore.lite.setting.AutoCleanSettingActivity
import com.obtezo.appstore.lite.setting.SettingVBActivity

class SettingActionListener(private val activity: SettingVBActivity, private val index: Int) : (Any?) -> Unit {
    override fun invoke(arg : Any?) {
        when (index) {
            0 -> {
                activity.startActivity(Intent(activity, AutoCleanSettingActivity::class.java))
            }
            else -> {
                AppLog.logInfoWithTag(activity.TAG, "Logout Success>>>>>")
                // If the activity is already destroyed, nothing is cleared and it only logs, so
                // local logout happens only while the settings screen is still alive.
                if (UiUtils.isActivityDestroyed(activity)) {
                    AppLog.logWarnWithTag(activity.TAG, "Logout Success return>>>>>activity is null")
                } else {
                    LoginManager.localLogout()
                    activity.finish()
                }
            }
        }
    }
}

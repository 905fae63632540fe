/*
 * Dispatches a two-argument failure callback to one of four screens, chosen by the index fixed at
 * construction, and always returns Unit so it fits a Function2 slot. Indexes 0 and 3 read the
 * first argument as a numeric error code and the second as a nullable message. They log both, then
 * act only if the activity is still alive, checking connectivity first. Index 1 ignores both
 * arguments and resets the category list's load flag. Every other index, including 2, asks the
 * jump-link list to show its retry view.
 */
package app.about

import app.log.UiUtils
import app.util2.AppLog
import account.LoginManager
import com.obtezo.appstore.lite.R
import com.obtezo.appstore.lite.appdetail.PermissionDetailActivity
import com.obtezo.appstore.lite.category.SecondaryCategoryMoreListActivity
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.search.result.jumplink.JumpLinkAppListActivity
import com.obtezo.appstore.lite.setting.SettingVBActivity

/**
 * target must be the activity type that the index expects; a mismatch throws ClassCastException at
 * the cast inside invoke.
 */
class ResultCallbackHandler(private val target: Any, private val index: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (index) {
            0-> {
                val errorCode = (first as Number).toInt()
                val errorMessage = second as String?
                val activity = target as SettingVBActivity
                com.obs.services.internal.CommonHelper.logFailure(errorCode, "Logout Fail>>>>>errorCode=", ", errorMessage=", errorMessage, activity.TAG)
                if (UiUtils.isActivityDestroyed(activity)) {
                    AppLog.logWarnWithTag(activity.TAG, "Logout Fail return>>>>>activity is null")
                } else if (!CommonUtils.isNetworkConnected()) {
                    AppLog.logWarnWithTag(activity.TAG, "Logout Fail return>>>>>zy_no_network_error")
                    CommonUtils.showShortCenterToastById(R.string.zy_no_network_error)
                } else if (errorCode == 1101) {
                    CommonUtils.showBottomToast(activity.getString(R.string.login_fail))
                    LoginManager.localLogout()
                    activity.finish()
                } else {
                    CommonUtils.showBottomToast(errorMessage)
                }
            }
            1-> {
                val activity = target as SecondaryCategoryMoreListActivity
                // Cleared before onLoadFailed runs, so that callback already sees loadRequested as
                // false.
                activity.loadRequested = false
                activity.onLoadFailed()
            }
            3-> {
                val errorCode = (first as Number).toInt()
                val errorMessage = second as String?
                val activity = target as PermissionDetailActivity
                com.obs.services.internal.CommonHelper.logFailure(errorCode, "Get Permission Detail Fail>>>>>errorCode=", ", errorMessage=", errorMessage, activity.TAG)
                if (UiUtils.isActivityDestroyed(activity)) {
                    AppLog.logWarnWithTag(activity.TAG, "Get Permission Detail Fail return>>>>>activity is null")
                } else if (!CommonUtils.isNetworkConnected()) {
                    activity.setViewState(3)
                } else {
                    activity.setViewState(2)
                }
            }
            else-> {
                val activity = target as JumpLinkAppListActivity
                activity.showRetryView()
            }
        }
        return Unit
    }
}

package app.selfupdate2

import android.content.Intent
import android.view.View
import app.activitystack.ActivityStackTracker
import com.obtezo.appstore.lite.selfupdate.activity.SelfUpdateDownloadExitActivity
import com.obtezo.appstore.lite.selfupdate.activity.SelfUpdateDownloadingActivity

/**
 * Click handler for the download-exit screen: action type 0 closes every open activity,
 * any other type goes back to the downloading screen.
 */
class SelfUpdateExitClickListener(
    val mActivity: SelfUpdateDownloadExitActivity,
    val mActionType: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mActionType) {
            0 -> {
                // The exit screen is closed before the tracker sweep, so it goes even if the
                // tracker doesn't hold it.
                mActivity.finish()
                ActivityStackTracker.getInstance().finishAll()
            }
            else -> {
                // The downloading screen is started before this one finishes, so the task never
                // runs out of activities in between.
                mActivity.startActivity(Intent(mActivity, SelfUpdateDownloadingActivity::class.java))
                mActivity.finish()
            }
        }
    }
}

/*
 * Reacts to observed changes for VirusScanActivity, with the branch chosen by fnId. fnId 0 treats
 * the value as a flag for a user-started scan. It ends any running scan or reloads stored data,
 * then either shows the update tips dialog or finishes situation reporting. Any other fnId redraws
 * the result lists and the action button.
 */
package app.virusscan

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.obtezo.appstore.lite.corelib.base.dialog.BaseDialogFragment
import com.obtezo.appstore.lite.virusscan.VirusAppUpdateTipsDialog
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import app.util2.AppLog
import app.startup.AppInitializer

class VirusScanObserver(private val activity: VirusScanActivity, private val fnId: Int):
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (fnId) {
            0 -> {
                // A null or non-Boolean value throws here.
                val userScan = value as Boolean
            AppLog.logInfoWithTag(activity.TAG, "===============contentprovider  refresh  data=============================")
            if (activity.isScanning) {
                // Calls onFinish directly to run the finish handling now, then cancel stops the
                // timer from firing it again later.
                activity.countDownTimer?.onFinish()
                activity.countDownTimer?.cancel()
            } else {
                activity.getSpData(false)
            }
            if (userScan) {
                // The tips dialog shows only when no restore is pending. With a restore pending,
                // completion is reported only if splashEnabled is set.
                if (!AppInitializer.pendingRestore) {
                    AppLog.logInfoWithTag(activity.TAG, "showVirusAppsUpdateTipsDialog>>>>>")
                    val tipsDialog: BaseDialogFragment = VirusAppUpdateTipsDialog()
                    val fragmentManager: FragmentManager = activity.supportFragmentManager
                    tipsDialog.show(fragmentManager, "VirusAppUpdateTipsDialog")
                }else if (AppInitializer.splashEnabled){
                    VirusSituationUtils.onReportFinished()
                }
            }
            }
            else -> {
        activity.virusListAdapter?.notifyDataSetChanged()
        activity.virusSafeAdapter!!.setData(activity.viewModel.otherItems)
        activity.changeButton()
            }
        }
    }
}

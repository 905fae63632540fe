/*
 * One click handler that serves several buttons of VirusScanActivity, chosen by fnId. fnId 0 acts
 * on the found apps: it either opens the activity's own uninstall dialog or starts one system
 * uninstall screen per package taken from the view model's uninstall list. Every other fnId
 * restarts the scan.
 */
package app.virusscan

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.view.View
import androidx.core.content.PermissionChecker
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.virusscan.VirusScanActivity
import app.util2.AppLog

class VirusScanClickListener(private val activity: VirusScanActivity, private val fnId: Int):
    View.OnClickListener {
    override fun onClick(v: View) {
        when (fnId) {
            0 -> {
        // Throws if the activity's virusList is null; an empty list makes the click do nothing.
        val virusList = activity.virusList!!
        if (virusList.size > 0) {
            val rootContext: Context = MarketApplication.getRootContext()
            // With DELETE_PACKAGES the app uninstalls by itself; otherwise each package goes to the system uninstaller
            val canDeletePackages = try {
                // 0 is PermissionChecker.PERMISSION_GRANTED, and any exception during the check
                // counts as not granted.
                PermissionChecker.checkPermission(
                    rootContext,
                    "android.permission.DELETE_PACKAGES",
                    Process.myPid(),
                    Process.myUid(),
                    rootContext.packageName
                ) == 0
            } catch (e: Exception) {
                false
            }
            if (canDeletePackages) {
                activity.showCustomUninstallDialog()
                return
            }
            try {
                AppLog.logInfoWithTag(activity.TAG, "tvClear>>>>>")
                val list = activity.viewModel.getUninstallList()
                if (CommonUtils.isEmpty(list)) {
                    AppLog.logWarnWithTag(activity.TAG, "tvClear return>>>>>data=null")
                } else {
                    for (app in list) {
                        AppLog.logInfoWithTag(activity.TAG, "tvClear>>>>>packageName=" + app.packageName)
                        val uri = Uri.parse("package:" + app.packageName)
                        // One DELETE intent starts per package, so the user confirms each
                        // uninstall in turn.
                        activity.startActivity(Intent("android.intent.action.DELETE", uri))
                    }
                }
            } catch (e: Throwable) {
                val tag = activity.TAG
                AppLog.logErrorWithTag(tag, "tvClear exception>>>>>" + e.message)
            }
        }
            }
            1 -> {
        activity.startScan()
            }
            else -> {
        activity.startScan()
            }
        }
    }
}

/*
 * Handles a click on one of the two buttons of the mobile-data download warning dialog, chosen by
 * which: 0 lets the download go ahead and any other value holds it. Each branch first reports the
 * click along with the state of the ignore-tip checkbox. It then stores a flow-install flag and
 * sends at most one event through the dialog's event view model. The dialog is dismissed last in
 * both branches.
 */
package app.dialog.action

import android.view.View
import app.dialog.event.ChoiceDialogEvent
import app.selfupdate.event.DownloadOpenEvent
import app.report.ReportUtils
import app.startup.AppInitializer
import app.util2.AppLog
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.corelib.common.dialog.NonWifiDownloadDialog
import app.install.flow.FlowInstallFlag

/**
 * which selects the button; any value other than 0 takes the second branch.
 */
class NonWifiDownloadClickHandler(
    private val dialog: NonWifiDownloadDialog,
    private val which: Int
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        when (which) {
            0 -> {
                val checked = dialog.binding.checkBoxTipIgnore.isChecked
                val appList = dialog.appList
                // In this branch a ticked box stores FLOW_INSTALL_OFF and an unticked one stores
                // FLOW_INSTALL_HINT. The report's first argument is 1 when ticked, and its second
                // argument is 1 for this button.
                if (checked) {
                    ReportUtils.reportMobileDownloadTipClick(1, 1, dialog.scene, appList)
                    AppInitializer.setFlowInstall(FlowInstallFlag.FLOW_INSTALL_OFF)
                } else {
                    ReportUtils.reportMobileDownloadTipClick(0, 1, dialog.scene, appList)
                    AppInitializer.setFlowInstall(FlowInstallFlag.FLOW_INSTALL_HINT)
                }
                // A positive appsBytes wins over downloadInfo: choice code 2 is sent with no info,
                // even if downloadInfo is set.
                if (dialog.appsBytes > 0L) {
                    AppLog.logWarnWithTag(dialog.getTAG(), "notifyWaitForWifi return>>>>>mDownloadBytes > 0")
                    dialog.getEventViewModel().sendEvent(ChoiceDialogEvent(2, null))
                } else {
                    val info = dialog.downloadInfo
                    // With downloadInfo null and appsBytes 0 or less, no event is sent, but the
                    // dialog is still dismissed below.
                    info?.let {
                        // When the download is this app's own package, a DownloadOpenEvent is sent
                        // instead of choice code 0.
                        if (MarketApplication.getRootContext().packageName == info.packageName) {
                            dialog.getEventViewModel().sendEvent(DownloadOpenEvent(info, false))
                        } else {
                            dialog.getEventViewModel().sendEvent(ChoiceDialogEvent(0, info))
                        }
                    }
                }
                dialog.dismiss()
            }
            else -> {
                val checked = dialog.binding.checkBoxTipIgnore.isChecked
                val appList = dialog.appList
                // Here a ticked box stores FLOW_INSTALL_ON, the reverse of branch 0, and the
                // report's second argument is 0.
                if (checked) {
                    ReportUtils.reportMobileDownloadTipClick(1, 0, dialog.scene, appList)
                    AppInitializer.setFlowInstall(FlowInstallFlag.FLOW_INSTALL_ON)
                } else {
                    ReportUtils.reportMobileDownloadTipClick(0, 0, dialog.scene, appList)
                    AppInitializer.setFlowInstall(FlowInstallFlag.FLOW_INSTALL_HINT)
                }
                // Unlike branch 0, downloadInfo is checked before appsBytes, so when both are
                // present only code 1 is sent. When neither is present, nothing is sent.
                if (dialog.downloadInfo != null) {
                    dialog.getEventViewModel().sendEvent(ChoiceDialogEvent(1, dialog.downloadInfo))
                } else if (dialog.appsBytes > 0L) {
                    dialog.getEventViewModel().sendEvent(ChoiceDialogEvent(3, null))
                }
                dialog.dismiss()
            }
        }
    }
}

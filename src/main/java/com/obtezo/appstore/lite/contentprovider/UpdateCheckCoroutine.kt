/*
 * Runs one update check on the UpdateManager of ConfigHolder's virusScanManager, with an
 * AccountManager built from that manager, then reports external-interface event 6 as success.
 */
package com.obtezo.appstore.lite.contentprovider

import account.AccountManager
import app.clean.ConfigHolder
import app.report.ReportUtils
import pelmelix.common.module.update.UpdateManager

suspend fun checkForUpdates(){
    val virusScanManager = ConfigHolder.virusScanManager.value
    val updateManager: UpdateManager = virusScanManager.updateManager
    val accountManager = AccountManager(virusScanManager)
    updateManager.check(1073741824L, accountManager, 12.toLong())
    ReportUtils.reportExternalInterface(6, 0, "SUCCESS")
}

/*
 * A set of callbacks for reporting one flagged app, bound to a VirusSituationBean and dispatched
 * by fnId. fnId 0 takes the client info response and uploads the app's package file under a fresh
 * random name. fnId 1 handles failure to get that info, fnId 2 a successful report, and any other
 * fnId a failed report. Each of those three ending branches records the outcome with ReportUtils,
 * drops the bean from pendingReports and then calls onReportFinished.
 */
package app.virusscan

import com.obtezo.appstore.lite.network.listener.ApiException
import com.obtezo.appstore.lite.network.obsclient.ObsClientFactory
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.virusscan.VirusSituationBean
import app.util2.AppLog
import app.report.ReportUtils
import mirovia.db.schema.ClickedOsAppRestoreDao
import java.util.UUID

class VirusSituationReporter(private val bean: VirusSituationBean, private val fnId: Int) :
    (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        when (fnId) {
            0 -> {
        val response = value as ObsClientInfoResp?
        AppLog.logInfoWithTag(
            "VirusSituationUtils",
            "getHwObsClientInfo Success>>>>> endpoint=${response?.endpoint}, bucket=${response?.bucketname}"
        )
        // A random UUID gives each upload its own object name, placed directly under the
        // response's riskApkFolder prefix.
        val newPkgPath = "${UUID.randomUUID()}.apk"
        val obsNewPkgPath = "${response?.riskApkFolder}$newPkgPath"
        // Credentials, endpoint and bucket all come from the response, and the local file read is
        // bean.pkgPath. ClickedOsAppRestoreDao receives the bean, the response and the short name.
        ObsClientFactory.uploadFile(
            response?.access,
            response?.secret,
            response?.endpoint,
            response?.securitytoken,
            response?.bucketname,
            obsNewPkgPath,
            bean.pkgPath,
            ClickedOsAppRestoreDao(bean, response, 2, newPkgPath)
        )
            }
            1 -> {
        val exception = value as ApiException
        AppLog.logErrorWithTag(
            "VirusSituationUtils",
            "getHwObsClientInfo Fail>>>>>, errorMessage=${exception.errMsg}"
        )
        AppLog.logErrorWithTag(
            "VirusSituationUtils",
            "getHwObsClientInfo ${bean.pkg} report fail"
        )
        ReportUtils.reportVirusUpdateType(
            0,
            bean.pkg,
            "obs errorMessage=${exception.errMsg}"
        )
        // Removal comes before onReportFinished in every ending branch; keep that order when
        // adding outcomes.
        VirusSituationUtils.pendingReports.remove(bean)
        VirusSituationUtils.onReportFinished()
            }
            2 -> {
        AppLog.logInfoWithTag(
            "VirusSituationUtils",
            "reportVirusApp  ---success--"
        )
        // Success passes 1 and no message, while both failure branches pass 0 with the error text.
        ReportUtils.reportVirusUpdateType(
            1,
            bean.pkg,
            null
        )
        VirusSituationUtils.pendingReports.remove(bean)
        VirusSituationUtils.onReportFinished()
            }
            else -> {
        val exception = value as ApiException
        AppLog.logInfoWithTag(
            "VirusSituationUtils",
            "reportVirusApp=rorCallBack=====errorCode= ${exception.errCode}====msg ${exception.errMsg}=="
        )
        ReportUtils.reportVirusUpdateType(
            0,
            bean.pkg,
            "errorCode= ${exception.errCode}  msg= ${exception.errMsg}"
        )
        VirusSituationUtils.pendingReports.remove(bean)
        VirusSituationUtils.onReportFinished()
            }
        }
    }
}

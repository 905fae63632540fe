/*
 * Acts as the completion callback for VirusSituationUtils.getAppHashKey: it receives the detected
 * list, dispatches a riskAppListVerify PageShowEvent carrying both the risk list and the detected
 * list, then posts ShowVirusDialogTask. The event is skipped for an empty riskAppList, but the
 * task is posted on every invocation.
 */
package com.obtezo.appstore.lite.contentprovider

import android.content.Context
import app.eventlog.EventDispatch
import ipc.migrate.StringUtils2
import com.google.gson.Gson
import com.obtezo.appstore.lite.corelib.utils.ThreadUtils
import com.obtezo.appstore.lite.report.promotion.PageShowEvent
import java.util.stream.Collectors

private const val TAG = "DispatcherContentProvider"

class VirusReportCallback(
    private val provider: MarketContentProvider,
    private val  riskAppList: ArrayList<RiskInfo>,
    private val  context: Context,

): (Any?) -> Any? {

    override fun invoke(detectList: Any?): Any? {
        val virusList = detectList as List<*>?
        if (!riskAppList.isEmpty()) {
            // Each RiskInfo becomes a report entry through RiskReportMapper(5), each detected
            // entry through RiskReportMapper(6); a null detected list leaves reportAppList null
            // instead of empty.
            val certScanResults = riskAppList.stream()
                .map(com.google.android.material.color.utilities.RiskReportMapper(5)).collect(Collectors.toList());
            val virusScanResults : List<PageShowEvent.ReportApkinfo>? ;
            if(virusList != null){
                virusScanResults = virusList.stream()
                    .map(com.google.android.material.color.utilities.RiskReportMapper(6)).collect(Collectors.toList()); // 收集到新的集合
            }else{
                virusScanResults = null;
            }
            val promptBean = PageShowEvent(0)
            promptBean.setEvent("riskAppListVerify")
            promptBean.setRiskAppList(certScanResults)
            promptBean.setReportAppList(virusScanResults)
            promptBean.setResult(1)
            promptBean.setTime(System.currentTimeMillis())
            com.obs.services.internal.CommonHelper.logValue("reportVirusAppList promptBean = ",Gson().toJson(promptBean),"g")
            EventDispatch.dispatchEvent(promptBean)
        }
        // For example a null or empty detected list gives false, while one detected entry gives
        // true.
        val isNeedReport: Boolean = virusList != null && !virusList.isEmpty()
        StringUtils2.logWithFlag("===isNeedReport =======", TAG, isNeedReport)
        ThreadUtils.postImmediate(ShowVirusDialogTask(provider, context, isNeedReport, riskAppList))
        // Returns Unit to fit the (Any?) -> Any? signature.
        return Unit

    }
}

/*
 * Builds one ReportAppBean per VirusSituationBean, in the same order, from its first and third
 * components. It wraps them in a ReportAppListReq and returns the repository's
 * getNeedReportAppInfo answer unchanged.
 */
package app.virusscan

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.ReportAppBean
import com.obtezo.appstore.lite.network.request.ReportAppListReq
import com.obtezo.appstore.lite.network.response.ReportAppListResp
import com.obtezo.appstore.lite.network.source.Injection
import com.obtezo.appstore.lite.virusscan.VirusSituationBean

class ReportAppsCoroutine(private val virusSituations: List<VirusSituationBean>) {

    suspend fun run(): BaseResp<ReportAppListResp> {
        val reportApps = MutableList(virusSituations.size) { i ->
            val (pkgName, _, pkgSizeHash) = virusSituations[i]
            // A null name or hash throws NullPointerException before any request is built.
            ReportAppBean(pkgName!!, pkgSizeHash!!)
        }

        val reportAppListReq = ReportAppListReq(reportApps)
        val repository = Injection.provideRepository()
        return repository.getNeedReportAppInfo(reportAppListReq)
    }
}

package app.virusscan

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.UpDataAppReq
import com.obtezo.appstore.lite.network.source.Injection
import com.obtezo.appstore.lite.virusscan.VirusSituationBean

class UpdateVirusAppCoroutine(
    private val token: String,
    private val packageName: String?,
    private val md5: String?,
    private val situation: VirusSituationBean
) {
    suspend fun run(): BaseResp {
        // The md5 argument is sent as apkHashPkgSize, and the situation's extra field is sent as
        // detailUrl. A null package or md5 throws before the request.
        val req = UpDataAppReq(
            serviceToken = token,
            pkg = packageName!!,
            apkHashPkgSize = md5!!,
            level = situation.apkType,
            detailUrl = situation.extra
        )
        return Injection.provideRepository().UpDataVriusAppInfo(req)
    }
}

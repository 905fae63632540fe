package app.virusscan

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.UpDataAppReq
import com.obtezo.appstore.lite.network.source.Injection
import com.obtezo.appstore.lite.virusscan.VirusSituationBean

class UpdateVirusAppCoroutine(
    private val packageName: String?,
    private val md5: String?,
    private val apkUrl: String,
    private val situation: VirusSituationBean,
    private val extra: String?
) {
    suspend fun run(): BaseResp<String> {
        // The md5 argument is sent as the size hash and apkUrl is where the APK was uploaded. A
        // null package or md5 throws before the request.
        val req = UpDataAppReq(
            packageName = packageName!!,
            appSizeHash = md5!!,
            apkUrl = apkUrl,
            apkType = situation.apkType,
            extra = extra
        )
        return Injection.provideRepository().UpDataVriusAppInfo(req)
    }
}

package app.feedback

import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.BaseReq
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.network.source.Injection

class HwObsClientInfoCoroutine {
    /**
     * Fetches object storage client info with a default request body.
     */
    suspend fun run(): BaseResp<ObsClientInfoResp> = Injection.provideRepository().getHwObsClientInfo(BaseReq())
}

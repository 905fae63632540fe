/*
 * Suspends while asking the provided repository for client info with an empty BaseReq, and returns
 * the result untyped.
 */
package app.virusscan

import com.obtezo.appstore.lite.network.request.BaseReq
import com.obtezo.appstore.lite.network.source.Injection

class ObsClientInfoFetcher {
    suspend fun fetch(): Any? {
        return Injection.provideRepository().getHwObsClientInfo(BaseReq())
    }
}

/*
 * Suspending call that fetches app detail from the repository supplied by Injection.
 */
package app.appdetail.callbacks

import com.obtezo.appstore.lite.network.request.GetApkDetailReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun getAppDetailSuspend(req: GetApkDetailReq) =
    Injection.provideRepository().getAppDetail(req)

/*
 * Suspending call that fetches permission detail from the repository supplied by Injection.
 */
package app.appdetail.callbacks

import com.obtezo.appstore.lite.network.request.PermissionReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun getPermissionDetailSuspend(req: PermissionReq) =
    Injection.provideRepository().getPermissionDetail(req)

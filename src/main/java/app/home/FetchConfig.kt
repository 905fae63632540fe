/*
 * Requests config from the Injection repository with an empty BaseReq and returns the result
 * untyped.
 */
package app.home

import com.obtezo.appstore.lite.network.request.BaseReq
import com.obtezo.appstore.lite.network.source.Injection

suspend fun FetchConfig(): Any? {
    return Injection.provideRepository().getConfig(BaseReq())
}

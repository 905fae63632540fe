/*
 * Sends the given user agreement update request to the Injection repository and returns the result
 * as Any?.
 */
package app.home

import com.obtezo.appstore.lite.network.request.UserAgreementUpdateReq
import com.obtezo.appstore.lite.network.source.Injection

/**
 * 请求用户协议更新数据。
 */
suspend fun UserAgreementFetcher(request: UserAgreementUpdateReq): Any? {
    return Injection.provideRepository().getUserAgreementUpdateData(request)
}

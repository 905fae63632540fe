/*
 * Fetches the label app list by passing the request to the injected repository's
 * getClassificationMoreV2 and returning its result unchanged.
 */
package app.category.callbacks

import com.obtezo.appstore.lite.network.request.GetLabelAppListReq
import com.obtezo.appstore.lite.network.source.IDataSource
import com.obtezo.appstore.lite.network.source.Injection

internal suspend fun fetchLabelAppList(req: GetLabelAppListReq): Any? {
    val dataRepository: IDataSource =
        Injection.provideRepository()
    return dataRepository.getClassificationMoreV2(req)
}

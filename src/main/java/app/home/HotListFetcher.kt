/*
 * Suspends on the view model's home hot-list request and returns its Result unchanged.
 */
package app.home

import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.response.HomeHotListResp

suspend fun HotListFetcher(viewModel: MainViewModel): Result<BaseResp<HomeHotListResp>> {
    return viewModel.requestHomeHotList()
}

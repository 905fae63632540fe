/*
 * Suspends on the view model's block-list request for the given request and returns its Result,
 * wrapping BaseResp<BlockListResp>, unchanged.
 */
package app.home

import com.obtezo.appstore.lite.main.components.viewmodel.MainViewModel
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.request.BlockListReq
import com.obtezo.appstore.lite.network.response.BlockListResp

suspend fun BlockListFetcher(viewModel: MainViewModel, request: BlockListReq): Result<BaseResp<BlockListResp>> {
    return viewModel.requestBlockList(request)
}

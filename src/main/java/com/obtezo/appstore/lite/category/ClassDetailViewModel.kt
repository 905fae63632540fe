/*
 * Builds a GetLabelAppListReq from the paging fields and runs it through
 * BaseViewModel.launchRequest. CallbackDispatcher receives the answer together with this view
 * model.
 */
package com.obtezo.appstore.lite.category

import app.category.callbacks.CallbackDispatcher
import app.category.callbacks.fetchLabelAppList
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.request.GetLabelAppListReq
import com.obtezo.appstore.lite.network.response.CategoryAppsResp
import config.AuthorizationChecker

/**
 * The paged apps of one category ("more" of a category). Each answer moves [mCurPageNum] on and
 * carries the source and context the next page is asked with.
 */
class ClassDetailViewModel : BaseViewModel() {

    var pageSource: String? = null
    var pageContext: String? = null
    /**
     * Starts at 1, so the first call asks for page 1.
     */
    var mCurPageNum = 1

    fun getLabelAppList(cateId: Long, onSuccess: (List<AppInfoBto>?) -> Unit, onError: (Any?) -> Unit) {
        val req = GetLabelAppListReq().apply {
            setLabelId(cateId)
            setPageNum(mCurPageNum)
            setDataSource(pageSource)
            setPageContext(pageContext)
            // Installed package names are sent only while installPackageForCateApp is 1; otherwise
            // an empty list goes.
            setInstalledPkgNames(
                if (AuthorizationChecker.installPackageForCateApp == 1) CommonUtils.getInstallAppList() else ArrayList()
            )
        }
        // The answer is cast to CategoryAppsResp, and only its app list reaches onSuccess; a null
        // answer gives null.
        launchRequest(
            { fetchLabelAppList(req) },
            CallbackDispatcher(0, this, { resp: Any? -> onSuccess((resp as CategoryAppsResp?)?.appList) }),
            onError
        )
    }
}

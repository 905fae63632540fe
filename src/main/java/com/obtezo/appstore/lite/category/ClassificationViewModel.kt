/*
 * Both loads go through BaseViewModel.launchRequest with fetch functions from
 * app.category.callbacks. leftData hands its answer straight to onSuccess. executeRequest wraps
 * onSuccess in CategoryAppsCacheCallback, together with this view model and the label id.
 */
package com.obtezo.appstore.lite.category

import app.category.callbacks.CategoryAppsCacheCallback
import app.category.callbacks.fetchClassificationLeft
import app.category.callbacks.fetchClassificationRightV2
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.viewmodel.BaseViewModel
import com.obtezo.appstore.lite.network.listener.ApiException
import com.obtezo.appstore.lite.network.request.GetLabelAppListReq
import com.obtezo.appstore.lite.network.request.SortLeftReq
import com.obtezo.appstore.lite.network.response.CategoryAppsRespV2
import config.AuthorizationChecker

/**
 * The category tab's data: the category list of the left column, and the apps of each category
 * for the right pages, which are kept once loaded.
 */
class ClassificationViewModel : BaseViewModel() {

    /** The apps of each category already loaded, by category id. */
    val appsCache = HashMap<Long, CategoryAppsRespV2>()

    /**
     * Null for a category not in the cache.
     */
    fun getCategoryAppsFromCache(labelId: Long): CategoryAppsRespV2? = appsCache[labelId]

    /** Loads the category list; an error answer goes to [onError] as its code and message. */
    fun leftData(req: SortLeftReq, onSuccess: (Any?) -> Any?, onError: (Any?, Any?) -> Any?) {
        // onSuccess gets the raw answer, uncast.
        launchRequest({ req.fetchClassificationLeft() }, onSuccess, { e -> onError(e.errCode, e.message) })
    }

    /** Loads the apps of category [labelId] and keeps them in [appsCache]. */
    fun executeRequest(
        labelId: Long,
        reqType: Int,
        onSuccess: (CategoryAppsRespV2?) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        // Sends only the label, request type and installed packages; no page number is set.
        val req = GetLabelAppListReq().apply {
            setLabelId(labelId)
            setReqType(reqType)
            // Installed package names go along only while installPackageForCateApp is 1.
            setInstalledPkgNames(
                if (AuthorizationChecker.installPackageForCateApp == 1) CommonUtils.getInstallAppList() else ArrayList()
            )
        }
        // The success lambda casts the answer to CategoryAppsRespV2; onError gets the ApiException
        // itself.
        launchRequest(
            { req.fetchClassificationRightV2() },
            CategoryAppsCacheCallback({ onSuccess(it as CategoryAppsRespV2?) }, this, labelId),
            onError
        )
    }
}

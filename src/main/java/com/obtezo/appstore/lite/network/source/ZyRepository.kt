package com.obtezo.appstore.lite.network.source

import app.listitem.SubmitComplaintRequest
import com.google.gson.GsonBuilder
import com.obs.services.internal.b
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.network.SenderDataProvider
import com.obtezo.appstore.lite.network.api.BaseUrlManage
import com.obtezo.appstore.lite.network.api.ZYApi
import com.obtezo.appstore.lite.network.api.ZyUploadApi
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.data.UploadImageBto
import com.obtezo.appstore.lite.network.request.AddWishListReq
import com.obtezo.appstore.lite.network.request.AgdExt2AppListReq
import com.obtezo.appstore.lite.network.request.BaseReq
import com.obtezo.appstore.lite.network.request.BlockListReq
import com.obtezo.appstore.lite.network.request.DeeplinkCheckAppReq
import com.obtezo.appstore.lite.network.request.DelListReq
import com.obtezo.appstore.lite.network.request.GetApkDetailReq
import com.obtezo.appstore.lite.network.request.GetAppRestoreReq
import com.obtezo.appstore.lite.network.request.GetAppsUpdateReq
import com.obtezo.appstore.lite.network.request.GetLabelAppListReq
import com.obtezo.appstore.lite.network.request.HomeHotListReq
import com.obtezo.appstore.lite.network.request.HotAppInfoListReq
import com.obtezo.appstore.lite.network.request.HotListReq
import com.obtezo.appstore.lite.network.request.LoginCaptchaReq
import com.obtezo.appstore.lite.network.request.PermissionReq
import com.obtezo.appstore.lite.network.request.SearchPreReq
import com.obtezo.appstore.lite.network.request.SearchResultReq
import com.obtezo.appstore.lite.network.request.SendCaptchaReq
import com.obtezo.appstore.lite.network.request.SortLeftReq
import com.obtezo.appstore.lite.network.request.UnregisterReq
import com.obtezo.appstore.lite.network.request.UserAgreementUpdateReq
import com.obtezo.appstore.lite.network.request.WishListReq
import com.obtezo.appstore.lite.network.response.AgdExtAppListResp
import com.obtezo.appstore.lite.network.response.AppIsCanRestoreResp
import com.obtezo.appstore.lite.network.response.BlockListResp
import com.obtezo.appstore.lite.network.response.CategoryAppsResp
import com.obtezo.appstore.lite.network.response.CategoryAppsRespV2
import com.obtezo.appstore.lite.network.response.CategoryLabelsResp
import com.obtezo.appstore.lite.network.response.ConfigurationInfoResp
import com.obtezo.appstore.lite.network.response.DeeplinkCheckAppResp
import com.obtezo.appstore.lite.network.response.GetApkDetailResp
import com.obtezo.appstore.lite.network.response.GetAppRestoreResp
import com.obtezo.appstore.lite.network.response.GetAppsUpdateResp
import com.obtezo.appstore.lite.network.response.HomeHotListResp
import com.obtezo.appstore.lite.network.response.HotAppListListResp
import com.obtezo.appstore.lite.network.response.HotPkgListResp
import com.obtezo.appstore.lite.network.response.LoginResp
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.network.response.PermissionListBean
import com.obtezo.appstore.lite.network.response.ReportAppListResp
import com.obtezo.appstore.lite.network.response.SearchPreResultResp
import com.obtezo.appstore.lite.network.response.SearchResultResp
import com.obtezo.appstore.lite.network.response.SelfUpdateResp
import com.obtezo.appstore.lite.network.response.UserAgreementUpdateResp
import com.obtezo.appstore.lite.network.response.WishListBean
import com.obtezo.appstore.lite.report.promotion.PromotionReportReq
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import feedback.SubmitFeedbackRequest

/**
 * Data source singleton. Each call attaches a header built by SenderDataProvider.buildHeadData
 * from a numeric code that differs per call, then sends a JSON body. Calls that share a Retrofit
 * method are told apart by that code alone.
 */
object ZyRepository : IDataSource {
    private const val logRequest = true
    private val TAG = "ZyRepository"

    private val baseApi = ZYApi.getBaseApi()

    private val uploadApi = ZyUploadApi.get()

    private val reportApi = ZYApi.getReportApi()

    private fun getBody(req: BaseReq): String {
        req.terminalInfo =
            SenderDataProvider.generateTerminalInfo(MarketApplication.getRootContext())
        // A new Gson instance is built on every call. The exclusion rule has to match the one in
        // reportPromotionEvent, or the two bodies would serialize the same fields differently.
        val json = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .toJson(req)
        return json
    }

    // Only the title is written to the log; url, type and body are not logged.
    private fun logRequest(title: String, url: String, type: Int, body: String) {
        // This is a compile-time constant, so the branch is fixed at build time. Turning logging
        // off means changing the constant, not a runtime flag.
        if (logRequest) {
            b.r("Request>>>>> ", title, TAG)
        }
    }

    /**
     * This call skips logRequest, like the other expression-bodied overrides here.
     */
    override suspend fun UpDataVriusAppInfo(req: BaseReq): BaseResp<String> =
        baseApi.UpDataVriusAppInfo(SenderDataProvider.buildHeadData(101123), getBody(req))

    override suspend fun addWishList(req: AddWishListReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(104010)
        val body = getBody(req)
        logRequest("添加心愿单", BaseUrlManage.getBaseUrl(), 104010, body)
        return baseApi.addWishList(headData, body)
    }

    override suspend fun checkSelfUpdate(req: BaseReq): BaseResp<SelfUpdateResp> {
        val headData = SenderDataProvider.buildHeadData(103001)
        val body = getBody(req)
        logRequest("自更新", BaseUrlManage.getBaseUrl(), 103001, body)
        return baseApi.checkSelfUpdate(headData, body)
    }

    override suspend fun deeplinkCheckApp(req: DeeplinkCheckAppReq): BaseResp<DeeplinkCheckAppResp> =
        baseApi.deeplinkCheckApp(SenderDataProvider.buildHeadData(101124), getBody(req))

    override suspend fun deleteWishList(req: DelListReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(104012)
        val body = getBody(req)
        logRequest("删除心愿单", BaseUrlManage.getBaseUrl(), 104012, body)
        return baseApi.deleteWishList(headData, body)
    }

    override suspend fun getAgdExt2AppListData(req: AgdExt2AppListReq): BaseResp<AgdExtAppListResp> =
        baseApi.getAgdExt2AppSearchResult(SenderDataProvider.buildHeadData(101148), getBody(req))

    override suspend fun getAppDetail(req: GetApkDetailReq): BaseResp<GetApkDetailResp> {
        val headData = SenderDataProvider.buildHeadData(101013)
        val body = getBody(req)
        logRequest("获取应用详情", BaseUrlManage.getBaseUrl(), 101013, body)
        return baseApi.getAppDetail(headData, body)
    }

    override suspend fun getBlockList(req: BlockListReq): BaseResp<BlockListResp> {
        val headData = SenderDataProvider.buildHeadData(101154)
        val body = getBody(req)
        logRequest("获取首页Banner页面数据", BaseUrlManage.getBaseUrl(), 101154, body)
        return baseApi.getBlockList(headData, body)
    }

    override suspend fun getClassificationLeft(req: SortLeftReq): BaseResp<CategoryLabelsResp> {
        val headData = SenderDataProvider.buildHeadData(101161)
        val body = getBody(req)
        logRequest("获取分类左侧", BaseUrlManage.getBaseUrl(), 101161, body)
        return baseApi.getClassificationLeft(headData, body)
    }

    override suspend fun getClassificationMore(req: GetLabelAppListReq): BaseResp<CategoryAppsResp> {
        val headData = SenderDataProvider.buildHeadData(101052)
        val body = getBody(req)
        logRequest("获取分类更多", BaseUrlManage.getBaseUrl(), 101052, body)
        return baseApi.getClassificationMore(headData, body)
    }

    /**
     * This uses the same endpoint method as getClassificationMore. Only the header code, 101064
     * versus 101052, sets V2 apart, so the code must stay distinct.
     */
    override suspend fun getClassificationMoreV2(req: GetLabelAppListReq): BaseResp<CategoryAppsResp> {
        val headData = SenderDataProvider.buildHeadData(101064)
        val body = getBody(req)
        logRequest("获取分类更多", BaseUrlManage.getBaseUrl(), 101064, body)
        return baseApi.getClassificationMore(headData, body)
    }

    override suspend fun getClassificationRight(req: GetLabelAppListReq): BaseResp<CategoryAppsRespV2> {
        val headData = SenderDataProvider.buildHeadData(101162)
        val body = getBody(req)
        logRequest("获取分类右侧", BaseUrlManage.getBaseUrl(), 101162, body)
        return baseApi.getClassificationRight(headData, body)
    }

    /**
     * This shares getClassificationRight with the V1 call, and only header code 101163 versus
     * 101162 tells them apart.
     */
    override suspend fun getClassificationRightV2(req: GetLabelAppListReq): BaseResp<CategoryAppsRespV2> {
        val headData = SenderDataProvider.buildHeadData(101163)
        val body = getBody(req)
        logRequest("获取分类右侧", BaseUrlManage.getBaseUrl(), 101163, body)
        return baseApi.getClassificationRight(headData, body)
    }

    override suspend fun getConfig(req: BaseReq): BaseResp<ConfigurationInfoResp> {
        val headData = SenderDataProvider.buildHeadData(101139)
        val body = getBody(req)
        logRequest("配置", BaseUrlManage.getBaseUrl(), 101139, body)
        return baseApi.getConfig(headData, body)
    }

    override suspend fun getHomeHotList(req: HomeHotListReq): BaseResp<HomeHotListResp> {
        val headData = SenderDataProvider.buildHeadData(101172)
        val body = getBody(req)
        logRequest("获取首页热门应用数据", BaseUrlManage.getBaseUrl(), 101172, body)
        return baseApi.getHomeHotList(headData, body)
    }

    override suspend fun getHotAppInfoList(req: HotAppInfoListReq): BaseResp<HotAppListListResp> {
        val headData = SenderDataProvider.buildHeadData(101008)
        val body = getBody(req)
        logRequest("获取热门应用数据详情", BaseUrlManage.getBaseUrl(), 101008, body)
        return baseApi.getHotAppInfoList(headData, body)
    }

    override suspend fun getHotList(req: HotListReq): BaseResp<HotPkgListResp> {
        val headData = SenderDataProvider.buildHeadData(101155)
        val body = getBody(req)
        logRequest("获取热门应用数据", BaseUrlManage.getBaseUrl(), 101155, body)
        return baseApi.getHotList(headData, body)
    }

    override suspend fun getHwObsClientInfo(req: BaseReq): BaseResp<ObsClientInfoResp> =
        baseApi.getHwObsClientInfo(SenderDataProvider.buildHeadData(101145), getBody(req))

    override suspend fun getNeedReportAppInfo(req: BaseReq): BaseResp<ReportAppListResp> =
        baseApi.getNeedReportAppList(SenderDataProvider.buildHeadData(101122), getBody(req))

    override suspend fun getPermissionDetail(req: PermissionReq): BaseResp<PermissionListBean> {
        val headData = SenderDataProvider.buildHeadData(101121)
        val body = getBody(req)
        logRequest("获取应用权限详情", BaseUrlManage.getBaseUrl(), 101121, body)
        return baseApi.getPermissionDetail(headData, body)
    }

    override suspend fun getRestoreApps(req: GetAppRestoreReq): BaseResp<GetAppRestoreResp> {
        val headData = SenderDataProvider.buildHeadData(101150)
        val body = getBody(req)
        logRequest("获取应用恢复列表", BaseUrlManage.getBaseUrl(), 101150, body)
        return baseApi.getRestoreApps(headData, body)
    }

    override suspend fun getRestoreAppsIsCanRestore(req: GetAppRestoreReq): BaseResp<AppIsCanRestoreResp> {
        val headData = SenderDataProvider.buildHeadData(101151)
        val body = getBody(req)
        logRequest("获取应用是否可恢复", BaseUrlManage.getBaseUrl(), 101151, body)
        return baseApi.getRestoreAppsIsCanRestore(headData, body)
    }

    /**
     * This reuses getHomeHotList. Header code 101171 selects the search-page list, and 101172
     * selects the home list.
     */
    override suspend fun getSearchHomeHotList(req: HomeHotListReq): BaseResp<HomeHotListResp> {
        val headData = SenderDataProvider.buildHeadData(101171)
        val body = getBody(req)
        logRequest("获取搜索首页热门应用数据", BaseUrlManage.getBaseUrl(), 101171, body)
        return baseApi.getHomeHotList(headData, body)
    }

    override suspend fun getSearchPre(req: SearchPreReq): BaseResp<SearchPreResultResp> {
        val headData = SenderDataProvider.buildHeadData(101007)
        val body = getBody(req)
        logRequest("获取预搜索", BaseUrlManage.getBaseUrl(), 101007, body)
        return baseApi.getSearchPre(headData, body)
    }

    override suspend fun getSearchResult(req: SearchResultReq): BaseResp<SearchResultResp> {
        val headData = SenderDataProvider.buildHeadData(101149)
        val body = getBody(req)
        logRequest("获取搜索结果", BaseUrlManage.getBaseUrl(), 101149, body)
        return baseApi.getSearchResult(headData, body)
    }

    override suspend fun getUpdateApps(req: GetAppsUpdateReq): BaseResp<GetAppsUpdateResp> {
        val headData = SenderDataProvider.buildHeadData(101134)
        val body = getBody(req)
        logRequest("获取应用更新列表", BaseUrlManage.getBaseUrl(), 101134, body)
        return baseApi.getUpdateApps(headData, body)
    }

    override suspend fun getUserAgreementUpdateData(req: UserAgreementUpdateReq): BaseResp<UserAgreementUpdateResp> {
        val headData = SenderDataProvider.buildHeadData(104106)
        val body = getBody(req)
        logRequest("获取隐私协议变更信息", BaseUrlManage.getBaseUrl(), 104106, body)
        return baseApi.getUserAgreementUpdateData(
            headData,
            body
        )
    }

    override suspend fun getWishList(req: WishListReq): BaseResp<WishListBean> {
        val headData = SenderDataProvider.buildHeadData(104011)
        val body = getBody(req)
        logRequest("获取心愿单", BaseUrlManage.getBaseUrl(), 104011, body)
        return baseApi.getWishList(headData, body)
    }

    override suspend fun loginCaptcha(req: LoginCaptchaReq): BaseResp<LoginResp> {
        val headData = SenderDataProvider.buildHeadData(104102)
        val body = getBody(req)
        logRequest("验证码登录", BaseUrlManage.getBaseUrl(), 104102, body)
        return baseApi.loginCaptcha(headData, body)
    }

    override suspend fun logout(req: BaseReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(104104)
        val body = getBody(req)
        logRequest("登出", BaseUrlManage.getBaseUrl(), 104104, body)
        return baseApi.logout(headData, body)
    }

    override suspend fun reportBatchEvent(body: String): BaseResp<String> {
        val headData = SenderDataProvider.buildHeadData(102001)
        return reportApi.reportPromotionEvent(headData, body)
    }

    // Serialized directly, without attaching terminal info.
    override suspend fun reportPromotionEvent(req: PromotionReportReq): BaseResp<String> {
        val headData = SenderDataProvider.buildHeadData(102001)
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(req)
        // The logged URL comes from the report base URL, not getBaseUrl, because this goes through
        // reportApi.
        val reportUrl = BaseUrlManage.getReportUrl()
        logRequest("推广应用事件上报", reportUrl, 102001, json)
        return reportApi.reportPromotionEvent(headData, json)
    }

    override suspend fun sendCaptcha(req: SendCaptchaReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(104101)
        val body = getBody(req)
        logRequest("发送验证码", BaseUrlManage.getBaseUrl(), 104101, body)
        return baseApi.sendCaptcha(headData, body)
    }

    override suspend fun submitComplaint(req: SubmitComplaintRequest): BaseResp<String> =
        baseApi.submitComplaint(SenderDataProvider.buildHeadData(101146), getBody(req))

    override suspend fun submitFeedback(req: SubmitFeedbackRequest): BaseResp<String> {
        val headData = SenderDataProvider.buildHeadData(101144)
        val body = getBody(req)
        logRequest("提交用户反馈信息", BaseUrlManage.getBaseUrl(), 101144, body)
        return baseApi.submitFeedback(headData, body)
    }

    override suspend fun unregister(req: UnregisterReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(104105)
        val body = getBody(req)
        logRequest("注销", BaseUrlManage.getBaseUrl(), 104105, body)
        return baseApi.unregister(headData, body)
    }

    /**
     * Every file becomes its own part under the form field name "img", so the server gets repeated
     * "img" fields in list order. An empty list builds a multipart body with no parts.
     * MultipartBody.Builder.build() throws IllegalStateException when no part has been added, so
     * an empty list fails here before any request is made.
     */
    override suspend fun uploadImage(files: List<File>): UploadImageBto {
        val builder = MultipartBody.Builder()
        files.forEach {
            // Each file is streamed from disk when the request is written. A file that is missing
            // or unreadable fails at send time, not here.
            val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
            builder.addFormDataPart("img", it.name, body)
        }
        val multipartBody = builder.build()
        // Only the parts are passed on, so the boundary and content type of this builder are not
        // kept. The upload API builds its own multipart envelope from these parts.
        return uploadApi.uploadImage(multipartBody.parts)
    }
}

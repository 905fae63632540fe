/*
 * Acts as the app's single network data source: each IDataSource method takes a typed request,
 * builds a header object from a per-call MessageCode, turns the request into a JSON string and
 * awaits a suspend call on one of three API handles, returning its BaseResp unchanged. Most calls
 * follow the same order: buildHeadData, then getBody (which stamps terminal info onto the request
 * before serializing it), then logRequest, then the baseApi call. Promotion reporting goes to a
 * separate report API and skips the terminal-info step. Image upload sends multipart file parts to
 * a third, upload API. The three API handles are the only state kept, and every caller shares
 * them.
 */
package com.obtezo.appstore.lite.network.source

import app.listitem.SubmitComplaintRequest
import com.google.gson.GsonBuilder
import com.obs.services.internal.CommonHelper
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.network.MessageCode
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

object ZyRepository : IDataSource {
    /**
     * Compile-time switch read by logRequest; setting it to false silences every request log line
     * at once.
     */
    private const val logRequest = true
    private val TAG = "ZyRepository"

    /**
     * The three API handles are created once, when the object is first accessed, and then reused
     * by every call; a failure inside a factory would surface on that first access rather than on
     * a later request.
     */
    private val baseApi = ZYApi.getBaseApi()

    private val uploadApi = ZyUploadApi.get()

    private val reportApi = ZYApi.getReportApi()

    /**
     * Changes the caller's request by overwriting its terminalInfo before serializing, so the same
     * request object carries the fresh terminal info after the call returns.
     */
    private fun getBody(req: BaseReq): String {
        // Set before toJson so the value is in place when Gson reads the object; whether it
        // reaches the JSON depends on how terminalInfo is annotated in BaseReq.
        req.terminalInfo =
            SenderDataProvider.generateTerminalInfo(MarketApplication.getRootContext())
        // A new Gson is built on every call; with excludeFieldsWithoutExposeAnnotation, any
        // request field lacking @Expose is left out of the body, so a newly added field must be
        // annotated to be sent.
        val json = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .toJson(req)
        return json
    }

    // Only the title is written to the log; url, type and body are not logged.
    private fun logRequest(title: String, url: String, type: Int, body: String) {
        if (logRequest) {
            CommonHelper.logValue("Request>>>>> ", title, TAG)
        }
    }

    /**
     * One-expression methods like this one skip logRequest, so no log line is written for them;
     * Kotlin evaluates the arguments left to right, so the header data is built before getBody
     * runs.
     */
    override suspend fun UpDataVriusAppInfo(req: BaseReq): BaseResp<String> =
        baseApi.UpDataVriusAppInfo(SenderDataProvider.buildHeadData(MessageCode.GET_NEED_REPORT_APP_INFO), getBody(req))

    override suspend fun addWishList(req: AddWishListReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.ADD_WISH_LIST)
        val body = getBody(req)
        // The logged title is the only part of this call that shows up in the log; the URL, code
        // and body arguments are accepted but not printed.
        logRequest("添加心愿单", BaseUrlManage.getBaseUrl(), MessageCode.ADD_WISH_LIST, body)
        return baseApi.addWishList(headData, body)
    }

    override suspend fun checkSelfUpdate(req: BaseReq): BaseResp<SelfUpdateResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.CHECK_SELF_UPDATE_REQ)
        val body = getBody(req)
        logRequest("自更新", BaseUrlManage.getBaseUrl(), MessageCode.CHECK_SELF_UPDATE_REQ, body)
        return baseApi.checkSelfUpdate(headData, body)
    }

    /**
     * Like UpDataVriusAppInfo, this goes straight to baseApi without a log entry.
     */
    override suspend fun deeplinkCheckApp(req: DeeplinkCheckAppReq): BaseResp<DeeplinkCheckAppResp> =
        baseApi.deeplinkCheckApp(SenderDataProvider.buildHeadData(MessageCode.POST_DEEPLINK_CHECK_APP), getBody(req))

    override suspend fun deleteWishList(req: DelListReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.DELETE_WISH_LIST)
        val body = getBody(req)
        logRequest("删除心愿单", BaseUrlManage.getBaseUrl(), MessageCode.DELETE_WISH_LIST, body)
        return baseApi.deleteWishList(headData, body)
    }

    /**
     * The interface name and the baseApi method name differ here; the request is sent through
     * getAgdExt2AppSearchResult under the GET_AGD_EXT2_SEARCH_RESULT code.
     */
    override suspend fun getAgdExt2AppListData(req: AgdExt2AppListReq): BaseResp<AgdExtAppListResp> =
        baseApi.getAgdExt2AppSearchResult(SenderDataProvider.buildHeadData(MessageCode.GET_AGD_EXT2_SEARCH_RESULT), getBody(req))

    override suspend fun getAppDetail(req: GetApkDetailReq): BaseResp<GetApkDetailResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_APP_DETAIL_REQ)
        val body = getBody(req)
        logRequest("获取应用详情", BaseUrlManage.getBaseUrl(), MessageCode.GET_APP_DETAIL_REQ, body)
        return baseApi.getAppDetail(headData, body)
    }

    override suspend fun getBlockList(req: BlockListReq): BaseResp<BlockListResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.BLOCK_LIST)
        val body = getBody(req)
        // The logged title differs from the method name; the log will show this title for every
        // block-list request.
        logRequest("获取首页Banner页面数据", BaseUrlManage.getBaseUrl(), MessageCode.BLOCK_LIST, body)
        return baseApi.getBlockList(headData, body)
    }

    override suspend fun getClassificationLeft(req: SortLeftReq): BaseResp<CategoryLabelsResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_CLASSIFICATION_LEFT)
        val body = getBody(req)
        logRequest("获取分类左侧", BaseUrlManage.getBaseUrl(), MessageCode.GET_CLASSIFICATION_LEFT, body)
        return baseApi.getClassificationLeft(headData, body)
    }

    override suspend fun getClassificationMore(req: GetLabelAppListReq): BaseResp<CategoryAppsResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_CLASSIFICATION_MORE)
        val body = getBody(req)
        logRequest("获取分类更多", BaseUrlManage.getBaseUrl(), MessageCode.GET_CLASSIFICATION_MORE, body)
        return baseApi.getClassificationMore(headData, body)
    }

    /**
     * The only difference from getClassificationMore is the message code handed to buildHeadData;
     * both call the same baseApi method and return the same response type, so changing that
     * baseApi method affects both.
     */
    override suspend fun getClassificationMoreV2(req: GetLabelAppListReq): BaseResp<CategoryAppsResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_CATEGORY_APP_LIST)
        val body = getBody(req)
        logRequest("获取分类更多", BaseUrlManage.getBaseUrl(), MessageCode.GET_CATEGORY_APP_LIST, body)
        return baseApi.getClassificationMore(headData, body)
    }

    /**
     * Returns CategoryAppsRespV2 even though it is the non-V2 method, so both right-hand variants
     * share one response shape.
     */
    override suspend fun getClassificationRight(req: GetLabelAppListReq): BaseResp<CategoryAppsRespV2> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_CLASSIFICATION_RIGHT)
        val body = getBody(req)
        logRequest("获取分类右侧", BaseUrlManage.getBaseUrl(), MessageCode.GET_CLASSIFICATION_RIGHT, body)
        return baseApi.getClassificationRight(headData, body)
    }

    /**
     * Shares baseApi.getClassificationRight with getClassificationRight and differs only in the
     * GET_CATEGORY_LIST message code.
     */
    override suspend fun getClassificationRightV2(req: GetLabelAppListReq): BaseResp<CategoryAppsRespV2> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_CATEGORY_LIST)
        val body = getBody(req)
        logRequest("获取分类右侧", BaseUrlManage.getBaseUrl(), MessageCode.GET_CATEGORY_LIST, body)
        return baseApi.getClassificationRight(headData, body)
    }

    /**
     * The configuration request carries no fields beyond BaseReq, so the body holds only what
     * BaseReq exposes plus the freshly set terminal info.
     */
    override suspend fun getConfig(req: BaseReq): BaseResp<ConfigurationInfoResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_CONFIG_REQ)
        val body = getBody(req)
        logRequest("配置", BaseUrlManage.getBaseUrl(), MessageCode.GET_CONFIG_REQ, body)
        return baseApi.getConfig(headData, body)
    }

    override suspend fun getHomeHotList(req: HomeHotListReq): BaseResp<HomeHotListResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_HOME_HOT_LIST)
        val body = getBody(req)
        logRequest("获取首页热门应用数据", BaseUrlManage.getBaseUrl(), MessageCode.GET_HOME_HOT_LIST, body)
        return baseApi.getHomeHotList(headData, body)
    }

    override suspend fun getHotAppInfoList(req: HotAppInfoListReq): BaseResp<HotAppListListResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.HOT_APP_INFO_LIST)
        val body = getBody(req)
        logRequest("获取热门应用数据详情", BaseUrlManage.getBaseUrl(), MessageCode.HOT_APP_INFO_LIST, body)
        return baseApi.getHotAppInfoList(headData, body)
    }

    override suspend fun getHotList(req: HotListReq): BaseResp<HotPkgListResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.HOT_LIST)
        val body = getBody(req)
        logRequest("获取热门应用数据", BaseUrlManage.getBaseUrl(), MessageCode.HOT_LIST, body)
        return baseApi.getHotList(headData, body)
    }

    /**
     * Sent without a log entry, under the GET_HW_OBSCLIENT_INFO code.
     */
    override suspend fun getHwObsClientInfo(req: BaseReq): BaseResp<ObsClientInfoResp> =
        baseApi.getHwObsClientInfo(SenderDataProvider.buildHeadData(MessageCode.GET_HW_OBSCLIENT_INFO), getBody(req))

    /**
     * The interface name says "Info" but the call goes to getNeedReportAppList under
     * GET_NEED_REPORT_APP_LIST, which is a different code from the one UpDataVriusAppInfo uses.
     */
    override suspend fun getNeedReportAppInfo(req: BaseReq): BaseResp<ReportAppListResp> =
        baseApi.getNeedReportAppList(SenderDataProvider.buildHeadData(MessageCode.GET_NEED_REPORT_APP_LIST), getBody(req))

    override suspend fun getPermissionDetail(req: PermissionReq): BaseResp<PermissionListBean> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_PERMISSION_DETAIL)
        val body = getBody(req)
        logRequest("获取应用权限详情", BaseUrlManage.getBaseUrl(), MessageCode.GET_PERMISSION_DETAIL, body)
        return baseApi.getPermissionDetail(headData, body)
    }

    override suspend fun getRestoreApps(req: GetAppRestoreReq): BaseResp<GetAppRestoreResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_APP_RESTORE_LIST)
        val body = getBody(req)
        logRequest("获取应用恢复列表", BaseUrlManage.getBaseUrl(), MessageCode.GET_APP_RESTORE_LIST, body)
        return baseApi.getRestoreApps(headData, body)
    }

    /**
     * Takes the same request type as getRestoreApps, so a single GetAppRestoreReq can drive both
     * calls; each one overwrites its terminalInfo again.
     */
    override suspend fun getRestoreAppsIsCanRestore(req: GetAppRestoreReq): BaseResp<AppIsCanRestoreResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_APP_RESTORE_IS_CAN_RESTORE)
        val body = getBody(req)
        logRequest("获取应用是否可恢复", BaseUrlManage.getBaseUrl(), MessageCode.GET_APP_RESTORE_IS_CAN_RESTORE, body)
        return baseApi.getRestoreAppsIsCanRestore(headData, body)
    }

    /**
     * Reuses baseApi.getHomeHotList and its response type; only the GET_SEARCH_HOME_LIST code
     * separates it from getHomeHotList.
     */
    override suspend fun getSearchHomeHotList(req: HomeHotListReq): BaseResp<HomeHotListResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_SEARCH_HOME_LIST)
        val body = getBody(req)
        logRequest("获取搜索首页热门应用数据", BaseUrlManage.getBaseUrl(), MessageCode.GET_SEARCH_HOME_LIST, body)
        return baseApi.getHomeHotList(headData, body)
    }

    override suspend fun getSearchPre(req: SearchPreReq): BaseResp<SearchPreResultResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_SEARCH_PRE)
        val body = getBody(req)
        logRequest("获取预搜索", BaseUrlManage.getBaseUrl(), MessageCode.GET_SEARCH_PRE, body)
        return baseApi.getSearchPre(headData, body)
    }

    override suspend fun getSearchResult(req: SearchResultReq): BaseResp<SearchResultResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_SEARCH_RESULT)
        val body = getBody(req)
        logRequest("获取搜索结果", BaseUrlManage.getBaseUrl(), MessageCode.GET_SEARCH_RESULT, body)
        return baseApi.getSearchResult(headData, body)
    }

    override suspend fun getUpdateApps(req: GetAppsUpdateReq): BaseResp<GetAppsUpdateResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_UPDATE_APP_LIST_REQ)
        val body = getBody(req)
        logRequest("获取应用更新列表", BaseUrlManage.getBaseUrl(), MessageCode.GET_UPDATE_APP_LIST_REQ, body)
        return baseApi.getUpdateApps(headData, body)
    }

    /**
     * Like the other calls, the result is returned as delivered; any error code inside the
     * BaseResp is left for the caller to check.
     */
    override suspend fun getUserAgreementUpdateData(req: UserAgreementUpdateReq): BaseResp<UserAgreementUpdateResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_USER_AGREEMENT_UPDATE_DATA)
        val body = getBody(req)
        logRequest("获取隐私协议变更信息", BaseUrlManage.getBaseUrl(), MessageCode.GET_USER_AGREEMENT_UPDATE_DATA, body)
        return baseApi.getUserAgreementUpdateData(
            headData,
            body
        )
    }

    override suspend fun getWishList(req: WishListReq): BaseResp<WishListBean> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.GET_WISH_LIST)
        val body = getBody(req)
        logRequest("获取心愿单", BaseUrlManage.getBaseUrl(), MessageCode.GET_WISH_LIST, body)
        return baseApi.getWishList(headData, body)
    }

    override suspend fun loginCaptcha(req: LoginCaptchaReq): BaseResp<LoginResp> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.LOGIN_CAPTCHA)
        val body = getBody(req)
        logRequest("验证码登录", BaseUrlManage.getBaseUrl(), MessageCode.LOGIN_CAPTCHA, body)
        return baseApi.loginCaptcha(headData, body)
    }

    override suspend fun logout(req: BaseReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.LOGOUT)
        val body = getBody(req)
        logRequest("登出", BaseUrlManage.getBaseUrl(), MessageCode.LOGOUT, body)
        return baseApi.logout(headData, body)
    }

    /**
     * Takes a body that is already serialized, so no terminal info is attached and nothing is
     * logged; the caller must supply the exact JSON expected by the report endpoint, which is the
     * same one reportPromotionEvent uses.
     */
    override suspend fun reportBatchEvent(body: String): BaseResp<String> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.PROMPT_REPORT)
        return reportApi.reportPromotionEvent(headData, body)
    }

    // Serialized directly, without attaching terminal info.
    override suspend fun reportPromotionEvent(req: PromotionReportReq): BaseResp<String> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.PROMPT_REPORT)
        // Gets the same @Expose filtering as getBody, but through its own Gson instance.
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(req)
        // Read only to pass to logRequest; the report API handle already has its own endpoint.
        val reportUrl = BaseUrlManage.getReportUrl()
        logRequest("推广应用事件上报", reportUrl, MessageCode.PROMPT_REPORT, json)
        return reportApi.reportPromotionEvent(headData, json)
    }

    override suspend fun sendCaptcha(req: SendCaptchaReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.SEND_CAPTCHA)
        val body = getBody(req)
        logRequest("发送验证码", BaseUrlManage.getBaseUrl(), MessageCode.SEND_CAPTCHA, body)
        return baseApi.sendCaptcha(headData, body)
    }

    /**
     * Complaint submission has no log entry, unlike submitFeedback below, which logs before
     * sending.
     */
    override suspend fun submitComplaint(req: SubmitComplaintRequest): BaseResp<String> =
        baseApi.submitComplaint(SenderDataProvider.buildHeadData(MessageCode.SEND_APP_COMPLAINT), getBody(req))

    override suspend fun submitFeedback(req: SubmitFeedbackRequest): BaseResp<String> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.SUBMIT_FEEDBACK)
        val body = getBody(req)
        logRequest("提交用户反馈信息", BaseUrlManage.getBaseUrl(), MessageCode.SUBMIT_FEEDBACK, body)
        return baseApi.submitFeedback(headData, body)
    }

    /**
     * Unregister returns BaseResp<Any>, so the caller checks success from the wrapper alone.
     */
    override suspend fun unregister(req: UnregisterReq): BaseResp<Any> {
        val headData = SenderDataProvider.buildHeadData(MessageCode.UNREGISTER)
        val body = getBody(req)
        logRequest("注销", BaseUrlManage.getBaseUrl(), MessageCode.UNREGISTER, body)
        return baseApi.unregister(headData, body)
    }

    /**
     * No MessageCode header is built here; the files travel as multipart form parts rather than as
     * a JSON body.
     */
    override suspend fun uploadImage(files: List<File>): UploadImageBto {
        val builder = MultipartBody.Builder()
        // Each file becomes one part under the same form name "img", so N files give N parts
        // sharing that name, listed in order; an empty list leaves the builder with no parts, and
        // OkHttp's build() throws IllegalStateException in that case.
        files.forEach {
            // The body refers to the file rather than copying it, so OkHttp reads the content only
            // when the request is written; a file that is missing or changed by then fails or is
            // sent in its later state.
            val body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it)
            builder.addFormDataPart("img", it.name, body)
        }
        // Only the parts list is handed on, so the builder here serves just to collect the parts;
        // its boundary and overall content type are not sent from this method.
        val multipartBody = builder.build()
        return uploadApi.uploadImage(multipartBody.parts)
    }
}

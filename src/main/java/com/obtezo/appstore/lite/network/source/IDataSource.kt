package com.obtezo.appstore.lite.network.source

import app.listitem.SubmitComplaintRequest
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
import feedback.SubmitFeedbackRequest
import java.io.File

/**
 * Network operations for the store. Each method sends one request and suspends until the server's
 * answer (mostly a BaseResp of the shown type) arrives.
 */
interface IDataSource {

    //获取商店的 首页热搜
    suspend fun getHomeHotList(req: HomeHotListReq): BaseResp<HomeHotListResp>

    //首页大热搜
    suspend fun getSearchHomeHotList(req: HomeHotListReq): BaseResp<HomeHotListResp>

    // 搜索前 获取 tag
    suspend fun getSearchPre(req: SearchPreReq): BaseResp<SearchPreResultResp>

    // 搜索逻辑
    suspend fun getSearchResult(req: SearchResultReq): BaseResp<SearchResultResp>

    // 发送 验证码
    suspend fun sendCaptcha(req: SendCaptchaReq): BaseResp<Any>

    // 登录 逻辑
    suspend fun loginCaptcha(req: LoginCaptchaReq): BaseResp<LoginResp>

    // 配置信息
    suspend fun getConfig(req: BaseReq): BaseResp<ConfigurationInfoResp>

    // 黑名单列表
    suspend fun getBlockList(req: BlockListReq): BaseResp<BlockListResp>

    /**
     * Fetches an extended app list described by AgdExt2AppListReq.
     */
    suspend fun getAgdExt2AppListData(req: AgdExt2AppListReq): BaseResp<AgdExtAppListResp>

    // 登出逻辑
    suspend fun logout(req: BaseReq): BaseResp<Any>

    // 注销逻辑
    suspend fun unregister(req: UnregisterReq): BaseResp<Any>

    // 自更新逻辑
    suspend fun checkSelfUpdate(req: BaseReq): BaseResp<SelfUpdateResp>

    // 上报app列表 逻辑
    suspend fun getNeedReportAppInfo(req: BaseReq): BaseResp<ReportAppListResp>

    /**
     * Upload call whose data comes back as a String. The name stands as declared.
     */
    suspend fun UpDataVriusAppInfo(req: BaseReq): BaseResp<String>

    // 查询应用详情
    suspend fun getAppDetail(req: GetApkDetailReq): BaseResp<GetApkDetailResp>

    // 分类左侧列表
    suspend fun getClassificationLeft(req: SortLeftReq): BaseResp<CategoryLabelsResp>

    // 分类右侧查询标签列表
    suspend fun getClassificationRight(req: GetLabelAppListReq): BaseResp<CategoryAppsRespV2>

    // 分类右侧查询标签列表
    suspend fun getClassificationRightV2(req: GetLabelAppListReq): BaseResp<CategoryAppsRespV2>

    // 分类右侧更多应用
    suspend fun getClassificationMoreV2(req: GetLabelAppListReq): BaseResp<CategoryAppsResp>

    // 分类右侧更多应用
    suspend fun getClassificationMore(req: GetLabelAppListReq): BaseResp<CategoryAppsResp>

    // 应用检测
    suspend fun deeplinkCheckApp(req: DeeplinkCheckAppReq): BaseResp<DeeplinkCheckAppResp>

    // 上传图片
    suspend fun uploadImage(pic: List<File>): UploadImageBto

    /**
     * Package list of hot apps.
     */
    suspend fun getHotList(req: HotListReq): BaseResp<HotPkgListResp>

    // 召回应用
    suspend fun getRestoreApps(req: GetAppRestoreReq): BaseResp<GetAppRestoreResp>

    // 应用是否支持一键还原数据
    suspend fun getRestoreAppsIsCanRestore(req: GetAppRestoreReq): BaseResp<AppIsCanRestoreResp>

    // 获取更新列表
    suspend fun getUpdateApps(req: GetAppsUpdateReq): BaseResp<GetAppsUpdateResp>

    /**
     * Fetches user agreement update data.
     */
    suspend fun getUserAgreementUpdateData(host: UserAgreementUpdateReq): BaseResp<UserAgreementUpdateResp>

    // 获取 客户端信息
    suspend fun getHwObsClientInfo(req: BaseReq): BaseResp<ObsClientInfoResp>

    /**
     * Permission details for an app.
     */
    suspend fun getPermissionDetail(permissionReq: PermissionReq): BaseResp<PermissionListBean>

    /**
     * Hot app info list.
     */
    suspend fun getHotAppInfoList(host: HotAppInfoListReq): BaseResp<HotAppListListResp>

    /**
     * Sends a batch of events already serialized into one String.
     */
    suspend fun reportBatchEvent(events: String): BaseResp<String>

    // 上传 详细 投诉
    suspend fun submitComplaint(submitComplaintRequest: SubmitComplaintRequest): BaseResp<String>

    // 上传 反馈
    suspend fun submitFeedback(requestBody: SubmitFeedbackRequest): BaseResp<String>

    /**
     * Reports a promotion event.
     */
    suspend fun reportPromotionEvent(promotionReportReq: PromotionReportReq): BaseResp<String>

    /**
     * Fetches the wish list.
     */
    suspend fun getWishList(host: WishListReq): BaseResp<WishListBean>

    /**
     * Removes wish list entries. The response carries no typed data.
     */
    suspend fun deleteWishList(host: DelListReq): BaseResp<Any>

    /**
     * Adds a wish list entry. The response carries no typed data.
     */
    suspend fun addWishList(host: AddWishListReq): BaseResp<Any>
}

package com.obtezo.appstore.lite.network.source;

import app.listitem.SubmitComplaintRequest;
import com.obtezo.appstore.lite.network.base.BaseResp;
import com.obtezo.appstore.lite.network.data.UploadImageBto;
import com.obtezo.appstore.lite.network.request.AddWishListReq;
import com.obtezo.appstore.lite.network.request.AgdExt2AppListReq;
import com.obtezo.appstore.lite.network.request.BaseReq;
import com.obtezo.appstore.lite.network.request.BlockListReq;
import com.obtezo.appstore.lite.network.request.DeeplinkCheckAppReq;
import com.obtezo.appstore.lite.network.request.DelListReq;
import com.obtezo.appstore.lite.network.request.GetApkDetailReq;
import com.obtezo.appstore.lite.network.request.GetAppRestoreReq;
import com.obtezo.appstore.lite.network.request.GetAppsUpdateReq;
import com.obtezo.appstore.lite.network.request.GetLabelAppListReq;
import com.obtezo.appstore.lite.network.request.HomeHotListReq;
import com.obtezo.appstore.lite.network.request.HotAppInfoListReq;
import com.obtezo.appstore.lite.network.request.HotListReq;
import com.obtezo.appstore.lite.network.request.LoginCaptchaReq;
import com.obtezo.appstore.lite.network.request.PermissionReq;
import com.obtezo.appstore.lite.network.request.SearchPreReq;
import com.obtezo.appstore.lite.network.request.SearchResultReq;
import com.obtezo.appstore.lite.network.request.SendCaptchaReq;
import com.obtezo.appstore.lite.network.request.SortLeftReq;
import com.obtezo.appstore.lite.network.request.UnregisterReq;
import com.obtezo.appstore.lite.network.request.UserAgreementUpdateReq;
import com.obtezo.appstore.lite.network.request.WishListReq;
import com.obtezo.appstore.lite.network.response.AgdExtAppListResp;
import com.obtezo.appstore.lite.network.response.AppIsCanRestoreResp;
import com.obtezo.appstore.lite.network.response.BlockListResp;
import com.obtezo.appstore.lite.network.response.CategoryAppsResp;
import com.obtezo.appstore.lite.network.response.CategoryAppsRespV2;
import com.obtezo.appstore.lite.network.response.CategoryLabelsResp;
import com.obtezo.appstore.lite.network.response.ConfigurationInfoResp;
import com.obtezo.appstore.lite.network.response.DeeplinkCheckAppResp;
import com.obtezo.appstore.lite.network.response.GetApkDetailResp;
import com.obtezo.appstore.lite.network.response.GetAppRestoreResp;
import com.obtezo.appstore.lite.network.response.GetAppsUpdateResp;
import com.obtezo.appstore.lite.network.response.HomeHotListResp;
import com.obtezo.appstore.lite.network.response.HotAppListListResp;
import com.obtezo.appstore.lite.network.response.HotPkgListResp;
import com.obtezo.appstore.lite.network.response.LoginResp;
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp;
import com.obtezo.appstore.lite.network.response.PermissionListBean;
import com.obtezo.appstore.lite.network.response.ReportAppListResp;
import com.obtezo.appstore.lite.network.response.SearchPreResultResp;
import com.obtezo.appstore.lite.network.response.SearchResultResp;
import com.obtezo.appstore.lite.network.response.SelfUpdateResp;
import com.obtezo.appstore.lite.network.response.UserAgreementUpdateResp;
import com.obtezo.appstore.lite.network.response.WishListBean;
import com.obtezo.appstore.lite.report.promotion.PromotionReportReq;

import feedback.SubmitFeedbackRequest;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Network operations for the store. Each method takes a request plus a continuation of the shown
 * BaseResp type and returns Object, in the shape of a suspend function seen from Java.
 */
public interface IDataSource {

    //获取商店的 首页热搜
    public Object getHomeHotList(HomeHotListReq req, Continuation<? super BaseResp<HomeHotListResp>> continuation);

    //首页大热搜
    public Object getSearchHomeHotList(HomeHotListReq req, Continuation<? super BaseResp<HomeHotListResp>> continuation);

    // 搜索前 获取 tag
    public Object getSearchPre(SearchPreReq req, Continuation<? super BaseResp<SearchPreResultResp>> continuation);

    // 搜索逻辑
    public Object getSearchResult(SearchResultReq req, Continuation<? super BaseResp<SearchResultResp>> continuation);

    // 发送 验证码
    public Object sendCaptcha(SendCaptchaReq req, Continuation<? super BaseResp<Object>> continuation);

    // 登录 逻辑
    public Object loginCaptcha(LoginCaptchaReq req, Continuation<? super BaseResp<LoginResp>> continuation);

    // 配置信息
    public Object getConfig(BaseReq req, Continuation<? super BaseResp<ConfigurationInfoResp>> continuation);

    // 黑名单列表
    public Object getBlockList(BlockListReq req, Continuation<? super BaseResp<BlockListResp>> continuation);

    /**
     * Fetches an extended app list described by AgdExt2AppListReq.
     */
    public Object getAgdExt2AppListData(AgdExt2AppListReq req, Continuation<? super BaseResp<AgdExtAppListResp>> continuation);

    // 登出逻辑
    public Object logout(BaseReq req, Continuation<? super BaseResp<Object>> continuation);

    // 注销逻辑
    public Object unregister(UnregisterReq req, Continuation<? super BaseResp<Object>> continuation);

    // 自更新逻辑
    public Object checkSelfUpdate(BaseReq req, Continuation<? super BaseResp<SelfUpdateResp>> continuation);

    // 上报app列表 逻辑
    public Object getNeedReportAppInfo(BaseReq req, Continuation<? super BaseResp<ReportAppListResp>> continuation);

    /**
     * Upload call whose data comes back as a String. The name stands as declared.
     */
    public Object UpDataVriusAppInfo(BaseReq req, Continuation<? super BaseResp<String>> continuation);

    // 查询应用详情
    public Object getAppDetail(GetApkDetailReq req, Continuation<? super BaseResp<GetApkDetailResp>> continuation);

    // 分类左侧列表
    public Object getClassificationLeft(SortLeftReq req, Continuation<? super BaseResp<CategoryLabelsResp>> continuation);

    // 分类右侧查询标签列表
    public Object getClassificationRight(GetLabelAppListReq req, Continuation<? super BaseResp<CategoryAppsRespV2>> continuation);

    // 分类右侧查询标签列表
    public Object getClassificationRightV2(GetLabelAppListReq req, Continuation<? super BaseResp<CategoryAppsRespV2>> continuation);

    // 分类右侧更多应用
    public Object getClassificationMoreV2(GetLabelAppListReq req, Continuation<? super BaseResp<CategoryAppsResp>> continuation);

    // 分类右侧更多应用
    public Object getClassificationMore(GetLabelAppListReq req, Continuation<? super BaseResp<CategoryAppsResp>> continuation);

    // 应用检测
    public Object deeplinkCheckApp(DeeplinkCheckAppReq req, Continuation<? super BaseResp<DeeplinkCheckAppResp>> continuation);

    // 上传图片
    public Object uploadImage(List<? extends File> pic, Continuation<? super UploadImageBto> continuation);

    /**
     * Package list of hot apps.
     */
    public Object getHotList(HotListReq req, Continuation<? super BaseResp<HotPkgListResp>> continuation);

    // 召回应用
    public Object getRestoreApps(GetAppRestoreReq req, Continuation<? super BaseResp<GetAppRestoreResp>> continuation);

    // 应用是否支持一键还原数据
    public Object getRestoreAppsIsCanRestore(GetAppRestoreReq req, Continuation<? super BaseResp<AppIsCanRestoreResp>> continuation);

    // 获取更新列表
    public Object getUpdateApps(GetAppsUpdateReq req, Continuation<? super BaseResp<GetAppsUpdateResp>> continuation);

    /**
     * Fetches user agreement update data.
     */
    public Object getUserAgreementUpdateData(UserAgreementUpdateReq host, Continuation<? super BaseResp<UserAgreementUpdateResp>> continuation);

    // 获取 客户端信息
    public Object getHwObsClientInfo(BaseReq req, Continuation<? super BaseResp<ObsClientInfoResp>> continuation);

    /**
     * Permission details for an app.
     */
    public Object getPermissionDetail(PermissionReq permissionReq, Continuation<? super BaseResp<PermissionListBean>> continuation);

    /**
     * Hot app info list.
     */
    public Object getHotAppInfoList(HotAppInfoListReq host, Continuation<? super BaseResp<HotAppListListResp>> continuation);

    /**
     * Sends a batch of events already serialized into one String.
     */
    public Object reportBatchEvent(String events, Continuation<? super BaseResp<String>> continuation);

    // 上传 详细 投诉
    public Object submitComplaint(SubmitComplaintRequest submitComplaintRequest, Continuation<? super BaseResp<String>> continuation);

    // 上传 反馈
    public Object submitFeedback(SubmitFeedbackRequest requestBody, Continuation<? super BaseResp<String>> continuation);

    /**
     * Reports a promotion event.
     */
    public Object reportPromotionEvent(PromotionReportReq promotionReportReq, Continuation<? super BaseResp<String>> continuation);

    /**
     * Fetches the wish list.
     */
    public Object getWishList(WishListReq host, Continuation<? super BaseResp<WishListBean>> continuation);

    /**
     * Removes wish list entries. The response carries no typed data.
     */
    public Object deleteWishList(DelListReq host, Continuation<? super BaseResp<Object>> continuation);

    /**
     * Adds a wish list entry. The response carries no typed data.
     */
    public Object addWishList(AddWishListReq host, Continuation<? super BaseResp<Object>> continuation);
}

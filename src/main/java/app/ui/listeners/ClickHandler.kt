/*
 * Serves as one click listener for three screens, picked by type: 0 opens a secondary category's
 * more list, 1 handles a search suggestion, and any other value handles a search result. param1
 * and param3 change meaning with type and are cast without checks, so a caller that pairs the
 * wrong objects with a type fails with a ClassCastException on click. Each branch reports the
 * click before navigating. ICP web-link apps open a link dialog on a live activity, and other apps
 * open the detail page.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.activitystack.ActivityStackTracker
import app.config.json.AppBean
import app.config.json.Component1Bean
import app.config.json.Page1Bean
import app.config.json.Page2Bean
import app.report.ReportUtils
import app.core.AppHelper
import app.util.AppUtils
import com.google.gson.Gson
import com.obtezo.appstore.lite.appdetail.AppDetailActivity
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean
import com.obtezo.appstore.lite.category.SecondaryCategoryMoreListActivity
import com.obtezo.appstore.lite.category.adapter.SecondaryCategoryItemViewHolder
import app.appinfo.AppInfo
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.response.SecondCategoryBean
import com.obtezo.appstore.lite.search.SearchActivity
import com.obtezo.appstore.lite.search.associate.SearchAssociateListAdapter
import com.obtezo.appstore.lite.search.result.SearchResultListAdapter
import com.obtezo.appstore.lite.corelib.base.api.AppSource

/**
 * 通用点击处理器，按 type 区分场景
 *
 * 使用方式：
 * - 0：二级分类"更多"：ClickHandler(bean, position, viewHolder)
 * - 1：搜索联想页面：ClickHandler(searchAssociateListAdapter, position, 1, appInfo)
 * - 其他：搜索结果页面：ClickHandler(appInfo, position, type, searchResultListAdapter)
 */
class ClickHandler(
    private val param1: Any?,           // 参数1：根据场景不同传入不同类型对象
    private val position: Int,    // 参数2：点击项目位置
    private val type: Int,        // 场景类型
    private val param3: Any?      // 参数3：根据场景不同传入适配数据
) : (View) -> Unit {

    /**
     * Fixes type at 0 and places the holder in param3, so category callers get the pairing that
     * branch 0 casts to.
     */
    constructor(
        bean: SecondCategoryBean?,
        position: Int,
        holder: SecondaryCategoryItemViewHolder
    ) : this(bean, position, 0, holder)

    override fun invoke(view: View) {
        when (type) {
            // 场景1：二级分类"更多"
            // 入参：param1 = SecondCategoryBean, param3 = SecondaryCategoryItemViewHolder
            0 -> {
                // A null bean still sends the report, with a null category name, but skips
                // navigation because the rest runs inside bean?.let.
                val bean = param1 as SecondCategoryBean?
                ReportUtils.reportEntranceClick(
                    "mainAppMore", Gson().toJson(
                        listOf(
                            Page1Bean(null, "mainApps", "mainApps"),
                            Component1Bean(position, null, bean?.cateName)
                        )
                    )
                )
                bean?.let {
                    val holder = param3 as SecondaryCategoryItemViewHolder
                    (holder.itemView.context).let { context ->
                        val cateId = bean.cateId ?: -1L
                        // A missing id becomes -1 in the extras, so the more-list screen receives
                        // a cateId even when the bean has none.
                        val cateName = bean.cateName ?: ""
                        // The holder's pageContext and dataSource are forwarded under keys of the
                        // same names; the local names pageId and pageCode do not change the keys.
                        val pageId = holder.pageContext
                        val pageCode = holder.dataSource
                        // A failure to start the activity is logged and swallowed, so the click
                        // ends without navigating instead of crashing.
                        try {
                            context.startActivity(Intent(context, SecondaryCategoryMoreListActivity::class.java).apply {
                                putExtra("cateId", cateId)
                                putExtra("cateName", cateName)
                                putExtra("pageContext", pageId)
                                putExtra("dataSource", pageCode)
                            })
                        } catch (e: Throwable) {
                            com.obs.services.internal.CommonHelper.logUntagged("Start activity failed: ", SecondaryCategoryMoreListActivity::class.java.canonicalName)
                        }
                    }
                }
            }

            // 场景2：搜索联想页面（点击联想词跳转详情）
            // 入参：param1 = SearchAssociateListAdapter, param3 = AppInfoBto
            1 -> {
                // A null scope ends the click with nothing done, not even the report.
                val mActivityRef = (param1 as SearchAssociateListAdapter).scope
                if (mActivityRef != null) {
                    val appInfo = param3 as AppInfoBto
                    AppHelper.reportClickAppDetail(
                        appInfo, arrayListOf(
                            Page1Bean(null, "searchPage", "searchPage"),
                            Page2Bean(null, "searchAssoc", "searchAssoc"),
                            AppBean(appInfo.name, position)
                        )
                    )
                    // The scope's target must be a SearchActivity; its mContext is used on both
                    // paths and its pageContext only for the detail page.
                    val searchActivity = mActivityRef.target as SearchActivity
                    var mActivity: FragmentActivity? = searchActivity.mContext
                    val pageContext = searchActivity.pageContext
                    if (appInfo.iAppSource == AppSource.ICP_WEBURL) {
                        // ICP应用跳转网页
                        if (mActivity !is FragmentActivity) {
                            // Falls back to the tracker's current activity when mContext is not a
                            // FragmentActivity, which includes null.
                            mActivity = ActivityStackTracker.getInstance().getCurrentActivity()
                        }
                        // A missing, finishing or destroyed activity leaves the click with only
                        // its report sent.
                        if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
                            AppUtils.showJumpLinkDialog(mActivity, appInfo)
                        }
                    } else {
                        // 普通应用跳转详情页
                        AppDetailActivity.commonStart(
                            mActivity,
                            CommonDetailBean(
                                appInfo.iAppTrackData,
                                appInfo.iAppPackageName,
                            ), pageContext
                        )
                    }
                }
            }

            // 场景3：搜索结果页面（点击搜索结果跳转详情）
            // 入参：param1 = AppInfoBto, param3 = SearchResultListAdapter
            else -> {
                // Types other than 0 and 1 land here, with appInfo in param1 and the adapter in
                // param3, the reverse of type 1.
                val appInfo = param1 as AppInfoBto
                AppHelper.reportClickAppDetail(
                    appInfo, arrayListOf(
                        Page1Bean(null, "searchPage", "searchPage"),
                        Page2Bean(null, "searchResult", "searchResult"),
                        AppBean(appInfo.name, position)
                    )
                )
                // Inside these scopes, activity and the track fields (keyword, source, track id) come from the
                // adapter, and iAppSource and the package data come from appInfo.
                with(param3 as SearchResultListAdapter) {
                    with(appInfo) {
                        // The detail-page path below passes the adapter's activity as is, without
                        // the tracker fallback, and sends the adapter's track fields instead of a
                        // pageContext.
                        if (iAppSource == AppSource.ICP_WEBURL) {
                            // ICP应用跳转网页
                            var mActivity: FragmentActivity? = activity
                            // Same fallback as type 1: an adapter activity that is not a
                            // FragmentActivity, including null, is replaced by the tracker's
                            // current activity.
                            if (mActivity !is FragmentActivity) {
                                mActivity = ActivityStackTracker.getInstance().getCurrentActivity()
                            }
                            if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
                                // this refers to appInfo, the innermost receiver.
                                AppUtils.showJumpLinkDialog(mActivity, this)
                            }
                        } else {
                            // 普通应用跳转详情页
                            AppDetailActivity.commonStart(
                                activity,
                                CommonDetailBean(
                                    iAppTrackData,
                                    iAppPackageName,
                                ), trackSource, trackFrom, trackRef
                            )
                        }
                    }
                }
            }
        }
    }
}

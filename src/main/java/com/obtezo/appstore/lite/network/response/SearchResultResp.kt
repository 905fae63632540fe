/*
 * Holds a full search response with result lists, ad inserts, placement positions and a feedback
 * switch, but only appList survives parceling. writeToParcel writes just that list. The parcel
 * constructor, reached through CREATOR, reads it and fills every other field with the primary
 * constructor's defaults.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.SearchAppDetailInfoBto
import com.obtezo.appstore.lite.network.data.SearchInsertAppInfoBto

data class SearchResultResp(
    var appList: List<AppInfoBto>? = null,//搜索结果
    var webAppList:List<AppInfoBto>? = null,//网页应用返回
    var webAppSite:Int = 3,//网页推荐专区位置
    var browser:ArrayList<String>? = null,
    var insertAppList: List<SearchInsertAppInfoBto>? = null,//插入广告列表
    var deletePackages: List<String>? = null,//搜索结果去重用
    var searchAppSite: Int = -1,//搜索应用结果位置
    var searchAppDetailSite: Int = -1,//搜索推荐关键字结果位置
    var searchAppDetail: List<SearchAppDetailInfoBto>? = null,//搜索关键字下推荐的应用
    var feedbackEntrySwitch:Int? = -1,//反馈意见功能开关
    var webSearchDetail:WebSearchDetail? = null,//海投广告详情页数据
    var searchSource:String? = null
    ) : Parcelable {
    /**
     * Example: an object with searchAppSite 5 and webAppList set comes back after a round trip
     * with searchAppSite -1, webAppSite 3 and webAppList null.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(AppInfoBto.CREATOR),
            null,
            3,
            null,
            null,
            null,
            -1,
            -1,
        null,
        -1,
        null,
        null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This single write must stay paired with the single read in the parcel constructor.
        parcel.writeTypedList(appList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResultResp> {
        override fun createFromParcel(parcel: Parcel): SearchResultResp {
            return SearchResultResp(parcel)
        }

        override fun newArray(size: Int): Array<SearchResultResp?> {
            return arrayOfNulls(size)
        }
    }
}

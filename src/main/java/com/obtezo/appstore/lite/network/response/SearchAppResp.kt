/*
 * Holds one search response (result apps, keyword-matched apps, suggestion words, a
 * recommended-app assembly and whether it came from a recommended keyword) and makes it
 * Parcelable. The parcel constructor reads the fields back in the same order writeToParcel writes
 * them, and CREATOR hands each incoming parcel to that constructor.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obtezo.appstore.lite.network.data.AppInfoBto
import com.obtezo.appstore.lite.network.data.AssemblyInfoBto

data class SearchAppResp(
    var isFromRecommend:Boolean? = null,//是否来自推荐关键字
    @SerializedName("appLst")
    var appList: List<AppInfoBto>? = null,//搜索结果
    var keywordApps:List<AppInfoBto>? = null,//关键词查询的应用结果
    var associate: List<String>? = null,//搜索关键字下的联想词
    var assInfo: AssemblyInfoBto? = null,//推荐应用
) : Parcelable {
    /**
     * Read order must match writeToParcel exactly, because swapping two reads misaligns every
     * later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.createTypedArrayList(AppInfoBto.CREATOR),
        parcel.createTypedArrayList(AppInfoBto.CREATOR),
        parcel.createStringArrayList(),
        parcel.readParcelable(AssemblyInfoBto::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the type, so a null isFromRecommend is read back as null rather than
        // false.
        parcel.writeValue(isFromRecommend)
        parcel.writeTypedList(appList)
        parcel.writeTypedList(keywordApps)
        parcel.writeStringList(associate)
        parcel.writeParcelable(assInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchAppResp> {
        override fun createFromParcel(parcel: Parcel): SearchAppResp {
            return SearchAppResp(parcel)
        }

        override fun newArray(size: Int): Array<SearchAppResp?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a module name and a list of AppInfoBto entries through an Android Parcel, and CREATOR
 * rebuilds the object from that Parcel.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.network.data.AppInfoBto

data class GetIntelligentRecommendResp(
    var clientModuleName:String? = null,
    var appList: List<AppInfoBto>? = arrayListOf()
): Parcelable{
    /**
     * The fields are read in the same order that writeToParcel writes them, so changing one side
     * alone misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(AppInfoBto.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientModuleName)
        // A null appList comes back null, not as the empty default list.
        parcel.writeTypedList(appList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetIntelligentRecommendResp> {
        override fun createFromParcel(parcel: Parcel): GetIntelligentRecommendResp {
            return GetIntelligentRecommendResp(parcel)
        }

        override fun newArray(size: Int): Array<GetIntelligentRecommendResp?> {
            return arrayOfNulls(size)
        }
    }
}

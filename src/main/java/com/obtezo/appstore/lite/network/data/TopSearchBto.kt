/*
 * Pairs a search term with the app it points to. Gson maps it from JSON, and it is parceled as a
 * string followed by a nested AppInfoBto.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TopSearchBto(parcel: Parcel) : Parcelable {

    @SerializedName("searchName")
    @Expose
    var searchName: String? = parcel.readString()
    @SerializedName("appInfoBto")
    @Expose
    var appInfoBto: AppInfoBto? = parcel.readParcelable(AppInfoBto::class.java.classLoader)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchName)
        parcel.writeParcelable(appInfoBto, flags)
    }

    companion object CREATOR : Parcelable.Creator<TopSearchBto> {
        override fun createFromParcel(parcel: Parcel): TopSearchBto {
            return TopSearchBto(parcel)
        }

        override fun newArray(size: Int): Array<TopSearchBto?> {
            return arrayOfNulls(size)
        }
    }
}

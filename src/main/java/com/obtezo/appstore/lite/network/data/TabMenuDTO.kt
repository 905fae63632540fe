/*
 * Holds one tab under a menu page. Gson reads it from JSON, and it is carried across Android
 * components as a Parcelable inside SubMenuDTO. Fields are read from the Parcel in declaration
 * order, and writeToParcel mirrors that order, including the extra isSelect flag.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TabMenuDTO(parcel: Parcel) : Parcelable {
    @Expose
    @SerializedName("pageId")
    var pageId: Int = parcel.readInt()
    @Expose
    @SerializedName("pageName")
    var pageName: String? = parcel.readString()
    @Expose
    @SerializedName("petName")
    var petName: String? = parcel.readString()
    @Expose
    @SerializedName("pageType")
    var pageType: Int = parcel.readInt()
    @Expose
    @SerializedName("locationId")
    var locationId: Int = parcel.readInt()
    @Expose
    @SerializedName("isInstall")
    var isInstall: Int = parcel.readInt()
    var isSelect: Int = parcel.readInt()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageId)
        parcel.writeString(pageName)
        parcel.writeString(petName)
        parcel.writeInt(pageType)
        parcel.writeInt(locationId)
        parcel.writeInt(isInstall)
        parcel.writeInt(isSelect)
    }

    companion object CREATOR : Parcelable.Creator<TabMenuDTO> {
        override fun createFromParcel(parcel: Parcel): TabMenuDTO {
            return TabMenuDTO(parcel)
        }

        override fun newArray(size: Int): Array<TabMenuDTO?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one menu page entry. Gson decodes it from JSON by the serialized names, and it travels
 * between Android components as a Parcelable together with its nested TabMenuDTO list. Every
 * property is set straight from the Parcel in declaration order, and writeToParcel writes them
 * back in that same order, so the two sequences must change together.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubMenuDTO(parcel: Parcel) : Parcelable {
    @Expose
    @SerializedName("pageId")
    var pageId: Int = parcel.readInt()
    @Expose
    @SerializedName("pageName")
    var pageName = parcel.readString()
    @Expose
    @SerializedName("petName")
    var petName = parcel.readString()
    @Expose
    @SerializedName("pageType")
    var pageType: Int = parcel.readInt()
    @Expose
    @SerializedName("locationId")
    var locationId: Int = parcel.readInt()
    @Expose
    @SerializedName("isInstall")
    var isInstall: Int = parcel.readInt()
    @Expose
    @SerializedName("tabMenu")
    var tabMenu = parcel.createTypedArrayList(TabMenuDTO.CREATOR)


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
        parcel.writeTypedList(tabMenu)
    }

    companion object CREATOR : Parcelable.Creator<SubMenuDTO> {
        override fun createFromParcel(parcel: Parcel): SubMenuDTO {
            return SubMenuDTO(parcel)
        }

        override fun newArray(size: Int): Array<SubMenuDTO?> {
            return arrayOfNulls(size)
        }
    }

}

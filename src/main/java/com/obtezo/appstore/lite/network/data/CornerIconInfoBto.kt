/*
 * Holds a corner icon's type code and image URL, filled by Gson from the type and cornerUrl keys
 * and passed in a Parcel.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CornerIconInfoBto: Parcelable {
    @Expose
    @SerializedName("type")
    var type = 0

    @Expose
    @SerializedName("cornerUrl")
    var cornerUrl: String? = null

    /**
     * The only constructor reads from a Parcel, taking type and then cornerUrl in the order that
     * writeToParcel writes them.
     */
    constructor(parcel: Parcel) {
        type = parcel.readInt()
        cornerUrl = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(cornerUrl)
    }

    companion object CREATOR : Parcelable.Creator<CornerIconInfoBto> {
        override fun createFromParcel(parcel: Parcel): CornerIconInfoBto {
            return CornerIconInfoBto(parcel)
        }

        override fun newArray(size: Int): Array<CornerIconInfoBto?> {
            return arrayOfNulls(size)
        }
    }

}

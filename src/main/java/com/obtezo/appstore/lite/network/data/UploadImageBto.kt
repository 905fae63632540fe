/*
 * Models the server reply to an image upload: an error code, a message and the resulting URLs,
 * filled by Gson or rebuilt from a Parcel.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UploadImageBto(
        // 错误码，0为正确
        @SerializedName("errorCode")
        @Expose
        var errorCode: Int = -1,

        // 错误消息
        @SerializedName("errorMessage")
        @Expose
        var errorMessage: String? = "",

        @SerializedName("urls")
        @Expose
        val urls: List<String>? = null
) : Parcelable {
    /**
     * Reads the three values in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(errorMessage)
        parcel.writeStringList(urls)
    }

    companion object CREATOR : Parcelable.Creator<UploadImageBto> {
        override fun createFromParcel(parcel: Parcel) = UploadImageBto(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UploadImageBto>(size)
    }

    /**
     * Needs both a zero code and at least one URL, so code 0 with an empty list gives false, and
     * the default code of -1 never passes.
     */
    fun isSuccess(): Boolean = errorCode == 0 && !urls.isNullOrEmpty()
}

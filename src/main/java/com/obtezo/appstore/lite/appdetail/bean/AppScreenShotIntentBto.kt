/*
 * Holds a screenshot's image link and its thumbnail rotation, filled by Gson from the JSON names
 * given for each @Expose field and read through the two getters. It travels between Android
 * components as a Parcelable. writeToParcel writes imageUrl, then rotate, and the CREATOR instance
 * from AppScreenShotIntentBtoCreator does the reading, so the two must keep that order. Equality
 * and hashing use both fields.
 */
package com.obtezo.appstore.lite.appdetail.bean

import android.os.Parcel
import android.os.Parcelable
import app.listitem.AppScreenShotIntentBtoCreator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppScreenShotIntentBto(
    /**
     * 图片链接
     */
    @Expose
    @SerializedName("imageUrl")
    private var imageUrl: String? = null,

    /**
     * 缩略图旋转方向
     */
    @Expose
    @SerializedName("rotate")
    private var rotate: Int = 0
) : Parcelable {

    fun getImageUrl(): String? {
        return imageUrl
    }

    fun getRotate(): Int {
        return rotate
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppScreenShotIntentBto) return false

        if (imageUrl != other.imageUrl) return false
        if (rotate != other.rotate) return false

        return true
    }

    override fun hashCode(): Int {
        // A null imageUrl counts as 0, so a bean with no link and rotate 90 hashes to 31 * 0 + 90
        // = 90.
        var result = imageUrl?.hashCode() ?: 0
        result = 31 * result + rotate.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppScreenShotIntentBto(imageUrl=$imageUrl, rotate=$rotate)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeInt(rotate)
    }

    companion object {
        @JvmField
        val CREATOR = AppScreenShotIntentBtoCreator()
    }

}

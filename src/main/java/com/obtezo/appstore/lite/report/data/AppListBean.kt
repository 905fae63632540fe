/*
 * Parcelable holder for a package name and its size.
 */
package com.obtezo.appstore.lite.report.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.report.model.AppListBeanCreator

class AppListBean(
    @Expose @SerializedName("pkgName") var pkgName: String? = null,

    @Expose @SerializedName("appSize") var appSize: Long? = null
):Parcelable{

    /**
     * Fields are read in the same order writeToParcel writes them. Because the size goes through
     * writeValue, a null size survives the round trip as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long
    ){}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pkgName)
        parcel.writeValue(appSize)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = AppListBeanCreator()
    }
}

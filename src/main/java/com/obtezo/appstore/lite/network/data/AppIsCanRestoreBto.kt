/*
 * Holds a server answer for one package: its name under pName and an integer isCanRestore, which
 * stays 0 when the key is absent from the JSON. Both fields survive parceling because the parcel
 * constructor and writeToParcel handle them in the same order.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 应用是否可以还原
 */
class AppIsCanRestoreBto() : Parcelable {

    @Expose
    @SerializedName("pName")
    var packageName: String? = ""

    @Expose
    @SerializedName("isCanRestore")
    var isCanRestore = 0

    /**
     * Reads the string before the int; swapping the order would misread the parcel.
     */
    constructor(parcel: Parcel) : this() {
        packageName = parcel.readString()
        isCanRestore = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeInt(isCanRestore)
    }

    companion object CREATOR : Parcelable.Creator<AppIsCanRestoreBto> {
        override fun createFromParcel(parcel: Parcel): AppIsCanRestoreBto {
            return AppIsCanRestoreBto(parcel)
        }

        override fun newArray(size: Int): Array<AppIsCanRestoreBto?> {
            return arrayOfNulls(size)
        }
    }

}

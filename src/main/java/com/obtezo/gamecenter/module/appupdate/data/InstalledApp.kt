/*
 * Carries one installed app's package name and version code across Parcel and Gson. Both fields
 * carry @Expose, so Gson keeps them when exposed-only serialization is on. The parcel constructor
 * reads the fields in the same order writeToParcel writes them, and CREATOR hands creation to
 * InstalledAppCreator.
 */
package com.obtezo.gamecenter.module.appupdate.data

import android.os.Parcel
import android.os.Parcelable
import app.update.parcel.InstalledAppCreator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Installed app entry (package name and version code), parcelable and serialized with Gson
 */
class InstalledApp() : Parcelable {
    
    @Expose
    @SerializedName("packageName")
    private var packageName: String? = null
    
    @Expose
    @SerializedName("versionCode")
    private var versionCode: Long? = null
    
    constructor(parcel: Parcel) : this() {
        packageName = parcel.readString()
        // writeValue and readValue let a null version code round-trip. A value read back that is
        // not a Long becomes null through as?.
        versionCode = parcel.readValue(Long::class.java.classLoader) as? Long
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeValue(versionCode)
    }
    
    companion object {
        @JvmField
        val CREATOR = InstalledAppCreator()
    }
}

/*
 * Holds one assembly block, filled by Gson from the JSON keys named in each @SerializedName and
 * passed between Android components as a Parcelable. It nests an AppInfoBto, a list of AppInfoBto
 * and a list of ImageAssInfoBto, which are parceled through their own CREATORs. writeToParcel and
 * the Parcel constructor must handle the same ten fields in the same order, because a Parcel
 * stores no field names and one mismatch shifts every later read.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AssemblyInfoBto : Parcelable {
    @Expose
    @SerializedName("assId")
    var assId = 0

    @Expose
    @SerializedName("assName")
    var assName: String? = null

    @Expose
    @SerializedName("petName")
    var petName: String? = null

    @Expose
    @SerializedName("type")
    var type = 0

    @Expose
    @SerializedName("appInfo")
    var appInfo: AppInfoBto? = null

    @Expose
    @SerializedName("appList")
    var appList: List<AppInfoBto>? = ArrayList()

    @Expose
    @SerializedName("style")
    var style = 0

    @Expose
    @SerializedName("imgUrl")
    var imgUrl: String? = null

    @Expose
    @SerializedName("imgList")
    var imgList: List<ImageAssInfoBto>? = ArrayList<ImageAssInfoBto>()

    @Expose
    @SerializedName("desc")
    var desc: String? = null

    /**
     * Every argument is assigned over the property initializers, so a call with no arguments
     * leaves appList and imgList null rather than empty, and assName, petName and desc as empty
     * strings.
     */
    constructor(
        assId: Int = 0,
        assName: String? = "",
        petName: String? = "",
        type: Int = 0,
        appInfo: AppInfoBto? = null,
        appList: ArrayList<AppInfoBto>? = null,
        style: Int = 0,
        imgUrl: String? = null,
        imgList: ArrayList<ImageAssInfoBto>? = null,
        desc: String? = ""
    ) {
        this.assId = assId
        this.assName = assName
        this.petName = petName
        this.type = type
        this.appInfo = appInfo
        this.appList = appList
        this.style = style
        this.imgUrl = imgUrl
        this.imgList = imgList
        this.desc = desc
    }

    constructor(parcel: Parcel) {
        assId = parcel.readInt()
        assName = parcel.readString()
        petName = parcel.readString()
        type = parcel.readInt()
        // readParcelable returns null when writeParcelable was given null, so a missing appInfo
        // round-trips as null.
        appInfo = parcel.readParcelable(AppInfoBto::class.java.classLoader)
        // createTypedArrayList returns null for a list that writeTypedList wrote as null, and
        // otherwise builds each element through AppInfoBto.CREATOR.
        appList = parcel.createTypedArrayList(AppInfoBto.CREATOR)
        style = parcel.readInt()
        imgUrl = parcel.readString()
        imgList = parcel.createTypedArrayList(ImageAssInfoBto.CREATOR)
        desc = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(assId)
        parcel.writeString(assName)
        parcel.writeString(petName)
        parcel.writeInt(type)
        parcel.writeParcelable(appInfo, flags)
        parcel.writeTypedList(appList)
        parcel.writeInt(style)
        parcel.writeString(imgUrl)
        parcel.writeTypedList(imgList)
        parcel.writeString(desc)
    }
    companion object CREATOR : Parcelable.Creator<AssemblyInfoBto> {
        override fun createFromParcel(parcel: Parcel): AssemblyInfoBto {
            return AssemblyInfoBto(parcel)
        }

        override fun newArray(size: Int): Array<AssemblyInfoBto?> {
            return arrayOfNulls(size)
        }
    }
}

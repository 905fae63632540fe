/*
 * Describes one image entry of an assembly, with its URL, link, video URL, text and an optional
 * nested AppInfoBto. Gson fills it from JSON, and it is passed between components as a Parcelable.
 * AssemblyInfoBto parcels lists of it through CREATOR.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ImageAssInfoBto() : Parcelable {
    @Expose
    @SerializedName("imageId")
    var imageId = 0

    @Expose
    @SerializedName("imageName")
    var imageName: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("linkType")
    var linkType = 0

    @Expose
    @SerializedName("link")
    var link: String? = null

    @Expose
    @SerializedName("videoUrl")
    var videoUrl: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("adAppInfo")
    var adAppInfo: AppInfoBto? = null

    /**
     * hasShown is a JVM transient field, which Gson skips by default, and it starts as false on
     * each new instance.
     */
    @Transient
    var hasShown = false

    @Expose
    @SerializedName("linkTitle")
    var linkTitle: String? = null
    
    @Expose
    @SerializedName("showReportFlag")
    var showReportFlag = false

    /**
     * Reads imageId through adAppInfo in exactly the order that writeToParcel writes them, so any
     * field added to the parcel must go into both methods at the same position.
     */
    constructor(parcel: Parcel) : this() {
        imageId = parcel.readInt()
        imageName = parcel.readString()
        imageUrl = parcel.readString()
        linkType = parcel.readInt()
        link = parcel.readString()
        videoUrl = parcel.readString()
        description = parcel.readString()
        adAppInfo = parcel.readParcelable(AppInfoBto::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageId)
        parcel.writeString(imageName)
        parcel.writeString(imageUrl)
        parcel.writeInt(linkType)
        parcel.writeString(link)
        parcel.writeString(videoUrl)
        parcel.writeString(description)
        // A null adAppInfo is written as a null entry and comes back as null from readParcelable.
        parcel.writeParcelable(adAppInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<ImageAssInfoBto> {
        override fun createFromParcel(parcel: Parcel): ImageAssInfoBto {
            return ImageAssInfoBto(parcel)
        }

        override fun newArray(size: Int): Array<ImageAssInfoBto?> {
            return arrayOfNulls(size)
        }
    }
}

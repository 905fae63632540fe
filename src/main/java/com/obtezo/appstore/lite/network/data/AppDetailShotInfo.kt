/*
 * 应用详情中的一项截图或视频信息，由 JSON 键 img、style、rotate、video 解析得到，并可 parcel 化，以便随 AppDetailInfoBto
 * 的截图列表一起传递。Parcel 构造函数与 writeToParcel 必须按相同顺序读写这四个字段。
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 应用详情的应用截图信息数据类
 */
data class AppDetailShotInfo(
    @Expose
    @SerializedName("img")
    val imageUrl: String? = null,

    @Expose
    @SerializedName("style")
    val orientation: Int = 0,

    @Expose
    @SerializedName("rotate")
    val rotateType: Int = 0,

    @Expose
    @SerializedName("video")
    val videoUrl: String? = null
) : Parcelable {

    /**
     * Reads string, int, int, string in the order writeToParcel uses. Null strings stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * Changing this order breaks reading, including inside the parent's parcelled list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeInt(orientation)
        parcel.writeInt(rotateType)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parent's readParcelableList call takes its class loader from this object's class.
     */
    companion object CREATOR : Parcelable.Creator<AppDetailShotInfo> {
        override fun createFromParcel(parcel: Parcel): AppDetailShotInfo {
            return AppDetailShotInfo(parcel)
        }

        override fun newArray(size: Int): Array<AppDetailShotInfo?> {
            return arrayOfNulls(size)
        }
    }
}

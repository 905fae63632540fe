/*
 * Holds one scene record (label, id, index, type and extra text) and carries it through Android's
 * Parcel. writeToParcel writes the five fields in a fixed order, and CREATOR rebuilds an instance
 * from a parcel by calling the Parcel constructor, which reads them back in the same order.
 */
package com.obtezo.appstore.lite.report.uniform.bean

import android.os.Parcel
import android.os.Parcelable

// 场景信息
data class SceneInfo(
    var scene: String? = "-1",
    var sceneId: String? = "-1",
    var sceneIndex: Int = -1,
    var sceneType: String? = "",
    var sceneExtra: String? = ""
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order of string, string, int, string, string. Any change
     * to one side shifts values into the wrong fields. A null written for a string comes back as
     * null, not as the "-1" or "" default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scene)
        parcel.writeString(sceneId)
        parcel.writeInt(sceneIndex)
        parcel.writeString(sceneType)
        parcel.writeString(sceneExtra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneInfo> {
        override fun createFromParcel(parcel: Parcel): SceneInfo {
            return SceneInfo(parcel)
        }

        override fun newArray(size: Int): Array<SceneInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries one task's progress between the downloader service and the app as a Parcelable.
 * writeToParcel flattens the six fields in a fixed order, and the Parcel constructor reads them
 * back in that same order to rebuild the object on the receiving side.
 */
package com.obtezo.appstore.lite.downloader.model

import android.os.Parcel
import android.os.Parcelable
import app.selfupdate.SelfUpdateParcelCreator
import com.obtezo.appstore.lite.downloader.DDUError

/**
 * State of one task that the downloader service sends to the app: status (102 waiting, 103
 * connecting, 104 connected, 105 downloading, 106 paused, 107 cancelled, 108 completed, 109 failed,
 * 201 pended), bytes written, speed, and the error of a failure.
 */
class DownloadTransferModel(val taskId: String, var status: Int) : Parcelable {
    var finished = 0L
    var speed = 0f
    var downUrl: String? = null
    var error: DDUError? = null

    /**
     * Reads must mirror writeToParcel field for field, or every later value shifts. A null taskId
     * in the parcel throws here because of the !!.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt()) {
        finished = parcel.readLong()
        speed = parcel.readFloat()
        downUrl = parcel.readString()
        error = parcel.readParcelable(DDUError::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeInt(status)
        parcel.writeLong(finished)
        parcel.writeFloat(speed)
        parcel.writeString(downUrl)
        // A null error is written as a null marker, and readParcelable hands it back as null.
        parcel.writeParcelable(error, flags)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "DownloadTransferModel(taskId=$taskId, status=$status, finished=$finished, speed=$speed)"

    companion object {
        @JvmField
        val CREATOR = SelfUpdateParcelCreator<DownloadTransferModel>(5)
    }
}

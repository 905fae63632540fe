package com.obtezo.appstore.lite.report.uniform.bean

import android.os.Parcel
import android.os.Parcelable
import app.report2.EventExtraBeanCreator

/**
 * Parcel layout is errorCode (Int) then errorInfo (nullable String); writeToParcel and the init
 * block must keep the same order or every later field is misread.
 */
class EventExtraBean(parcel: Parcel) : Parcelable {
    private val errorCode: Int
    private val errorInfo: String?

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorCode)
        dest.writeString(errorInfo)
    }

    companion object {
        @JvmField
        val CREATOR = EventExtraBeanCreator
    }

    /**
     * Initialize the EventExtraBean instance from a Parcel.
     *
     * Reads and binds the integer error code and the optional error info string from the provided Parcel into the instance fields.
     *
     * @param parcel Parcel containing serialized fields; the integer error code and an optional error info string must be available and will be read in that order.
     */
    init {
        errorCode = parcel.readInt()
        errorInfo = parcel.readString()
    }
}

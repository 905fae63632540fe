/*
 * Holds one ad slot's settings in mutable nullable fields and makes them Parcelable so they can be
 * passed between Android components. writeToParcel and the parcel constructor must handle the
 * fields in the same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class  AdConfigBean : Parcelable {
    var adFormatType: Int? = null
    var adFormatName: String? = null
    var adSlot: String? = null
    var adSlotId:String ?= null
    var adSwitch: Int? = 0
    var timeInterval: Int? = 12
    var remark: String? = null
    var effectDays: Int? = 0
    var nowTime: String? = null
    var adSlotClick : Int ?= 0

    /**
     * Reads must follow the order used in writeToParcel, or every later field gets the wrong
     * value. Boxed Ints written as null come back null, which replaces the 0 and 12 initial
     * values.
     */
    constructor(parcel: Parcel) {
        adFormatType = parcel.readValue(Int::class.java.classLoader) as? Int
        adFormatName = parcel.readString()
        adSlot = parcel.readString()
        adSlotId = parcel.readString()
        adSwitch = parcel.readValue(Int::class.java.classLoader) as? Int
        timeInterval = parcel.readValue(Int::class.java.classLoader) as? Int
        remark = parcel.readString()
        effectDays = parcel.readValue(Int::class.java.classLoader) as? Int
        nowTime = parcel.readString()
        adSlotClick = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(adFormatType)
        parcel.writeString(adFormatName)
        parcel.writeString(adSlot)
        parcel.writeString(adSlotId)
        parcel.writeValue(adSwitch)
        parcel.writeValue(timeInterval)
        parcel.writeString(remark)
        parcel.writeValue(effectDays)
        parcel.writeString(nowTime)
        // writeInt needs a primitive, so null is written as 0, and it reads back as 0, not null.
        parcel.writeInt(adSlotClick ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdConfigBean> {
        override fun createFromParcel(parcel: Parcel): AdConfigBean {
            return AdConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<AdConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}

package com.obtezo.appstore.lite.report.uniform.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import app.report2.ReportEventBeanCreator

class ReportEventBean(parcel: Parcel) : Parcelable {
    @Expose
    private val eid: String?

    @Expose
    private val et: Long

    @Expose
    private val appTrack: String?

    @Expose
    private val scene: String?

    @Expose
    private val upDown: Int?

    @Expose
    private val isEffective: String?

    @Expose
    private val extra: EventExtraBean?

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the init block exactly: eid, et, appTrack, scene, upDown,
     * isEffective, extra.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eid)
        dest.writeLong(et)
        dest.writeString(appTrack)
        dest.writeString(scene)
        // writeValue is used so a null upDown survives the round trip; writeInt could not carry
        // null.
        dest.writeValue(upDown)
        dest.writeString(isEffective)
        dest.writeParcelable(extra, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ReportEventBeanCreator
    }

    /**
     * Constructs a ReportEventBean by reading fields from the given Parcel in the order they were written.
     *
     * Fields are assigned in this sequence: eid (String), et (Long), appTrack (String), scene (String), upDown (Int?), isEffective (String), extra (EventExtraBean?).
     *
     * @param parcel The Parcel containing the serialized event data to populate this instance.
     */
    init {
        eid = parcel.readString()
        et = parcel.readLong()
        appTrack = parcel.readString()
        scene = parcel.readString()
        // readValue returns a boxed value, and the safe cast leaves upDown null when null was
        // written.
        upDown = parcel.readValue(Int::class.java.classLoader) as? Int
        isEffective = parcel.readString()
        // Reads back the EventExtraBean written by writeParcelable, null if none was written.
        extra =
            parcel.readParcelable(EventExtraBean::class.java.classLoader)
    }
}

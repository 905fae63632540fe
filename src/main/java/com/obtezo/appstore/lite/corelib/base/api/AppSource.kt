/*
 * Lists the app's sources, each with a fixed numeric id, and makes them Parcelable by writing only
 * that id. Reading a parcel looks the id up again among the entries. Lookup by a plain code goes
 * through AppSourceFinder.fromCode.
 */
package com.obtezo.appstore.lite.corelib.base.api

import android.os.Parcel
import android.os.Parcelable
import app.appinfo.AppSourceFinder

enum class AppSource(private val sourceId: Int) : Parcelable {

    DEVELOP(0),
    RUN(1),
    AGD(2),
    ICP_WEBURL(3),
    WEBURL(4),
    XAPK(11),
    OVERSEAS(12);

    fun getSourceId() = sourceId

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sourceId)
    }

    companion object {

        /** The source with this id; DEVELOP for null or an id no entry has. */
        @JvmStatic
        fun fromCode(code: Int?): AppSource = AppSourceFinder.fromCode(code)

        @JvmField
        val CREATOR: Parcelable.Creator<AppSource> = object : Parcelable.Creator<AppSource> {
            override fun createFromParcel(parcel: Parcel): AppSource {
                val id = parcel.readInt()
                // The ids skip from 4 to 11, so lookup matches on sourceId rather than ordinal. An
                // id that no entry has makes first throw NoSuchElementException.
                return AppSource.entries.first { it.sourceId == id }
            }

            override fun newArray(size: Int): Array<AppSource?> = arrayOfNulls(size)
        }
    }
}

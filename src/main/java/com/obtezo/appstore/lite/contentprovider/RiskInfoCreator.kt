/*
 * Lets the platform rebuild RiskInfo from a Parcel through its Parcel constructor and allocate
 * null-filled arrays.
 */
package com.obtezo.appstore.lite.contentprovider

import android.os.Parcel
import android.os.Parcelable

class RiskInfoCreator : Parcelable.Creator<RiskInfo?> {

    override fun createFromParcel(`in`: Parcel): RiskInfo? {
        return RiskInfo(`in`)
    }

    override fun newArray(size: Int): Array<RiskInfo?> {
        return arrayOfNulls<RiskInfo>(size)
    }
}

/*
 * Rebuilds VirusSituationBean as string, string, string, int, string. Kotlin evaluates arguments
 * left to right, so the reads follow the constructor's parameter order, and that order must match
 * the write order.
 */
package virusscan

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.virusscan.VirusSituationBean

/**
 * Reads a VirusSituationBean back in the order writeToParcel wrote it.
 */
class VirusSituationCreator : Parcelable.Creator<VirusSituationBean> {
    override fun createFromParcel(parcel: Parcel): VirusSituationBean =
        VirusSituationBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString())

    override fun newArray(size: Int): Array<VirusSituationBean?> = arrayOfNulls(size)
}

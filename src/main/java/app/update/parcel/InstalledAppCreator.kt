/*
 * Parcelable creator that rebuilds an InstalledApp through its Parcel constructor and supplies
 * null-filled arrays of the requested size.
 */
package app.update.parcel

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.gamecenter.module.appupdate.data.InstalledApp

class InstalledAppCreator : Parcelable.Creator<InstalledApp> {
    override fun createFromParcel(parcel: Parcel): InstalledApp {
        return InstalledApp(parcel)
    }

    override fun newArray(size: Int): Array<InstalledApp?> {
        return arrayOfNulls<InstalledApp>(size)
    }
}

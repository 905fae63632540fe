/*
 * Parcelable creator that rebuilds an UpdateAppInfo through its Parcel constructor and allocates
 * null-filled arrays of the requested size.
 */
package app.update.data

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo

class UpdateAppInfoCreator: Parcelable.Creator<UpdateAppInfo?> {
    override fun createFromParcel(source: Parcel): UpdateAppInfo? {
        return UpdateAppInfo(source)
    }
    override fun newArray(size: Int): Array<UpdateAppInfo?>{
        return arrayOfNulls(size)
    }
}

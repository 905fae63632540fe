/*
 * Rebuilds a parcelled screenshot bean. The reads must match the writes in order and type, a
 * string and then an int, or the fields get wrong values.
 */
package app.listitem

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.appdetail.bean.AppScreenShotIntentBto

/** Reads an AppScreenShotIntentBto back in the order writeToParcel wrote it: imageUrl, rotate. */
class AppScreenShotIntentBtoCreator : Parcelable.Creator<AppScreenShotIntentBto> {
    override fun createFromParcel(parcel: Parcel): AppScreenShotIntentBto =
        AppScreenShotIntentBto(parcel.readString(), parcel.readInt())

    override fun newArray(size: Int): Array<AppScreenShotIntentBto?> = arrayOfNulls(size)
}

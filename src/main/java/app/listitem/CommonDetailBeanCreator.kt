/*
 * Rebuilds the bean from two strings read in order; swapping the reads would quietly swap the two
 * values. newArray returns an array of nulls.
 */
package app.listitem

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.appdetail.bean.CommonDetailBean

/** Reads a CommonDetailBean back in the order writeToParcel wrote it: trackData, packageName. */
class CommonDetailBeanCreator : Parcelable.Creator<CommonDetailBean> {
    override fun createFromParcel(parcel: Parcel): CommonDetailBean =
        CommonDetailBean(parcel.readString(), parcel.readString())

    override fun newArray(size: Int): Array<CommonDetailBean?> = arrayOfNulls(size)
}

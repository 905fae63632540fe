/*
 * Parcelable creator for EventExtraBean. It rebuilds each bean through its Parcel constructor and
 * allocates arrays filled with nulls.
 */
package app.report2

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.report.uniform.bean.EventExtraBean

object EventExtraBeanCreator : Parcelable.Creator<EventExtraBean> {
    override fun createFromParcel(source: Parcel): EventExtraBean = EventExtraBean(source)

    override fun newArray(size: Int): Array<EventExtraBean?> = arrayOfNulls(size)
}

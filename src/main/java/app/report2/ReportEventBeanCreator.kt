/*
 * Parcelable creator for ReportEventBean. It restores each bean through its Parcel constructor and
 * allocates arrays of the requested size filled with nulls.
 */
package app.report2

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.report.uniform.bean.ReportEventBean

object ReportEventBeanCreator : Parcelable.Creator<ReportEventBean> {
    override fun createFromParcel(source: Parcel): ReportEventBean = ReportEventBean(source)

    override fun newArray(size: Int): Array<ReportEventBean?> = arrayOfNulls(size)
}

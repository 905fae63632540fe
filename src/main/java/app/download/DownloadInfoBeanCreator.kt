/*
 * Parcelable creator that rebuilds DownloadInfoBean from a Parcel and allocates null-filled
 * arrays.
 */
package app.download

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.download.service.DownloadInfoBean

class DownloadInfoBeanCreator : Parcelable.Creator<DownloadInfoBean> {
    override fun createFromParcel(parcel: Parcel): DownloadInfoBean {
        return DownloadInfoBean(parcel)
    }

    override fun newArray(size: Int): Array<DownloadInfoBean?> {
        return arrayOfNulls(size)
    }
}

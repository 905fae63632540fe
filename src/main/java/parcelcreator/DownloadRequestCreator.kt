/*
 * Rebuilds DownloadRequest objects from a Parcel.
 */
package parcelcreator

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.downloader.model.DownloadRequest

/**
 * Parcel creator of DownloadRequest, handed between the app and the downloader service.
 */
class DownloadRequestCreator : Parcelable.Creator<DownloadRequest> {
    /**
     * Reads happen in the DownloadRequest(Parcel) constructor, which must follow the write order.
     */
    override fun createFromParcel(parcel: Parcel): DownloadRequest = DownloadRequest(parcel)

    override fun newArray(size: Int): Array<DownloadRequest?> = arrayOfNulls(size)
}

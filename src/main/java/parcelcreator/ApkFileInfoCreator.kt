/*
 * Rebuilds DownloadApkFileInfo objects from a Parcel.
 */
package parcelcreator

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.downloader.model.DownloadApkFileInfo

/**
 * Parcel creator of DownloadApkFileInfo, the file part of a DownloadRequest.
 */
class ApkFileInfoCreator : Parcelable.Creator<DownloadApkFileInfo> {
    /**
     * Reads happen in the DownloadApkFileInfo(Parcel) constructor, which must follow the write
     * order.
     */
    override fun createFromParcel(parcel: Parcel): DownloadApkFileInfo = DownloadApkFileInfo(parcel)

    override fun newArray(size: Int): Array<DownloadApkFileInfo?> = arrayOfNulls(size)
}

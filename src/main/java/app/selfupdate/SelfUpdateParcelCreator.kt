/*
 * Rebuilds objects from a Parcel for several parcelable types, with [id] choosing the type for
 * both createFromParcel and newArray. The two when blocks must agree for each id, and fields must
 * be read in the order the writer wrote them.
 */
package app.selfupdate

import android.os.Parcel
import android.os.Parcelable
import com.obtezo.appstore.lite.corelib.base.api.AppSource
import com.obtezo.appstore.lite.downloader.DDUError
import com.obtezo.appstore.lite.downloader.DownloadError
import com.obtezo.appstore.lite.downloader.api.AbstractDownloadFileInfo
import com.obtezo.appstore.lite.downloader.model.DownloadTransferModel
import com.obtezo.appstore.lite.externalapi.transfer.DeeplinkBean
import com.obtezo.appstore.lite.selfupdate.SelfUpdateBean

// Parcel creator shared by several parcelable types; [id] selects the type, which must be [T]. (The
// scanning SDK's types, ids 4 and 7-14, are SelfUpdateParcelCreatorSdkTypes.kt, out of the build.)
@Suppress("UNCHECKED_CAST")
class SelfUpdateParcelCreator<T>(private val id: Int): Parcelable.Creator<T> {

    /**
     * The cast to T is unchecked because T is erased, so a mismatched id shows up only where the
     * caller uses the result.
     */
    override fun createFromParcel(parcel: Parcel): T = read(parcel) as T

    private fun read(parcel: Parcel): Any? {
        when (id) {
            0 -> {
                return SelfUpdateBean(parcel)
            }
            1 -> {
                // The int code must be read before the message, matching the order they were
                // written.
                val errorCode = parcel.readInt()
                val errorMsg = parcel.readString()
                return DDUError(errorCode, errorMsg)
            }
            2 -> {
                val errorCode = parcel.readInt()
                val errorMsg = parcel.readString()
                return DownloadError(errorCode, errorMsg)
            }
            3 -> {
                // Id 3 yields no object, though its arrays are typed AbstractDownloadFileInfo.
                return null
            }
            5 -> {
                return DownloadTransferModel(parcel)
            }
            6 -> {
                return DeeplinkBean(parcel)
            }
            else -> {
                // Every id not listed above, 4 and 7 upward included, is read as an AppSource
                // code.
                val code = parcel.readInt()
                return AppSource.fromCode(code)
            }
        }
    }

    override fun newArray(size: Int): Array<T?> {
        return when (id) {
            0 -> arrayOfNulls<SelfUpdateBean>(size)
            1 -> arrayOfNulls<DDUError>(size)
            2 -> arrayOfNulls<DownloadError>(size)
            3 -> arrayOfNulls<AbstractDownloadFileInfo>(size)
            5 -> arrayOfNulls<DownloadTransferModel>(size)
            6 -> arrayOfNulls<DeeplinkBean>(size)
            else -> arrayOfNulls<AppSource>(size)
        } as Array<T?>
    }
}

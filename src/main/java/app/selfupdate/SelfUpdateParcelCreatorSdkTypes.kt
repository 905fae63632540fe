/*
 * SelfUpdateParcelCreator's ids 4 and 7-14, which the shrinker had merged into
 * app/selfupdate/SelfUpdateParcelCreator.kt: the parcel forms of the scanning SDK's own types
 * (pelmelix.common.DataEntity, pelmelix.core.da_2 and ga_2, the rule updater's CheckResult and
 * UpdateInfo, the URL check's ApkDetail, UrlCheckResult, UrlCheckResultV3 and WebPageDetail). The
 * tree holds none of them in a parcelable form, and no class of the app makes its creator with these
 * ids, so this file stays out of the build (build-excludes.txt).
 */
package app.selfupdate

import android.os.Parcel
import android.os.Parcelable
import pelmelix.common.DataEntity
import pelmelix.common.module.update.CheckResult
import pelmelix.common.module.update.UpdateInfo
import pelmelix.common.module.urlcheck.ApkDetail
import pelmelix.common.module.urlcheck.UrlCheckResult
import pelmelix.common.module.urlcheck.UrlCheckResultV3
import pelmelix.common.module.urlcheck.WebPageDetail
import pelmelix.core.da_2
import pelmelix.core.ga_2

/**
 * Picks its type from the id given at construction, so createFromParcel and newArray must agree on
 * ids. For an id neither knows, createFromParcel returns null and newArray makes a plain Object
 * array.
 */
class SelfUpdateParcelCreatorSdkTypes(private val id: Int): Parcelable.Creator<Any?> {

    /**
     * Each branch reads values in the exact order and with the exact types they were written. A
     * Parcel carries no field tags, so one read out of order shifts every later value.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (id) {
            // C is read through da_2.CREATOR, so each element follows the layout that creator
            // expects, not the one read by id 7 here.
            8 -> {
                val info = ga_2()
                info.a = parcel.readString()
                info.b = parcel.readString()
                info.c = parcel.readString()
                info.d = parcel.readInt()
                info.e = parcel.readString()
                info.f = parcel.readInt()
                info.g = parcel.readString()
                info.h = parcel.readString()
                info.i = parcel.readInt()
                info.B = parcel.readString()
                info.C = parcel.createTypedArrayList(da_2.CREATOR)
                // m is read twice; the second read at the later position overwrites this value,
                // but both reads are still needed to keep the parcel position aligned.
                info.m = parcel.readString()
                info.j = parcel.readInt()
                info.k = parcel.readInt()
                info.l = parcel.readInt()
                info.m = parcel.readString()
                info.n = parcel.readString()
                info.o = parcel.readString()
                info.q = parcel.readString()
                info.r = parcel.readInt()
                info.s = parcel.readString()
                // The count is read separately and the list is filled only when it is positive, so
                // for zero t stays at its previous value, which may be null.
                val size = parcel.readInt()
                if (size > 0) {
                    info.t = ArrayList(size)
                    parcel.readStringList(info.t)
                }
                info.u = parcel.readInt()
                info.v = parcel.readInt()
                // Booleans are encoded as one byte, where 1 means true and any other value false.
                info.w = parcel.readByte().toInt() == 1
                info.x = parcel.readByte().toInt() == 1
                info.y = parcel.readByte().toInt() == 1
                info.z = parcel.readByte().toInt() == 1
                info.A = parcel.readInt()
                info.E = parcel.readInt()
                info.D = parcel.readInt()
                info.F = parcel.readString()
                info.G = parcel.readString()
                info.H = parcel.readByte().toInt() == 1
                info.I = parcel.readLong()
                info.J = parcel.readByte().toInt() == 1
                info.K = parcel.readByte().toInt() == 1
                info.L = parcel.readByte().toInt() == 1
                info.M = parcel.readInt()
                return info
            }
            // Both string lists come from createStringArrayList, which builds a new list. The
            // readStringList calls under id 8 and id 11 fill a list that already exists.
            7 -> {
                val info = da_2()
                info.a = parcel.readInt()
                info.b = parcel.readInt()
                info.c = parcel.readLong()
                info.d = parcel.createStringArrayList()
                info.e = parcel.createStringArrayList()
                info.f = parcel.readString()
                return info
            }
            // CheckResult and UpdateInfo read themselves through their Parcel constructors, so
            // their layout lives in those classes.
            9 -> {
                return CheckResult(parcel)
            }
            10 -> {
                return UpdateInfo(parcel)
            }
            11 -> {
                val apkDetail: ApkDetail = ApkDetail()
                apkDetail.apkPackage = parcel.readString()
                apkDetail.apkName = parcel.readString()
                apkDetail.iconUrl = parcel.readString()
                apkDetail.versionCode = parcel.readInt()
                apkDetail.versionName = parcel.readString()
                apkDetail.size = parcel.readLong()
                apkDetail.official = parcel.readInt()
                apkDetail.developer = parcel.readString()
                apkDetail.certMD5 = parcel.readString()
                // isInSoftwareDB was written as an int, and any non-zero value reads as true.
                apkDetail.isInSoftwareDB = parcel.readInt() != 0
                apkDetail.description = parcel.readString()
                // readStringList fills an existing list, so a list must exist before the read.
                if (apkDetail.imageUrls == null) {
                    apkDetail.imageUrls = ArrayList()
                }
                parcel.readStringList(apkDetail.imageUrls)
                apkDetail.downloadCount = parcel.readInt()
                apkDetail.source = parcel.readString()
                if (apkDetail.sensitivePermissions == null) {
                    apkDetail.sensitivePermissions = ArrayList()
                }
                parcel.readStringList(apkDetail.sensitivePermissions)
                apkDetail.virsusName = parcel.readString()
                apkDetail.virsusDescription = parcel.readString()
                return apkDetail
            }
            13 -> {
                val `in` = UrlCheckResultV3(null)
                `in`.url = parcel.readString()
                `in`.level = parcel.readInt()
                `in`.linkType = parcel.readInt()
                `in`.riskType = parcel.readInt()
                // linkType decides which single nested parcelable follows; 0 means a web page
                // detail, any other value an apk detail.
                if (`in`.linkType == 0) {
                    // The detail type's class loader is passed so the nested object's creator can
                    // be found.
                    `in`.webPageDetail = parcel.readParcelable(
                        WebPageDetail::class.java.classLoader
                    )
                } else {
                    `in`.apkDetail = parcel.readParcelable(
                        ApkDetail::class.java.classLoader
                    )
                }
                // mErrCode comes after the nested detail. It lines up only if that detail's
                // creator reads exactly what was written for it.
                `in`.mErrCode = parcel.readInt()
                return `in`
            }
            14 -> {
                val webPageDetail = WebPageDetail()
                webPageDetail.title = parcel.readString()
                webPageDetail.description = parcel.readString()
                webPageDetail.webIconUrl = parcel.readString()
                webPageDetail.screenshotUrl = parcel.readString()
                // maliceType is a long between strings, so the writer must also use a long at this
                // position.
                webPageDetail.maliceType = parcel.readLong()
                webPageDetail.maliceTitle = parcel.readString()
                webPageDetail.maliceBody = parcel.readString()
                webPageDetail.flawName = parcel.readString()
                return webPageDetail
            }
            // Five flat values and no nested objects, read in the order they were written.
            12 -> {
                val resultV0: UrlCheckResult = UrlCheckResult()
                resultV0.mUrl = parcel.readString()
                resultV0.mainHarmId = parcel.readInt()
                resultV0.result = parcel.readInt()
                resultV0.mErrCode = parcel.readInt()
                resultV0.mEvilType = parcel.readInt()
                return resultV0
            }
            4 -> {
                // DataEntity reads itself through this two-argument constructor, and the 0 is
                // passed as it stands.
                return DataEntity(parcel, 0)
            }
        }
        // Any id outside 4 and 7-14 ends here and yields null instead of throwing.
        return null
    }

    /**
     * A typed array such as ApkDetail[] is also an Object[] on the JVM, so the cast succeeds.
     * Storing a value of another type into it would throw ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (id) {
            4 -> arrayOfNulls<DataEntity>(size)
            7 -> arrayOfNulls<da_2>(size)
            8 -> arrayOfNulls<ga_2>(size)
            9 -> arrayOfNulls<CheckResult>(size)
            10 -> arrayOfNulls<UpdateInfo>(size)
            11 -> arrayOfNulls<ApkDetail>(size)
            12 -> arrayOfNulls<UrlCheckResult>(size)
            13 -> arrayOfNulls<UrlCheckResultV3>(size)
            14 -> arrayOfNulls<WebPageDetail>(size)
            else -> arrayOfNulls<Any>(size)
        } as Array<Any?>
    }
}

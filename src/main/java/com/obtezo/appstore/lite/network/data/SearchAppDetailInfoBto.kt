/*
 * Extends AppInfoBto with search-result detail: app name, package name, deeplink, icon URL and the
 * two string lists installedText and notInstalledText, filled by Gson or the primary constructor.
 * It has its own CREATOR and writeToParcel, which writes the four strings and then the two lists.
 * Its Parcel constructor reads them back in that order and passes them to the primary constructor.
 */
package com.obtezo.appstore.lite.network.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchAppDetailInfoBto(appName: String? = null, pkgName: String? = null, deeplink: String? = null, iconUrl: String? = null, installedText: List<String> = arrayListOf(), notInstalledText: List<String> = arrayListOf()) : AppInfoBto() {
    @Expose
    @SerializedName("appName")
    var appName: String? = appName

    @Expose
    @SerializedName("pkgName")
    var pkgName: String? = pkgName

    @Expose
    @SerializedName("deeplink")
    var deeplink: String? = deeplink

    @Expose
    @SerializedName("iconUrl")
    var iconUrl: String? = iconUrl

    @Expose
    @SerializedName("installedText")
    var installedText: List<String> = installedText

    @Expose
    @SerializedName("notInstalledText")
    var notInstalledText: List<String> = notInstalledText

    /**
     * Arguments are evaluated left to right, so the four readString calls and the two
     * readStringList calls consume the Parcel in the same sequence that writeToParcel produced.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ArrayList<String>().apply {
            // readStringList fills the fresh ArrayList in place, so the list passed on holds the
            // strings that were read.
            parcel.readStringList(this)
        },
        ArrayList<String>().apply {
            parcel.readStringList(this)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(pkgName)
        parcel.writeString(deeplink)
        parcel.writeString(iconUrl)
        parcel.writeStringList(installedText)
        parcel.writeStringList(notInstalledText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchAppDetailInfoBto> {
        override fun createFromParcel(parcel: Parcel): SearchAppDetailInfoBto {
            return SearchAppDetailInfoBto(parcel)
        }

        override fun newArray(size: Int): Array<SearchAppDetailInfoBto?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A Parcelable deep-link command: an action code plus the strings that action needs. Each
 * non-parcel constructor fixes the action and sets every unused string to "". writeToParcel and
 * the parcel constructor must keep the same ten-field order.
 */
package com.obtezo.appstore.lite.externalapi.transfer

import app.selfupdate.SelfUpdateParcelCreator

import android.os.Parcel
import android.os.Parcelable

class DeeplinkBean : Parcelable {
    companion object{
        @JvmField
        @Suppress("unused")
        val CREATOR = SelfUpdateParcelCreator<DeeplinkBean>(6)
        /**
         * The constructors below use the literals 0, 7 and 3 for ACTION_DETAIL, ACTION_SEARCH and
         * ACTION_RESTORE_DETAIL. These constants and those literals must change together.
         */
        const val ACTION_DETAIL = 0
        const val ACTION_UPDATE = 1
        const val ACTION_UNINSTALL = 2
        const val ACTION_RESTORE_DETAIL = 3
        const val ACTION_CLEAR_DATA = 4
        const val ACTION_RISK_SCAN = 5
        const val ACTION_RISK_SCAN_MANAGE = 6
        const val ACTION_SEARCH = 7
    }

    val deeplinkAction: Int

    val toPackageName: String

    /**
     * type, fromAppName and fromAppPackage stay nullable. The parcel constructor keeps nulls for
     * them but turns null into "" for every other string.
     */
    val type: String?

    private val fromAppName: String?
    private val fromAppPackage: String?

    private val pageId: String
    private val titleName: String

    val restorePackageName: String

    val searchWord: String

    val dhSessionId: String

    /**
     * Reads in exactly the order writeToParcel writes: action, toPackageName, type, fromAppName,
     * fromAppPackage, pageId, titleName, restorePackageName, searchWord, dhSessionId.
     */
    constructor(parcel: Parcel) {
        deeplinkAction = parcel.readInt()
        toPackageName = parcel.readString() ?: ""
        type = parcel.readString()
        fromAppName = parcel.readString()
        fromAppPackage = parcel.readString()
        pageId = parcel.readString() ?: ""
        titleName = parcel.readString() ?: ""
        restorePackageName = parcel.readString() ?: ""
        searchWord = parcel.readString() ?: ""
        dhSessionId = parcel.readString() ?: ""
    }

    constructor(toPackageName: String, fromAppName: String?, fromAppPackage: String?, type: String?,
                dhSessionId: String) {
        deeplinkAction = 0
        this.toPackageName = toPackageName
        this.type = type
        this.fromAppName = fromAppName
        this.fromAppPackage = fromAppPackage
        pageId = ""
        titleName = ""
        restorePackageName = ""
        searchWord = ""
        this.dhSessionId = dhSessionId
    }

    /**
     * Sets every string to "", so it only suits actions that need no target, such as the scan or
     * clear-data codes.
     */
    constructor(deeplinkAction: Int) {
        this.deeplinkAction = deeplinkAction
        toPackageName = ""
        type = ""
        fromAppName = ""
        fromAppPackage = ""
        pageId = ""
        titleName = ""
        restorePackageName = ""
        searchWord = ""
        dhSessionId = ""
    }

    /**
     * The one-String overload always means search (action 7). The restore case needs the extra Int
     * to pick the other overload.
     */
    constructor(searchWord: String) {
        deeplinkAction = 7
        toPackageName = ""
        type = ""
        fromAppName = ""
        fromAppPackage = ""
        pageId = ""
        titleName = ""
        restorePackageName = ""
        this.searchWord = searchWord
        dhSessionId = ""
    }

    // flag 仅用于区分重载，未被使用
    constructor(restorePackageName: String, flag: Int) {
        deeplinkAction = 3
        toPackageName = ""
        type = ""
        fromAppName = ""
        fromAppPackage = ""
        pageId = ""
        titleName = ""
        this.restorePackageName = restorePackageName
        searchWord = ""
        dhSessionId = ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding a field means appending it both here and in the parcel constructor, at the same
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(deeplinkAction)
        dest.writeString(toPackageName)
        dest.writeString(type)
        dest.writeString(fromAppName)
        dest.writeString(fromAppPackage)
        dest.writeString(pageId)
        dest.writeString(titleName)
        dest.writeString(restorePackageName)
        dest.writeString(searchWord)
        dest.writeString(dhSessionId)
    }
}

/*
 * Gson fills position from the "position" key; when the key is absent, the field keeps -1.
 */
package com.obtezo.appstore.lite.network.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An app that the server inserts into the search results at an absolute position across all pages.
 */
class SearchInsertAppInfoBto : AppInfoBto() {
    @Expose
    @SerializedName("position")
    var position: Int = -1
}

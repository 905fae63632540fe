/*
 * Holds a nullable list of strings; unlike its neighbours it is not Parcelable.
 */
package com.obtezo.appstore.lite.apprestore.data

data class RestoreDataBlackListData(
    val blackList: List<String>?
)

/*
 * Holds a user's profile strings, an access token and two topic lists, passes them through a
 * Parcel, and picks a display name. The Parcel constructor and writeToParcel must stay in step:
 * six strings, then two string lists, in the same order. CREATOR hands each incoming parcel to
 * that constructor.
 */
package com.obtezo.appstore.lite.network.response

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class GetUserInfoResp (
    var accessToken: String? = null,
    var account: String? = null,
    var avatar: String? = null,
    var nationalCode: String? = null,
    var nickname: String? = null,
    var openId: String? = null,
    var subscribeTopicList: MutableList<String> ?= null,
    var wishTopicList: MutableList<String> ?= null
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    /** Nickname if set, otherwise the account, otherwise an empty string. */
    fun getNicknameText(): String ?{
        // TextUtils.isEmpty treats null and "" the same way, so a nickname of "" with an account
        // of "a1" gives "a1". The result is never null, even though the return type allows it.
        return when {
            !TextUtils.isEmpty(nickname) -> {
                nickname
            }
            !TextUtils.isEmpty(account) -> {
                account
            }
            else -> {
                ""
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(account)
        parcel.writeString(avatar)
        parcel.writeString(nationalCode)
        parcel.writeString(nickname)
        parcel.writeString(openId)
        // A null list is kept as null through the round trip, because writeStringList marks it
        // with -1 and createStringArrayList turns that marker back into null.
        parcel.writeStringList(subscribeTopicList)
        parcel.writeStringList(wishTopicList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetUserInfoResp> {
        override fun createFromParcel(parcel: Parcel): GetUserInfoResp {
            return GetUserInfoResp(parcel)
        }

        override fun newArray(size: Int): Array<GetUserInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}

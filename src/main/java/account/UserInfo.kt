/*
 * Holds a user's token, user id and phone as a Gson-mapped data class.
 */
package account

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserInfo(@Expose
                    @SerializedName("token")
                    val token: String,
                    @Expose
                    @SerializedName("userId")
                    val userId: String,
                    val phone: String) {
}

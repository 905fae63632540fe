package com.obtezo.appstore.lite.network.response

import com.google.gson.annotations.Expose

/**
 * 登录返回值
 */
data class LoginResp(@Expose
val token: String?,
 @Expose
 val userId: String?,
 var phone: String?
){

}

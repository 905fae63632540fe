/*
 * Declares a single multipart image upload endpoint. Its factory builds the endpoint against the
 * material-upload base URL, using the client from HttpClientHolder.
 */
package com.obtezo.appstore.lite.network.api

import app.net.ssl.HttpClientHolder
import com.obtezo.appstore.lite.network.data.UploadImageBto
import okhttp3.MultipartBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ZyUploadApi {


    /**
     * 上传图片文件
     * @param body Part 正文
     * @return 上传结果
     */
    @Multipart
    @POST("/v2/common/upload")
    suspend fun uploadImage(@Part body: List<MultipartBody.Part?>?): UploadImageBto


    companion object {
        /**
         * Builds a new Retrofit on each call and reads the base URL afresh. It uses
         * HttpClientHolder's client rather than ZYApi's shared client.
         */
        fun get(): ZyUploadApi = Retrofit.Builder().baseUrl(BaseUrlManage.getMaterialUploadUrl())
            .client(HttpClientHolder.getClient())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ZyUploadApi::class.java)
    }
}

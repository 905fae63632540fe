/*
 * Rewrites outgoing API calls and unwraps their replies. intercept picks the base URL, with a
 * stored MainUrls.newDisURL taking precedence, and builds the request through getNewOriginRequest,
 * which turns form bodies into a JSON payload with tracing headers. It logs the request, then
 * sends it, retrying on HTTP 503 or IOException and reporting every attempt through ReportUtils.
 * getResponse follows a base URL from header "p" once and stores it for later calls. Otherwise it
 * inflates a gzipped body when header isPress is true and replaces the body with the JSON field
 * "body". parseApiCodeFromBody supplies the "mcd" code used in every report.
 */
package com.obtezo.appstore.lite.network

import android.text.TextUtils
import app.util.AppUtils
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.corelib.utils.PrefsHelper
import com.obtezo.appstore.lite.network.logger.MainApiDataLogger
import app.storage.MainUrls
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import app.report.ReportUtils
import app.util2.AppLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URLDecoder
import java.util.UUID
import java.util.zip.GZIPInputStream

/**
 * 请求体转为JSON提交，响应体按需解压并取出body
 */
class EncryptInterceptor : Interceptor {
    companion object {
        val TAG: String = EncryptInterceptor::class.java.simpleName
        /**
         * Counts extra attempts after the first, so one call sends at most three times.
         */
        private const val MAX_RETRIES = 2
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // 记录请求开始时间
        var startTime = System.currentTimeMillis()

        val request = chain.request()
        var disUrl: String = request.url.toString()
        // Once a base URL has been stored from an earlier "p" header, every call is rerouted to it
        // plus the suffix chosen by getDisposeServerUrl.
        if (!TextUtils.isEmpty(MainUrls.newDisURL)){
            disUrl = getDisposeServerUrl(disUrl, MainUrls.newDisURL)
        }

        // This reads the original request body because parseApiCodeFromBody only understands a
        // FormBody, while the rebuilt request carries a byte body.
        val bodyHead: Int? = parseApiCodeFromBody(request.body)
        // The request is built once and reused for every retry, so all attempts carry the same
        // traceId.
        val originRequest = getNewOriginRequest(disUrl, chain.request().body, request)

        // The original form body is logged, URL-decoded because form fields travel URL-encoded;
        // the JSON form actually sent is not logged here.
        chain.request().body?.run {
            val reqByteArray = Buffer().let { buffer ->
                writeTo(buffer)
                buffer.readString(Charsets.UTF_8)
            }
            val traceId = originRequest.header("traceId")

            MainApiDataLogger.logReq(traceId, URLDecoder.decode(reqByteArray, "UTF-8"))
        }

        var retryCount = 0
        var lastException: Exception? = null
        // The loop ends only by returning a response or by break, because retryCount grows only
        // while it is below MAX_RETRIES. Trace: three 503 replies raise retryCount to 1, then 2,
        // and the third 503 is returned as it is.
        while (retryCount <= MAX_RETRIES) {
            try {
                // 记录请求开始时间
                startTime = System.currentTimeMillis()
                // 开始请求
                val response = chain.proceed(originRequest)

                // A 503 is retried while attempts remain. The response is closed first so its
                // connection is released before the next proceed.
                if (response.code == 503 && retryCount < MAX_RETRIES){
                    // 503，重试...
                    retryCount++
                    response.close()
                    AppLog.logErrorWithTag(TAG,"intercept request response.code == 503. Trying again (${retryCount}/${MAX_RETRIES})")
                    // 记录请求结束时间
                    var endTime = System.currentTimeMillis()
                    // 记录请求信息
                    ReportUtils.reportHttpRequest(
                        bodyHead,
                        startTime,
                        endTime,
                        response.code,
                        response.message
                    )
                    continue
                }

                // 记录请求结束时间
                var endTime = System.currentTimeMillis()
                // Each finished attempt is reported with its own start and end times and the HTTP
                // code.
                ReportUtils.reportHttpRequest(bodyHead,startTime,endTime,response.code,response.message)

                var traceId = originRequest.header("traceId")
                // Passing checkTag as true lets getResponse follow a new base URL once.
                return getResponse(traceId,originRequest, chain, response, true)
            } catch (e: Exception) {
                AppLog.logErrorWithTag(TAG, "intercept request Exception = " + e.message)
                lastException = e
                // Any IOException, timeouts included, is retried; any other exception ends the
                // loop at once. A failed attempt is reported with code -1 and the exception
                // message.
                if (isRetryable(e) && retryCount < MAX_RETRIES) {
                    // 超时时重试
                    retryCount++
                    AppLog.logErrorWithTag(TAG, "intercept request Exception timed out. Trying again (${retryCount}/${MAX_RETRIES})")
                    // 记录请求结束时间
                    var endTime = System.currentTimeMillis()
                    // 记录请求信息
                    ReportUtils.reportHttpRequest(
                        bodyHead,
                        startTime,
                        endTime,
                        -1,
                        e.message?:e.toString()
                    )
                } else {
                    // 不可重试的异常或者超出最大重试次数
                    break
                }
            }
        }

        // 记录请求结束时间
        var endTime = System.currentTimeMillis()
        // 记录请求信息
        ReportUtils.reportHttpRequest(
            bodyHead,startTime,endTime,-1,
            lastException?.message?:lastException.toString()
        )

        // This is reached only after break, so lastException is set here; the final failure has
        // already been reported with code -1.
        throw lastException ?: IOException("Unknown error")
    }

    /**
     * Only the path marker matters. A URL containing "/v2/common/upload" becomes newURL +
     * "/v2/common/upload", and any other URL becomes newURL + "/v2", so the rest of disUrl's path
     * and query is dropped.
     */
    private fun getDisposeServerUrl(disUrl: String?, newURL: String?): String {
        // 根据disUrl包含的路径，用newURL拼接对应的后缀
        var disposeUrl: String? = disUrl
        if (disUrl?.contains("/v2/common/upload")!!) {
            disposeUrl = newURL + "/v2/common/upload"
        } else if (disUrl?.contains("/v2")!!) {
            disposeUrl = newURL + "/v2"
        } else {
            disposeUrl = newURL + "/v2"
        }
        return disposeUrl
    }

    /**
     * Either follows a redirect given by header "p" or unwraps the body. The recursive call passes
     * checkTag as false, which stops a second redirect.
     */
    private fun getResponse(traceId:String?,originRequest:Request,chain:Interceptor.Chain,response:Response,checkTag:Boolean):Response{
        var byteArray: ByteArray

        var response = response
        var closed = false
        try {
            val isPress: Boolean = response.header("isPress")?.toBoolean() ?: false

            val headers = response.headers
            val responseBackUrl = headers["p"]
            val oldUrl = originRequest.url.toString()
            val newUrl = getDisposeServerUrl(oldUrl, responseBackUrl)

            // A redirect happens only when the header is non-empty and actually changes the URL.
            // The new base is kept in MainUrls.newDisURL and in prefs under key_last_server_url,
            // so later calls through intercept go there directly.
            if (checkTag && !TextUtils.isEmpty(responseBackUrl) && !TextUtils.equals(newUrl,oldUrl)) {
                responseBackUrl?.run {
                    MainUrls.newDisURL = this
                    PrefsHelper.getInstance("sp_name_app_config").putString("key_last_server_url", this, false)
                }

                val url = newUrl
                // The new request is built from the original chain body, so the form is turned
                // into JSON again and gets a fresh traceId header; logging still uses the traceId
                // passed in.
                val newRequest = getNewOriginRequest(url,chain.request().body,originRequest)
                response.close()
                // Marks that the first response is gone, so a later failure is thrown instead of
                // returning it.
                closed = true
                // A failed resend is tried once more; a second failure reaches the catch below and
                // is rethrown.
                val newOldResponse = try {
                    chain.proceed(newRequest)
                } catch (e:Exception){
                    AppLog.logErrorWithTag(TAG, "getResponse request Exception = " + e.message)
                    chain.proceed(newRequest)
                }

                response = getResponse(traceId,newRequest,chain,newOldResponse,false)
            }else{
                val responseBody = response.body
                AppLog.logInfoWithTag(TAG, "getResponse response.code = " + response.code)
                // Only a 200 reply with a content type is unwrapped; any other reply is logged and
                // returned untouched.
                if (responseBody?.contentType() != null && response.code == 200) {
                    val contentType = responseBody.contentType()!!
                    // Read as bytes: a gzipped body is binary and does not survive a round trip
                    // through a String.
                    val responseBytes = responseBody.bytes()
                    if (responseBytes.isNotEmpty()) {
                        byteArray = responseBytes

                        // When isPress is true the bytes are gzip data. They are inflated 256
                        // bytes at a time until read returns -1, then decoded as UTF-8.
                        var responseDataStr = if (isPress) {
                            val baos = ByteArrayOutputStream()
                            val bais = ByteArrayInputStream(byteArray)
                            val gzip = GZIPInputStream(bais)
                            val buffer = ByteArray(256)
                            var n: Int = 0
                            while (gzip.read(buffer).also { n = it } >= 0) { // 将未压缩数据读入字节数组
                                baos.write(buffer, 0, n)
                            }
                            // 返回的是字节数组

                            val ret: ByteArray = baos.toByteArray()
                            gzip.close()
                            baos.close()
                            String(ret,Charsets.UTF_8)
                        } else {
                            String(byteArray,Charsets.UTF_8)
                        }

                        MainApiDataLogger.logRes(traceId,responseDataStr)

                        // The payload must be a JSON object; any other text throws into the catch
                        // below.
                        val returnData = JSONObject(responseDataStr)
                        var body = returnData.optString("body","")

                        // When "body" is missing or empty, the whole decoded text is returned
                        // instead. Callers therefore get either the inner body or the full
                        // envelope, always as uncompressed text with the original content type.
                        if (body.isNullOrEmpty()){
                            response = response.newBuilder()
                                .body(responseDataStr.toResponseBody(contentType))
                                .build()
                        }else{
                            response = response.newBuilder()
                                .body(body.toResponseBody(contentType))
                                .build()
                        }
                    } else {
                        // An empty body leaves the response as it is.
                        AppLog.logWarnWithTag(TAG, "$traceId getResponse responseStr.isNullOrEmpty")
                    }
                } else {
                    val contentType = responseBody?.contentType()
                    val errorHttpCode = response.code
                    AppLog.logInfoWithTag(TAG, "$traceId  getResponse error: contentType=$contentType, httpCode=$errorHttpCode")
                }
            }
        } catch (e: Exception) {
            AppLog.logErrorWithTag(TAG, "getResponse Exception = " + e.message)
            // Without a redirect, errors are only logged and the response is returned.
            if (closed) throw e
        }
        return response
    }

    /**
     * An empty url returns the request unchanged. Form bodies become a JSON object mapping each
     * field name to its value, sent as application/octet-stream; other bodies are sent as they
     * are. Either way the URL is replaced and headers traceId (a new UUID per call), udid, ver 450
     * and deviceType are set.
     */
    private fun getNewOriginRequest(url:String?,orginRequestBody:RequestBody?,request: Request):Request{
        if (TextUtils.isEmpty(url)) return request

        if (orginRequestBody is FormBody){
            try {
                val postJson = JSONObject()
                for (i in 0 until orginRequestBody.size) {
                    // For repeated field names only the last value is kept, because put
                    // overwrites.
                    postJson.put(orginRequestBody.name(i), orginRequestBody.value(i))
                }
                val body = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), postJson.toString().toByteArray(Charsets.UTF_8))

                val newRequest = request.newBuilder()
                    .header("traceId", UUID.randomUUID().toString())
                    .header("udid", CommonUtils.getHarmonyUdid())
                    .header("ver", "450")
                    .header("deviceType", AppUtils.getDeviceType().toString())
                    .post(body)
                    .url(url!!).build()
                return newRequest
            }catch (e:Exception){}

            // If building the JSON throws, the untouched request is used, without the extra
            // headers.
            return request
        }

        // A request without a body is returned unchanged.
        return orginRequestBody?.let {
            val newRequest = request.newBuilder()
                .header("traceId", UUID.randomUUID().toString())
                .header("udid", CommonUtils.getHarmonyUdid())
                .header("ver", "450")
                .header("deviceType", AppUtils.getDeviceType().toString())
                .post(it)
                .url(url!!).build()
            newRequest
        } ?: request
    }

    private fun isRetryable(e: Exception): Boolean {
        return e is SocketTimeoutException || e is IOException
    }

    /**
     * Takes the first form field named "head", parses its value as JSON and returns its "mcd"
     * integer. A non-form body, a missing field or a parse failure gives null.
     */
    private fun parseApiCodeFromBody(requestBody: RequestBody?): Int? {
        try {
            if (requestBody is FormBody) {
                // A "head" value whose JSON lacks "mcd" makes getInt throw, which ends the search
                // with null.
                return (0 until requestBody.size).firstNotNullOfOrNull { i ->
                    val name = requestBody.name(i)
                    val value = requestBody.value(i)
                    if ("head" == name) {
                        JSONObject(value).getInt("mcd")
                    } else {
                        null
                    }
                }
            }
        }catch (t: Throwable){
            t.printStackTrace()
        }
        return null
    }
}

/*
 * Uploads a file to an OBS bucket through a single ObsClient kept in this singleton, and closes
 * that client on request. uploadFile builds the client on first use, then runs a multipart upload
 * on the IO dispatcher. It reports to the listener through numeric codes: 3 with progress, 4 with
 * the object key on success, 5 on failure and 6 on a failure while offline. onDestory closes the
 * client and drops the reference, so the next upload builds a new one.
 */
package com.obtezo.appstore.lite.network.obsclient

import com.google.gson.Gson
import com.obs.services.ObsClient
import com.obs.services.ObsConfiguration
import com.obs.services.exception.ObsException
import com.obs.services.model.CompleteMultipartUploadResult
import com.obs.services.model.UploadFileRequest
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import com.obtezo.appstore.lite.network.listener.ObsClientUploadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util2.AppLog

object ObsClientFactory {
    val TAG: String = ObsClientFactory::class.java.simpleName

    /**
     * Created by uploadFile and shared by every later upload until onDestory sets it back to null.
     */
    private var obsClient: ObsClient? = null

    /**
     * The current client is taken before launching, so the close runs on the IO dispatcher against
     * that instance; this method leaves the field set.
     */
    fun closeClient() {
        val client = obsClient
        GlobalScope.launch(context = Dispatchers.IO) {
            AppLog.logInfoWithTag(TAG, "closeClient...")
            client?.close()
        }
    }

    /**
     * The field is cleared after closeClient has taken the current client, so the launched close
     * still closes it.
     */
    fun onDestory() {
        closeClient()
        obsClient = null
        AppLog.logInfoWithTag(TAG, "onDestory...")
    }

    fun uploadFile(accessKey: String?,secretKey: String?,endPoint: String?,securityToken:String?,
                   bucketName:String? ,reportLogPath:String? ,filePath: String? ,listener: ObsClientUploadListener) {
        // Credentials and endpoint are used only when no client exists yet; later calls reuse the
        // first client whatever keys they pass.
        if(obsClient == null){
            AppLog.logErrorWithTag(TAG, "uploadFie create ObsClient")
            val configuration =  ObsConfiguration()
            configuration.endPoint = endPoint
            // Timeouts are in milliseconds, so sockets get 30 seconds, connects get 10 seconds,
            // and a failed request is retried once.
            configuration.socketTimeout = 30000
            configuration.connectionTimeout = 10000
            configuration.maxErrorRetry = 1

            obsClient = ObsClient(accessKey,secretKey,securityToken,configuration)
        }

        GlobalScope.launch(context = Dispatchers.IO) {
            var result: CompleteMultipartUploadResult? = null
            try {
                AppLog.logErrorWithTag(TAG, "uploadFie start")
                val request =  UploadFileRequest(bucketName, reportLogPath)
                request.setUploadFile(filePath)
                // Five tasks upload 10 MiB parts (10485760 bytes), so a 25 MiB file goes up as
                // three parts: two full parts and one of 5 MiB.
                request.taskNum = 5
                request.partSize = 10*1024*1024
                //关闭断点续传
                request.setEnableCheckpoint(false)
                //设置进度刷新间隔
                request.setProgressInterval(1024*1024)
                //添加监听
                request.setProgressListener{ status ->
                    AppLog.logInfoWithTag(TAG,"uploadFile TransferPercentage:"+status.transferPercentage)
                    // A value of 100 is not sent as code 3; completion is reported only as code 4,
                    // once the upload returns a result.
                    if(status.transferPercentage != 100){
                        listener.callBack(3,status.transferPercentage,"")
                    }
                }
                // The field is read again here, so if onDestory cleared it after launch, the
                // result is null and the listener gets code 5.
                result = obsClient?.uploadFile(request)
                AppLog.logErrorWithTag(TAG, "uploadFile  ${Gson().toJson(result)}")
            } catch (e: ObsException) {
                AppLog.logErrorWithTag(TAG, "uploadFile putObject failed")
                AppLog.logErrorWithTag(TAG, "uploadFile HTTP Code:" + e.responseCode)
                AppLog.logErrorWithTag(TAG, "uploadFile Error Code:" + e.errorCode)
                AppLog.logErrorWithTag(TAG, "uploadFile Error Message:" + e.errorMessage)
                e.printStackTrace()
                // Network state decides the failure code: 6 when offline, 5 otherwise.
                if (!CommonUtils.isNetworkConnected()) {
                    AppLog.logInfoWithTag(TAG,"uploadFile Fail return>>>>>no net")
                    listener.callBack(6,0,"")
                }else{
                    listener.callBack(5,0,"")
                }
                return@launch
            }catch (e1: Exception){
                e1.printStackTrace()
                AppLog.logErrorWithTag(TAG, "uploadFile Exception = ${e1.message}")
                listener.callBack(5,0,"")
                return@launch
            }
            if (result == null) {
                AppLog.logErrorWithTag(TAG, "uploadFile result is null")
                listener.callBack(5,0,"")
                return@launch
            }
            // Success passes reportLogPath, the object key the file was stored under, with 100
            // percent.
            listener.callBack(4, 100,reportLogPath)
        }
    }

}

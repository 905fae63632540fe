/*
 * Reports self-update download state as broadcasts on one action, which only receivers holding the
 * self-update permission get. Progress uses type 0 and a percentage, while failure uses the given
 * type and progress -1. getContentLength asks the server for the download size.
 */
package app.selfupdate

import android.content.Intent
import app.net.ssl.HttpClientHolder
import ipc.migrate.StringUtils2
import com.obtezo.appstore.lite.app.MarketApplication
import java.io.IOException
import okhttp3.Request

/**
 * 自更新提示操作类
 */
class SelfUpdateNotifier {
    var downloadStartCallback: ApkVerifyThread? = null
    var downloadFinishCallback: SelfUpdateThread? = null

    var downloading = false

    // 自更新下载失败
    fun sendSelfUpdateDownloadFailure(type: Int) {
        try {
            val intent = Intent("com.obtezo.market.update_downloading_and_fail.action")
            intent.putExtra("SELF_UPDATEING_TYPE", type)
            intent.putExtra("SELF_UPDATEING_PROGRESS", -1)
            val context = MarketApplication.getRootContext()
            // No broadcast is sent when the root context is null; any exception is logged, not
            // thrown.
            context?.sendBroadcast(intent, "com.obtezo.appstore.lite.permissions.SELF_UPDATE_DOWNLOAD_STATE_RECEIVER")
        } catch (e: Exception) {
            StringUtils2.logException("sendSelfUpdateDownloadProgress Exception : ", e.message, "ls_self_update")
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun getContentLength(info: SelfUpdateDownloadInfo): Long {
            val request = Request.Builder()
                    .addHeader("Accept-Encoding", "identity")
                    .url(info.url ?: "")
                    .get()
                    .build()

            // execute() blocks, so this must run off the main thread. Network errors propagate as
            // IOException, and a non-success status gives 0.
            val response = HttpClientHolder.getClient().newCall(request).execute()
            return if (response.isSuccessful) {
                response.body!!.contentLength()
            } else 0L
        }

        // 自更新下载进度
        @JvmStatic
        fun sendSelfUpdateDownloadProgress(current: Long, total: Long) {
            try {
                val intent = Intent("com.obtezo.market.update_downloading_and_fail.action")
                intent.putExtra("SELF_UPDATEING_TYPE", 0)
                // Float division, then capped at 100: 512 of 2048 gives 25. A total of 0 gives
                // Infinity, which becomes Int.MAX_VALUE and then 100, or NaN for 0 of 0, which
                // becomes 0.
                var progress = (current.toFloat() / total * 100).toInt()
                progress = if (progress < 100) progress else 100
                intent.putExtra("SELF_UPDATEING_PROGRESS", progress)
                val context = MarketApplication.getRootContext()
                context?.sendBroadcast(intent, "com.obtezo.appstore.lite.permissions.SELF_UPDATE_DOWNLOAD_STATE_RECEIVER")
            } catch (e: Exception) {
                StringUtils2.logException("sendSelfUpdateDownloadProgress Exception : ", e.message, "ls_self_update")
            }
        }
    }
}

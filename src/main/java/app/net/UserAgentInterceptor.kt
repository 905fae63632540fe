/*
 * OkHttp interceptor that replaces each request's User-Agent with the WebView default user agent
 * for the given context.
 */
package app.net

import android.content.Context
import android.webkit.WebSettings
import com.obtezo.appstore.lite.corelib.utils.CommonUtils
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Removing the header first means the request leaves with exactly one User-Agent, however
        // many it carried before.
        val newRequest = chain.request().newBuilder().removeHeader("User-Agent")
        // The WebView default user agent is looked up once and cached
        if (CommonUtils.harmonyVersionCache == null) {
            // The value is kept in a shared static field of CommonUtils, so any other code reading
            // that field sees this user agent string.
            CommonUtils.harmonyVersionCache = WebSettings.getDefaultUserAgent(context)
        }
        val userAgent = CommonUtils.harmonyVersionCache!!
        return chain.proceed(newRequest.addHeader("User-Agent", userAgent).build())
    }
}

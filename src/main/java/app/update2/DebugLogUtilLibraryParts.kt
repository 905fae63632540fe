/*
 * Functions of app.update2.DebugLogUtil that the shrinker had merged into it from libraries' own
 * insides: HMS GRS's service-list merge and its HTTPS connection and body helpers (they build on
 * app/ssl/TrustStoreLoader.java, GRS's own SSL, which stays out), and kotlinx.coroutines' undispatched
 * start (kotlinx.coroutines.internal.r, c0_2, F: shrunk names no file holds). The GRS replacement in
 * stubs/ reads its routes from an asset, the real coroutines library starts coroutines itself, and
 * nothing in the app calls these, so this file stays out of the build (build-excludes.txt).
 */
package app.update2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.huawei.hms.framework.common.ContextHolder
import com.huawei.hms.framework.common.IoUtils
import com.huawei.hms.framework.common.Logger
import app.ssl.TrustStoreLoader
import kotlinx.coroutines.c0_2
import kotlinx.coroutines.internal.r
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.util.HashSet
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The object is stateless, and each function depends only on its arguments, the HMS holders it
 * calls and the platform.
 */
object DebugLogUtilLibraryParts {

    /**
     * Example: origin {"services":["a","b"]} and new {"services":["b","c"]} give
     * {"services":[...]} with a, b and c once each. Any other keys in either input are dropped,
     * because the result is built from a fresh JSONObject.
     */
    @Throws(JSONException::class)
    fun mergeServices(originServices: String, newServices: String?): String {
        // Equal inputs are returned as given, without parsing. Otherwise the result is the union
        // without duplicates, in HashSet order. An empty union gives "". A non-empty input without
        // a "services" array throws JSONException.
        if (originServices != newServices) {
            // Repeats within one input are removed as well as repeats across both. Inputs that
            // hold the same services in another order or with other spacing are not equal, so they
            // still go through this merge.
            val services = HashSet<String>()
            // An empty origin is skipped without parsing, so "" merged with a valid list gives
            // just that list's services.
            if (!TextUtils.isEmpty(originServices)) {
                val jsonObject = JSONObject(originServices)
                val serviceArray = jsonObject.getJSONArray("services")
                for (index in 0 until serviceArray.length()) {
                    services.add(serviceArray.getString(index))
                }
            }

            if (!TextUtils.isEmpty(newServices)) {
                // The new input is parsed only after the origin, so a malformed origin throws
                // before the new input is looked at.
                val jsonObject = JSONObject(newServices)
                val serviceArray = jsonObject.getJSONArray("services")
                for (index in 0 until serviceArray.length()) {
                    services.add(serviceArray.getString(index))
                }
            }

            // For example, origin "" and new null are not equal, add nothing to the set, and so
            // give "".
            return if (services.isEmpty()) {
                ""
            } else {
                val jsonObject = JSONObject()
                val array = JSONArray()
                for (s in services) {
                    array.put(s)
                }
                jsonObject.put("services", array)
                jsonObject.toString()
            }
        }
        return originServices
    }

    /**
     * Returns a configured but unconnected HttpsURLConnection, or null for an empty url or one
     * whose connection is not HTTPS. The caller connects, may write a body with sendHttpBody, and
     * then reads the response.
     */
    @Throws(IOException::class)
    fun openGrsConnection(context: Context?, url: String?, gradeSdkVersion: String?): HttpsURLConnection? {
        if (TextUtils.isEmpty(url)) {
            return null
        }

        // A malformed url throws MalformedURLException here, which is an IOException and so falls
        // under the declared throws.
        val connection = URL(url).openConnection()
        if (connection !is HttpsURLConnection) {
            Logger.w("URLConnectionHelper", "urlConnection is not an instance of HttpsURLConnection")
            return null
        }

        // Only IllegalArgumentException is caught, so any other exception from building the trust
        // store leaves this function.
        try {
            // If the trust store cannot be built, the warning is logged and the connection still
            // goes out with the default socket factory.
            connection.setSSLSocketFactory( TrustStoreLoader.createTrustStore(context))
            connection.hostnameVerifier =  TrustStoreLoader.hostnameVerifier
        } catch (e: IllegalArgumentException) {
            Logger.w("URLConnectionHelper", "init https ssl socket failed.")
        }

        return connection.apply {
            // Both timeouts are 10000 ms, so a stalled connect and a stalled read each fail after
            // ten seconds.
            connectTimeout = 10000
            readTimeout = 10000
            // doOutput is set so sendHttpBody can write a request body on this connection.
            doOutput = true
            // Caching is off, so each request reaches the server.
            useCaches = false
            val c = context
            // With a null context the header is only the NetworkKit part, with no app or device
            // details.
            val userAgent = if (c == null) {
                String.format(Locale.ROOT, "NetworkKit-grs/%s", "5.0.10.302")
            } else {
                var appName = c.packageName
                var applicationContext: Context = c
                // The holder's application context, when set, replaces the caller's for both the
                // app name and the version.
                if (ContextHolder.getAppContext() != null) {
                    applicationContext = ContextHolder.getAppContext()
                    appName = applicationContext.packageName
                }

                val hmsPackageVersion = try {
                    applicationContext.run {
                        packageManager.getPackageInfo(packageName, 0x4000).versionName
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing package is logged and leaves the version empty, so the header
                    // starts like "pkg/ (Linux; ...".
                    Logger.w("AgentUtil", "", e)
                    ""
                }

                // A null or empty gradeSdkVersion becomes no_service_name at the end of the
                // header.
                val agentPostfix = if (TextUtils.isEmpty(gradeSdkVersion)) "no_service_name" else gradeSdkVersion
                String.format(
                    Locale.ROOT,
                    "%s/%s (Linux; Android %s; %s) %s %s",
                    appName,
                    hmsPackageVersion,
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    String.format(Locale.ROOT, "NetworkKit-grs/%s", "5.0.10.302"),
                    agentPostfix
                )
            }
            // The full header, device model included, goes to the debug log.
            Logger.d(
                "URLConnectionHelper",
                "request to grs server with a User-Agent header is:".plus(userAgent)
            )
            // The header is set before the caller connects, because request properties cannot be
            // changed once the connection is made.
            setRequestProperty("User-Agent", userAgent)
        }
    }

    /**
     * The connection must still allow output, and openGrsConnection leaves it with doOutput true.
     * getOutputStream connects if needed, and with the default GET method HttpURLConnection sends
     * the request as POST.
     */
    @Throws(IOException::class)
    fun sendHttpBody(urlConnection: HttpsURLConnection, data: String?) {

        // Null data sends no body and the request goes ahead without one.
        if (data == null) {
            Logger.i("URLConnectionHelper", "sendHttpBody: The Body Data is Null")
            return
        }

        var os: OutputStream? = null
        try {
            os = urlConnection.getOutputStream()
            // The string is sent as UTF-8 bytes. An empty string still opens the stream and sends
            // zero bytes.
            os.write(data.toByteArray(charset("UTF-8")))
            os.flush()
        } finally {
            // Runs even when write or flush throws, so the stream is always closed.
            IoUtils.closeSecure(os)
        }

    }

    // Runs the block directly in this coroutine; returns its result or COROUTINE_SUSPENDED.
    fun r.runUndispatched(receiver: r, block: Function2<r, r, Any?>): Any? {
        // A throw from block is not rethrown here. It is wrapped in kotlinx.coroutines.r and then
        // goes through F like any other result.
        val result = try {
            block.invoke(receiver, this)
        } catch (e: Throwable) {
            kotlinx.coroutines.r(false, e)
        }
        // A suspended block returns the marker; the coroutine resumes later.
        return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED
        else F(result).let{
            // A result equal to c0_2.e also counts as suspended, even though the block itself
            // returned normally.
            if (it === c0_2.e) COROUTINE_SUSPENDED else {
                // A wrapped failure coming back from F is thrown again here as its stored
                // throwable a.
                if (it is kotlinx.coroutines.r) throw it.a
                c0_2.p(it)
            }
        }
    }

}

/*
 * Declares the Retrofit service for the store backend and builds the HTTP client behind it. Nearly
 * every method is a suspend POST of two form fields, head and body, to the same /v2 path. The
 * methods differ only in name and in the declared response type, which Gson parses into a BaseResp
 * envelope. The companion builds one OkHttpClient lazily on first use. That client carries the
 * EncryptInterceptor, a custom DNS, a listener for each call and a trust store built from bundled
 * root certificates. getBaseApi and getReportApi both reuse that client and differ only in the
 * base URL they read.
 */
package com.obtezo.appstore.lite.network.api

import app.util2.AppLog
import app.util2.CipherFilterSocketFactory
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.network.EncryptInterceptor
import com.obtezo.appstore.lite.network.base.BaseResp
import com.obtezo.appstore.lite.network.dns.ConnectionEventListener
import com.obtezo.appstore.lite.network.dns.CustomDns
import com.obtezo.appstore.lite.network.response.AgdExtAppListResp
import com.obtezo.appstore.lite.network.response.AppIsCanRestoreResp
import com.obtezo.appstore.lite.network.response.BlockListResp
import com.obtezo.appstore.lite.network.response.CategoryAppsResp
import com.obtezo.appstore.lite.network.response.CategoryAppsRespV2
import com.obtezo.appstore.lite.network.response.CategoryLabelsResp
import com.obtezo.appstore.lite.network.response.ConfigurationInfoResp
import com.obtezo.appstore.lite.network.response.DeeplinkCheckAppResp
import com.obtezo.appstore.lite.network.response.GetApkDetailResp
import com.obtezo.appstore.lite.network.response.GetAppRestoreResp
import com.obtezo.appstore.lite.network.response.GetAppsUpdateResp
import com.obtezo.appstore.lite.network.response.HomeHotListResp
import com.obtezo.appstore.lite.network.response.HotAppListListResp
import com.obtezo.appstore.lite.network.response.HotPkgListResp
import com.obtezo.appstore.lite.network.response.LoginResp
import com.obtezo.appstore.lite.network.response.ObsClientInfoResp
import com.obtezo.appstore.lite.network.response.PermissionListBean
import com.obtezo.appstore.lite.network.response.ReportAppListResp
import com.obtezo.appstore.lite.network.response.SearchPreResultResp
import com.obtezo.appstore.lite.network.response.SearchResultResp
import com.obtezo.appstore.lite.network.response.SelfUpdateResp
import com.obtezo.appstore.lite.network.response.UserAgreementUpdateResp
import com.obtezo.appstore.lite.network.response.WishListBean
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Instances come from getBaseApi or getReportApi. Every method is served by whichever base URL the
 * instance was built with, so the same declaration can reach either server.
 */
interface ZYApi {
    /**
     * The leading slash in /v2 makes Retrofit resolve the path against the host root of the base
     * URL, which drops any path the base URL carries. The same applies to every endpoint below.
     */
    @FormUrlEncoded
    @POST("/v2")
    suspend fun UpDataVriusAppInfo(
        @Field("head") head: String,
        @Field("body") body: String
    ): BaseResp<String>

    /**
     * Callers prepare the head and body strings. The shared client's EncryptInterceptor sees each
     * request before it goes out.
     */
    @FormUrlEncoded
    @POST("/v2")
    suspend fun checkSelfUpdate(
        @Field("head") head: String,
        @Field("body") body: String
    ): BaseResp<SelfUpdateResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getHotAppInfoList(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<HotAppListListResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun submitFeedback(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<String>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun submitComplaint(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<String>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getClassificationLeft(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<CategoryLabelsResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getClassificationRight(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<CategoryAppsRespV2>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getClassificationMore(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<CategoryAppsResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getHotList(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<HotPkgListResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getSearchResult(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<SearchResultResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getSearchPre(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<SearchPreResultResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun deeplinkCheckApp(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<DeeplinkCheckAppResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getAgdExt2AppSearchResult(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<AgdExtAppListResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getBlockList(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<BlockListResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getHwObsClientInfo(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<ObsClientInfoResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getNeedReportAppList(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<ReportAppListResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getRestoreApps(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<GetAppRestoreResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getRestoreAppsIsCanRestore(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<AppIsCanRestoreResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getAppDetail(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<GetApkDetailResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getUpdateApps(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<GetAppsUpdateResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun reportPromotionEvent(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<String>

    /**
     * Unlike its neighbours, this one is declared with no HTTP annotation and no form fields.
     */
    suspend fun reportBatchEvent(data: String): BaseResp<String>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getUserAgreementUpdateData(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<UserAgreementUpdateResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun loginCaptcha(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<LoginResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getPermissionDetail(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<PermissionListBean>

    /**
     * With BaseResp<Any>, Gson fills the data part with generic maps, lists, strings, doubles or
     * booleans, depending on the JSON it receives.
     */
    @FormUrlEncoded
    @POST("/v2")
    suspend fun sendCaptcha(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<Any>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun unregister(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<Any>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun logout(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<Any>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getConfig(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<ConfigurationInfoResp>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getWishList(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<WishListBean>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun addWishList(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<Any>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun deleteWishList(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<Any>

    @FormUrlEncoded
    @POST("/v2")
    suspend fun getHomeHotList(
        @Field("head") head: String, @Field("body") body: String
    ): BaseResp<HomeHotListResp>

    companion object {
        private const val TAG = "ZYApi"

        // Built once, on the first call to getBaseApi or getReportApi, and then shared by every
        // ZYApi instance. This means the connection pool, DNS and TLS setup are also shared.
        private val mainOkhttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
                            .build(),
                        ConnectionSpec.CLEARTEXT
                    )
                )
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(EncryptInterceptor())
                .retryOnConnectionFailure(true)
                .hostnameVerifier { hostname, session ->
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }
                .dns(CustomDns(MarketApplication.getRootContext(), null))
                .eventListenerFactory { ConnectionEventListener() }
                .apply {
                    // Must run before build(), because it installs the socket factory on this
                    // builder. If it fails, the builder keeps the platform's default TLS setup.
                    loadRootCertificate(this)
                }
                .build()
        }

        // Asset file names of the root certificates. Each name is also used as that certificate's
        // alias in the key store. A missing or unreadable file is logged and skipped.
        private val crtNameList = arrayOf(
                "AAA Certificate Services.cer",
                "Certum Trusted Network CA.crt",
                "Certum Trusted Root CA.crt",
                "DigiCertGlobalRootG2_root.crt",
                "DigiCertGlobalRootG3_root.crt",
                "DigiCertTLSECCP384RootG5.crt",
                "DigiCertTLSRSA4096RootG5.crt",
                "GlobalSign Root CA - R3.cer",
                "GlobalSign Root CA - R6.cer",
                "GlobalSign Root CA.crt",
                "GlobalSign Root E46.crt",
                "GlobalSign Root R46.crt",
                "Sectigo Public Server Authentication Root E46.crt",
                "Sectigo Public Server Authentication Root R46.crt",
                "TrustAsiaGlobalRootCAG3.cer",
                "TrustAsiaGlobalRootCAG4.cer",
                "TrustAsiaTLSECCRootCA.cer",
                "TrustAsiaTLSRSARootCA.cer",
                "USERTrust ECC Certification Authority.cer",
                "USERTrust RSA Certification Authority.cer"
                )

        // Builds a key store from the bundled certificates and turns it into trust managers. When
        // the first trust manager is an X509TrustManager, it installs an SSL socket factory on the
        // builder. Every exception is caught and logged, so building the client never fails here.
        private fun loadRootCertificate(builder: OkHttpClient.Builder): Unit =
            try {
                // load(null, null) initialises an empty store. Without it, setCertificateEntry
                // throws because the store is not loaded.
                var keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                    load(null, null)
                }
                val certificateFactory = CertificateFactory.getInstance("X.509")
                crtNameList.forEach {
                    var fis: InputStream? = null
                    try {
                        fis = MarketApplication.getRootContext().assets.open(it)
                        // Using the file name as the alias keeps entries distinct. A repeated name
                        // would replace the earlier entry.
                        keyStore.setCertificateEntry(it, certificateFactory.generateCertificate(fis))
                    } catch (e: Throwable) {
                        // A failure on one file only logs it, and the loop goes on to the next
                        // certificate.
                        AppLog.logInfoWithTag(TAG, "Load cert failed: $it, except=${e.message ?: e.toString()}")
                    } finally {
                        // The stream is closed whether or not parsing succeeded. A failure while
                        // closing is only printed.
                        try {
                            fis?.close()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
                // Initialised with this key store alone, so the resulting trust managers accept
                // server chains that lead to the bundled roots rather than to the system store.
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                       init(keyStore)
                    }
                val trustManagers = trustManagerFactory.trustManagers
                // If this check fails, no socket factory is set and the client falls back to the
                // platform trust store.
                if (!trustManagers.isNullOrEmpty() && trustManagers[0] is X509TrustManager) {
                    val sslContext = SSLContext.getInstance("TLS")
                    sslContext.init(null, trustManagers, SecureRandom())
                    // The SSL context's factory is wrapped in CipherFilterSocketFactory before
                    // OkHttp receives it.
                    val sslSocketFactory = CipherFilterSocketFactory(sslContext.socketFactory)
                    // OkHttp needs the trust manager that matches the socket factory so that it
                    // can clean up certificate chains.
                    builder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                }
                // Logged whenever no exception escaped. This includes runs where single
                // certificates failed or no factory was installed.
                AppLog.logInfoWithTag(TAG, "Load certs success!")
            } catch (e: Throwable) {
                // The full stack trace is written into a string so that it can go through AppLog
                // as one message.
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                AppLog.logInfoWithTag(TAG, "Load cert exception: $writer")
            }


        // Creates a new Retrofit instance on each call but reuses the shared client. The base URL
        // is read at every call, so a change in BaseUrlManage takes effect on the next getBaseApi.
        // Scalars is registered before Gson, so String types are handled as raw text, while
        // BaseResp types fall through to Gson.
        fun getBaseApi(): ZYApi = Retrofit.Builder()
            .baseUrl(BaseUrlManage.getBaseUrl())
            .client(mainOkhttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ZYApi::class.java)

        // Same setup as getBaseApi, but aimed at the report base URL.
        fun getReportApi(): ZYApi = Retrofit.Builder().baseUrl(BaseUrlManage.getReportUrl())
            .client(mainOkhttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ZYApi::class.java)
    }
}

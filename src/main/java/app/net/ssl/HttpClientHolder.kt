/*
 * Builds one OkHttpClient on first request and returns that same instance to every later caller.
 * The client allows TLS 1.2 or 1.3 through the modern spec, and also plain connections. It times
 * out after 10 seconds when connecting or reading, and checks hostnames with
 * SwitchHostnameVerifier(0). When the platform's default X509 trust manager can be obtained, its
 * TLS socket factory is wrapped in CipherFilterSocketFactory and installed.
 */
package app.net.ssl

import app.util2.CipherFilterSocketFactory
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/**
 * 共享的OkHttp client实例，首次使用时创建
 */
object HttpClientHolder {
    private var client: OkHttpClient? = null
    /**
     * The lock on the holder turns the null check and the assignment into one step, so two threads
     * calling at the same time cannot build two clients.
     */
    @Synchronized
    fun getClient(): OkHttpClient {
        if (client == null) {
            val specs: MutableList<ConnectionSpec> = ArrayList()
            specs.add(
                ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(
                        TlsVersion.TLS_1_2,
                        TlsVersion.TLS_1_3
                    )
                    .build()
            )
            // Without CLEARTEXT in this list, OkHttp refuses plain http URLs.
            specs.add(ConnectionSpec.CLEARTEXT)
            val builder = OkHttpClient.Builder()
                .connectionSpecs(
                    specs
                )
                .connectTimeout(
                    10L,
                    TimeUnit.SECONDS
                )
                .readTimeout(10L, TimeUnit.SECONDS)
            // Any exception in the trust setup is swallowed, and the builder then keeps OkHttp's
            // default socket factory and trust manager.
            runCatching {
                val trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                // A null keystore makes the factory use the platform's default trust store.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                if (!trustManagers.isNullOrEmpty() && trustManagers[0] is X509TrustManager) {
                    val tlsContext = SSLContext.getInstance("TLS")
                    tlsContext.init(null, arrayOf(trustManagers[0]), null)

                    builder.sslSocketFactory(
                        CipherFilterSocketFactory(
                            tlsContext.socketFactory
                        ), trustManagers[0] as X509TrustManager
                    )
                }
            }
            builder.hostnameVerifier(SwitchHostnameVerifier(0))
            client = builder.build()
        }
        return client!!
    }
}

/*
 * Registers Glide components: two app icon loaders, one keyed by package info and one by app info,
 * placed ahead of the defaults. It also adds a network loader that fetches every URL through an
 * OkHttp client. That client uses a TLS context built with AppTrustManager, wraps the context's
 * socket factory in CipherFilterSocketFactory, and limits connect, read and write to 10 seconds
 * each.
 */
package com.obtezo.appstore.lite.commlib.glide.appicon

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import app.icon.AppIconLoaderFactory
import com.obtezo.appstore.lite.network.data.AppInfoBto
import app.util2.CipherFilterSocketFactory
import ssl.AppTrustManager
import java.io.InputStream
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

@GlideModule
class AppIconGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // prepend puts this loader before any built-in loader for the same model and resource
        // types, so it is tried first.
        registry.prepend(PackageInfo::class.java, Drawable::class.java, AppIconLoaderFactory(0))
        @Suppress("UNCHECKED_CAST")
        registry.prepend(AppInfoBto::class.java, Bitmap::class.java, AppIconLoaderFactory(1) as ModelLoaderFactory<AppInfoBto, Bitmap>)

        val sslContext = SSLContext.getInstance("TLS")
        val trustManagers: Array<X509TrustManager> = arrayOf(AppTrustManager())
        // With null key managers, the installed providers choose them; the trust decisions come
        // from the single AppTrustManager.
        sslContext.init(null, trustManagers, SecureRandom())
        val sslSocketFactory: SSLSocketFactory = CipherFilterSocketFactory(sslContext.socketFactory)
        val httpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .sslSocketFactory(sslSocketFactory, trustManagers[0])
        val okHttpClient = httpClientBuilder.build()
        // replace drops the existing GlideUrl-to-stream loaders, so URL loads use this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}

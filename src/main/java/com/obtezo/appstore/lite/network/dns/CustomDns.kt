/*
 * Resolves host names for OkHttp by trying the system resolver first, then a cached address from
 * DnsCacheManager. It throws UnknownHostException when both give nothing, and every successful
 * path returns a one-element list.
 */
package com.obtezo.appstore.lite.network.dns

import android.content.Context

import java.net.InetAddress
import java.net.UnknownHostException

import kotlin.random.Random

import okhttp3.Dns

import app.util2.AppLog

class CustomDns(context: Context, private val fallbackDnsServer: String?) : Dns {

    private val globalContext = context.applicationContext

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val addresses = Dns.SYSTEM.lookup(hostname)
            if (addresses.isNullOrEmpty().not()) {
                // One address is picked at random instead of returning them all, so repeated
                // lookups spread across the system's answers, but OkHttp gets no alternate address
                // to retry with.
                return listOf(addresses[Random.nextInt(addresses.size)])
            }
        } catch (e: Throwable) {
            AppLog.logInfoWithTag(
                "",
                "host(${DnsMaskTool.maskHost(hostname)}) parsed by system exception=${e.message ?: e}"
            )
        }

        // System resolution failed: fall back to a cached address for this host
        DnsCacheManager.getDnsEntryFormCache(hostname)?.let {
            // This is reached when the system lookup threw or returned an empty list. getPollingIp
            // yields a random unexpired cached IP, or null, which leads on to the exception.
            it.getPollingIp(hostname)?.let { ip ->
                AppLog.logInfoWithTag(
                    "",
                    "Query ip cache for host(${DnsMaskTool.maskHost(hostname)}) success, ip = ${DnsMaskTool.maskIp(ip.hostAddress)}."
                )
                return listOf(ip)
            }
        }

        AppLog.logInfoWithTag(
            "",
            "Query ip cache for host(${DnsMaskTool.maskHost(hostname)}) failed, the api request may be failed."
        )
        throw UnknownHostException("Failed to resolve host: $hostname")
    }
}

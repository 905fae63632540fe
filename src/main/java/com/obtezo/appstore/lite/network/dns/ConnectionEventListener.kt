/*
 * Feeds the DNS cache from OkHttp connection events. Each time a connection is established, the
 * host name and the IP address it connected to are saved through DnsCacheManager, and CustomDns
 * reads them back when system resolution fails.
 */
package com.obtezo.appstore.lite.network.dns

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol

class ConnectionEventListener : EventListener() {

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        // Only successful connections reach here, so the cache holds addresses that have worked.
        // The save is skipped when this IP is already cached and not yet expired.
        DnsCacheManager.saveDnsEntryToCache(
            inetSocketAddress.hostName,
            inetSocketAddress.address.hostAddress
        )
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
    }
}

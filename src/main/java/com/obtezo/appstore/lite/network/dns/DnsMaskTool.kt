/*
 * Masks host names and IP addresses for log messages, hiding part of each value and leaving the
 * rest readable. Any exception returns the input unmasked.
 */
package com.obtezo.appstore.lite.network.dns

import app.util2.AppLog

object DnsMaskTool {
    fun maskHost(host: String, exposurePercent: Double = 0.5) : String {
        try {
            val hosts = host.split(*charArrayOf())
            if (hosts.size <= 1) {
                return host
            }
            // The leading pieces are kept and the rest are starred. With 3 pieces and the default
            // 0.5, (1 - 0.5) * 3 = 1.5 truncates to 1, so one piece stays visible. A percent of
            // 1.0 stars every piece.
            val exposureCount = ((1 - exposurePercent) * hosts.size).toInt()
            return hosts.mapIndexed { index, s ->
                if (index < exposureCount) s else "*".repeat(s.length)
            }.joinToString(".")
        } catch (e: Throwable) {
            AppLog.logInfoRaw("Handle host exception=${e.message ?: e}")
            return host
        }
    }

    fun maskIp(ip: String) : String {
        return when {
            // The dot test runs first, so a value containing both dots and colons goes to the IPv4
            // handler.
            ip.contains('.') -> handleIPv4(ip)
            ip.contains(':') -> handleIPv6(ip)
            else -> ip
        }
    }

    private fun handleIPv4(ip: String): String {
        try {
            val ips = ip.split(*charArrayOf())
            if (ips.size != 4) {
                return ip
            }

            val exposureCount = ips.size / 2
            // Unlike host masking, the leading half is starred here. Four pieces 192, 168, 1, 20
            // become ***.***.1.20, and any other piece count is returned unchanged.
            return ips.mapIndexed { index, s ->
                if (index < exposureCount) "*".repeat(s.length) else s
            }.joinToString(".")
        } catch (e: Throwable) {
            AppLog.logInfoRaw("Handle ip4 exception=${e.message ?: e}")
            return ip
        }
    }

    private fun handleIPv6(ip: String): String {
        try {
            val ips = ip.split(*charArrayOf())
            if (ips.size != 8) {
                return ip
            }

            val exposureCount = ips.size / 2
            return ips.mapIndexed { index, s ->
                if (index < exposureCount) "*".repeat(s.length) else s
            }.joinToString(":")
        } catch (e: Throwable) {
            AppLog.logInfoRaw("Handle ip6 exception=${e.message ?: e}")
            return ip
        }
    }
}

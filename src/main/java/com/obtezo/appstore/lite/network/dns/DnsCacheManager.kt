/*
 * Keeps a per-host record of the IP addresses that connections succeeded on. The records live in a
 * concurrent in-memory map backed by private SharedPreferences, where each host's record is stored
 * as a JSON string. Reads check memory first and, on a miss, parse the stored string and keep the
 * result in memory, while saves update both stores. Each IP carries the time it was last saved and
 * counts as expired after two days; saving it again refreshes the time, and polling drops it.
 */
package com.obtezo.appstore.lite.network.dns

import android.content.Context
import android.content.SharedPreferences

import com.obtezo.appstore.lite.app.MarketApplication

import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONObject

import app.util2.AppLog

object DnsCacheManager {
    private const val DNS_CACHE_NAME = "zyt_dns_cache"
    private val dnsCache: ConcurrentHashMap<String, DnsEntry> = ConcurrentHashMap()
    private val sharedPreferences: SharedPreferences =
        MarketApplication.getRootContext().getSharedPreferences(
            DNS_CACHE_NAME,
            Context.MODE_PRIVATE
        )
    /**
     * One editor is reused for every save, and each save commits it with apply, which writes
     * asynchronously.
     */
    private val preferenceEditor = sharedPreferences.edit()

    private fun dnsEntryToJson(dnsEntry: DnsEntry): String? {
        try {
            val jsonObject = JSONObject()
            val jsonArray = JSONArray()
            dnsEntry.ipEntryList.forEach {
                val ipJsonObject = JSONObject()
                ipJsonObject.put("", it.ip)
                ipJsonObject.put("", it.ct)
                jsonArray.put(ipJsonObject)
            }
            jsonObject.put("", jsonArray)
            return jsonObject.toString()
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * Malformed items in the array are skipped one by one, and a missing array gives an empty
     * DnsEntry. Null comes back only when the string as a whole is not valid JSON.
     */
    private fun jsonToDnsEntry(jsonAsString: String): DnsEntry? {
        return try {
            val ipEntryList = mutableListOf<IpEntry>()
            val jsonObject = JSONObject(jsonAsString)
            val jsonArray = jsonObject.optJSONArray("")
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    try {
                        val itemJsonObject = jsonArray.getJSONObject(i)
                        ipEntryList.add(
                            IpEntry(
                                itemJsonObject.getString(""),
                                itemJsonObject.getLong(""),
                            )
                        )
                    } catch (e: Throwable) {
                    }
                }
            }
            DnsEntry(ipEntryList)
        } catch (e: Throwable) {
            return null
        }
    }

    fun getDnsEntryFormCache(hostname: String): DnsEntry? {
        if (dnsCache[hostname] != null) {
            return dnsCache[hostname]
        }

        try {
            val jsonAsString = sharedPreferences.getString(hostname, "")
            if (jsonAsString.isNullOrEmpty()) {
                return null
            }
            val dnsEntry = jsonToDnsEntry(jsonAsString)
            if (dnsEntry != null) {
                // Caching the parsed object means later reads, saves and the expiry removals in
                // getPollingIp all act on this same instance.
                dnsCache[hostname] = dnsEntry
                return dnsEntry
            }
        } catch (e: Throwable) {
            AppLog.logInfoWithTag("", "getDnsEntryFormCache  error = $e")
        }
        return null
    }

    fun saveDnsEntryToCache(hostname: String, ip: String) {
        val oldDnsEntry = getDnsEntryFormCache(hostname)
        // The write is skipped when this IP is cached and still fresh. A missing or expired IP
        // falls through, so its timestamp is reset to now and persisted.
        if (oldDnsEntry?.getIpEntry(ip)?.isExpired() == false) {
            AppLog.logInfoRaw("Save dns ignored: hostname = ${DnsMaskTool.maskHost(hostname)}${DnsMaskTool.maskIp(ip)}")
            return
        }

        val newDnsEntry = oldDnsEntry ?: DnsEntry()
        newDnsEntry.setIpEntry(ip)
        dnsCache[hostname] = newDnsEntry
        preferenceEditor.putString(hostname, dnsEntryToJson(newDnsEntry))
        preferenceEditor.apply()
        AppLog.logInfoRaw("Save dns success: hostname = ${DnsMaskTool.maskHost(hostname)}${DnsMaskTool.maskIp(ip)}")
    }

    /**
     * Entries are keyed by IP, so duplicate IPs in the given list collapse to one, with the later
     * item winning.
     */
    class DnsEntry(ipEntryList: List<IpEntry>? = null) {
        private val ipEntryMap = mutableMapOf<String, IpEntry>()

        init {
            ipEntryList?.forEach {
                ipEntryMap[it.ip] = it
            }
        }

        /**
         * A new list is built on each read, so changes made to it never reach the entry.
         */
        val ipEntryList: MutableList<IpEntry>
            get() = ipEntryMap.values.toMutableList()

        fun getIpEntry(ip: String): IpEntry? {
            return ipEntryMap[ip]
        }

        /**
         * Walks the IPs in random order and returns the first unexpired one, dropping expired ones
         * from memory along the way. The stored JSON keeps those until the next save for this
         * host. Looping over a copied key list lets the removal happen mid-loop. It returns null
         * when nothing is fresh or any exception occurs.
         */
        fun getPollingIp(hostname: String): InetAddress? {
            return try {
                val ipList = ipEntryMap.keys.toList().toMutableList()
                ipList.shuffle()
                AppLog.logInfoWithTag("", "getPollingIp  ipList size = ${ipList.size}")
                for (ip in ipList) {
                    ipEntryMap[ip]!!.let {
                        if (it.isExpired().not()) {
                            return InetAddress.getByName(ip)
                        } else {
                            ipEntryMap.remove(ip)
                        }
                    }
                }
                return null
            } catch (e: Exception) {
                AppLog.logInfoWithTag("", "getPollingIp  error = $e")
                null
            }
        }

        fun setIpEntry(ip: String) {
            ipEntryMap[ip] = IpEntry(ip, System.currentTimeMillis())
        }
    }

    data class IpEntry(
        val ip: String,
        val ct: Long
    ) {
        /**
         * Because of abs, a timestamp lying in the future also expires once it is more than the
         * limit away from now.
         */
        fun isExpired() =
            abs(System.currentTimeMillis() - ct) > 172800000 // 172800000ms = 2day

        override fun toString() = "$ip$ct)"
    }
}

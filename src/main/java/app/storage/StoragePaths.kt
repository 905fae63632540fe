package app.storage

import com.obtezo.appstore.lite.app.MarketApplication

/**
 * Process-wide mutable settings shared by every caller; fields are plain statics with no
 * synchronization, so concurrent writers can overwrite each other.
 */
object StoragePaths {
    @JvmField
    var enabled: Boolean = true

    /** Set while this app installs its own update. */
    @JvmField
    var isIo: Boolean = false

    @JvmField
    var cachedText: String? = null

    @JvmField
    var lastCheckTime: Long = 0L

    @JvmField
    var lastReportTime: Long = 0L

    @JvmField
    var retryCount: Int = 0

    @JvmField
    var cachedKey: String? = null

    @JvmField
    var mode: Int = 0

    @JvmField
    var state: Int = 0

    /**
     * Resolved once on first access; if canonicalizing the files directory throws, it falls back
     * to the conventional per-package files path built from the package name.
     */
    @JvmField
    val rootDir: String = try {
        MarketApplication.getRootContext().filesDir.canonicalPath
    } catch (ignore: Throwable) {
        ignore.printStackTrace()
        "/data/data/${MarketApplication.getRootContext().packageName}/files"
    }

    @JvmField
    var interval: Long = 60L

    @JvmField
    var maxInterval: Long = 2880L

    @JvmField
    var retryInterval: Long = 60L

    @JvmField
    var reportInterval: Long = 60L

    @JvmField
    var minInterval: Long = 5L

    @JvmField
    var refreshInterval: Long = 360L

    @JvmField
    val limit: Long = 25L

    @JvmField
    var items: MutableList<Any?> = ArrayList()

    // The store configuration (101139) as AuthorizationChecker applies it: the update-check
    // timings, the packages to hide (entries) and the packages whose updates are always checked
    // (cacheName, comma-separated).
    @JvmField
    var counter: Int = 0

    @JvmField
    var refreshIntervalSec: Long = 0L

    @JvmField
    var maxAgeMinutes: Long = 0L

    @JvmField
    var lastUpdateTime: Long = 0L

    @JvmField
    var pollIntervalSec: Long = 0L

    @JvmField
    var retryIntervalSec: Long = 0L

    @JvmField
    var minRetryCount: Long = 0L

    @JvmField
    var maxIdleSec: Long = 0L

    @JvmField
    var entries: List<String> = ArrayList()

    @JvmField
    var cacheName: String? = null

    /** The hidden packages, as the update list filters them. */
    @JvmStatic
    val SELF_ENTRIES: List<String>
        get() = entries

    /** The last server URL the market used (key_last_server_url). */
    @JvmField
    var tag: String? = null
}

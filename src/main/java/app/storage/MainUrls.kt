/*
 * A single shared field with no locking or volatile, read and written directly.
 */
package app.storage

/**
 * The server address that the last response switched the app to (response header "p"); when set,
 * every request goes there instead of the configured main host. Restored from
 * "key_last_server_url" at start.
 */
object MainUrls {
    @JvmField
    var newDisURL: String? = null
}

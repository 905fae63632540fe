/*
 * Keeps an EntryStore's entries in a HashMap guarded by the map's own monitor. Lookup and
 * resolution are separate calls: find returns the raw entry, and resolve returns a factory entry's
 * create result on every call rather than one stored value.
 */
package store

/** The key of one entry of an EntryStore. */
data class EntryKey(val name: String)

/** A store of entries, held in its cache. */
class EntryStore {
    @JvmField
    val cache = EntryCache()
}

/** The entries of an EntryStore by key. */
class EntryCache {
    private val entries = HashMap<EntryKey, Any>()

    fun put(key: EntryKey, entry: Any) {
        synchronized(entries) { entries[key] = entry }
    }

    /** The entry under key, or null. */
    fun find(key: EntryKey): Any? = synchronized(entries) { entries[key] }

    /** The value of an entry found under key: the entry itself, or what a factory entry makes. */
    fun resolve(key: EntryKey, entry: Any): Any? = if (entry is EntryFactory) entry.create(key) else entry
}

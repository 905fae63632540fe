/*
 * Lets an EntryCache entry compute its value for a key each time it is resolved.
 */
package store

/**
 * Makes the value for a key of an EntryStore (AccountManager, given the store, answers from its
 * cache).
 */
interface EntryFactory {
    fun create(key: EntryKey): Any?
}

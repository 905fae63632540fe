/*
 * A read-only list backed by the array of an enum's constants. contains and indexOf go straight to
 * the constant's ordinal, and the identity check sends back -1 or false for a constant from
 * another enum. When serialized, it is replaced by EnumEntriesSerialized.
 */
package app.util.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

class EnumEntriesList<T : Enum<T>>(
    val entries: Array<T>,
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    private fun writeReplace(): Any = EnumEntriesSerialized<T>(entries)

    override fun contains(element: T): Boolean =
        element.ordinal <= entries.lastIndex && entries[element.ordinal] === element

    override fun get(index: Int): T {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override val size: Int
        get() = entries.size

    override fun indexOf(element: T): Int {
        val index = element.ordinal
        return if (element.ordinal <= entries.lastIndex && entries[index] === element) index else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}

/*
 * Serialized form that keeps only the enum class, taken from the component type of the array. On
 * reading, readResolve rebuilds the list from that class's constants.
 */
package app.util.enums

import java.io.Serializable

class EnumEntriesSerialized<T : Enum<T>>(
    entries: Array<T>,
) : Serializable {
    private val enumClass: Class<T>

    init {
        @Suppress("UNCHECKED_CAST")
        enumClass = entries.javaClass.componentType as Class<T>
    }

    private fun readResolve(): Any = EnumEntriesList<T>(enumClass.enumConstants)

    private companion object {
        const val serialVersionUID: Long = 0L
    }
}

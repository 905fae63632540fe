/*
 * Exposes the keys of an AppMappingRequester as a MutableSet without copying them, delegating
 * size, lookups, clear and single-element changes to the backing object. Bulk operations call
 * ensureMutable first and then defer to the superclass. Java serialization replaces the set with a
 * CollectionSerialProxy.
 */
package collection.builders

import java.io.NotSerializableException
import java.io.Serializable

/**
 * Mutable set view over the keys of a backing map. Mutating operations check that the
 * backing map is still mutable; the set can only be serialized once the map is built.
 */
class BuilderKeySet(
    val backing: AppMappingRequester
) : m9.g_2(), Serializable {

    override val size: Int get() = backing.length

    override fun add(element: Any?): Boolean {
        // addKey's result counts as success when non-negative; a negative value reports no change.
        return backing.addKey(element) >= 0
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        backing.ensureMutable()
        return super.addAll(elements)
    }

    override fun clear() = backing.clear()

    override fun contains(element: Any?): Boolean = backing.containsKey(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<Any?> = BuilderKeyIterator(backing, 1)

    override fun remove(element: Any?): Boolean {
        backing.ensureMutable()
        // A negative index means the key is absent, so nothing is removed and false is returned.
        val idx = backing.indexOfKey(element)
        if (idx >= 0) {
            backing.removeKeyAt(idx)
            return true
        }
        return false
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.ensureMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.ensureMutable()
        return super.retainAll(elements)
    }

    private fun writeReplace(): Any {
        // Java serialization calls writeReplace and writes the returned proxy instead of this set,
        // which is refused while the backing map is still being built.
        if (!backing.isBuilt) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return CollectionSerialProxy(this, 1)
    }

    companion object {
        @JvmField
        val EMPTY = BuilderKeySet(AppMappingRequester.EMPTY)
    }
}

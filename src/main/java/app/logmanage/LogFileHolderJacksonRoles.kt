/*
 * Roles of app.logmanage.LogFileHolder (first committed as json/cache/LogFileHolder.kt) that the
 * shrinker had merged into it from Jackson's own insides: the property-based creator (construct, the
 * creator constructor, build, findCreatorProperty, startBuilding) and the chunked object buffer
 * (appendChunks, reset, nextChunk, completeAndClearBuffer, resetAndStart). They read Jackson's
 * private fields under copied names (deser.*, deserimpl.*, node.BufferNode, jsoncore.JsonParser)
 * that no file holds; the real Jackson library does this work itself, and nothing in the app calls
 * these, so this file stays out of the build (build-excludes.txt).
 */
package app.logmanage

import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import deser.SettableBeanProperty
import deser.ValueInstantiator
import deserimpl.CaseInsensitiveMap
import deserimpl.ObjectIdReader
import deserimpl.PropertyValueBuffer
import jsoncore.JsonParser
import node.BufferNode
import java.util.Collections

/**
 * Instances take one of two roles, and the four untyped fields change meaning with the role. As a
 * creator helper, creator is the instantiator, values the name-to-property map, paramCount the
 * property count and items the property array. As a chunk buffer, creator is the head node, values
 * the tail node, paramCount the entries in finished chunks and items a reusable array.
 */
class LogFileHolderJacksonRoles {

    @JvmField
    var creator: Any? = null

    @JvmField
    var values: Any? = null

    @JvmField
    var paramCount: Int = 0

    @JvmField
    var items: Any? = null

    companion object {
        /**
         * Gives every property a value deserializer before building, and does not register
         * aliases.
         */
        @JvmStatic
        fun construct(
            context: DeserializationContext,
            instantiator: ValueInstantiator?,
            props: Array<SettableBeanProperty>,
            caseInsensitive: Boolean
        ): LogFileHolderJacksonRoles {
            val length = props.size
            val resolved = arrayOfNulls<SettableBeanProperty>(length)
            for (index in 0 until length) {
                // A property that already has a deserializer is kept as it is; any other is
                // replaced by a copy that carries the contextual one. Only resolved is written, so
                // props is never changed.
                var prop = props[index]
                if (!prop.hasValueDeserializer()) {
                    prop = prop.withValueDeserializer(context.findContextualValueDeserializer(prop._type, prop))
                }
                resolved[index] = prop
            }
            // The cast holds because the loop filled every slot of resolved; passing false skips
            // the alias pass.
            return LogFileHolderJacksonRoles(context, instantiator, resolved as Array<SettableBeanProperty>, caseInsensitive, false)
        }
    }

    /**
     * Fills the creator role: values maps names, and aliases when asked, to properties, while
     * items keeps every property by position.
     */
    constructor(
        context: DeserializationContext,
        instantiator: ValueInstantiator?,
        props: Array<SettableBeanProperty>,
        caseInsensitive: Boolean,
        addAliases: Boolean
    ) {
        creator = instantiator
        if (caseInsensitive) {
            val locale = context._config._base._locale
            values = CaseInsensitiveMap(locale)
        } else {
            values = HashMap<String, Any?>()
        }
        val length = props.size
        // This count later sizes the PropertyValueBuffer in startBuilding.
        paramCount = length
        items = arrayOfNulls<SettableBeanProperty>(length)
        if (addAliases) {
            val config = context._config
            for (prop in props) {
                // Ignorable properties get no alias entries either.
                if (!prop.isIgnorable) {
                    // Aliases are looked up once and cached on the property. An empty list records
                    // that none were found, so the introspector is not asked again.
                    var aliases = prop._aliases
                    if (aliases == null) {
                        val introspector = config.annotationIntrospector
                        if (introspector != null) {
                            val member = prop.member
                            if (member != null) {
                                // The introspector is asked only when the config has one and the
                                // property has a member.
                                aliases = introspector.findPropertyAliases(member)
                            }
                        }
                        if (aliases == null) {
                            aliases = Collections.emptyList()
                        }
                        prop._aliases = aliases
                    }
                    // Aliases are added before primary names, so a primary name put later
                    // overwrites an alias with the same key.
                    if (!aliases.isEmpty()) {
                        // Each alias maps to the same property object as its primary name, so
                        // findCreatorProperty returns that property for either name.
                        for (alias in aliases) {
                            (values as HashMap<String, Any?>).put(alias._simpleName, prop)
                        }
                    }
                }
            }
        }
        // Every property, ignorable or not, keeps its index in items. Only non-ignorable
        // properties can be found by name.
        var index = 0
        while (index < length) {
            val prop = props[index]
            (items as Array<SettableBeanProperty?>)[index] = prop
            if (!prop.isIgnorable) {
                (values as HashMap<String, Any?>).put(prop._propName._simpleName, prop)
            }
            index++
        }
    }

    /**
     * Helper method called to append recently concatenated array chunks to a standard
     * Array.
     */
    fun appendChunks(result: Any?, tail: Array<Any?>?, resultLength: Int, tailLength: Int) {
        // Chunks are copied oldest first, then the tail. For example, chunks of 12 and 24 plus a
        // tail of 10 must give resultLength 46, or this throws.
        var node = creator as BufferNode?
        var ptr = 0
        // Walks from the head node and copies each chunk whole, so every finished chunk must be
        // full.
        while (node != null) {
            val chunk = node.value as Array<Any?>
            val length = chunk.size
            // An element of the wrong type for result's component type makes arraycopy throw
            // ArrayStoreException.
            System.arraycopy(chunk, 0, result, ptr, length)
            ptr += length
            node = node.next as BufferNode?
        }
        // then newest buffer, passed as argument
        System.arraycopy(tail, 0, result, ptr, tailLength)
        val total = ptr + tailLength
        // The check runs after copying, so on a mismatch result has already been partly written.
        if (total != resultLength) {
            throw IllegalStateException("Should have gotten $resultLength entries, got $total")
        }
    }

    fun reset() {
        // The last chunk's array is kept in items so resetAndStart can reuse it.
        val tailNode = values as BufferNode?
        if (tailNode != null) {
            items = tailNode.value as Array<Any?>
        }
        // Clearing head and tail drops every chunk except the one kept in items, and paramCount
        // starts again from 0.
        values = null
        creator = null
        paramCount = 0
    }

    /**
     * Appends the full chunk to the list, adds its size to paramCount, and returns an empty next
     * chunk. Below 16384 the size doubles and below 262144 it grows by a quarter; otherwise it
     * stays the same. For example, 12 becomes 24, 20000 becomes 25000, and 300000 stays 300000.
     */
    fun nextChunk(fullChunk: Array<Any?>): Array<Any?> {
        val node = BufferNode(8, fullChunk, null, false)
        // With an empty list, the new node becomes both head and tail.
        if (creator as BufferNode? == null) {
            values = node
            creator = node
        } else {
            val tailNode = values as BufferNode
            // The tail must have no successor, or the list would be corrupted.
            if (tailNode.next as BufferNode? != null) {
                throw IllegalStateException()
            }
            tailNode.next = node
            values = node
        }
        var length = fullChunk.size
        // paramCount counts only finished chunks; the entries of the current chunk come in later
        // as lastChunkEntries.
        paramCount += length
        if (length < 16384) {
            length += length
        } else if (length < 262144) {
            length += length shr 2
        }
        return arrayOfNulls<Any>(length)
    }

    fun build(context: DeserializationContext, buffer: PropertyValueBuffer): Any? {
        // Reads the instantiator and properties of the creator role; on a chunk-buffer instance
        // these casts throw ClassCastException.
        val instantiator = creator as ValueInstantiator
        // When needed is 0, params is passed on as it stands.
        val needed = buffer._paramsNeeded
        val props = items as Array<SettableBeanProperty>
        val params = buffer._creatorParameters
        // Fill in the parameters that were not seen in the input
        if (needed > 0) {
            // Parameters not marked as seen are filled from _findMissing. In the mask form, bit i
            // marks parameter i. For example, mask 0b101 with 3 parameters fills only index 1.
            val seenBig = buffer._paramsSeenBig
            if (seenBig != null) {
                val length = params.size
                var index = 0
                while (true) {
                    // nextClearBit returns the first unseen index at or after index, which can lie
                    // past the array. With seen bits {0, 2} and 3 parameters, it fills index 1,
                    // then gets 3 and stops.
                    index = seenBig.nextClearBit(index)
                    if (index >= length) {
                        break
                    }
                    params[index] = buffer._findMissing(props[index])
                    index++
                }
            } else {
                var mask = buffer._paramsSeen
                val length = params.size
                var index = 0
                while (index < length) {
                    if ((mask and 1) == 0) {
                        params[index] = buffer._findMissing(props[index])
                    }
                    index++
                    mask = mask shr 1
                }
            }
        }
        val bufferContext = buffer._context
        // The first null parameter is reported. reportInputMismatch normally throws, and the
        // NullPointerException stops execution should it return.
        if (bufferContext.isEnabled(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES)) {
            var index = 0
            // With the feature on, params [x, null] reports index 1 and stops there; with it off,
            // nulls go on to the instantiator.
            while (index < props.size) {
                if (params[index] != null) {
                    index++
                    continue
                }
                val prop = props[index]
                bufferContext.reportInputMismatch<Any>(
                    prop,
                    "Null value for creator property '%s' (index %d); `DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES` enabled",
                    prop._propName._simpleName,
                    prop.creatorIndex
                )
                throw NullPointerException()
            }
        }
        // A null result skips the steps that follow and is returned as null.
        val result = instantiator.createFromObjectWith(context, params)
        if (result != null) {
            val idReader = buffer._objectIdReader
            if (idReader != null) {
                val idValue = buffer._idValue
                if (idValue != null) {
                    context.u(idValue, idReader.generator)
                    throw NullPointerException()
                }
                val message = "No Object Id found for an instance of " + ClassNameUtils.classNameOf(result) +
                        ", to assign to property '" + idReader.propertyName + "'"
                context.reportInputMismatch<Any>(idReader.idProperty, message)
                throw NullPointerException()
            }
            // The remaining buffered values are assigned to the new instance in list order.
            var value = buffer._buffered
            // Walks the linked values from _buffered until next is null and assigns each one onto
            // result.
            while (value != null) {
                value.assign(result)
                value = value.next
            }
        }
        return result
    }

    /**
     * The array is created through reflection so it keeps componentType. For example, paramCount
     * 36 and 10 last entries give 46 slots. The reset comes after copying.
     */
    fun completeAndClearBuffer(lastChunk: Array<Any?>?, lastChunkEntries: Int, componentType: Class<*>): Array<Any?> {
        val totalSize = paramCount + lastChunkEntries
        val result = java.lang.reflect.Array.newInstance(componentType, totalSize) as Array<Any?>
        // appendChunks checks that exactly totalSize entries were copied. reset then keeps the
        // tail node's chunk so it can be reused.
        appendChunks(result, lastChunk, totalSize, lastChunkEntries)
        reset()
        return result
    }

    fun findCreatorProperty(name: String?): SettableBeanProperty? {
        // A null or unknown name returns null.
        return (values as HashMap<String?, Any?>)[name] as SettableBeanProperty?
    }

    /**
     * Returns the kept chunk, or a new 12-slot array if there is none.
     */
    fun resetAndStart(): Array<Any?> {
        reset()
        var buffer = items as Array<Any?>?
        if (buffer == null) {
            // 12 is the starting size; nextChunk then grows it to 24, 48 and so on.
            buffer = arrayOfNulls<Any>(12)
            items = buffer
        }
        return buffer
    }

    /**
     * Copies count entries of base into the reused buffer, growing it to at least max(12, count).
     * For example, count 5 with no buffer gives 12 slots with 5 filled.
     */
    fun resetAndStart(base: Array<Any?>?, count: Int): Array<Any?> {
        reset()
        val buffer = items as Array<Any?>?
        if (buffer == null || buffer.size < count) {
            // With a 12-slot buffer, count 20 allocates 20 slots and count 8 reuses the buffer.
            items = arrayOfNulls<Any>(Math.max(12, count))
        }
        // Only the first count slots are overwritten; a reused buffer keeps its older entries
        // beyond them.
        System.arraycopy(base, 0, items as Array<Any?>, 0, count)
        return items as Array<Any?>
    }

    /**
     * The buffer is sized by the creator parameter count set in the constructor.
     */
    fun startBuilding(parser: JsonParser?, context: DeserializationContext?, idReader: ObjectIdReader?): PropertyValueBuffer {
        return PropertyValueBuffer(parser, context, paramCount, idReader)
    }
}

/*
 * Acts as the identity context: lookups always miss, fold returns initial unchanged, plus returns
 * the other context, and minusKey returns itself.
 */
package app.coroutine2

import java.io.Serializable

object EmptyContext : ContextResult, Serializable {
    private const val serialVersionUID: Long = 0
    /**
     * Returning the singleton keeps identity after deserialization, which matters because
     * combining code compares against EmptyContext with ===.
     */
    private fun readResolve(): Any = EmptyContext

    override fun <E : ContextElement> get(key: ContextKey<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = initial

    override fun plus(context: ContextResult): ContextResult = context

    override fun minusKey(key: ContextKey<*>): ContextResult = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
